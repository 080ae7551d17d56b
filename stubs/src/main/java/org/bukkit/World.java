// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;

public class World {
    public final Map<Block, Material> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /**
     * Location and type are ignored, so this always makes an ArmorStand, unlike Bukkit.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        T entity = type.cast(new ArmorStand());
        entities.add(entity);
        return entity;
    }
}
