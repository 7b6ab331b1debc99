// Stand-in for the Bukkit API: a configuration loaded from a YAML file, empty when unreadable.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration(Map<String, Object> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        try {
            map = new Yaml().load(Files.readString(file.toPath()));
        } catch (IOException ignored) {
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }
}
