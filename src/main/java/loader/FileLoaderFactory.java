/*
 * Loader factory that accepts every File and builds a FileLoader for it, ignoring width, height
 * and options.
 */
package loader;

import java.io.File;

import app.load.ModelLoaderFactory;
import com.bumptech.glide.load.Options;

import app.model.ModelLoader;

public class FileLoaderFactory implements ModelLoaderFactory {
    @Override
    public ModelLoader buildLoader(Object model, int width, int height, Options options) {
        // The model is cast to File, so a model of any other type throws ClassCastException
        // instead of being declined.
        return buildFileLoader((File) model, width, height, options);
    }

    @Override
    public boolean handles(Object model, Options options) {
        return canHandleFile((File) model, options);
    }

    /**
     * Returns true for every File, so no File model is turned away.
     */
    public boolean canHandleFile(File model, Options options) {
        return true;
    }

    public ModelLoader buildFileLoader(File model, int width, int height, Options options) {
        return new FileLoader(model);
    }
}
