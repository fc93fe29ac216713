/*
 * Builds cache keys for File data from the file path, optionally followed by the last-modified
 * time, so that a file changed on disk gets a new key.
 */
package app.cache.keyer;

import coil.request.Options;

import java.io.File;

public final class FileKeyer implements Keyer {

    public final boolean includeLastModified;

    public FileKeyer(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public String key(Object data, Options options) {
        return computeKey((File) data, options);
    }

    public String computeKey(File file, Options options) {
        // For example, "/a/b.png" with lastModified 42 gives "/a/b.png:42"; File.lastModified
        // returns 0 for a missing file, which gives "/a/b.png:0".
        return includeLastModified ?
                file.getPath() + ':' + file.lastModified() : file.getPath();
    }
}
