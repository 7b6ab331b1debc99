// Stand-in for the Bukkit API: a view of an item's persistent data.
package org.bukkit.persistence;

import java.util.Map;

import org.bukkit.NamespacedKey;

@SuppressWarnings("unchecked")
public record PersistentDataContainer(Map<NamespacedKey, Object> values) {
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { values.put(key, value); }
    public <T> T get(NamespacedKey key, PersistentDataType<T> type) { return (T) values.get(key); }
}
