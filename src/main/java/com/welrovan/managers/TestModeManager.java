package com.welrovan.managers;

/** Nothing calls into this. */
public class TestModeManager {
    public TestModeManager() {
    }
}
