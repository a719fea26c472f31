// Stand-in for a Minecraft server: loads the plug-ins in plugins/ and takes players' actions from its console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> online = new HashMap<String, Player>();

	public ConsoleServer() {
		Bukkit.setServer(this);
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	public BukkitScheduler getScheduler() {
		return scheduler;
	}
	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Loads a plug-in (a jar, or a folder of classes) through a class loader of its own, declares
	 * the commands of its plugin.yml and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(File plugin) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		for(String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new Command(name));
		}
		JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		main.onEnable();
	}

	public void line(String line) {
		String[] words = line.trim().split(" +", 2);
		if(words.length < 2) {
			System.out.println("Use: join NAME, quit NAME, op NAME, NAME /COMMAND, NAME TEXT or stop");
			return;
		}
		if(words[0].equals("join")) {
			// Joining fires no player join event, unlike Bukkit, which fires PlayerJoinEvent.
			online.put(words[1], new Player(words[1]));
			return;
		}
		Player player = online.get(words[0].matches("op|quit") ? words[1] : words[0]);
		if(player == null) {
			System.out.println("Not online: " + line);
		} else if(words[0].equals("op")) {
			player.setOp(true);
		} else if(words[0].equals("quit")) {
			// Fires no PlayerQuitEvent, unlike Bukkit, which fires one when a player leaves.
			online.remove(words[1]).quit();
		} else if(words[1].startsWith("/")) {
			String[] args = words[1].substring(1).split(" +");
			Command command = commands.get(args[0].toLowerCase());
			if(command == null) {
				player.sendMessage("Unknown command.");
			} else {
				command.execute(player, args[0], Arrays.copyOfRange(args, 1, args.length));
			}
		} else {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, words[1]);
			// Listeners get the chat event on the thread handling the console line, unlike Bukkit,
			// where a player's chat usually fires AsyncPlayerChatEvent off the main server thread.
			pluginManager.callEvent(chat);
			if(!chat.isCancelled()) {
				System.out.println("<" + player.getDisplayName() + "> " + words[1]);
			}
		}
	}

	/**
	 * Ticks 20 times a second on the thread that also handles the console's lines.
	 */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for(String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		for(long next = System.nanoTime();;) {
			String line = lines.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS);
			if(line == null) {
				server.scheduler.tick();
				next += 50000000;
			} else if(line.trim().equals("stop")) {
				return;
			} else if(!line.trim().isEmpty()) {
				server.line(line);
			}
		}
	}
}
