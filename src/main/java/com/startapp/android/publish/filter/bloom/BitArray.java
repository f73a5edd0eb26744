/*
 * Stores bits 64 per long and rounds the long count up, so 65 bits take two longs.
 */
package com.startapp.android.publish.filter.bloom;

/**
 * A fixed number of bits, packed in longs.
 */
public class BitArray {
    private final long[] data;
    private final long size;

    public BitArray(long bits) {
        data = new long[(int) ((bits + 63) >>> 6)];
        size = bits;
    }

    public void set(long index) {
        // A long shift uses only index mod 64, which picks the bit within long index >>> 6.
        data[(int) (index >>> 6)] |= 1L << index;
    }

    public boolean get(long index) {
        return (data[(int) (index >>> 6)] & (1L << index)) != 0;
    }

    public long size() {
        return size;
    }
}
