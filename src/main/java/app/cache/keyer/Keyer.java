package app.cache.keyer;

import coil.request.Options;

/** Computes keys for data. */
public interface Keyer {

    String key(Object data, Options options);
}
