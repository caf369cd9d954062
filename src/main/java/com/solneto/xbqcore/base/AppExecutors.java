package com.solneto.xbqcore.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Database work runs one task at a time; network work runs in parallel. */
public class AppExecutors {
    private static final Executor DB_IO = Executors.newSingleThreadExecutor();
    private static final Executor NETWORK_IO = Executors.newCachedThreadPool();

    public static void runDbIO(Runnable runnable) {
        DB_IO.execute(runnable);
    }

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
