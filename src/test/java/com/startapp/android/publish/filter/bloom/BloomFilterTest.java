/*
 * Checks how BloomFilter sizes itself from item count and false-positive rate. It also checks that
 * adding an item sets just the bits computeHashes reports, reads only the buffer's remaining
 * bytes, keeps the position and is idempotent.
 */
package com.startapp.android.publish.filter.bloom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BloomFilterTest {

    @Test
    public void createSizesTheFilterForTheRate() {
        BloomFilter filter = BloomFilter.create(10, 0.01);
        // For p 0.01, -ln p / (ln 2)^2 is about 9.59, which rounds up to 10 bits per item. So 10
        // items take 100 bits plus 20, giving 120, and 10 ln 2, about 6.93, rounds to 7 hashes.
        assertEquals(7, filter.hashCount);
        assertEquals(120, filter.bits.size());
        try {
            BloomFilter.create(10, 1.5);
            fail();
        } catch (AssertionError e) {
            assertEquals("Invalid p", e.getMessage());
        }
    }

    @Test
    public void addSetsExactlyTheComputedBitsOnce() {
        // Lengths of 0, 1, 5 and 38 bytes cover no block, a tail alone, and four 8-byte blocks
        // plus a 6-byte tail.
        String[] items = {"", "a", "apple", "a longer item of more than eight bytes"};
        for (String item : items) {
            BloomFilter filter = BloomFilter.create(10, 0.01);
            byte[] bytes = item.getBytes(StandardCharsets.UTF_8);
            // The item sits after two bytes of other data: only the remaining bytes count.
            ByteBuffer input = ByteBuffer.allocate(bytes.length + 2);
            input.put(new byte[] {7, 9}).put(bytes).position(2);
            long[] indices = BloomFilter.computeHashes(input, filter.hashCount, filter.bits.size());
            assertArrayEquals(indices, BloomFilter.computeHashes(ByteBuffer.wrap(bytes), filter.hashCount, filter.bits.size()));

            Set<Long> expected = new HashSet<>();
            for (long index : indices) {
                assertTrue(index >= 0 && index < filter.bits.size());
                expected.add(index);
            }
            filter.add(input);
            // The position must be unchanged so that the same bytes are there for the second add
            // below.
            assertEquals(2, input.position());
            assertEquals(expected, setBits(filter));
            // A second add of the same item changes no bits.
            filter.add(input);
            assertEquals(expected, setBits(filter));
        }
    }

    private static Set<Long> setBits(BloomFilter filter) {
        Set<Long> set = new HashSet<>();
        for (long i = 0; i < filter.bits.size(); i++)
            if (filter.bits.get(i))
                set.add(i);
        return set;
    }
}
