package app.serial;

/**
 * Combines both writer roles with access to the serializer.
 */
public interface PolymorphicSerializer extends encoding.ValueWriter, encoding.StructureWriter {
    SerializerRef getSerializer();
}
