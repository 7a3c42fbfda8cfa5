package com.welsara.jsif.comm;

/**
 * Cache an endpoint may be given for the data it keeps between connections. The endpoint of this
 * build keeps nothing in it.
 */
public interface DataCache<T> {
}
