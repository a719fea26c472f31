// Stand-in for the Bukkit API: a player online; what the player is sent is printed on the console.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private boolean op;
	private boolean online = true;
	public Player(String name) {
		this.name = name;
	}
	public String getDisplayName() {
		return name;
	}
	public void setOp(boolean op) {
		this.op = op;
	}
	// An operator holds every permission, any other player none.
	public boolean hasPermission(String permission) {
		return op;
	}
	public boolean isOnline() {
		return online;
	}
	public void quit() {
		online = false;
	}
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
