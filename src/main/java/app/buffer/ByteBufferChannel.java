/*
 * Contract for writing a ByteBuffer in and reading len bytes back.
 */
package app.buffer;

import java.nio.ByteBuffer;

/**
 * 封装 ByteBuffer 读写能力
 */
public interface ByteBufferChannel {

    void write(ByteBuffer buffer);

    ByteBuffer read(int len);
}
