/*
 * Replaces the server's join and quit broadcasts with text templates kept in the plugin config,
 * where each %player% is swapped for the player's name. onEnable registers the class as its own
 * event listener and writes default templates to disk. onJoin and onQuit read the current template
 * from the shared config object on every event. onCommand prints help lists, stores new templates
 * and echoes the stored ones. Each set command saves the config at once, so the next join or quit
 * uses the new text without a reload.
 */
package me.GalreLia.CustomMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and the listener, which is why onEnable passes this twice to
 * registerEvents.
 */
public class Main extends JavaPlugin implements Listener {
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// addDefault only supplies fallback values in memory; the copyDefaults(true) step below
		// copies any missing key into the real config, and saveConfig then writes it to
		// config.yml, while keys already in the file keep their values.
		getConfig().addDefault("joinMessage", ChatColor.YELLOW + "%player% joined the game.");
		getConfig().addDefault("quitMessage", ChatColor.YELLOW + "%player% leaved the game.");
		getConfig().options().copyDefaults(true);
		// Saving right after copying defaults is what creates or completes config.yml on the first
		// start, so both keys are present on disk from then on.
		saveConfig();
		Bukkit.getLogger().info("[CustomMessage] Enabled CustomMessage v2.0");
	}
	public void onDisable() {
		// The config is read from disk again before it is saved, so edits made to config.yml while
		// the server was running are kept.
		reloadConfig();
		// reloadConfig drops any in-memory change not yet written; nothing is lost that way
		// because the set commands save immediately.
		saveConfig();
		Bukkit.getLogger().info("[CustomMessage] Disabled CustomMessage v2.0");
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// The template is read fresh on every join, so a change made with /setjoinmessage applies
		// to the very next player. replaceAll swaps every occurrence, e.g. the default "%player%
		// joined the game." with player Steve gives "Steve joined the game." The name is used as a
		// regex replacement string, where '$' and '\' have special meaning.
		String joinMessage = getConfig().getString("joinMessage").replaceAll("%player%", p.getName());
		// Setting the join message replaces the server's default broadcast for this event.
		e.setJoinMessage(joinMessage);
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Same lookup and substitution as onJoin, but with the quitMessage key, e.g. "%player%
		// leaved the game." becomes "Steve leaved the game."
		String quitMessage = getConfig().getString("quitMessage").replaceAll("%player%", p.getName());
		e.setQuitMessage(quitMessage);
	}
	/**
	 * Dispatches on the command's registered name, ignoring case, so each label below is matched
	 * whatever capitals the sender typed. Every branch only sends messages or changes the config.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("custommessage")) {
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "The CustomMessage commands:");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/custommessage - see all CustomMessage commands.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/joinmessage - see all joinMessage commands.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/quitmessage - see all quitMessage commands.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/setjoinmessage - set the joinMessage.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/setquitmessage - set the quitMessage.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/seejoinmessage - see the joinMessage.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/seequitmessage - see the quitMessage");
		} else if(cmd.getName().equalsIgnoreCase("joinmessage")) {
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "The joinMessage commands:");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/joinmessage - see all joinMessage commands.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/setjoinmessage - set the joinMessage.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/seejoinmessage - see the joinMessage.");
		} else if(cmd.getName().equalsIgnoreCase("setjoinmessage")) {
			// The argument count picks the branch: one to eight arguments are joined with a single
			// space between each, e.g. args ["Welcome", "%player%!"] store "Welcome %player%!".
			// Zero arguments and more than eight arguments leave the stored template unchanged.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "You can't set a message that's shorter than one word.");
					} else if(args.length == 1) {
						getConfig().set("joinMessage", args[0]);
						// Writing to disk right away keeps the new template if the server stops
						// before onDisable runs.
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 2) {
						getConfig().set("joinMessage", args[0] + " " + args[1]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 3) {
						getConfig().set("joinMessage", args[0] + " " + args[1] + " " + args[2]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 4) {
						getConfig().set("joinMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 5) {
						getConfig().set("joinMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 6) {
						getConfig().set("joinMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 7) {
						getConfig().set("joinMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length == 8) {
						getConfig().set("joinMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6] + " " + args[7]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your joinMessage has been set.");
					} else if(args.length > 8) {
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "With a command you can't set a message longer than eigth words. If you want this, use the configuration file.");
					} else {
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "An unknown error has occurred, please contact the plugin developer.");
					}
		} else if(cmd.getName().equalsIgnoreCase("seejoinmessage")) {
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "The current joinMessage is:");
			// Shows the stored template as it is, with %player% not yet replaced.
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + getConfig().getString("joinMessage"));
		} else if(cmd.getName().equalsIgnoreCase("quitmessage")) {
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "The quitMessage commands:");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/quitmessage - see all quitMessage commands.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/setquitmessage - set the quitMessage.");
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "/seequitmessage - see the quitMessage.");
		} else if(cmd.getName().equalsIgnoreCase("setquitmessage")) {
			// Mirrors the setjoinmessage branch, but every write goes to the quitMessage key,
			// which onQuit reads.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "You can't set a message that's shorter than one word.");
					} else if(args.length == 1) {
						getConfig().set("quitMessage", args[0]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 2) {
						getConfig().set("quitMessage", args[0] + " " + args[1]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 3) {
						getConfig().set("quitMessage", args[0] + " " + args[1] + " " + args[2]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 4) {
						getConfig().set("quitMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 5) {
						getConfig().set("quitMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 6) {
						getConfig().set("quitMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 7) {
						getConfig().set("quitMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length == 8) {
						// With eight arguments all eight words are joined, e.g. "a b c d e f g h";
						// a ninth word moves the command into the rejecting branch below.
						getConfig().set("quitMessage", args[0] + " " + args[1] + " " + args[2] + " " + args[3] + " " + args[4] + " " + args[5] + " " + args[6] + " " + args[7]);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "Your quitMessage has been set.");
					} else if(args.length > 8) {
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "With a command you can't set a message longer than eigth words. If you want this, use the configuration file.");
					} else {
						sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "An unknown error has occurred, please contact the plugin developer.");
					}
		} else if(cmd.getName().equalsIgnoreCase("seequitmessage")) {
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + "The current quitMessage is:");
			// Reads the same in-memory value onQuit uses, so it reflects the latest set command
			// even before a restart.
			sender.sendMessage(ChatColor.BLUE + "[CustomMessage] " + ChatColor.RESET + getConfig().getString("quitMessage"));
		}
		// Returning true for every command means Bukkit never prints the command's usage text,
		// even for names this method did not match.
		return true;
	}
}
