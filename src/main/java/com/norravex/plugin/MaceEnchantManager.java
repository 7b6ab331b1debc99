package com.norravex.plugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles applying the correct enchant level + extra bonus enchants to a Mace.
 */
public class MaceEnchantManager {

    /**
     * Applies or updates enchantments on a Mace based on kills.
     * Handles both the main enchant (Density/Breach) and bonus enchants.
     *
     * @param mace      The Mace ItemStack to modify
     * @param type      The chosen enchant type (DENSITY or BREACH)
     * @param kills     The current total kills
     * @return The modified ItemStack
     */
    public static ItemStack applyEnchants(ItemStack mace, EnchantType type, int kills) {
        // A null item gives null. An item without meta comes back unchanged.
        if (mace == null) return null;

        var meta = mace.getItemMeta();
        if (meta == null) return mace;

        // Calculate the correct level to apply (capped at max)
        int level = Math.min(kills, type.getMaxLevel());

        String configKey = type.getConfigKey();

        // Apply/update the main enchant (Density or Breach)
        Enchantment mainEnchant = getMainEnchant(type);

        // Remove only the main enchant (we will manage bonus enchants separately via config)
        meta.removeEnchant(mainEnchant);
        // level = min(kills, max). For example, 7 kills on Density with max 5 gives 5. Zero or
        // negative kills leave no main enchant and apply no tiers.
        if (level > 0) {
            meta.addEnchant(mainEnchant, level, true);
        }

        // Clear all enchants except the main one and re-apply based on config & kill count
        clearBonusEnchants(meta, mainEnchant);

        // Apply bonus enchants for each level from 1 up to current kill level
        for (int i = 1; i <= level; i++) {
            // Tiers add up: level 3 applies the sections for levels 1, 2 and 3, for example
            // "breach.level_3_enchants".
            String sectionKey = configKey + ".level_" + i + "_enchants";
            ConfigurationSection section = NorraVexPlugin.getInstance()
                    .getConfig().getConfigurationSection(sectionKey);

            if (section == null) continue;

            for (String enchantName : section.getKeys(false)) {
                // Falls back to 1 when the value is not an integer.
                int enchantLevel = section.getInt(enchantName, 1);
                Enchantment enchant = getEnchantByName(enchantName);

                if (enchant == null) continue;
                if (enchant == mainEnchant) continue; // Already handled

                // Only add if not already at a higher level from an earlier tier
                if (!meta.hasEnchant(enchant) || meta.getEnchantLevel(enchant) < enchantLevel) {
                    // Remove the old level first so we don't get duplicates
                    meta.removeEnchant(enchant);
                    // The highest level across tiers wins. Unbreaking 1 at tier 1 and 3 at tier 2
                    // gives 3, and a lower later tier never downgrades it. The true flag allows
                    // levels above the vanilla maximum.
                    meta.addEnchant(enchant, enchantLevel, true);
                }
            }
        }

        // The meta is a copy, so changes only take effect once it is set back on the item.
        mace.setItemMeta(meta);
        return mace;
    }

    /**
     * Removes all enchants except the main enchant (Density/Breach).
     */
    private static void clearBonusEnchants(ItemMeta meta, Enchantment mainEnchant) {
        // Every other enchant is removed, including ones from other sources. Keys are copied to an
        // array first so the map is not changed while it is being iterated.
        for (Enchantment e : meta.getEnchants().keySet().toArray(new Enchantment[0])) {
            if (!e.equals(mainEnchant)) {
                meta.removeEnchant(e);
            }
        }
    }

    /**
     * Gets the main enchantment for the given type.
     */
    private static Enchantment getMainEnchant(EnchantType type) {
        return switch (type) {
            case DENSITY -> Enchantment.DENSITY;
            case BREACH -> Enchantment.BREACH;
        };
    }

    /**
     * Finds an Enchantment by its config name string.
     */
    private static Enchantment getEnchantByName(String name) {
        try {
            // Matching ignores case. Names not listed here return null and are skipped by the
            // caller.
            return switch (name.toUpperCase()) {
                case "DENSITY" -> Enchantment.DENSITY;
                case "BREACH" -> Enchantment.BREACH;
                case "UNBREAKING" -> Enchantment.UNBREAKING;
                case "MENDING" -> Enchantment.MENDING;
                case "FIRE_ASPECT" -> Enchantment.FIRE_ASPECT;
                case "WIND_BURST" -> Enchantment.WIND_BURST;
                default -> null;
            };
        } catch (Exception e) {
            return null;
        }
    }
}
