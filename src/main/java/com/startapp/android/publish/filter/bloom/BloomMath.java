package com.startapp.android.publish.filter.bloom;

/**
 * Sizes a Bloom filter: bits per item and hash count for a false-positive rate.
 */
public class BloomMath {
    // A BitArray indexes its longs with an int.
    private static final long MAX_BITS = (long) Integer.MAX_VALUE * Long.SIZE;

    /**
     * bits is per item, not the filter's total.
     */
    public static class Sizing {
        public final int bits;
        public final int hashes;

        Sizing(int bits, int hashes) {
            this.bits = bits;
            this.hashes = hashes;
        }
    }

    /**
     * The most bits per item that let n items, plus the 20 extra bits, fit in a BitArray; at
     * least 1.
     */
    public static int capacity(long n) {
        // An n of 0 or less counts as 1. Bits per item stay within an int: for n = 10, the
        // quotient is far above Integer.MAX_VALUE, so it is capped there.
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, (MAX_BITS - 20) / Math.max(n, 1)));
    }

    /**
     * Bits per item is -ln(p) / (ln 2)^2 rounded up, between 1 and capacity; hashes is bits * ln 2
     * rounded, at least 1.
     */
    public static Sizing sizing(int capacity, double p) {
        double ln2 = Math.log(2);
        // For p = 0.01: 4.605 / 0.4805 = 9.58, so 10 bits. A p of 1 or more gives 1 bit; a p of 0
        // gives capacity.
        int bits = (int) Math.max(1, Math.min(capacity, Math.ceil(-Math.log(p) / (ln2 * ln2))));
        // For 10 bits: 10 x 0.693 = 6.93, rounded to 7 hashes.
        int hashes = (int) Math.max(1, Math.round(bits * ln2));
        return new Sizing(bits, hashes);
    }
}
