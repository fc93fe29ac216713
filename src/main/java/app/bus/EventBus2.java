/*
 * Event bus contract keyed by Kotlin class: add or remove listener functions, or register a
 * serializer for a subtype.
 */
package app.bus;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public interface EventBus2 {
    void subscribe(KClass type, Function1 listener);

    void subscribeSerialized(KClass type, KClass subType, kotlinx.serialization.KSerializer serializer);

    void unsubscribe(KClass type, Function1 listener);
}
