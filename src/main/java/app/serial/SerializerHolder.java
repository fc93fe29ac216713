package app.serial;

import kotlinx.serialization.json.JsonElement;

/**
 * Combines both reader roles with access to the serializer and a JSON descriptor.
 */
public interface SerializerHolder extends encoding.ValueReader, encoding.StructureReader {
    SerializerRef getSerializer();
    JsonElement getDescriptor();
}
