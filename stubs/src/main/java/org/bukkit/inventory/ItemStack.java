// Stand-in for the Bukkit API: an item, whose meta is handed out and stored as a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; meta = type == Material.AIR ? null : new ItemMeta(); }
    public Material getType() { return type; }
    public ItemMeta getItemMeta() { return meta == null ? null : new ItemMeta(meta); }
    public void setItemMeta(ItemMeta meta) { this.meta = new ItemMeta(meta); }
    public String toString() { return type + (meta == null ? "" : " " + meta.getEnchants()); }
}
