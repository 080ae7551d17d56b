/*
 * Implements SchedulerManager for Folia by sending each call to the global region, region, entity
 * or async scheduler. Handles from delayed, repeating and entity tasks are stored in a
 * copy-on-write list. A one-shot task removes its own handle when it runs, while repeating handles
 * stay in the list until cancelAllTasks. cancelAllTasks uses the plugin-wide cancel calls where
 * the schedulers offer them and cancels each stored handle itself.
 */
package com.welrovan.managers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Folia scheduler implementation
 */
class FoliaSchedulerManager extends SchedulerManager {
    
    /**
     * Keeps the handles of delayed, repeating and entity tasks for cancelAllTasks. Immediate
     * global, region and async tasks are not added.
     */
    private final List<Object> scheduledTasks = new CopyOnWriteArrayList<>();
    
    public FoliaSchedulerManager(JavaPlugin plugin) {
        super(plugin);
    }
    
    @Override
    public void runTask(Runnable runnable) {
        // Use global region scheduler for folia
        plugin.getServer().getGlobalRegionScheduler().execute(plugin, runnable);
    }
    
    @Override
    public void runTaskLater(Runnable runnable, long delay) {
        // The callback receives its own task handle and removes it from the list before running,
        // so handles of tasks that have finished do not pile up.
        Object scheduledTask = plugin.getServer().getGlobalRegionScheduler()
                .runDelayed(plugin, task -> { scheduledTasks.remove(task); runnable.run(); }, delay);
        scheduledTasks.add(scheduledTask);
    }
    
    @Override
    public void runTaskTimer(Runnable runnable, long delay, long period) {
        Object scheduledTask = plugin.getServer().getGlobalRegionScheduler()
                .runAtFixedRate(plugin, task -> runnable.run(), delay, period);
        scheduledTasks.add(scheduledTask);
    }
    
    /**
     * Runs on the region that owns the location; untracked, like runTask.
     */
    @Override
    public void runTaskAtLocation(Location location, Runnable runnable) {
        // For folia, we need to schedule on the region that owns the chunk
        plugin.getServer().getRegionScheduler().execute(plugin, location, runnable);
    }
    
    @Override
    public void runTaskAtLocationLater(Location location, Runnable runnable, long delay) {
        Object scheduledTask = plugin.getServer().getRegionScheduler()
                .runDelayed(plugin, location, task -> { scheduledTasks.remove(task); runnable.run(); }, delay);
        scheduledTasks.add(scheduledTask);
    }
    
    @Override
    public void runTaskAtEntity(Entity entity, Runnable runnable) {
        // The null argument is the retired callback, so nothing runs if the entity is removed
        // first; run can return null, which cancelAllTasks skips.
        Object scheduledTask = entity.getScheduler().run(plugin, task -> { scheduledTasks.remove(task); runnable.run(); }, null);
        scheduledTasks.add(scheduledTask);
    }
    
    @Override
    public void runTaskAsync(Runnable runnable) {
        // Untracked; cancelled only through the async cancelTasks call at the end of
        // cancelAllTasks.
        plugin.getServer().getAsyncScheduler().runNow(plugin, task -> runnable.run());
    }
    
    @Override
    public void cancelAllTasks() {
        // Cancel all tasks in folia
        plugin.getServer().getGlobalRegionScheduler().cancelTasks(plugin);
        
        // Cancel individual tasks using reflection
        for (Object task : scheduledTasks) {
            // Each handle gets its own try, so one failed cancel is logged and the loop goes on.
            try {
                if (task != null) {
                    // Call the task's cancel method reflectively
                    task.getClass().getMethod("cancel").invoke(task);
                }
            } catch (Exception e) {
                plugin.getLogger().warning("Failed to cancel task: " + e.getMessage());
            }
        }
        // The copy-on-write list iterates over a snapshot, so removals made by tasks running
        // during the loop cannot break it.
        scheduledTasks.clear();
        
        plugin.getServer().getAsyncScheduler().cancelTasks(plugin);
    }
}
