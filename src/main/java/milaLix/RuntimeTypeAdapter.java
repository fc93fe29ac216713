/*
 * Wraps an adapter so that writing picks its adapter from a value's actual class instead of its
 * declared type. Reading always delegates unchanged, because the JSON carries no class
 * information. write asks getRuntimeType for a more specific type and looks up that type's
 * adapter. It uses that adapter unless it is Gson's reflective one while the declared adapter is
 * not, which keeps custom adapters registered for a declared base type in effect.
 */
package milaLix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.reflect.TypeToken;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

public final class RuntimeTypeAdapter extends TypeAdapter {
    public final Gson context;
    public final TypeAdapter delegate;
    public final Type declaredType;

    public RuntimeTypeAdapter(Gson context, TypeAdapter delegate, Type declaredType) {
        this.context = context;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override public Object read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = getRuntimeType(declaredType, value);
        // When getRuntimeType hands back the declared type object itself, no second adapter lookup
        // is needed.
        if (runtimeType != declaredType) {
            // Prefer the runtime type's adapter unless it is reflective while the declared one is not
            TypeAdapter runtimeTypeAdapter = context.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || isReflectiveAdapter(delegate)) {
                chosen = runtimeTypeAdapter;
            }
        }

        chosen.write(out, value);
    }

    /**
     * Only Class and TypeVariable declarations are replaced by value.getClass(). Parameterized
     * types and other Type kinds, as well as null values, keep the declared type. For example,
     * declared Object with a String value yields String.class.
     */
    public static Type getRuntimeType(Type type, Object value) {
        if (value == null) {
            return type;
        }

        if (type instanceof TypeVariable<?> || type instanceof Class<?>) {
            type = value.getClass();
        }
        return type;
    }

    public static boolean isReflectiveAdapter(TypeAdapter typeAdapter) {
        // Unwrap delegating adapters until one no longer reports a different delegate
        while (typeAdapter instanceof SerializationDelegatingTypeAdapter) {
            TypeAdapter serializationDelegate =
                    ((SerializationDelegatingTypeAdapter) typeAdapter).getSerializationDelegate();
            // An adapter that reports itself as its own delegate would loop forever, so unwrapping
            // stops there.
            if (serializationDelegate == typeAdapter) {
                break;
            }
            typeAdapter = serializationDelegate;
        }
        return typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }

}
