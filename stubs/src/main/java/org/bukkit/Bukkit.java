// Stand-in for Bukkit's static access.
package org.bukkit;

public class Bukkit {
    public static String getBukkitVersion() { return "1.21-R0.1-SNAPSHOT"; }
}
