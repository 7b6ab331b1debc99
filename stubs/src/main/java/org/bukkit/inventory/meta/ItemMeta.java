// Stand-in for the Bukkit API: an item's enchants and persistent data.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Map<NamespacedKey, Object> data = new HashMap<>();

    public ItemMeta() {}
    public ItemMeta(ItemMeta other) { enchants.putAll(other.enchants); data.putAll(other.data); }
    public Map<Enchantment, Integer> getEnchants() { return enchants; }
    public boolean hasEnchant(Enchantment enchant) { return enchants.containsKey(enchant); }
    public int getEnchantLevel(Enchantment enchant) { return enchants.getOrDefault(enchant, 0); }
    /**
     * Ignores ignoreLevelRestriction and stores any level; Bukkit can refuse levels over the
     * maximum and returns a boolean.
     */
    public void addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) { enchants.put(enchant, level); }
    public void removeEnchant(Enchantment enchant) { enchants.remove(enchant); }
    public PersistentDataContainer getPersistentDataContainer() { return new PersistentDataContainer(data); }
}
