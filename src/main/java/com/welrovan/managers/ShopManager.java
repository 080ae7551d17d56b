/*
 * Keeps one shop per line of shops.txt, pairing its block with an invisible armor stand whose
 * visible name shows the offer. Validation drops shops whose block is no longer a chest, and
 * saving writes back only the kept lines. A scoreboard tag on each stand lets stray stands be
 * found and removed.
 */
package com.welrovan.managers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

import com.welrovan.Main;

/**
 * Chest shops, a "WORLD X Y Z MATERIAL AMOUNT PRICE" line each in shops.txt
 */
public class ShopManager {
    private static final String HOLOGRAM_TAG = "itemshops_hologram";
    private final Main plugin;
    private final Path file;
    private final List<Shop> shops = new ArrayList<>();

    /**
     * The raw line is kept so that saving rewrites it unchanged.
     */
    private record Shop(String line, Block block, ArmorStand hologram) {}

    public ShopManager(Main plugin) {
        this.plugin = plugin;
        this.file = plugin.getDataFolder().toPath().resolve("shops.txt");
        // Loads during construction, so the plugin's config manager must already exist.
        reloadShops();
    }

    public void reloadShops() {
        shops.clear();
        Material currency = plugin.getConfigManager().getCurrency();
        try {
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                String[] part = line.split(" ");
                // The words are world, x, y, z, material, amount and price. A short line, a
                // non-numeric coordinate or an unknown world throws and aborts the rest of the
                // load.
                Block block = plugin.getServer().getWorld(part[0])
                        .getBlockAt(Integer.parseInt(part[1]), Integer.parseInt(part[2]), Integer.parseInt(part[3]));
                ArmorStand hologram = block.getWorld().spawn(block.getLocation().add(0.5, 1, 0.5), ArmorStand.class);
                hologram.setVisible(false);
                // With currency EMERALD, "world 0 0 0 DIAMOND 1 5" gives the label "1 DIAMOND for
                // 5 EMERALD".
                hologram.setCustomName(part[5] + " " + part[4] + " for " + part[6] + " " + currency);
                hologram.setCustomNameVisible(true);
                hologram.addScoreboardTag(HOLOGRAM_TAG);
                shops.add(new Shop(line, block, hologram));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveAllShops() {
        try {
            Files.write(file, shops.stream().map(Shop::line).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void validateAllShops() {
        // Iterates over a copy, because removing from shops during the loop would throw
        // ConcurrentModificationException.
        for (Shop shop : List.copyOf(shops)) {
            if (shop.block().getType() != Material.CHEST) {
                shop.hologram().remove();
                shops.remove(shop);
            }
        }
    }

    public void cleanupOrphanedHolograms() {
        for (World world : plugin.getServer().getWorlds()) {
            for (Entity entity : world.getEntities()) {
                // Stands are matched by identity, so tagged stands left from an earlier load are
                // removed.
                if (entity.getScoreboardTags().contains(HOLOGRAM_TAG)
                        && shops.stream().noneMatch(shop -> shop.hologram() == entity)) {
                    entity.remove();
                }
            }
        }
    }

    public void removeAllHolograms() {
        // The shops stay in the list, so a later saveAllShops still writes them.
        shops.forEach(shop -> shop.hologram().remove());
    }
}
