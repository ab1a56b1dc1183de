/*
 * Stand-in for the Bukkit server: it loads one plugin the way a server does, then runs console
 * lines on its main thread. Start it with the plugin jar:
 *   java -jar target/ExplodingAnimals-server.jar target/ExplodingAnimals.jar
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Squid;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface, this class runs its own console grammar (as, op,
 * perm, summon, tp, stop) for one plugin on a single-thread executor. It passes a line to the
 * plugin only when plugin.yml lists that label, and it fires PlayerMoveEvent only on tp.
 */
public class Server {

    private static final Map<String, Supplier<Entity>> ANIMALS = Map.of("bat", Bat::new, "chicken", Chicken::new,
            "cow", Cow::new, "mooshroom", MushroomCow::new, "pig", Pig::new, "sheep", Sheep::new, "squid", Squid::new);

    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(
            task -> new Thread(task, "Server thread"));
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(mainThread);
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final File pluginsFolder;
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Reads plugin.yml through the loader, makes the plugin's main class and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(loader.getResourceAsStream("plugin.yml")));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        mainThread.submit(plugin::onEnable).get();
        return plugin;
    }

    /** Runs one console line on the main thread. False once the server has stopped. */
    public boolean run(String line) throws InterruptedException {
        try {
            return mainThread.submit(() -> handle(line.trim().split("\\s+"))).get();
        }
        catch (ExecutionException ex) {
            System.out.println("Error: " + ex.getCause());
            return true;
        }
    }

    private boolean handle(String[] words) throws ReflectiveOperationException {
        CommandSender sender = console;
        if (words[0].equals("as") && words.length > 2) {
            sender = player(words[1]);
            words = Arrays.copyOfRange(words, 2, words.length);
        }
        if (plugin.getDescription().getCommands().containsKey(words[0])) {
            // The return value of onCommand is dropped, where Bukkit sends the command's usage
            // text when it is false.
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else if (words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("perm")) {
            player(words[1]).addPermission(words[2]);
        } else if (words[0].equals("summon")) {
            Entity animal = ANIMALS.get(words[1]).get();
            animal.teleport(location(words));
            world.addEntity(animal);
        } else if (words[0].equals("tp")) {
            player(words[1]).teleport(location(words));
            pluginManager.callEvent(new PlayerMoveEvent(player(words[1])));
        } else if (words[0].equals("stop")) {
            plugin.onDisable();
            mainThread.shutdown();
            return false;
        } else {
            System.out.println("Unknown command: " + String.join(" ", words));
        }
        return true;
    }

    /** The x y z that follow the name in a summon or tp line. */
    private Location location(String[] words) {
        return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
    }

    /** A player joins at 0 0 0 the first time it is named. */
    private Player player(String name) {
        return players.computeIfAbsent(name, key -> {
            Player player = new Player(key);
            player.teleport(new Location(world, 0, 0, 0));
            world.addEntity(player);
            return player;
        });
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("plugins"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = console.readLine();
        } while (server.run(line == null ? "stop" : line));
        System.exit(0);
    }
}
