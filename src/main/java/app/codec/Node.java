/*
 * Abstract tree node that keeps a link to its parent. It builds child segment and chain nodes with
 * itself as their parent, and each subclass decides how a node writes a frame to an output target.
 */
package app.codec;

import app.output.OutputTarget;

public abstract class Node {

    /**
     * Shared root node with no parent and zero length and period.
     */
    public static final Node EMPTY = new SegmentNode(null, 0, 0);

    private final Node parent;

    public Node(Node parent) {
        this.parent = parent;
    }

    public final Node createSegment(int length, int period) {
        return new SegmentNode(this, length, period);
    }

    public final Node createChain(int off, int len) {
        return new ChainNode(this, off, len);
    }

    public final Node getParent() {
        return parent;
    }

    
    public abstract void write(OutputTarget target, byte[] frame);
}
