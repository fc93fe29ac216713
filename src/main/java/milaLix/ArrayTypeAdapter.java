/*
 * Converts Java arrays, including generic array types, to and from JSON arrays through Gson. The
 * factory matches array types, fetches the component type's adapter and wraps it in
 * RuntimeTypeAdapter, so each element is written with the adapter for its runtime class. Reading
 * gathers elements into a list first, because the count is unknown until the array closes, and
 * then copies them into an array of the component class.
 */
package milaLix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class ArrayTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public TypeAdapter create(Gson gson, TypeToken typeToken) {
            Type type = typeToken.getType();
            // Returning null tells Gson this factory does not handle the type, so Gson tries the
            // next factory.
            if (!(type instanceof GenericArrayType || type instanceof Class && ((Class) type).isArray())) {
                return null;
            }

            Type componentType = $Gson$Types.getArrayComponentType(type);
            TypeAdapter componentTypeAdapter = gson.getAdapter(TypeToken.get(componentType));
            return new ArrayTypeAdapter(gson, componentTypeAdapter, $Gson$Types.getRawType(componentType));
        }
    };

    public final Class<?> componentType;
    public final TypeAdapter elementAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter componentTypeAdapter, Class<?> componentType) {
        this.elementAdapter =
                new RuntimeTypeAdapter(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        List<Object> list = new ArrayList<Object>();
        in.beginArray();
        while (in.hasNext()) {
            Object instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();

        int size = list.size();
        // A primitive array such as int[] cannot be cast to Object[], so its elements are unboxed
        // one at a time with Array.set. Object component types go through List.toArray, which
        // fills the exactly sized array created here.
        if (componentType.isPrimitive()) {
            Object array = Array.newInstance(componentType, size);
            for (int i = 0; i < size; i++) {
                Array.set(array, i, list.get(i));
            }
            return array;

        }else {
            return list.toArray((Object[]) Array.newInstance(componentType, size));
        }
    }

    @Override public void write(JsonWriter out, Object array) throws IOException {
        // A null array is written as JSON null, mirroring the null check in read.
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // Array.getLength and Array.get work on both primitive and object arrays, boxing
        // primitives before they reach the element adapter.
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            Object value = Array.get(array, i);
            elementAdapter.write(out, value);
        }
        out.endArray();
    }
}
