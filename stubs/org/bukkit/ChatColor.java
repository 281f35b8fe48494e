// A stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), BLUE('9'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
