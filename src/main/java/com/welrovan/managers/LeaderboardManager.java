package com.welrovan.managers;

import com.welrovan.Main;

/** Nothing calls into this. */
public class LeaderboardManager {
    public LeaderboardManager(Main plugin) {
    }
}
