/*
 * Holds one EventBus2 for the banner module, with listener lists and serializers kept in maps
 * keyed by event class; every subscribe and unsubscribe call locks that same instance.
 */
package app.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

/**
 * The banner module's bus: listeners and serializers kept per event class.
 */
final class BannerModuleHolder {
    private static final EventBus2 INSTANCE = new EventBus2() {
        private final Map<KClass, List<Function1>> listeners = new HashMap<>();
        private final Map<KClass, KSerializer> serializers = new HashMap<>();

        @Override
        public synchronized void subscribe(KClass type, Function1 listener) {
            listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
        }

        @Override
        public synchronized void subscribeSerialized(KClass type, KClass subType, KSerializer serializer) {
            // A repeated subType replaces its earlier serializer.
            serializers.put(subType, serializer);
            // Creates an empty listener list for the parent type if it has none, so the type is
            // registered even before any listener subscribes.
            listeners.computeIfAbsent(type, key -> new ArrayList<>());
        }

        @Override
        public synchronized void unsubscribe(KClass type, Function1 listener) {
            List<Function1> list = listeners.get(type);
            if (list != null) {
                // Removes only the first equal listener; an unregistered type is ignored.
                list.remove(listener);
            }
        }
    };

    private BannerModuleHolder() {
    }

    static EventBus2 get() {
        return INSTANCE;
    }
}
