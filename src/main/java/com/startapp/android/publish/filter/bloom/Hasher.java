package com.startapp.android.publish.filter.bloom;

/**
 * The filters' hasher; BloomFilter only holds one, and hashes through MurmurHash.
 */
public class Hasher {
}
