// Stand-in for the Bukkit server API: the server that loads one plug-in, holds its worlds, players,
// listeners and scheduled tasks, and takes players' actions from its console or from tests.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Everything the server has shown, in order. */
	public final List<String> out = new ArrayList<>();
	/** The sign placed last, which a click right-clicks. */
	public Block sign;
	final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	/** The plug-in's commands by their lower-case names. */
	private final Map<String, String> commands = new HashMap<>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final File folder;
	private JavaPlugin plugin;
	private long ticks;
	private int lastTask;

	/** A server in the folder that holds its plugins/ folder. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
		worlds.put("world", new World("world"));
	}

	/** Loads the plug-in jar named first, then takes one action a line from the console. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				server.safely(server::tick);
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String action = line;
			server.safely(() -> server.console(action));
		}
	}

	/** Runs one thing at a time, and shows an exception instead of stopping. */
	synchronized void safely(Runnable action) {
		try {
			action.run();
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
		}
	}

	/** Reads the loader's plugin.yml, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name.toLowerCase(), name));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	/**
	 * One action: "op NAME", or NAME followed by "sign TEXT", "click", "hold SLOT", "use", "quit",
	 * or what NAME says in chat.
	 */
	public void console(String line) {
		String[] words = line.trim().split(" ", 2);
		if (words[0].isEmpty())
			return;
		if (words[0].equals("op")) {
			player(words[1]).op = true;
			return;
		}
		Player player = player(words[0]);
		String action = words.length > 1 ? words[1] : "";
		String[] what = action.split(" ", 2);
		String text = what.length > 1 ? what[1] : "";
		switch (what[0]) {
		case "sign" -> {
			sign = new Block(Material.SIGN_POST);
			Sign state = sign.getState();
			state.setLine(0, text);
			pluginManager.callEvent(new SignChangeEvent(sign, player, state.getLines()));
			if (sign.getType() != Material.AIR)
				state.update();
		}
		case "click" -> interact(player, Action.RIGHT_CLICK_BLOCK, sign);
		case "hold" -> player.slot = Integer.parseInt(text);
		case "use" -> interact(player, Action.RIGHT_CLICK_AIR, null);
		case "quit" -> {
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(player.getName());
		}
		default -> player.chat(action);
		}
	}

	/** The online player of that name; a new one comes online in world. */
	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private void interact(Player player, Action action, Block block) {
		ItemStack hand = player.getInventory().get(player.slot);
		pluginManager.callEvent(new PlayerInteractEvent(player, action, block, hand == null ? Material.AIR : hand.getType()));
	}

	/** A command that plugin.yml lists goes to the plug-in; plain chat is shown to everyone. */
	public void chat(Player player, String message) {
		if (!message.startsWith("/")) {
			print("<" + player.getName() + "> " + message);
			return;
		}
		String[] words = message.substring(1).split(" ");
		String name = commands.get(words[0].toLowerCase());
		if (name == null)
			player.sendMessage("Unknown command");
		else
			plugin.onCommand(player, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Shows a line and keeps it in out. */
	public void print(String line) {
		System.out.println(line);
		out.add(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs the task from delay ticks on, every period ticks, until it is cancelled. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = ticks + delay;
		tasks.put(++lastTask, () -> {
			if (ticks >= first && (ticks - first) % period == 0)
				task.run();
		});
		return lastTask;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/** One server tick: the tasks that are due run. */
	public void tick() {
		for (int id : new ArrayList<>(tasks.keySet()))
			if (tasks.containsKey(id))
				tasks.get(id).run();
		ticks++;
	}
}
