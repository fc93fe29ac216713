/*
 * Builds Gson adapters for every Collection type, reading a JSON array into a new collection and
 * writing a collection back out as a JSON array. create resolves the element type from the
 * collection's type, then fetches the element adapter and a constructor for the concrete
 * collection class. It passes all three to CollectionTypeAdapter. Elements are routed through
 * RuntimeTypeAdapter, so on write each element can use the adapter for its runtime class.
 */
package milaLix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

import com.google.gson.reflect.TypeToken;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorFactory;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorFactory) {
        this.constructorFactory = constructorFactory;
    }

    @Override public TypeAdapter create(Gson gson, TypeToken typeToken) {
        Type type = typeToken.getType();

        Class rawType = typeToken.getRawType();
        // Types that are not collections get null, so Gson falls through to its other factories.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // The element type comes from the collection's type parameter; for example, List<String>
        // yields String.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        // The ConstructorConstructor picks how to instantiate the requested collection type,
        // including interface types such as List.
        ObjectConstructor constructor = constructorFactory.get(typeToken);

        return new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
    }

    public static final class CollectionTypeAdapter extends TypeAdapter {
        public final TypeAdapter elementAdapter;
        public final ObjectConstructor collectionConstructor;

        public CollectionTypeAdapter(Gson context, Type elementType,
                                     TypeAdapter elementAdapter,
                                     ObjectConstructor collectionConstructor) {
            this.elementAdapter =
                    new RuntimeTypeAdapter(context, elementAdapter, elementType);
            this.collectionConstructor = collectionConstructor;
        }

        /**
         * A JSON null token is consumed and returned as a null collection rather than an empty
         * one.
         */
        @Override public Collection read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // Each read constructs a fresh collection, so separate results never share a backing
            // instance.
            Collection collection = (Collection) collectionConstructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                Object instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        public void writeCollection(JsonWriter out, Collection collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (Object element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }

        /**
         * Gson calls write with an untyped value, so it is cast to Collection and passed to
         * writeCollection.
         */
        @Override public void write(JsonWriter out, Object collection) throws IOException {
            writeCollection(out, (Collection) collection);
        }
    }
}
