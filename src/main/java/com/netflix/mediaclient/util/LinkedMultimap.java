/*
 * Stores several values per key, keeping keys in first-insertion order and each key's values in a
 * list in the order they were added. put appends to a key's list, while get and remove report the
 * most recently added value. values() and entrySet() flatten all the lists in key order, then
 * value order. size() and isEmpty() count keys, not values. SimpleEntry supplies value-equal pairs
 * for entrySet.
 */
package com.netflix.mediaclient.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class LinkedMultimap<K, V> implements reinitForVppa<K, V>
{
    /**
     * put only ever creates ArrayList instances, and get and remove rely on that when they cast.
     */
    private LinkedHashMap<K, Collection<V>> map;
    
    public LinkedMultimap() {
        this.map = new LinkedHashMap<K, Collection<V>>();
    }
    
    public LinkedMultimap(final int n) {
        this.map = new LinkedHashMap<K, Collection<V>>(n);
    }
    
    @Override
    public final Collection<V> NetworkError(final K key) {
        // Returns the map's own stored collection rather than a copy, so changes made through it
        // alter this multimap. An absent key gives null.
        return (Collection<V>)this.map.get(key);
    }
    
    public final void clear() {
        this.map.clear();
    }
    
    public final boolean containsKey(final Object o) {
        return this.map.containsKey(o);
    }
    
    public final boolean containsValue(final Object o) {
        // Scans each key's list until one contains the value, so the cost grows with the total
        // number of values.
        final Iterator<K> iterator = this.map.keySet().iterator();
        while (iterator.hasNext()) {
            final Collection<V> collection = this.map.get(iterator.next());
            if (collection != null && collection.contains(o)) {
                return true;
            }
        }
        return false;
    }
    
    public final Set<Map.Entry<K, V>> entrySet() {
        final LinkedHashSet<Map.Entry<K, V>> set = new LinkedHashSet<Map.Entry<K, V>>();
        for (final Map.Entry<K, Collection<V>> entry : this.map.entrySet()) {
            final Iterator<V> iterator2 = (Iterator<V>)entry.getValue().iterator();
            while (iterator2.hasNext()) {
                // Pairs with an equal key and value collapse into one entry because SimpleEntry
                // defines value equality, so the set can hold fewer items than values() returns.
                set.add(new SimpleEntry<K, V>(entry.getKey(), iterator2.next()));
            }
        }
        return set;
    }
    
    @Override
    public final V get(final Object o) {
        final Collection<V> collection = this.map.get(o);
        // Returns the last value added for the key: after put(k, a) and put(k, b) it returns b. An
        // absent key or an empty list gives null.
        if (collection != null && collection.size() > 0) {
            final ArrayList list = (ArrayList)collection;
            return (V)list.get(list.size() - 1);
        }
        return null;
    }
    
    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }
    
    public final Set<K> keySet() {
        return (Set<K>)this.map.keySet();
    }
    
    @Override
    public final V put(final K k, final V o) {
        Collection<V> collection;
        // Creates the key's list on first use. Duplicates are kept, so calling put(k, a) twice
        // stores a two times.
        if ((collection = this.map.get(k)) == null) {
            collection = new ArrayList<V>();
            this.map.put(k, collection);
        }
        collection.add(o);
        // Returns the value just stored, since nothing is ever replaced.
        return o;
    }
    
    public final void putAll(final Map<? extends K, ? extends V> map) {
        // For another instance of this interface, each key's whole collection is merged. It is
        // appended to an existing list, or stored as returned under a key not yet present.
        if (map instanceof reinitForVppa) {
            final reinitForVppa multimap = (reinitForVppa)map;
            for (final Object next : map.keySet()) {
                final Collection all = multimap.NetworkError(next);
                final Collection<V> collection = this.map.get(next);
                if (collection != null) {
                    collection.addAll(all);
                }
                else {
                    this.map.put((K)next, (Collection<V>)all);
                }
            }
        }
        else {
            final Iterator<? extends K> iterator2 = map.keySet().iterator();
            while (iterator2.hasNext()) {
                final K next2 = iterator2.next();
                // A plain map contributes exactly one value per key, appended after any values
                // already stored.
                this.put(next2, map.get(next2));
            }
        }
    }
    
    @Override
    public final V remove(final Object o) {
        // Drops the key with all its values and reports only the last one.
        final Collection<V> collection = this.map.remove(o);
        if (collection != null && collection.size() > 0) {
            final ArrayList list = (ArrayList)collection;
            return (V)list.get(list.size() - 1);
        }
        return null;
    }
    
    public final int size() {
        // Counts distinct keys, so a key holding three values adds one.
        return this.map.size();
    }
    
    public final Collection<V> values() {
        final ArrayList<V> list = new ArrayList<V>();
        final Iterator<Map.Entry<K, Collection<V>>> iterator = this.map.entrySet().iterator();
        while (iterator.hasNext()) {
            final Iterator<V> iterator2 = iterator.next().getValue().iterator();
            while (iterator2.hasNext()) {
                list.add(iterator2.next());
            }
        }
        return list;
    }
    
    /**
     * Holds one key-value pair built by entrySet and has no link back to the multimap, so setValue
     * changes only this pair.
     */
    static class SimpleEntry<K, V> implements Map.Entry<K, V>
    {
        private K key;
        private V value;
        
        public SimpleEntry(final K key, final V value) {
            this.key = key;
            this.value = value;
        }
        
        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            // Equality requires exactly the same class and null-safe equal keys and values.
            if (o != null && this.getClass() == o.getClass()) {
                final SimpleEntry simpleEntry = (SimpleEntry)o;
                K key;
                if ((key = this.key) != null) {
                    if (!key.equals(simpleEntry.key)) {
                        return false;
                    }
                }
                else if (simpleEntry.key != null) {
                    return false;
                }
                final V value = this.value;
                final Object value2 = simpleEntry.value;
                if (value != null) {
                    return value.equals(value2);
                }
                return value2 == null;
            }
            return false;
        }
        
        @Override
        public K getKey() {
            return this.key;
        }
        
        @Override
        public V getValue() {
            return this.value;
        }
        
        @Override
        public int hashCode() {
            final K key = this.key;
            int hashCode = 0;
            int n;
            if (key != null) {
                n = key.hashCode();
            }
            else {
                n = 0;
            }
            final V value = this.value;
            if (value != null) {
                hashCode = value.hashCode();
            }
            // Computes 31 * keyHash + valueHash, counting null as 0: a key hash of 2 and a value
            // hash of 5 give 67.
            return hashCode + n * 31;
        }
        
        @Override
        public V setValue(final V value) {
            // Stores the new value and returns that same new value.
            return this.value = value;
        }
    }
}
