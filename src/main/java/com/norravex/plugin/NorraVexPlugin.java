package com.norravex.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * NorraVex — maces level up their Density or Breach enchant with kills.
 *
 * Data is saved to macedata.yml in the plugin's data folder.
 */
public class NorraVexPlugin extends JavaPlugin {

    private static NorraVexPlugin instance;
    private MaceDataManager dataManager;

    @Override
    public void onEnable() {
        // Set first, because EnchantType and MaceEnchantManager reach the config through
        // getInstance(). saveDefaultConfig writes config.yml only when it is absent.
        instance = this;

        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Initialize data manager (loads macedata.yml)
        dataManager = new MaceDataManager(this);

        // Register event listeners
        getServer().getPluginManager().registerEvents(
                new MaceListener(this, dataManager), this);

        getLogger().info("NorraVex v3 enabled! Maces will now level up with kills.");
    }

    @Override
    public void onDisable() {
        // dataManager is null if enabling failed before it was created.
        if (dataManager != null) {
            dataManager.saveData();
        }
        getLogger().info("NorraVex disabled. Data saved.");
    }

    public static NorraVexPlugin getInstance() {
        return instance;
    }

    public MaceDataManager getDataManager() {
        return dataManager;
    }
}
