/* Stand-in for the Bukkit API's JavaPlugin: a plugin's description, server and config.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml again, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        try {
            config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
        }
        catch (IOException ex) {
            // A read failure throws here, where Bukkit's reloadConfig logs it and carries on.
            throw new UncheckedIOException(ex);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        }
        catch (IOException ex) {
            // A write failure throws UncheckedIOException here, where Bukkit's saveConfig logs it
            // and carries on.
            throw new UncheckedIOException(ex);
        }
    }
}
