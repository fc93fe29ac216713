/*
 * Stand-in for SVGAPlayer (not served here): a loaded .svga file, kept as its bytes; the
 * stand-in renders no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
