// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    /**
     * Only four materials exist here; Bukkit has many more.
     */
    AIR, CHEST, DIAMOND, EMERALD;

    public static Material matchMaterial(String name) {
        for (Material material : values()) if (material.name().equalsIgnoreCase(name)) return material;
        return null;
    }
}
