/*
 * Bukkit plugin entry point that builds the shop, config, statistics, leaderboard, test-mode and
 * scheduler managers on enable, registers the itemshop command and three listeners, and exposes
 * the managers through getters and a static instance. On enable the default config is written
 * before any manager is constructed, and the scheduler is created last, because it is then used to
 * queue a one-off shop validation and hologram cleanup. Disable and reload both save shops and
 * remove holograms before doing anything else.
 */
package com.welrovan;

import com.welrovan.commands.ItemShopCommand;
import com.welrovan.listeners.ChestInteractListener;
import com.welrovan.listeners.PlayerJoinListener;
import com.welrovan.listeners.ShopProtectionListener;
import com.welrovan.managers.ConfigManager;
import com.welrovan.managers.LeaderboardManager;
import com.welrovan.managers.SchedulerManager;
import com.welrovan.managers.ShopManager;
import com.welrovan.managers.StatisticsManager;
import com.welrovan.managers.TestModeManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private ConfigManager configManager;
    private ShopManager shopManager;
    private TestModeManager testModeManager;
    private StatisticsManager statisticsManager;
    private LeaderboardManager leaderboardManager;
    private SchedulerManager schedulerManager;
    private static Main instance;
    
    @Override
    public void onEnable() {
        // Set first, so getInstance returns this plugin to anything constructed or called after
        // this point.
        instance = this;
        
        // Log compatibility information
        getLogger().info("Server version: " + Bukkit.getBukkitVersion());
        getLogger().info("Running compatibility mode for versions 1.16 to 1.21");
        
        // Check for Folia
        try {
            // Only logs the result; SchedulerManager.create repeats the same class-presence check
            // to pick the Folia or Bukkit scheduler.
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            getLogger().info("Folia detected! Running in regionized mode.");
        } catch (ClassNotFoundException e) {
            getLogger().info("Running in standard Bukkit/Spigot mode.");
        }
        
        if (!getDataFolder().exists()) {
            // mkdir creates only the final directory level, and its boolean result is ignored.
            getDataFolder().mkdir();
        }
        
        // Writes the bundled config.yml only when none exists yet, so ConfigManager below always
        // has a file to read.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        shopManager = new ShopManager(this);
        testModeManager = new TestModeManager();
        statisticsManager = new StatisticsManager(this);
        leaderboardManager = new LeaderboardManager(this);
        // Must be assigned before the runTaskLater call below, which uses it.
        schedulerManager = SchedulerManager.create(this);
        
        // getCommand returns null when the command is not declared in plugin.yml, so "itemshop"
        // must be declared there.
        getCommand("itemshop").setExecutor(new ItemShopCommand(this));
        getServer().getPluginManager().registerEvents(new ChestInteractListener(this), this);
        getServer().getPluginManager().registerEvents(new ShopProtectionListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        
        // Validate and cleanup after a short delay
        schedulerManager.runTaskLater(() -> {
            // Runs 40 ticks after enable, about two seconds at the normal 20 ticks per second;
            // validation runs before orphaned holograms are cleaned up.
            shopManager.validateAllShops();
            shopManager.cleanupOrphanedHolograms();
        }, 40L);
        
        getLogger().info("ItemShops has been enabled!");
    }
    
    @Override
    public void onDisable() {
        // Save all shops
        if (shopManager != null) {
            // The null check covers a disable that follows an onEnable which failed before
            // shopManager was assigned; shops are saved before their holograms are removed.
            shopManager.saveAllShops();
            // Remove all holograms on disable
            getLogger().info("Removing all shop holograms...");
            shopManager.removeAllHolograms();
            
            // Small delay after removing holograms
            try {
                // Blocks the disabling thread for 100 ms before scheduled tasks are cancelled.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Ignore
            }
        }
        
        // Cancel all scheduled tasks
        if (schedulerManager != null) {
            // Cancelling comes after saving and hologram removal, so any tasks still pending are
            // dropped only once shop state has been written.
            schedulerManager.cancelAllTasks();
        }
        
        getLogger().info("ItemShops has been disabled!");
    }
    
    /**
     * Saves and clears holograms first, then reloads the config, and only then calls reloadShops,
     * so shops are rebuilt after the new config is loaded.
     */
    public void reload() {
        // Save all shops data before reloading
        if (shopManager != null) {
            shopManager.saveAllShops();
            // Remove holograms during reload
            shopManager.removeAllHolograms();
        }
        
        // Reload configuration
        configManager.reloadConfig();
        
        // Reload shop configurations and restore shops
        shopManager.reloadShops();
        
        getLogger().info("ItemShops has been reloaded!");
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
    
    public ShopManager getShopManager() {
        return shopManager;
    }
    
    public TestModeManager getTestModeManager() {
        return testModeManager;
    }
    
    public StatisticsManager getStatisticsManager() {
        return statisticsManager;
    }
    
    public LeaderboardManager getLeaderboardManager() {
        return leaderboardManager;
    }
    
    /**
     * Returns null until onEnable has run.
     */
    public static Main getInstance() {
        return instance;
    }
    
    public SchedulerManager getSchedulerManager() {
        return schedulerManager;
    }
}
