// Stand-in for the Bukkit API: a player; messages to it are printed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Player killer;

    public Player(String name) { this.name = name; }
    /**
     * Built from the name alone, unlike Bukkit; equal names share one id.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public PlayerInventory getInventory() { return inventory; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
}
