/*
 * Holds the shared support state and pairs waiting users with available supporters on a repeating
 * task. A pairing moves one player from the queue and one from the available list into both
 * partner maps.
 */
package de.nortatec.util;

import de.nortatec.main.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SupportManager {
	public static ArrayList<Player> queue = new ArrayList<Player>();
	public static ArrayList<Player> aviable = new ArrayList<Player>();
	// user -> supporter
	public static HashMap<Player, Player> support = new HashMap<Player, Player>();
	// supporter -> user
	public static HashMap<Player, Player> supported = new HashMap<Player, Player>();
	public static Random rndm = new Random();
	/**
	 * Runs on the server thread with a delay and a period of 20 ticks each.
	 */
	public static void queue() {
		// every second, pair a random queued user with a random available supporter
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(Main.class), new Runnable() {
 
			@Override
			public void run() {
				// Offline players are dropped before picking, so nobody who left is paired.
				queue.removeIf(p -> !p.isOnline());
				aviable.removeIf(p -> !p.isOnline());
				if(queue.size() >= 1 && aviable.size() >= 1) {
					Player p1 = queue.get(rndm.nextInt(queue.size()));
					Player p = aviable.get(rndm.nextInt(aviable.size()));
					support.put(p1, p);
					supported.put(p, p1);
					p.sendMessage(MessageManager.enter_supporter(p1.getDisplayName()).replaceAll("%user%", p1.getDisplayName()));
					p1.sendMessage(MessageManager.enter_user(p.getDisplayName()).replaceAll("%supporter%", p.getDisplayName()));
					System.out.println(p.getDisplayName() + " supports now " + p1.getDisplayName());
					// Removing both ends their waiting, so each run pairs at most one couple.
					queue.remove(p1);
					aviable.remove(p);
				}
			}
		}, 20, 20);
	}
}
