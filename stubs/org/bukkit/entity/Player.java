// A stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit.entity;

public interface Player {
	String getName();
}
