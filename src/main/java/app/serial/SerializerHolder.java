/*
 * Joins the kotlinx Decoder and CompositeDecoder contracts with getters for a Json instance and a
 * JsonElement.
 */
package app.serial;

import kotlinx.serialization.json.JsonElement;

public interface SerializerHolder extends kotlinx.serialization.encoding.Decoder, kotlinx.serialization.encoding.CompositeDecoder {
    kotlinx.serialization.json.Json getSerializer();
    JsonElement getDescriptor();
}
