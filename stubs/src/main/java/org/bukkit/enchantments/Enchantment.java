// Stand-in for the Bukkit API: enchantments.
package org.bukkit.enchantments;

public enum Enchantment { DENSITY, BREACH, UNBREAKING, MENDING, FIRE_ASPECT, WIND_BURST }
