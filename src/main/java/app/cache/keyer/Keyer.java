package app.cache.keyer;

import coil.request.cl1l_2;

/** Computes keys for data. */
public interface Keyer {

    String key(Object data, cl1l_2 options);
}
