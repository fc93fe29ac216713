package app.cache.keyer;

import coil.request.cl1l_2;

import java.io.File;

public final class FileKeyer implements Keyer {

    public final boolean includeLastModified;

    public FileKeyer(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public String key(Object data, cl1l_2 options) {
        return computeKey((File) data, options);
    }

    public String computeKey(File file, cl1l_2 options) {
        return includeLastModified ?
                file.getPath() + ':' + file.lastModified() : file.getPath();
    }
}
