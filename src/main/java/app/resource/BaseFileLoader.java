/*
 * Wraps one File as a ModelLoader. Each open call creates a new FileInputStream, so the file is
 * read only then, and a missing file fails at that point with an IOException.
 */
package app.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.model.ModelLoader;

/**
 * Loads the data of one local file.
 */
public class BaseFileLoader implements ModelLoader {

    private final File file;

    public BaseFileLoader(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }
}
