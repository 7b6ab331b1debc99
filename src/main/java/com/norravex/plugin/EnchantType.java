package com.norravex.plugin;

/**
 * Defines the two possible enchant lines for a Mace.
 */
public enum EnchantType {
    DENSITY,
    BREACH;

    /**
     * Returns the maximum level for this enchant type, read from the config.
     * Defaults: Density 5, Breach 4.
     */
    public int getMaxLevel() {
        // The value is read from the live config on every call, so the plugin instance must
        // already be set. There is no range check.
        return switch (this) {
            case DENSITY -> NorraVexPlugin.getInstance().getConfig().getInt("density.max_level", 5);
            case BREACH -> NorraVexPlugin.getInstance().getConfig().getInt("breach.max_level", 4);
        };
    }

    /**
     * Returns the config key for this enchant type.
     */
    public String getConfigKey() {
        // Prefix of the config sections that MaceEnchantManager reads, such as
        // "density.level_1_enchants".
        return switch (this) {
            case DENSITY -> "density";
            case BREACH -> "breach";
        };
    }
}
