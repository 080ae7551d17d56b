// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private FileConfiguration config;

    public Server getServer() { return Server.instance; }
    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
    public File getDataFolder() { return getServer().dataFolder; }
    public Command getCommand(String name) { return getServer().getPluginCommand(name); }
    public void onEnable() {}
    public void onDisable() {}

    public void saveDefaultConfig() {
        try {
            Files.copy(getClass().getResourceAsStream("/config.yml"), new File(getDataFolder(), "config.yml").toPath());
        } catch (IOException e) {
            // already there
        }
    }

    public void reloadConfig() {
        // A missing config.yml throws here, while Bukkit loads an empty config backed by the jar's
        // defaults.
        try (InputStream in = new FileInputStream(new File(getDataFolder(), "config.yml"))) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
}
