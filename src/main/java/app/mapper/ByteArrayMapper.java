/*
 * Turns a byte array into a ByteBuffer for Coil; ByteBuffer.wrap shares the array rather than
 * copying it.
 */
package app.mapper;

import coil.request.Options;

import java.nio.ByteBuffer;

public final class ByteArrayMapper implements Mapper  {
    @Override
    public Object map(Object data, final Options options) {
        return wrapBytes((byte[]) data, options);
    }

    public ByteBuffer wrapBytes(byte[] data,final Options options) {
        return ByteBuffer.wrap(data);
    }
}
