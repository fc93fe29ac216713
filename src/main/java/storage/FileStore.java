package storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Okio;
import okio.Sink;

/**
 * File system access on {@link FilePath}s. Like a Kotlin API it declares no checked exceptions,
 * but its methods throw IOException (FileNotFoundException for a missing path).
 */
public class FileStore {

    /** The local file system. */
    public static final FileStore SYSTEM = new FileStore();

    public boolean exists(FilePath path) {
        return path.toFile().exists();
    }

    /** Opens a sink that writes the file from its start, creating it when missing. */
    public Sink sink(FilePath path) {
        try {
            return Okio.sink(path.toFile());
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /** The children of the directory, sorted by name. */
    public List<FilePath> list(FilePath dir) {
        File file = dir.toFile();
        String[] names = file.list();
        if (names == null) {
            throw rethrow(file.exists() ? new IOException("failed to list " + dir)
                    : new FileNotFoundException("no such file: " + dir));
        }
        Arrays.sort(names);
        List<FilePath> result = new ArrayList<>(names.length);
        for (String name : names) {
            result.add(dir.resolve(name));
        }
        return result;
    }

    /** What kind of entry the path is. */
    public Metadata metadata(FilePath path) {
        File file = path.toFile();
        if (!file.exists()) {
            throw rethrow(new FileNotFoundException("no such file: " + path));
        }
        return new Metadata(file.isFile(), file.isDirectory(), file.length(), file.lastModified());
    }

    /** Deletes the file or empty directory; a missing path is an error. */
    public void delete(FilePath path) {
        File file = path.toFile();
        if (!file.delete()) {
            throw rethrow(file.exists() ? new IOException("failed to delete " + path)
                    : new FileNotFoundException("no such file: " + path));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Metadata of one path. */
    public static final class Metadata {
        private final boolean regularFile;
        private final boolean directory;
        private final long size;
        private final long lastModified;

        public Metadata(boolean regularFile, boolean directory, long size, long lastModified) {
            this.regularFile = regularFile;
            this.directory = directory;
            this.size = size;
            this.lastModified = lastModified;
        }

        public boolean isRegularFile() {
            return regularFile;
        }

        public boolean isDirectory() {
            return directory;
        }

        public long getSize() {
            return size;
        }

        public long getLastModified() {
            return lastModified;
        }
    }
}
