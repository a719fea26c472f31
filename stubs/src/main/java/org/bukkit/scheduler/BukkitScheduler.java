// Stand-in for the Bukkit API: runs the plug-ins' tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		Runnable run;
		long next;
		long period;
	}
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	/**
	 * The task runs first at tick delay after now, then every period ticks.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.run = run;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}
	public void tick() {
		tick++;
		for(int i = 0; i < tasks.size(); i++) {
			Task task = tasks.get(i);
			if(task.next == tick) {
				task.next += task.period;
				task.run.run();
			}
		}
	}
}
