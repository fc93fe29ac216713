/*
 * Joins the kotlinx Encoder and CompositeEncoder contracts and adds a getter for the Json instance
 * in use.
 */
package app.serial;

public interface PolymorphicSerializer extends kotlinx.serialization.encoding.Encoder, kotlinx.serialization.encoding.CompositeEncoder {
    kotlinx.serialization.json.Json getSerializer();
}
