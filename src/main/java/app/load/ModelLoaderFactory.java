package app.load;

import com.bumptech.glide.load.Options;

import app.model.ModelLoader;

/**
 * Builds loaders for the models it handles.
 */
public interface ModelLoaderFactory {

    /** A loader for the model at the given target size. */
    ModelLoader buildLoader(Object model, int width, int height, Options options);

    /** Whether this factory can build a loader for the model. */
    boolean handles(Object model, Options options);
}
