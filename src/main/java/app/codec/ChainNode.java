package app.codec;

import app.output.OutputTarget;

/**
 * A node that writes a run of raw bytes of the frame, from off for len bytes, behind a shift
 * header (31 in 5 bits, then the length: 5 bits up to 31 bytes, 16 bits past 62 bytes, and a
 * second header before byte 31 for 32..62 bytes).
 */
final class ChainNode extends Node {

    private final int off;
    private final int len;

    ChainNode(Node parent, int off, int len) {
        super(parent);
        this.off = off;
        this.len = len;
    }

    @Override
    public void write(OutputTarget target, byte[] frame) {
        for (int i = 0; i < len; i++) {
            if (i == 0 || (i == 31 && len <= 62)) {
                target.appendBits(31, 5);
                if (len > 62) {
                    target.appendBits(len - 31, 16);
                } else if (i == 0) {
                    target.appendBits(Math.min(len, 31), 5);
                } else {
                    target.appendBits(len - 31, 5);
                }
            }
            target.appendBits(frame[off + i], 8);
        }
    }

    @Override
    public String toString() {
        return "<" + off + "::" + (off + len - 1) + '>';
    }
}
