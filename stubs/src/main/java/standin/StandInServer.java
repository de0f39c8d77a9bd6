// Stand-in for a Minecraft 1.12.2 server: it loads one plugin and plays the host for it (server,
// plugin manager, scheduler, the one world and the console), driven by console lines (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Door;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Openable;
import org.bukkit.material.TrapDoor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, World, CommandSender {

	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<Location, StandInBlock> blocks = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final List<SimpleEntry<Long, Runnable>> tasks = new ArrayList<>();
	private final StringBuilder out = new StringBuilder();
	private final JavaPlugin plugin;
	private long tick;
	private int lastTaskId;
	private boolean stopped;

	/** java -jar stubs.jar PLUGIN.jar: console lines from standard input, until stop or its end. */
	public static void main(String[] args) throws Exception {
		PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()), new File("."));
		console.print(server.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !server.stopped && (line = in.readLine()) != null; )
			console.print(server.run(line));
		if (!server.stopped)
			console.print(server.run("stop"));
	}

	/** Loads the plugin that plugin.yml in the loader names, with its data folder in dir/plugins, and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer(ClassLoader loader, File dir) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Object> declared = (Map<String, Object>) yml.get("commands");
		if (declared != null)
			for (String name : declared.keySet())
				commands.put(name.toLowerCase(), new PluginCommand(name));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(dir, "plugins/" + yml.get("name")), commands);
		plugin.onLoad();
		plugin.onEnable();
	}

	/** Carries out one console line and gives what it printed. */
	public String run(String line) {
		out.setLength(0);
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "join":
				players.computeIfAbsent(w[1], StandInPlayer::new).online = true;
				break;
			case "quit":
				player(w[1]).online = false;
				break;
			case "perm":
				player(w[1]).perms.add(w[2]);
				break;
			case "set":
				block(w, 1).set(Material.valueOf(w[4].toUpperCase()), w.length > 5 ? Byte.parseByte(w[5]) : 0);
				break;
			case "look":
				player(w[1]).look = block(w, 2);
				break;
			case "cmd":
			case "tab":
				command(w);
				break;
			case "right":
				rightClick(player(w[1]));
				break;
			case "give":
				player(w[1]).own.setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3].toUpperCase())));
				break;
			case "click":
				StandInPlayer p = player(w[1]);
				int slot = Integer.parseInt(w[2]), top = p.open.items.length;
				callEvent(new InventoryClickEvent(p, p.open, slot < top ? p.open : p.own, slot < top ? slot : slot - top));
				break;
			case "break":
				breakBlock(player(w[1]));
				break;
			case "explode":
				explode(w);
				break;
			case "wait":
				waitTicks(Long.parseLong(w[1]));
				break;
			case "show":
				print(block(w, 1).toString());
				break;
			case "stop":
				stopped = true;
				plugin.onDisable();
				break;
			default:
				if (!w[0].startsWith("#"))
					throw new IllegalArgumentException("unknown line: " + line);
			}
		} catch (Exception e) {
			print("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
		return out.toString();
	}

	/** An online player. */
	public StandInPlayer player(String name) {
		StandInPlayer p = players.get(name);
		if (p == null || !p.online)
			throw new IllegalArgumentException("unknown player " + name);
		return p;
	}

	private StandInBlock block(String[] w, int i) {
		return getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	private void print(String line) { out.append(line).append('\n'); }

	private void command(String[] w) {
		CommandSender sender = w[1].equals("console") ? this : player(w[1]);
		PluginCommand command = commands.get(w[2].toLowerCase());
		if (command == null)
			throw new IllegalArgumentException("unknown command " + w[2]);
		String[] args = Arrays.copyOfRange(w, 3, w.length);
		if (w[0].equals("cmd"))
			command.getExecutor().onCommand(sender, command, w[2], args);
		else
			print("[" + w[1] + "] completions " + command.getTabCompleter().onTabComplete(sender, command, w[2], args));
	}

	/** As the game does, unless the event is cancelled: opens a container, or opens or shuts a door and its other half. */
	private void rightClick(StandInPlayer p) throws Exception {
		PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.look);
		callEvent(e);
		BlockState state = p.look.getState();
		if (e.isCancelled())
			print("[" + p.name + "] is denied " + p.look);
		else if (state instanceof InventoryHolder)
			p.openInventory(((InventoryHolder) state).getInventory());
		else if (state.getData() instanceof Openable) {
			toggle(p.look);
			if (state.getData() instanceof Door)
				toggle(p.look.getRelative(((Door) state.getData()).isTopHalf() ? BlockFace.DOWN : BlockFace.UP));
			print("[" + p.name + "] " + ((p.look.getData() & 4) != 0 ? "opens " : "shuts ") + p.look);
		}
	}

	private void toggle(Block b) {
		if (b.getState().getData() instanceof Openable)
			b.setData((byte) (b.getData() ^ 4));
	}

	private void breakBlock(StandInPlayer p) throws Exception {
		BlockBreakEvent e = new BlockBreakEvent(p.look, p);
		callEvent(e);
		print("[" + p.name + "] " + (e.isCancelled() ? "cannot break " : "breaks ") + p.look);
		if (!e.isCancelled())
			p.look.set(Material.AIR, 0);
	}

	/** explode entity|block X Y Z R: every non-air block within R on each axis, less those that listeners take out. */
	private void explode(String[] w) throws Exception {
		Location at = block(w, 2).getLocation();
		int r = Integer.parseInt(w[5]);
		List<Block> list = new ArrayList<>();
		for (StandInBlock b : blocks.values())
			if (b.type != Material.AIR && Math.abs(b.loc.getBlockX() - at.getBlockX()) <= r && Math.abs(b.loc.getBlockY() - at.getBlockY()) <= r
					&& Math.abs(b.loc.getBlockZ() - at.getBlockZ()) <= r)
				list.add(b);
		callEvent(w[1].equals("entity") ? new EntityExplodeEvent(list) : new BlockExplodeEvent(list));
		for (Block b : list) {
			print("explodes " + b);
			((StandInBlock) b).set(Material.AIR, 0);
		}
	}

	private void waitTicks(long ticks) {
		long end = tick + ticks;
		for (SimpleEntry<Long, Runnable> task; (task = tasks.stream().filter(t -> t.getKey() <= end).min(Map.Entry.comparingByKey()).orElse(null)) != null; ) {
			tasks.remove(task);
			tick = task.getKey();
			task.getValue().run();
		}
		tick = end;
	}

	private void callEvent(Event e) throws Exception {
		// Handlers run in registration order for every event, unlike Bukkit, which orders them by
		// EventPriority and skips ignoreCancelled handlers once an event is cancelled.
		for (Map.Entry<Method, Listener> h : handlers.entrySet())
			if (h.getKey().getParameterTypes()[0].isInstance(e))
				h.getKey().invoke(h.getValue(), e);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public handler methods are found here, whereas Bukkit also registers non-public
		// @EventHandler methods declared in the listener class.
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1)
				handlers.put(m, listener);
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// A task runs only when a wait line moves the clock past its tick, unlike a real server,
		// whose clock advances by itself twenty times a second.
		tasks.add(new SimpleEntry<>(tick + delay, task));
		return ++lastTaskId;
	}

	@Override
	public PluginManager getPluginManager() { return this; }

	@Override
	public BukkitScheduler getScheduler() { return this; }

	@Override
	public Player getPlayer(UUID id) {
		OfflinePlayer p = getOfflinePlayer(id);
		return p != null && p.isOnline() ? (Player) p : null;
	}

	/**
	 * An unknown UUID gives null here, whereas Bukkit always returns an OfflinePlayer object, even
	 * for a player who never joined.
	 */
	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.values().stream().filter(p -> p.uuid.equals(id)).findFirst().orElse(null);
	}

	/**
	 * The owner is dropped and any size is accepted, unlike Bukkit, which keeps the holder and
	 * throws for a size that is not a multiple of 9.
	 */
	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(size, title); }

	@Override
	public World getWorld(String name) { return getName().equals(name) ? this : null; }

	@Override
	public String getName() { return "world"; }

	@Override
	public StandInBlock getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(new Location(this, x, y, z), StandInBlock::new); }

	@Override
	public void sendMessage(String message) { print("[console] " + message); }

	/** A player with an offline-mode UUID, so it keeps it across restarts; nobody has a permission at first. */
	public class StandInPlayer implements Player {

		private final String name;
		private final UUID uuid;
		private final Set<String> perms = new HashSet<>();
		private boolean online;
		private StandInBlock look = getBlockAt(0, 255, 0);
		public StandInInventory open;
		private final StandInInventory own = new StandInInventory(36, "Inventory");

		StandInPlayer(String name) {
			this.name = name;
			uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public void sendMessage(String message) { print("[" + name + "] " + message); }

		/**
		 * Only permissions added by a perm line count, with no operator or default permissions as
		 * on a real server.
		 */
		@Override
		public boolean hasPermission(String perm) { return perms.contains(perm); }

		@Override
		public String getName() { return name; }

		@Override
		public String getDisplayName() { return name; }

		@Override
		public UUID getUniqueId() { return uuid; }

		@Override
		public boolean isOnline() { return online; }

		@Override
		public InventoryView openInventory(Inventory inventory) {
			open = (StandInInventory) inventory;
			print("[" + name + "] opens \"" + open.title + "\"");
			for (int i = 0; i < open.items.length; i++)
				if (open.items[i] != null)
					print("[" + name + "]   " + i + ": " + open.items[i]);
			return new InventoryView() {};
		}

		/**
		 * Fires no InventoryCloseEvent, unlike a real server.
		 */
		@Override
		public void closeInventory() {
			if (open != null)
				print("[" + name + "] closes the inventory");
			open = null;
		}

		/**
		 * Both arguments are ignored: the block the player looks at is returned however far away
		 * it is, and transparent blocks are not passed through.
		 */
		@Override
		public Block getTargetBlock(Set<Material> transparent, int maxDistance) { return look; }
	}

	public static class StandInInventory implements Inventory {

		private final ItemStack[] items;
		private final String title;

		StandInInventory(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		@Override
		public String getName() { return title; }

		@Override
		public ItemStack getItem(int index) { return items[index]; }

		@Override
		public void setItem(int index, ItemStack item) { items[index] = item; }
	}

	/** A live view of one place in the world; a chest keeps its 27-slot inventory. */
	public class StandInBlock implements Block {

		private final Location loc;
		private Material type = Material.AIR;
		private byte data;
		private Inventory chest;

		StandInBlock(Location loc) { this.loc = loc; }

		void set(Material type, int data) {
			this.type = type;
			this.data = (byte) data;
			chest = type == Material.CHEST ? createInventory(null, 27, "Chest") : null;
		}

		@Override
		public BlockState getState() {
			MaterialData md = type == Material.WOODEN_DOOR || type == Material.IRON_DOOR_BLOCK ? new Door(type, data)
					: type == Material.TRAP_DOOR ? new TrapDoor(type, data) : new MaterialData(type, data);
			return chest == null ? () -> md : new ChestState(md);
		}

		@Override
		public byte getData() { return data; }

		@Override
		public void setData(byte data) { this.data = data; }

		/**
		 * Only the vertical offset of the face is applied, so east, west, north and south give
		 * this same block, unlike Bukkit, which moves along all three axes.
		 */
		@Override
		public Block getRelative(BlockFace face) { return getBlockAt(loc.getBlockX(), loc.getBlockY() + face.getModY(), loc.getBlockZ()); }

		@Override
		public Location getLocation() { return loc; }

		@Override
		public Material getType() { return type; }

		@Override
		public String toString() { return type + ":" + data + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ(); }

		private class ChestState implements BlockState, InventoryHolder {

			private final MaterialData md;

			ChestState(MaterialData md) { this.md = md; }

			@Override
			public MaterialData getData() { return md; }

			@Override
			public Inventory getInventory() { return chest; }
		}
	}
}
