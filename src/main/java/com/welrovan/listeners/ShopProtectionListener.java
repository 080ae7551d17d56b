/*
 * A Bukkit listener with no handler methods; the constructor keeps nothing.
 */
package com.welrovan.listeners;

import org.bukkit.event.Listener;

import com.welrovan.Main;

/** Nothing calls into this. */
public class ShopProtectionListener implements Listener {
    public ShopProtectionListener(Main plugin) {
    }
}
