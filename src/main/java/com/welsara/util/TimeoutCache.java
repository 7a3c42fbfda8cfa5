package com.welsara.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Key/value store whose entries expire a fixed number of seconds after they were put.
 * Null values are allowed (a key can be registered before its value arrives).
 */
public class TimeoutCache {

    private static final int DEFAULT_TIMEOUT_SECONDS = 60;

    private final long timeoutMillis;
    private final Map<Object, Entry> map = new HashMap<Object, Entry>();

    private static class Entry {
        final Object value;
        final long expireAt;

        Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    public TimeoutCache() {
        this(DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * @param timeoutSeconds how long an entry lives after put
     */
    public TimeoutCache(int timeoutSeconds) {
        this.timeoutMillis = timeoutSeconds * 1000L;
    }

    public synchronized void put(Object key, Object value) {
        purge();
        map.put(key, new Entry(value, System.currentTimeMillis() + timeoutMillis));
    }

    /**
     * The value under key, left in the cache; null when absent or expired.
     */
    public synchronized Object peek(Object key) {
        purge();
        Entry entry = map.get(key);
        return entry == null ? null : entry.value;
    }

    /**
     * The value under key, removed from the cache; null when absent or expired.
     */
    public synchronized Object take(Object key) {
        purge();
        Entry entry = map.remove(key);
        return entry == null ? null : entry.value;
    }

    public synchronized int size() {
        purge();
        return map.size();
    }

    private void purge() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Object, Entry>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().expireAt <= now) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized String toString() {
        purge();
        StringBuilder sb = new StringBuilder("TimeoutCache{");
        boolean first = true;
        for (Map.Entry<Object, Entry> e : map.entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue().value);
            first = false;
        }
        return sb.append('}').toString();
    }
}
