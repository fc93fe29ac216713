package milaLix;

import com.google.gson.TypeAdapter;

/**
 * A type adapter that may hand serialization to another adapter.
 */
public abstract class SerializationDelegatingTypeAdapter<T> extends TypeAdapter<T> {

    /** The adapter used for serialization; this adapter itself if it does not delegate. */
    public abstract TypeAdapter<T> getSerializationDelegate();
}
