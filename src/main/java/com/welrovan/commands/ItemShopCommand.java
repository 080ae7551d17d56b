/*
 * Handles the reload command. It rejects any other arguments and checks the reload permission,
 * then has the plugin reload and confirms to the sender.
 */
package com.welrovan.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import com.welrovan.Main;

/** /itemshop reload */
public class ItemShopCommand implements CommandExecutor {
    private final Main plugin;

    public ItemShopCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes Bukkit send the command's usage text. Anything other than exactly
        // one word reload, in any case, gets that usage reply.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }
        if (!sender.hasPermission("itemshops.reload")) {
            sender.sendMessage("No permission.");
            return true;
        }
        plugin.reload();
        sender.sendMessage("ItemShops reloaded.");
        return true;
    }
}
