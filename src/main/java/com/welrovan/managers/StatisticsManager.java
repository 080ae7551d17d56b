package com.welrovan.managers;

import com.welrovan.Main;

/** Nothing calls into this. */
public class StatisticsManager {
    public StatisticsManager(Main plugin) {
    }
}
