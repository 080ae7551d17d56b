/*
 * Reloads and reads the plugin's config.yml, which supplies the shop currency.
 */
package com.welrovan.managers;

import org.bukkit.Material;

import com.welrovan.Main;

/** Reads config.yml */
public class ConfigManager {
    private final Main plugin;

    public ConfigManager(Main plugin) {
        this.plugin = plugin;
    }

    public void reloadConfig() {
        plugin.reloadConfig();
    }

    public Material getCurrency() {
        // Defaults to EMERALD when the key is unset; a name that matches no material gives null.
        return Material.matchMaterial(plugin.getConfig().getString("currency", "EMERALD"));
    }
}
