// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
