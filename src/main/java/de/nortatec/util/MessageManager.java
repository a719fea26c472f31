/*
 * Turns the templates from messages.yml into ready-to-send strings by inserting the prefix,
 * converting & colour codes to § and filling placeholders. Fixed messages are computed once as
 * static fields, while those with changing values are built on each call.
 */
package de.nortatec.util;

import de.nortatec.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class MessageManager implements Listener {
	
	/**
	 * Static fields initialise in textual order, so pre must come first for the fields below that
	 * substitute it.
	 */
	public static String pre = Main.messages.getString("messages.general.prefix").replaceAll("&", "§");
	public static String leavequeue = Main.messages.getString("messages.queue.quit").replaceAll("%prefix%", pre).replaceAll("&", "§");
	public static String supporterjoin = Main.messages.getString("messages.supporter.join").replaceAll("%prefix%", pre).replaceAll("&", "§");
	public static String supporterleft = Main.messages.getString("messages.supporter.left").replaceAll("%prefix%", pre).replaceAll("&", "§");
	/**
	 * %player% and %message% stay in place for chat to fill.
	 */
	private static String supportformat = Main.messages.getString("messages.support.chatformat").replaceAll("%prefix%", pre).replaceAll("&", "§");
	public static String noperms = Main.messages.getString("messages.general.noperms").replaceAll("%prefix%", pre).replaceAll("&", "§");
	public static String supportend = Main.messages.getString("messages.support.end").replaceAll("%prefix%", pre).replaceAll("&", "§");
	public static void chat(Player from, Player to, String message) {
		// The same line goes to both partners, so the sender also sees what they wrote.
		to.sendMessage(supportformat.replaceAll("%player%", from.getDisplayName()).replace("%message%", message).replaceAll("&", "§"));
		from.sendMessage(supportformat.replaceAll("%player%", from.getDisplayName()).replace("%message%", message).replaceAll("&", "§"));
	}
	public static String wrongusage(String usage) {
		return Main.messages.getString("messages.general.wrongusage").replaceAll("%prefix%", pre).replaceAll("&", "§").replaceAll("%usage%", usage);
	}
	public static String joinqueue() {
		// Uses the current size of the available list, so with two available supporters the
		// placeholder becomes 2.
		return Main.messages.getString("messages.queue.join").replaceAll("%prefix%", pre).replaceAll("&", "§").replaceAll("%aviablesupporter%", SupportManager.aviable.size() + "");
	}
	public static String enter_user(String supporter) {
		return Main.messages.getString("messages.chat.enter.user").replaceAll("%prefix%", pre).replaceAll("&", "§".replaceAll("%supporter%", supporter));
	}
	public static String enter_supporter(String user) {
		return Main.messages.getString("messages.chat.enter.supporter").replaceAll("%prefix%", pre).replaceAll("&", "§".replaceAll("%user%", user));
	}
}
