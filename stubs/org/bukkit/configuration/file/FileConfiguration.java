/* Stand-in for the Bukkit API's FileConfiguration: a YAML file of settings over a set of defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    /** Reads the file, if there is one, over the defaults, if there are any. */
    public FileConfiguration(File file, InputStream defaults) throws IOException {
        if (defaults != null) {
            putAll(this.defaults, new Yaml().load(defaults));
        }
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                putAll(values, new Yaml().load(reader));
            }
        }
    }

    private static void putAll(Map<String, Object> into, Map<String, Object> yml) {
        if (yml != null) {
            into.putAll(yml);
        }
    }

    /**
     * The whole path is looked up as one top-level key, where Bukkit splits dotted paths into
     * nested sections.
     */
    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public Options options() {
        return new Options();
    }

    public class Options {

        public void copyDefaults(boolean value) {
            copyDefaults = value;
        }
    }

    /** Writes the values, and with copyDefaults the defaults that no value overrides. */
    public void save(File file) throws IOException {
        Map<String, Object> yml = new LinkedHashMap<>();
        if (copyDefaults) {
            yml.putAll(defaults);
        }
        yml.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            new Yaml(options).dump(yml, writer);
        }
    }
}
