package org.lorvaria.mediation.am.db;

/**
 * A table of stored strategies: T is what one add or query carries, K the keys that remove takes.
 * Each write returns the number of rows (or the row id) it touched.
 */
public interface Repository<T, K> {
    long add(T item);

    long remove(K keys);

    long remove(Specification specification);

    long update(Specification specification);

    T query(Specification specification);
}
