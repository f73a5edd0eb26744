/*
 * Hashes length bytes from offset into a 64-bit value. Each full 8-byte block is read
 * little-endian, mixed and folded into h. Any 1 to 7 leftover bytes are folded in once. A final
 * shift, multiply and shift spreads the bits.
 */
package com.startapp.android.publish.filter.bloom;

import java.nio.ByteBuffer;

/**
 * 64-bit MurmurHash2 (MurmurHash64A). Reads with absolute gets, so the buffer's position stays.
 */
public class MurmurHash {
    public static long hash(ByteBuffer data, int offset, int length, long seed) {
        final long m = 0xc6a4a7935bd1e995L;
        final int r = 47;
        long h = seed ^ (length * m);

        int blocks = length >>> 3;
        for (int i = 0; i < blocks; i++) {
            long k = littleEndian(data, offset + (i << 3), 8);
            k *= m;
            k ^= k >>> r;
            k *= m;
            h ^= k;
            h *= m;
        }

        int tail = length & 7;
        if (tail > 0) {
            h ^= littleEndian(data, offset + (blocks << 3), tail);
            h *= m;
        }

        h ^= h >>> r;
        h *= m;
        h ^= h >>> r;
        return h;
    }

    private static long littleEndian(ByteBuffer data, int index, int count) {
        long value = 0;
        // Walks from the highest byte down so the first byte ends up lowest: bytes 01 02 give
        // 0x0201.
        for (int i = count - 1; i >= 0; i--)
            value = (value << 8) | (data.get(index + i) & 0xffL);
        return value;
    }
}
