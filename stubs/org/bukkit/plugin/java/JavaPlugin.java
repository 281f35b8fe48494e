// A stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	// Set by the server: the folder that holds the plugin's config.yml.
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		File file = new File(dataFolder, "config.yml");
		try {
			if(file.exists()) {
				config.load(file);
			}
		} catch(IOException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Could not load " + file, e);
		}
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			getConfig().save(file);
		} catch(IOException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Could not save " + file, e);
		}
	}
}
