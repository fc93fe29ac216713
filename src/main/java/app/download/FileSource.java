/*
 * Gives a path and opens an input stream, which may throw FileNotFoundException.
 */
package app.download;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface FileSource {
    String getPath();

    InputStream open() throws FileNotFoundException;
}
