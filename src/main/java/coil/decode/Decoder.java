package coil.decode;

/**
 * Abstract with no members, so it can't be instantiated and adds no state.
 */
public abstract class Decoder {
}
