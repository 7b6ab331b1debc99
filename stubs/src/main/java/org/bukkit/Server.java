// Stand-in for a Minecraft server: loads one plug-in jar and plays player Steve's actions from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Enables a jar's main class, named in its plugin.yml, through a new class loader and plug-in
 * manager on each call. Each input line crafts a mace, reports Alex's death with Steve as killer,
 * reloads, or else chats, printed unless cancelled; then Steve's held item is printed.
 */
public class Server {
    private PluginManager pluginManager;

    public PluginManager getPluginManager() { return pluginManager; }

    public JavaPlugin enable(Path jar) throws Exception {
        pluginManager = new PluginManager();
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.enable(Path.of(args[0]));
        Player steve = new Player("Steve"), alex = new Player("Alex");
        alex.setKiller(steve);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            switch (line) {
                case "craft" -> {
                    CraftItemEvent craft = new CraftItemEvent(steve, new ItemStack(Material.MACE));
                    server.pluginManager.callEvent(craft);
                    steve.getInventory().setItemInMainHand(craft.getCurrentItem());
                }
                case "kill" -> server.pluginManager.callEvent(new PlayerDeathEvent(alex));
                case "reload" -> {
                    plugin.onDisable();
                    plugin = server.enable(Path.of(args[0]));
                }
                default -> {
                    AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(steve, line);
                    server.pluginManager.callEvent(chat);
                    if (!chat.isCancelled()) System.out.println("<Steve> " + line);
                }
            }
            System.out.println("Steve holds " + steve.getInventory().getItemInMainHand());
        }
        plugin.onDisable();
    }
}
