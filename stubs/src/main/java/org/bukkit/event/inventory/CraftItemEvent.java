// Stand-in for the Bukkit API: a player crafts an item.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public record CraftItemEvent(HumanEntity getWhoClicked, ItemStack getCurrentItem) {}
