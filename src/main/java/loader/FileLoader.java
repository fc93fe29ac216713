/*
 * A BaseFileLoader for one File, passed to the superclass unchanged.
 */
package loader;

import app.resource.BaseFileLoader;

import java.io.File;

public class FileLoader extends BaseFileLoader {

    public FileLoader(File file) {
        super(file);
    }
}
