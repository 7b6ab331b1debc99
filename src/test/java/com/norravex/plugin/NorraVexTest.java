/*
 * Runs Server.main on the classes folder for each test, feeding Steve's actions as input lines and
 * capturing everything printed, then checks that output, the YAML files under plugins/NorraVex and
 * the plugin's live state. clearData deletes config.yml and macedata.yml before each test, so
 * every run starts from the bundled default config and no saved maces. play replaces System.in and
 * System.out for the whole process and leaves them replaced. data() reads the manager through
 * NorraVexPlugin.getInstance once play has returned.
 */
package com.norravex.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plays Steve's actions through the stand-in server: each job, then the rules they rest on.
 */
class NorraVexTest {

    private static final Path CONFIG = Path.of("plugins", "NorraVex", "config.yml");
    /**
     * resolveSibling places macedata.yml in the same folder as config.yml.
     */
    private static final Path MACEDATA = CONFIG.resolveSibling("macedata.yml");

    @BeforeEach
    void clearData() throws Exception {
        // Created so that tests that write config.yml before calling play have a folder to write
        // into.
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(MACEDATA);
    }

    private String play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each joined line becomes one action; play() with no lines just enables the plugin and
        // disables it again.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(out, true));
        // The plugin is loaded from the relative folder classes, so the tests must run where that
        // folder holds the built plugin and its plugin.yml.
        Server.main(new String[] {"classes"});
        return out.toString();
    }

    private MaceDataManager data() {
        return NorraVexPlugin.getInstance().getDataManager();
    }

    @Test
    void enableWritesConfigLoadsDataAndDisableSaves() throws Exception {
        play();
        assertTrue(Files.readString(CONFIG).contains("max_level: 4"));
        Files.writeString(CONFIG, "density:\n  max_level: 2\n");
        // Entry a names an enchant outside density and breach; entry b is written in flow style so
        // the check below can see it rewritten in block style on disable.
        Files.writeString(MACEDATA, "maces:\n  a: {enchant: FROST}\n  b: {enchant: BREACH, kills: 2}\n");
        play();
        // Read after the second run, so it shows the max level taken from the edited config.
        assertEquals(2, EnchantType.DENSITY.getMaxLevel());
        assertFalse(data().isMaceRegistered("a"));
        assertTrue(Files.readString(MACEDATA).contains("b:\n    enchant: BREACH\n    kills: 2"));
    }

    @Test
    void craftingTagsTheMaceAndPrompts() throws Exception {
        assertTrue(play("craft").contains("[to Steve] Type density or breach"));
        // UUID.fromString throws on anything that is not a UUID, so this call is itself the check.
        UUID.fromString(data().getPendingMaceId(new Player("Steve").getUniqueId()));
    }

    @Test
    void chatChoosesTheEnchantAndRefusesOtherLines() throws Exception {
        // Trace: "hello" has no prompt pending and is shown; craft prompts; "sword" is hidden and
        // prompts again; "Breach" is hidden and chosen; "hi" is shown, so two prompts split the
        // output into three parts.
        String out = play("hello", "craft", "sword", "Breach", "hi");
        assertEquals(3, out.split("Type density or breach").length);
        assertTrue(out.contains("<Steve> hello") && out.contains("<Steve> hi") && !out.contains("<Steve> sword"));
        assertTrue(out.contains("[to Steve] Your mace now levels up breach") && !out.contains("<Steve> Breach"));
        assertTrue(Files.readString(MACEDATA).contains("enchant: BREACH\n    kills: 0"));
    }

    @Test
    void killsWithARegisteredMaceLevelItUp() throws Exception {
        // Trace: the first kill finds air in hand, the second finds a tagged mace with no enchant
        // chosen, and only the two kills after "density" count, so "Kill " appears twice.
        String out = play("kill", "craft", "kill", "density", "kill", "kill");
        assertEquals(3, out.split("Kill ").length);
        assertTrue(out.endsWith("Kill 2: your mace's density is now level 2.\nSteve holds MACE {DENSITY=2, UNBREAKING=1}\n"));
        // Alex has no killer here, so onDeath returns early; the test passes if no exception is
        // thrown.
        NorraVexPlugin.getInstance().getServer().getPluginManager().callEvent(new PlayerDeathEvent(new Player("Alex")));
    }

    @Test
    void reloadKeepsTypeAndKills() throws Exception {
        // One kill before the reload and one after give BREACH=2, so the count survives disable
        // and enable.
        String out = play("craft", "breach", "kill", "reload", "kill");
        assertTrue(out.endsWith("Steve holds MACE {BREACH=2, UNBREAKING=1, FIRE_ASPECT=1}\n"));
        assertTrue(Files.readString(MACEDATA).contains("kills: 2"));
    }

    @Test
    void configTiersAddUpAndTheHighestLevelWins() throws Exception {
        Files.writeString(CONFIG, "density:\n  max_level: 2\n"
                + "  level_1_enchants: {UNBREAKING: 3, NOPE: 1}\n  level_2_enchants: {UNBREAKING: 1, MENDING: 1}\n");
        // Three kills with max level 2 stop at DENSITY=2; UNBREAKING keeps the 3 from level 1 over
        // the 1 from level 2; MENDING comes from level 2; NOPE does not appear.
        String out = play("craft", "density", "kill", "kill", "kill");
        assertTrue(out.endsWith("Steve holds MACE {DENSITY=2, UNBREAKING=3, MENDING=1}\n"));
    }

    @Test
    void applyEnchantsClearsOtherEnchantsAndPassesItemsWithoutMeta() throws Exception {
        play();
        ItemStack mace = MaceEnchantManager.applyEnchants(new ItemStack(Material.MACE), EnchantType.BREACH, 2);
        // Reapplying at level 0 for DENSITY removes the BREACH and tier enchants left from level
        // 2, leaving no enchants.
        assertEquals("MACE {}", MaceEnchantManager.applyEnchants(mace, EnchantType.DENSITY, 0).toString());
        ItemStack air = new ItemStack(Material.AIR);
        // Air has no meta, so the same stack comes back untouched; null in gives null out.
        assertSame(air, MaceEnchantManager.applyEnchants(air, EnchantType.BREACH, 1));
        assertNull(MaceEnchantManager.applyEnchants(null, EnchantType.BREACH, 1));
    }

    @Test
    void killsOfAnUnregisteredIdAreNotSaved() throws Exception {
        play();
        // Added for an id that was never registered; the second play reloads from the file and
        // still gives 0 kills.
        data().addKill("x");
        play();
        assertEquals(0, data().getKills("x"));
    }
}
