/*
 * Gives each crafted mace a random id in its item data, then treats the crafter's chat lines as
 * the choice of density or breach until one matches, and counts player kills made with a
 * registered mace. The handlers share state only through dataManager: onCraft stores a pending
 * prompt, onChat turns it into a registered mace and clears it, and onDeath acts only on ids the
 * manager reports as registered. A mace that is crafted but never given an enchant keeps its id,
 * yet its kills are not counted.
 */
package com.norravex.plugin;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Tags crafted maces, takes the enchant choice in chat and levels maces up with kills.
 */
public class MaceListener implements Listener {

    /**
     * Sent on each craft and again after every chat line that names no enchant, so a player sees
     * it once plus once per wrong answer.
     */
    private static final String PROMPT = "Type density or breach to choose your mace's enchant.";

    private final MaceDataManager dataManager;
    /**
     * onCraft writes the id under this key and onDeath reads it back, so both must use this same
     * key.
     */
    private final NamespacedKey maceIdKey;

    public MaceListener(NorraVexPlugin plugin, MaceDataManager dataManager) {
        this.dataManager = dataManager;
        this.maceIdKey = new NamespacedKey(plugin, "mace_id");
    }

    // -----------------------------------------------------------------------
    // Mace creation flow
    // -----------------------------------------------------------------------

    /**
     * Tags a crafted mace with a new id and asks the crafter to choose its enchant.
     */
    @EventHandler
    public void onCraft(CraftItemEvent event) {
        ItemStack item = event.getCurrentItem();
        // Crafts by anything other than a Player, and non-mace results, get no id and no prompt.
        if (item.getType() != Material.MACE || !(event.getWhoClicked() instanceof Player player)) return;

        // A fresh random id per craft, so two maces crafted by one player are counted apart.
        String maceId = UUID.randomUUID().toString();
        // getItemMeta hands out a copy, so the tag reaches the item only through the setItemMeta
        // call below.
        var meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(maceIdKey, PersistentDataType.STRING, maceId);
        item.setItemMeta(meta);

        dataManager.setPendingPrompt(player.getUniqueId(), maceId);
        player.sendMessage(PROMPT);
    }

    /**
     * Registers the pending mace with the enchant typed in chat, or repeats the prompt.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        if (!dataManager.hasPendingPrompt(playerId)) return;
        // Cancelled before the message is parsed, so while a prompt is pending, wrong answers are
        // hidden too, not only the choice.
        event.setCancelled(true);

        // Lower-cased so "Breach" matches, but the line must be exactly the word: "breach please"
        // falls to default.
        EnchantType type = switch (event.getMessage().toLowerCase()) {
            case "density" -> EnchantType.DENSITY;
            case "breach" -> EnchantType.BREACH;
            default -> null;
        };
        if (type == null) {
            event.getPlayer().sendMessage(PROMPT);
            return;
        }
        // The pending id is read before clearPendingPrompt runs; reversing these two calls would
        // lose it.
        dataManager.registerMace(dataManager.getPendingMaceId(playerId), type);
        dataManager.clearPendingPrompt(playerId);
        event.getPlayer().sendMessage("Your mace now levels up " + type.getConfigKey() + " with kills.");
    }

    // -----------------------------------------------------------------------
    // Levelling
    // -----------------------------------------------------------------------

    /**
     * Counts a kill made with a registered mace and applies its new enchants.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        // Deaths with no killing player are ignored.
        if (killer == null) return;
        ItemStack item = killer.getInventory().getItemInMainHand();
        // Only a mace held in the main hand counts.
        if (item.getType() != Material.MACE) return;
        // A mace without the tag, such as one not crafted while this listener ran, gives null
        // here.
        String maceId = item.getItemMeta().getPersistentDataContainer().get(maceIdKey, PersistentDataType.STRING);
        if (maceId == null || !dataManager.isMaceRegistered(maceId)) return;

        // The kill is added first, so kills below already includes this one and the first kill
        // reports "Kill 1".
        dataManager.addKill(maceId);
        EnchantType type = dataManager.getEnchantType(maceId);
        int kills = dataManager.getKills(maceId);
        // The returned stack is put back in the hand because applyEnchants may hand back a
        // different item.
        killer.getInventory().setItemInMainHand(MaceEnchantManager.applyEnchants(item, type, kills));
        // The reported level stops at the maximum: with max level 4, the sixth kill says level 4.
        killer.sendMessage("Kill " + kills + ": your mace's " + type.getConfigKey() + " is now level "
                + Math.min(kills, type.getMaxLevel()) + ".");
    }
}
