// Stand-in for the Bukkit API: gives the server that is running.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	private static Server server;
	public static Server getServer() {
		return server;
	}
	public static void setServer(Server running) {
		server = running;
	}
	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
