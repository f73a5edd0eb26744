/*
 * Bloom filter whose bits are set at indices from double hashing. create turns an element count n
 * and rate p into a hash count and bit count through BloomMath, then allocates the BitArray. add
 * sets one bit per index from hashIndices. Seed and label are plain stored values.
 */
package com.startapp.android.publish.filter.bloom;

import java.nio.ByteBuffer;

public class BloomFilter extends Filter {
    private String label = "0";
    public BitArray bits;

    static Hasher hasher = new Hasher();
    private long seed;

    BloomFilter(int hashCount, BitArray bits) {
        this.hashCount = hashCount;
        this.bits = bits;
    }

    public static BloomFilter create(long n, double p) {
        // The check runs only when Java assertions are enabled.
        assert (p <= 1) : "Invalid p";
        int capacity = BloomMath.capacity(n);
        BloomMath.Sizing sizing = BloomMath.sizing(capacity, p);
        BitArray bits = createBits(n, sizing.bits);
        return new BloomFilter(sizing.hashes, bits);
    }

    private static BitArray createBits(long n, int numberBits) {
        // Array length is 20 plus n times sizing.bits.
        return new BitArray(20L + n * numberBits);
    }

    public static long[] computeHashes(ByteBuffer input, int hashCount, long maxValue) {
        long[] hashes = new long[hashCount];

        // Double hashing: every index is derived from two seeded hashes of the input
        long hash1 = MurmurHash.hash(input, input.position(), input.remaining(), 0L);
        long hash2 = MurmurHash.hash(input, input.position(), input.remaining(), hash1);

        for (int i = 0; i < hashCount; i++) {
            // i * hash2 is computed as a long and may wrap. The Java remainder keeps the sign, so
            // abs yields 0 to maxValue-1; maxValue must be nonzero. Example: hash1=10, hash2=7,
            // maxValue=8 gives 2, 1, 0.
            long computedHash = hash1 + i * hash2;
            hashes[i] = Math.abs(computedHash % maxValue);
        }

        return hashes;
    }

    private long[] hashIndices(ByteBuffer input) {
        return computeHashes(input, hashCount, bits.size());
    }

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void add(ByteBuffer input) {
        long[] indices = hashIndices(input);
        for(long idx : indices) {
            bits.set(idx);
        }
    }

    public String getLabel() {
        return label;
    }
}
