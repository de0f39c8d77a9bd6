// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the server runs it through its executor and tab completer. */
public final class PluginCommand extends Command {

	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name) { super(name); }

	/**
	 * On null, Bukkit uses the plugin.
	 */
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	public CommandExecutor getExecutor() { return executor; }

	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

	public TabCompleter getTabCompleter() { return completer; }
}
