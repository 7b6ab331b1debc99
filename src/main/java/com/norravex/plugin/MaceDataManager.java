package com.norravex.plugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Manages all persistent data for NorraVex using a YAML file (macedata.yml).
 */
public class MaceDataManager {

    private final NorraVexPlugin plugin;
    private File dataFile;
    private FileConfiguration dataConfig;

    // In-memory caches (loaded from disk on startup, saved on change)
    private final Map<String, EnchantType> maceEnchantTypes = new HashMap<>();
    /**
     * Kill counts are written only for ids that also have an enchant type. Kills added to an
     * unregistered id live in memory only.
     */
    private final Map<String, Integer> maceKills = new HashMap<>();
    /**
     * Held only in memory and never saved, so pending prompts are lost on restart.
     */
    private final Map<UUID, String> pendingPrompts = new HashMap<>();

    public MaceDataManager(NorraVexPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "macedata.yml");
        loadData();
    }

    // -----------------------------------------------------------------------
    // YAML persistence
    // -----------------------------------------------------------------------

    public void loadData() {
        // If creating the file fails, the error is only logged and loading still continues.
        if (!dataFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                dataFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Could not create macedata.yml: " + e.getMessage());
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        // Load mace data from YAML
        if (dataConfig.getConfigurationSection("maces") != null) {
            for (String maceId : dataConfig.getConfigurationSection("maces").getKeys(false)) {
                String enchantStr = dataConfig.getString("maces." + maceId + ".enchant");
                int kills = dataConfig.getInt("maces." + maceId + ".kills", 0);
                // Entries with no enchant or an unknown name are left out of memory. They stay in
                // the file, because saving only overwrites the keys it holds.
                if (enchantStr != null) {
                    try {
                        maceEnchantTypes.put(maceId, EnchantType.valueOf(enchantStr));
                        maceKills.put(maceId, kills);
                    } catch (IllegalArgumentException ignored) {
                        // Invalid enchant type in file, skip
                    }
                }
            }
        }
    }

    /**
     * Rewrites the whole file. It runs on every registration and every kill, so the cost grows
     * with the number of maces.
     */
    public void saveData() {
        for (Map.Entry<String, EnchantType> entry : maceEnchantTypes.entrySet()) {
            dataConfig.set("maces." + entry.getKey() + ".enchant", entry.getValue().name());
            dataConfig.set("maces." + entry.getKey() + ".kills", maceKills.getOrDefault(entry.getKey(), 0));
        }
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save macedata.yml: " + e.getMessage());
        }
    }

    // -----------------------------------------------------------------------
    // Mace operations
    // -----------------------------------------------------------------------

    /**
     * Checks if a mace has been registered (assigned an enchant type).
     */
    public boolean isMaceRegistered(String maceId) {
        return maceEnchantTypes.containsKey(maceId);
    }

    /**
     * Registers a mace with its chosen enchant type.
     */
    public void registerMace(String maceId, EnchantType type) {
        maceEnchantTypes.put(maceId, type);
        // Registering an id that already exists resets its kills to 0.
        maceKills.put(maceId, 0);
        saveData();
    }

    /**
     * Gets the enchant type assigned to a mace. Returns null if not registered.
     */
    public EnchantType getEnchantType(String maceId) {
        return maceEnchantTypes.get(maceId);
    }

    /**
     * Gets the kill count for a mace.
     */
    public int getKills(String maceId) {
        return maceKills.getOrDefault(maceId, 0);
    }

    /**
     * Adds a kill to a mace and saves the data.
     */
    public void addKill(String maceId) {
        // Also counts kills for ids that are not registered.
        int current = maceKills.getOrDefault(maceId, 0);
        maceKills.put(maceId, current + 1);
        saveData();
    }

    // -----------------------------------------------------------------------
    // Pending prompts (mace creation flow)
    // -----------------------------------------------------------------------

    public void setPendingPrompt(UUID playerUUID, String maceId) {
        // One pending mace per player; a new prompt replaces the earlier one.
        pendingPrompts.put(playerUUID, maceId);
    }

    public String getPendingMaceId(UUID playerUUID) {
        return pendingPrompts.get(playerUUID);
    }

    public boolean hasPendingPrompt(UUID playerUUID) {
        return pendingPrompts.containsKey(playerUUID);
    }

    public void clearPendingPrompt(UUID playerUUID) {
        pendingPrompts.remove(playerUUID);
    }
}
