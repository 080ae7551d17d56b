package com.welrovan.managers;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Central scheduler manager that handles both Bukkit and Folia scheduling
 */
public abstract class SchedulerManager {
    
    /**
     * The owning plugin, passed to every scheduler call.
     */
    protected final JavaPlugin plugin;
    
    /**
     * Create the appropriate scheduler manager based on server type
     */
    public static SchedulerManager create(JavaPlugin plugin) {
        // Check for Folia
        try {
            // The subclass is chosen once, by whether this Folia class exists.
            // FoliaSchedulerManager is built only when it does.
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return new FoliaSchedulerManager(plugin);
        } catch (ClassNotFoundException e) {
            return new BukkitSchedulerManager(plugin);
        }
    }
    
    protected SchedulerManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Run a task on the main thread
     */
    public abstract void runTask(Runnable runnable);
    
    /**
     * Run a task on the main thread after a delay
     */
    public abstract void runTaskLater(Runnable runnable, long delay);
    
    /**
     * Run a task repeatedly on the main thread
     */
    public abstract void runTaskTimer(Runnable runnable, long delay, long period);
    
    /**
     * Run a task at a specific location (important for Folia)
     */
    public abstract void runTaskAtLocation(Location location, Runnable runnable);
    
    /**
     * Run a task at a specific location after a delay
     */
    public abstract void runTaskAtLocationLater(Location location, Runnable runnable, long delay);
    
    /**
     * Run a task at an entity
     */
    public abstract void runTaskAtEntity(Entity entity, Runnable runnable);
    
    /**
     * Run a task asynchronously
     */
    public abstract void runTaskAsync(Runnable runnable);
    
    /**
     * Cancel all tasks
     */
    public abstract void cancelAllTasks();
}
