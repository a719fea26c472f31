/*
 * Routes the chat of anyone in a support conversation privately to their partner instead of the
 * public chat.
 */
package de.nortatec.events;

import de.nortatec.util.MessageManager;
import de.nortatec.util.SupportManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener{
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Users find their partner in support, supporters in supported.
		if(SupportManager.support.containsKey(p)){
			MessageManager.chat(p, SupportManager.support.get(p), e.getMessage().replaceAll("&", "§"));
			// Cancelling keeps the message out of public chat, since both partners already
			// received it through chat.
			e.setCancelled(true);
		} else if(SupportManager.support.containsValue(p)){
			MessageManager.chat(p, SupportManager.supported.get(p), e.getMessage().replaceAll("&", "§"));
			e.setCancelled(true);
		}
	}
}
