/*
 * Starts the plugin by writing default message templates to messages.yml on a first start, then
 * registering the chat listener, the support command and the pairing task. The messages
 * configuration is static and shared, and MessageManager reads it into its static fields when that
 * class is first used, so the defaults must be set before then.
 */
package de.nortatec.main;

import de.nortatec.commands.Support;
import de.nortatec.events.ChatEvent;
import de.nortatec.util.SupportManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public static File messagesfile = new File("plugins//Support//messages.yml");
	/**
	 * Loaded when this class is initialised, before onEnable runs; on a first start the defaults
	 * set below fill it in memory.
	 */
	public static YamlConfiguration messages = YamlConfiguration.loadConfiguration(messagesfile);
	public void onEnable(){
		// write the default messages on first start
		if(messagesfile.exists() == false){
			try {
				// The folder does not exist on a first start.
				messagesfile.getParentFile().mkdirs();
				messagesfile.createNewFile();
			} catch (IOException e) {
				System.out.println("Error with SupportSystem: " + e + ". Please contact the plugin author. E-Mail: admin@mail.example or go to the chat.example-TS and ask if you can speak with me. Thanks");
			}
			// Templates use & colour codes and %name% placeholders that MessageManager replaces
			// later.
			messages.set("messages.general.prefix", "&bSupport &7|");
			messages.set("messages.general.noperms", "%prefix% &cNot enough permissions ");
			messages.set("messages.general.wrongusage", "%prefix% &cWrong Usage! Use /%usage% ");
			messages.set("messages.support.chatformat", "%player% &h> &b%message%");
			messages.set("messages.queue.join", "%prefix% &aYou entered the queue. %aviablesupporter% are aviable");
			messages.set("messages.queue.quit", "%prefix% &cYou left the queue");
			messages.set("messages.support.accept", "%prefix% &aYou are now chatting with %supporter%. You can leave the support with /support end");
			messages.set("messages.supporter.join", "%prefix% &aYou are now in support mode, to leave this mode write /support end");
			messages.set("messages.supporter.left", "%prefix% &aYou are not longer in support mode, to join the support mode write /support");
			messages.set("messages.chat.enter.supporter", "%prefix% &aYou are now supporting with %user%");
			messages.set("messages.chat.enter.user", "%prefix% &aYou now get supported from %supporter%");
			messages.set("messages.support.end", "%prefix% &aThe support conversation is over now");
			try {
				// Saving lets later starts skip this block, since the file then exists.
				messages.save(messagesfile);
			} catch (IOException e) {
				System.out.println("Error with SupportSystem: " + e + ". Please contact the plugin author. E-Mail: admin@mail.example or go to the chat.example-TS and ask if you can speak with me. Thanks");
			}
		}
		// The listener and command executor are registered only after the messages are in place.
		Bukkit.getServer().getPluginManager().registerEvents(new ChatEvent(), this);
		getCommand("support").setExecutor(new Support());
		// Called once here; each further call would schedule another repeating pairing task.
		SupportManager.queue();
		System.out.println("Support sucessfully started");
	}
}
