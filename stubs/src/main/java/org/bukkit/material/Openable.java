// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.material;

/** Data of a block that opens: bit 4 of the data byte is open. */
public interface Openable {
}
