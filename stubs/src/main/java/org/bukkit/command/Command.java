// Stand-in for the Bukkit API: a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

public class Command {
	private final String name;
	private CommandExecutor executor;
	public Command(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	/**
	 * Runs the executor; when it answers false the sender gets the usage.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if(executor != null && !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage("/" + label);
		}
	}
}
