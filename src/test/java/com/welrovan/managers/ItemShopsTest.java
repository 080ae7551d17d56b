/*
 * Runs the plugin on the test server with two shops, only one of them on a chest, plus a tagged
 * nameless stand. It then checks labels, periodic validation, the reload permission and the timing
 * of both schedulers.
 */
package com.welrovan.managers;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.junit.*;

import com.welrovan.Main;

public class ItemShopsTest {
    private final Main plugin = new Main();
    private Server server;
    private Path folder;

    /**
     * Custom names of all world entities in spawn order; the pre-spawned stand shows as null.
     */
    private List<String> names() {
        return server.world.entities.stream().map(entity -> entity.customName).toList();
    }

    @Before
    public void enable() throws Exception {
        folder = Files.createTempDirectory(null);
        server = new Server(folder.toFile());
        Files.write(folder.resolve("shops.txt"), List.of("world 0 0 0 DIAMOND 1 5", "world 1 0 1 EMERALD 2 3"));
        server.world.blocks.put(server.world.getBlockAt(0, 0, 0), Material.CHEST);
        // A tagged stand that no shop owns, so orphan cleanup has something to remove.
        server.world.spawn(null, ArmorStand.class).addScoreboardTag("itemshops_hologram");
        plugin.onEnable();
    }

    @Test
    public void closesChestlessShopAtTick40AndSavesOnDisable() throws Exception {
        assertEquals(Arrays.asList(null, "1 DIAMOND for 5 EMERALD", "2 EMERALD for 3 EMERALD"), names());
        server.tick(39);
        assertEquals(3, names().size());
        // Tick 40 removes the orphan stand and the shop at 1 0 1, whose block was never made a
        // chest.
        server.tick(1);
        assertEquals(List.of("1 DIAMOND for 5 EMERALD"), names());
        // Disabling removes the remaining label and saves only the surviving line.
        plugin.onDisable();
        assertEquals(List.of(), names());
        assertEquals(List.of("world 0 0 0 DIAMOND 1 5"), Files.readAllLines(folder.resolve("shops.txt")));
    }

    @Test
    public void reloadNeedsPermission() throws Exception {
        CommandSender player = new CommandSender();
        Files.writeString(folder.resolve("config.yml"), "currency: DIAMOND");
        player.op = false;
        server.dispatchCommand(player, "itemshop reload");
        // With no arguments the command returns false, so the sender gets the usage line.
        server.dispatchCommand(player, "itemshop");
        // The new currency in config.yml is not used until a permitted reload.
        assertEquals("1 DIAMOND for 5 EMERALD", names().get(1));
        player.op = true;
        server.dispatchCommand(player, "itemshop reload");
        // The labels are rebuilt with DIAMOND as currency, and the nameless stand stays first.
        assertEquals(Arrays.asList(null, "1 DIAMOND for 5 DIAMOND", "2 EMERALD for 3 DIAMOND"), names());
        assertEquals(List.of("No permission.", "/itemshop reload", "ItemShops reloaded."), player.messages);
    }

    private void check(SchedulerManager scheduler, Runnable stop) {
        List<String> ran = new ArrayList<>();
        scheduler.runTask(() -> ran.add("now"));
        scheduler.runTaskAtLocation(null, () -> ran.add("at"));
        scheduler.runTaskAtEntity(new ArmorStand(), () -> ran.add("entity"));
        scheduler.runTaskAsync(() -> ran.add("async"));
        scheduler.runTaskLater(() -> ran.add("later"), 3);
        scheduler.runTaskAtLocationLater(null, () -> ran.add("atLater"), 3);
        scheduler.runTaskTimer(() -> ran.add("timer"), 2, 2);
        server.tick(1);
        // Tick 1 runs every zero-delay task in submission order, including async, because this
        // server runs async tasks on its tick loop.
        assertEquals(List.of("now", "at", "entity", "async"), ran);
        ran.clear();
        server.tick(3);
        // Over ticks 2 to 4, the timer fires at 2, both delayed tasks at 3, and the timer again at
        // 4.
        assertEquals(List.of("timer", "later", "atLater", "timer"), ran);
        stop.run();
        server.tick(10);
        // After stop, ten more ticks add nothing, so every task was cancelled.
        assertEquals(4, ran.size());
    }

    @Test
    public void schedulersRunOnTimeAndStop() {
        assertEquals(BukkitSchedulerManager.class, plugin.getSchedulerManager().getClass());
        check(plugin.getSchedulerManager(), plugin::onDisable);
        // Built directly so that the Folia implementation faces the same timings.
        SchedulerManager folia = new FoliaSchedulerManager(plugin);
        check(folia, folia::cancelAllTasks);
    }
}
