package com.startapp.android.publish.filter.bloom;

/**
 * Base of the filters: holds how many hashes each item sets.
 */
public abstract class Filter {
    /**
     * Package-private, so the tests read it directly.
     */
    int hashCount;
}
