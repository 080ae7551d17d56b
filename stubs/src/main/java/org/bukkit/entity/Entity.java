// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Server;

public class Entity {
    private final Set<String> tags = new HashSet<>();
    public String customName;

    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean visible) {}
    public void remove() { Server.instance.world.entities.remove(this); }
    /**
     * Returns the whole server, not a scheduler bound to this entity as in Paper.
     */
    public Server getScheduler() { return Server.instance; }
}
