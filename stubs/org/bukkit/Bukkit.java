// A stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
