package imagetransform;

import android.graphics.Bitmap;

import coil.size.Size;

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
    Object transform(Bitmap input, Size size,
                     Continuation $completion);

    /**
     * @return The cache key of this transformation.
     */
    String cacheKey();
}
