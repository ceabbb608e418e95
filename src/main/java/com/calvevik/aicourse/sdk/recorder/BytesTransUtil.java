/*
 * One shared, stateless instance converts 16-bit samples to and from byte pairs, low byte first.
 */
package com.calvevik.aicourse.sdk.recorder;

/**
 * Converts 16-bit PCM between little-endian bytes and shorts.
 */
public class BytesTransUtil {
    private static final BytesTransUtil INSTANCE = new BytesTransUtil();

    public static BytesTransUtil getInstance() {
        return INSTANCE;
    }

    public short[] Bytes2Shorts(byte[] buf) {
        short[] shorts = new short[buf.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            // The low byte is masked to stay unsigned while the high byte keeps its sign, e.g.
            // 0xFF,0xFF gives -1 and 0x34,0x12 gives 0x1234; an odd trailing byte is ignored.
            shorts[i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
        return shorts;
    }

    public byte[] Shorts2Bytes(short[] shorts, int length) {
        // Only the first length samples are written; a length above shorts.length throws
        // ArrayIndexOutOfBoundsException.
        byte[] bytes = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            bytes[2 * i] = (byte) (shorts[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((shorts[i] >> 8) & 0xff);
        }
        return bytes;
    }
}
