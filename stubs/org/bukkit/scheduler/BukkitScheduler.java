/* Stand-in for the Bukkit API's BukkitScheduler: runs tasks on the server's main thread. */
package org.bukkit.scheduler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ScheduledExecutorService mainThread;

    public BukkitScheduler(ScheduledExecutorService mainThread) {
        this.mainThread = mainThread;
    }

    /** A tick is 50 ms. */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
        mainThread.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
    }
}
