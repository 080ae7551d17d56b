// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    public boolean op = true;
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) { System.out.println(message); messages.add(message); }
    /**
     * Every permission is granted exactly when op is true; Bukkit checks each permission node.
     */
    public boolean hasPermission(String permission) { return op; }
}
