/*
 * Handles the support command for players: join puts a holder of the supporter permission into the
 * available list and anyone else into the queue, and end takes the player out of whichever state
 * they are in. Queue, available list and the two partner maps live in SupportManager and are
 * shared with the chat listener and the pairing task, so each branch keeps all four consistent.
 */
package de.nortatec.commands;

import de.nortatec.util.MessageManager;
import de.nortatec.util.SupportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Support implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("support")) {
			if(!(sender instanceof Player)) {
				return true;
			}
			Player p = (Player) sender;
			if(args.length == 1){
				if(args[0].equalsIgnoreCase("join")) {
					// A player already waiting, available or in a conversation on either side is
					// ignored, so nobody holds two states at once.
					if(SupportManager.queue.contains(p) || SupportManager.aviable.contains(p) || SupportManager.support.containsKey(p) || SupportManager.support.containsValue(p)) {
						return true;
					} else if(p.hasPermission("SupportSystem.supporter")) {
						SupportManager.aviable.add(p);
						p.sendMessage(MessageManager.supporterjoin);
					} else {
						SupportManager.queue.add(p);
						p.sendMessage(MessageManager.joinqueue());
					}
				} else if(args[0].equalsIgnoreCase("end")) {
					if(SupportManager.aviable.contains(p)) {
						SupportManager.aviable.remove(p);
						p.sendMessage(MessageManager.supporterleft);
					} else if(SupportManager.queue.contains(p)) {
						SupportManager.queue.remove(p);
						p.sendMessage(MessageManager.leavequeue);
					} else if(SupportManager.support.containsKey(p)) {
						p.sendMessage(MessageManager.supportend);
						SupportManager.support.get(p).sendMessage(MessageManager.supportend);
						// The freed supporter becomes available for the next pairing.
						SupportManager.aviable.add(SupportManager.support.get(p));
						SupportManager.supported.remove(SupportManager.support.get(p));
						SupportManager.support.remove(p);
					} else if(SupportManager.support.containsValue(p)) {
						// supporter ends the conversation and goes back to being available
						p.sendMessage(MessageManager.supportend);
						SupportManager.supported.get(p).sendMessage(MessageManager.supportend);
						// Same order rule: supported gives the user whose entry in support is
						// removed next.
						SupportManager.support.remove(SupportManager.supported.get(p));
						SupportManager.supported.remove(p);
						SupportManager.aviable.add(p);
						p.sendMessage(MessageManager.supporterjoin);
					}
				} else {
					p.sendMessage(MessageManager.wrongusage("support <join, end>"));
				}
			} else {
				p.sendMessage(MessageManager.wrongusage("support <join, end>"));
			}
		}
		return true;
	}
}
