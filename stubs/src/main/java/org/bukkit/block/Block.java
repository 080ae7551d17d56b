// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.*;

public record Block(World getWorld, int x, int y, int z) {
    public Material getType() { return getWorld.blocks.getOrDefault(this, Material.AIR); }
    public Location getLocation() { return new Location(getWorld, x, y, z); }
}
