// A stand-in for a Minecraft server, which is not rebuilt here: it starts the plugin that plugin.yml
// names, passes console lines to its commands, fires join and quit events, and stops it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that server software implements; this stub is a class whose main
 * loads the plugin from plugin.yml and drives it from console lines.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// args[0] is the server's folder, the current folder when it is absent.
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, Object> description;
		try(InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(args.length > 0 ? args[0] : ".", "plugins/" + description.get("name"));
		Bukkit.server = new Server();
		plugin.onEnable();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = console.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ");
			String name = words[0].startsWith("/") ? commands.keySet().stream().filter(words[0].substring(1)::equalsIgnoreCase).findFirst().orElse(null) : null;
			if(name != null) {
				plugin.onCommand(System.out::println, new Command(name), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if(words.length == 2 && words[0].equals("join")) {
				Player player = () -> words[1];
				PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game");
				Bukkit.server.pluginManager.callEvent(event);
				// This prints even a null message, which the real server would not broadcast.
				System.out.println(event.getJoinMessage());
			} else if(words.length == 2 && words[0].equals("quit")) {
				Player player = () -> words[1];
				PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + words[1] + " left the game");
				Bukkit.server.pluginManager.callEvent(event);
				System.out.println(event.getQuitMessage());
			} else {
				System.out.println("Lines: /<command> [words], join <player>, quit <player>, stop");
			}
		}
		plugin.onDisable();
	}
}
