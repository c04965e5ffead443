package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.List;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffListCommand extends Command {

	public StaffListCommand() {
		super("stafflist");
	}
	/**
	 * Static scratch list that every run fills and clears; runs take turns, as commands may come
	 * from several network threads.
	 */
	public static List<String> staff = new ArrayList<String>();

	@Override
	public synchronized void execute(CommandSender sender, String[] args) {
		if(sender.hasPermission("bm.stafflist")) {
			// One line for each online holder of bm.staff who is not in staff vanish, or a single
			// line saying there is none.
			for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()){
				if (all.hasPermission("bm.staff") && !StaffVanishCommand.staffv.contains(all.getUniqueId()))
					staff.add(all.getName());
			}
			if (staff.size() != 0) {
				for (String name : staff)
					sender.sendMessage("§6Stafflist: §f" + name);
			}
			else
				sender.sendMessage("§6Stafflist: §fnon ci sono staffer online");
			staff.clear();
		} else {
			sender.sendMessage(Config.NOPERMISSION.replace("&", "§"));
		}
	}
	

}
