/* Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of the plugin. */
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

    private final Map<String, Object> yml;

    /**
     * Takes the parsed map as it is, where Bukkit rejects a plugin.yml that lacks its name, main
     * or version.
     */
    public PluginDescriptionFile(Map<String, Object> yml) {
        this.yml = yml;
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) yml.get("authors");
    }

    public String getWebsite() {
        return (String) yml.get("website");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        return (Map<String, Object>) yml.get("commands");
    }
}
