package imagetransform;

import android.graphics.Bitmap;

import coil.size.u30070ou3007II6o_2;

import kotlin.coroutines.Continuation;

/**
 * transform is a Kotlin suspend function seen from Java: it takes a Continuation and returns
 * Object.
 */
public interface Transformation {

    /**
     * Decorate a {@link Bitmap}.
     *
     * @param input The {@link Bitmap} to transform.
     * @param size The dimensions to return the {@link Bitmap} at.
     * @return The decorated {@link Bitmap}.
     */
    Object transform(Bitmap input, u30070ou3007II6o_2 size,
                     Continuation $completion);

    /**
     * @return The cache key of this transformation.
     */
    String cacheKey();
}
