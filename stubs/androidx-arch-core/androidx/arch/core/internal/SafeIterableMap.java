// Stand-in for androidx.arch.core.internal.SafeIterableMap (androidx.arch.core): a map in insertion
// order that may be changed while it is iterated. It keeps its live iterators, as the library
// does, in mIterators.
package androidx.arch.core.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
    public final WeakHashMap<Iterator<?>, Boolean> mIterators = new WeakHashMap<>();

    /** Adds the entry unless the key is there; returns the value already there, or null. */
    public V putIfAbsent(K key, V value) {
        return this.entries.putIfAbsent(key, value);
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(this);
        this.mIterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /** Walks the entries there when it was made; later changes do not disturb it. */
    public static class AscendingIterator<K, V> implements Iterator<Map.Entry<K, V>> {
        private final Iterator<Map.Entry<K, V>> snapshot;

        public AscendingIterator(SafeIterableMap<K, V> map) {
            List<Map.Entry<K, V>> copy = new ArrayList<>(map.entries.entrySet());
            this.snapshot = copy.iterator();
        }

        @Override
        public boolean hasNext() {
            return this.snapshot.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return this.snapshot.next();
        }
    }

    /** The iterator LiveData dispatches with. */
    public static class IteratorWithAdditions<K, V> extends AscendingIterator<K, V> {
        public IteratorWithAdditions(SafeIterableMap<K, V> map) {
            super(map);
        }
    }
}
