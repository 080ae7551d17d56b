/*
 * Maps the plugin's scheduling calls onto the single Bukkit scheduler. Every task is registered
 * under the plugin, so cancelAllTasks can stop all of them.
 */
package com.welrovan.managers;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit scheduler implementation
 */
class BukkitSchedulerManager extends SchedulerManager {

    public BukkitSchedulerManager(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void runTask(Runnable runnable) {
        // A delay of 0 still runs the task on the next server tick, not during this call.
        runTaskLater(runnable, 0);
    }

    @Override
    public void runTaskLater(Runnable runnable, long delay) {
        plugin.getServer().getScheduler().runTaskLater(plugin, runnable, delay);
    }

    @Override
    public void runTaskTimer(Runnable runnable, long delay, long period) {
        plugin.getServer().getScheduler().runTaskTimer(plugin, runnable, delay, period);
    }

    @Override
    public void runTaskAtLocation(Location location, Runnable runnable) {
        // The location and entity variants ignore their target. Bukkit has one main thread, so
        // they run exactly like runTask and runTaskLater.
        runTask(runnable);
    }

    @Override
    public void runTaskAtLocationLater(Location location, Runnable runnable, long delay) {
        runTaskLater(runnable, delay);
    }

    @Override
    public void runTaskAtEntity(Entity entity, Runnable runnable) {
        runTask(runnable);
    }

    @Override
    public void runTaskAsync(Runnable runnable) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, runnable);
    }

    @Override
    public void cancelAllTasks() {
        // Cancels every task this plugin scheduled, including timers and async tasks.
        plugin.getServer().getScheduler().cancelTasks(plugin);
    }
}
