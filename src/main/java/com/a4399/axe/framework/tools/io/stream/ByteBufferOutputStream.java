/*
 * Renames ByteArrayOutputStream's toByteArray and reset so one in-memory stream can be read and
 * emptied repeatedly.
 */
package com.a4399.axe.framework.tools.io.stream;

import java.io.ByteArrayOutputStream;

/**
 * <p>
 * 可反复清空重用的内存输出流
 */
public class ByteBufferOutputStream extends ByteArrayOutputStream {

    public byte[] getBytes() {
        return toByteArray();
    }

    public void clear() {
        reset();
    }
}
