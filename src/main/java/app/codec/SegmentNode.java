package app.codec;

import app.output.OutputTarget;

/**
 * A node that writes one value of a fixed number of bits.
 */
final class SegmentNode extends Node {

    // the value, kept in its low bitCount bits
    private final short value;
    // number of bits of the value
    private final short bitCount;

    SegmentNode(Node parent, int value, int bitCount) {
        super(parent);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public void write(OutputTarget target, byte[] frame) {
        target.appendBits(value, bitCount);
    }

    @Override
    public String toString() {
        int v = (value & ((1 << bitCount) - 1)) | (1 << bitCount);
        return '<' + Integer.toBinaryString(v).substring(1) + '>';
    }
}
