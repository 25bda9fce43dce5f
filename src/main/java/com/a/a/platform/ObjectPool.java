/*
 * Reuses objects. obtain returns the most recently freed object, or makes a new one through the
 * Factory when none is held. free keeps an object only while fewer than maxSize are held and drops
 * the rest.
 */
package com.a.a.platform;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPool {
    private final Factory factory;
    private final int maxSize;
    private final List pool;

    public ObjectPool(Factory factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
        pool = new ArrayList(maxSize);
    }

    public final Object obtain() {
        if (pool.size() == 0) {
            return factory.create();
        }
        return pool.remove(pool.size() - 1);
        
    }

    public final void free(Object object) {
        if (pool.size() < maxSize) {
            pool.add(object);
        }
        
    }

    public interface Factory {
        Object create();
    }
}
