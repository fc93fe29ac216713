package app.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the data of one model.
 */
public interface ModelLoader {

    /** Opens the model's data; the caller closes the stream. */
    InputStream open() throws IOException;
}
