package com.normedex.crash.utils;

public class CrashApp {
    /**
     * Runs network work off the main thread.
     */
    public static void networkThread(Runnable r) {
        new Thread(r, "xmta-net").start();
    }
}
