package com.ralvevex.app3677.db.repository;

import com.ralvevex.app3677.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

/**
 * Closeable so that implementations can release what they hold, such as a Realm. Unsupported
 * operations do nothing or return null, so callers must handle null.
 */
abstract public class Repository<T> implements Closeable {

    public abstract void add(T t);

    public void update(T t) {
        // default repository don't support this function
    }

    public abstract void remove(T t);

    public T first() {
        // default repository don't support this function
        return null;
    }

    public List<T> query(Specification specification) {
        // default repository don't support this function
        return null;
    }

    public List<T> toList() {
        // default repository don't support this function
        return null;
    }
}
