// Stand-in for the Bukkit API: the type of a persistent value.
package org.bukkit.persistence;

public interface PersistentDataType<T> {
    PersistentDataType<String> STRING = new PersistentDataType<>() {};
}
