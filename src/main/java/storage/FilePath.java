package storage;

import java.io.File;

/**
 * A path in the local file system.
 */
public final class FilePath {

    private final File file;

    public FilePath(File file) {
        this.file = file;
    }

    public FilePath(String path) {
        this(new File(path));
    }

    public File toFile() {
        return file;
    }

    /** The child path of this directory with the given name. */
    public FilePath resolve(String child) {
        return new FilePath(new File(file, child));
    }

    public String getName() {
        return file.getName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FilePath && file.equals(((FilePath) other).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
