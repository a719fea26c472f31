// Stand-in for the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> running = new HashMap<Class<?>, JavaPlugin>();
	public JavaPlugin() {
		running.put(getClass(), this);
	}
	public static <T extends JavaPlugin> T getPlugin(Class<T> main) {
		return main.cast(running.get(main));
	}
	public void onEnable() {
	}
	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
}
