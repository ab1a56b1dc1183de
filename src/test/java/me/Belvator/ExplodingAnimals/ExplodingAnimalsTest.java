/*
 * Tests the ExplodingAnimals plugin end to end through the Server class, with the plugin loaded
 * from the test class path. Each test writes a config.yml that holds only CheckForLatestVersion
 * and builds a Server over a fresh temporary plugins folder, and load enables the plugin on the
 * "Server thread". Console lines go through run, which clears the captured standard output and
 * returns only what those lines printed. Log records are captured with the logging thread's name
 * in front, so tests can tell which thread logged. Assertions read config.yml back from disk with
 * SnakeYAML to see what the plugin actually saved.
 */
package me.Belvator.ExplodingAnimals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the plugin on the stand-in server, loaded from the class path the way the server loads a
 * jar, and feeds it console lines.
 */
class ExplodingAnimalsTest {

    /**
     * configFile assumes that plugin.yml names the plugin ExplodingAnimals, because Server.load
     * places the data folder under the plugin's name inside this folder.
     */
    @TempDir
    File folder;
    /**
     * Holds everything printed to System.out during a test; run resets it so each call returns
     * only its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Records can arrive on the Server thread, and on other threads, while the test thread streams
     * over the list in awaitLog; a copy-on-write list lets those reads iterate without a
     * ConcurrentModificationException.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // The thread-name prefix lets assertions such as "Server thread: ..." prove a message
            // was logged on the main thread and not elsewhere.
            log.add(Thread.currentThread().getName() + ": " + record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private PrintStream stdout;
    private Server server;
    private JavaPlugin plugin;

    @BeforeEach
    void capture() {
        stdout = System.out;
        // Autoflush pushes each println into out at once, so run sees the output as soon as the
        // line finishes.
        System.setOut(new PrintStream(out, true));
        Logger.getLogger("Minecraft").addHandler(handler);
    }

    @AfterEach
    void release() {
        System.setOut(stdout);
        // The Minecraft logger is shared by the whole JVM, so without this removal every earlier
        // test's handler would keep adding lines to its own list.
        Logger.getLogger("Minecraft").removeHandler(handler);
    }

    /** Enables the plugin over a config.yml that holds only CheckForLatestVersion. */
    private void start(boolean checkForLatestVersion) throws Exception {
        // Files.writeString fails when the parent folder is missing, so the plugin's data folder
        // is made first.
        configFile().getParentFile().mkdirs();
        // Every other key is left out here on purpose; the plugin must fill them in from the jar's
        // default config.yml.
        Files.writeString(configFile().toPath(), "CheckForLatestVersion: " + checkForLatestVersion + "\n");
        server = new Server(folder);
        // Returns only after onEnable has finished on the main thread, so enable-time log lines
        // are already captured.
        plugin = server.load(getClass().getClassLoader());
    }

    /**
     * Each line is submitted to the main thread and waited for, so the returned text is complete;
     * the false that Server.run gives after stop is ignored.
     */
    private String run(String... lines) throws InterruptedException {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    private File configFile() {
        return new File(folder, "ExplodingAnimals/config.yml");
    }

    /**
     * Reads the file fresh on each call, so it shows the last save rather than the plugin's
     * in-memory config.
     */
    private Map<String, Object> configOnDisk() throws IOException {
        try (Reader reader = new FileReader(configFile())) {
            return new Yaml().load(reader);
        }
    }

    /**
     * A plain text replace: if from is not found verbatim, for example because of different
     * spacing, the file is left as it was and no error is raised.
     */
    private void editConfigOnDisk(String from, String to) throws IOException {
        Files.writeString(configFile().toPath(), Files.readString(configFile().toPath()).replace(from, to));
    }

    /** Waits up to five seconds for a log line that ends with the text. */
    private void awaitLog(String text) throws InterruptedException {
        // At 50 ms per try, 100 tries give the five seconds; the loop ends early as soon as a
        // matching line appears.
        for (int i = 0; i < 100 && log.stream().noneMatch(line -> line.endsWith(text)); i++) {
            Thread.sleep(50);
        }
        // On failure the message shows the whole log, to show what was logged instead.
        assertTrue(log.stream().anyMatch(line -> line.endsWith(text)), log.toString());
    }

    @Test
    void enableLogsAndWritesEveryDefaultKey() throws Exception {
        start(false);
        assertTrue(log.contains("Server thread: [ExplodingAnimals] v1.0 has been Enabled"), log.toString());
        assertTrue(log.contains("Server thread: [ExplodingAnimals] Version checker is disabled!"), log.toString());
        Map<String, Object> defaults = new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml"));
        // Equal key sets show that saving copied every default into the file.
        assertEquals(defaults.keySet(), configOnDisk().keySet());
        // The file's false wins over whatever the jar's default is.
        assertEquals(false, configOnDisk().get("CheckForLatestVersion"));
    }

    @Test
    void newerVersionIsLoggedOnTheMainThreadAndShownByInfo() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer releases = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        releases.createContext("/latest", exchange -> {
            // The length 4 is the byte count of "9.9\n"; getLatestVersion trims the newline,
            // leaving 9.9.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("9.9\n".getBytes());
            exchange.close();
        });
        releases.start();
        // The previous value is kept so that the finally block can put it back for later tests.
        String versionURL = System.getProperty("ExplodingAnimals.versionURL");
        // getLatestVersion reads this property on every call, so the plugin asks the local server
        // instead of VERSION_URL.
        System.setProperty("ExplodingAnimals.versionURL", "http://127.0.0.1:" + releases.getAddress().getPort() + "/latest");
        try {
            start(true);
            // The check can finish after load returns, so this waits. compareVersion("9.9", "1.0")
            // compares 9 with 1 and gives true, which is why the newer-version line is expected.
            awaitLog("Server thread: [ExplodingAnimals] New version of ExplodingAnimals available: 9.9. You have version 1.0");
            assertTrue(run("cluckcluchchicken").contains("Latest Version: 9.9"));
        }
        finally {
            System.setProperty("ExplodingAnimals.versionURL", versionURL);
            releases.stop(0);
        }
    }

    @Test
    void noAnswerFromTheReleaseAddressIsLogged() throws Exception {
        // Without the property, VERSION_URL is used; its .invalid host never resolves, so
        // getLatestVersion returns null. The expected text starts at ": ", so a line from any
        // thread matches.
        start(true);
        awaitLog(": [ExplodingAnimals] Could not find a new Version than 1.0.");
    }

    @Test
    void compareVersionIsTrueOnlyForANewerVersion() {
        ExplodingAnimalsVersionChecker checker = new ExplodingAnimalsVersionChecker();
        // Traces: 1.1 against 1.0 is decided by 1 > 0 in the second part.
        assertTrue(checker.compareVersion("1.1", "1.0"));
        // [1,10] against [1,9]: the first parts are equal, then 10 > 9, so the comparison is
        // numeric and not textual.
        assertTrue(checker.compareVersion("1.10", "1.9"));
        // 2 > 1 in the first part decides the result before the shorter list runs out.
        assertTrue(checker.compareVersion("2", "1.9.9"));
        // Every part is equal, so the loop ends and the result is false.
        assertFalse(checker.compareVersion("1.0", "1.0"));
        assertFalse(checker.compareVersion("1.9", "1.10"));
    }

    @Test
    void setExplosionRadiusFromConsoleAndOp() throws Exception {
        start(false);
        // The console sender passes every permission check, so no op or permission node is needed.
        assertTrue(run("setexplosionradius pig 4").contains("pig Explosion Radius has been set to 4."));
        // Steve is made op and then runs the command as a player.
        assertTrue(run("op Steve", "as Steve setexplosionradius cow 3").contains("cow Explosion Radius has been set to"));
        assertEquals(4, configOnDisk().get("pigExplosionRadius"));
        assertEquals(3, configOnDisk().get("cowExplosionRadius"));
    }

    @Test
    void setExplosionPowerWithThePermissionNode() throws Exception {
        start(false);
        String output = run("perm Alex ExplodingAnimals.pig.setpower", "as Alex setexplosionpower pig 7");
        assertTrue(output.contains("pig Explosion Power has been set to"), output);
        assertEquals(7, configOnDisk().get("pigExplosionPower"));
        // A setchance node alone must not allow setting the radius.
        output = run("perm Bob ExplodingAnimals.pig.setchance", "as Bob setexplosionradius pig 2");
        assertTrue(output.contains("Sorry! You do not have permissions to set the radius for pig!"), output);
    }

    @Test
    void setExplosionChanceFromConsole() throws Exception {
        start(false);
        assertTrue(run("setexplosionchance sheep 2").contains("sheep Explosion Chance has been set to 2."));
        assertEquals(2, configOnDisk().get("sheepExplosionChance"));
    }

    @Test
    void reloadLoadsAHandEditAndKeepsIt() throws Exception {
        start(false);
        // Enabling already wrote the default chance of 20 to disk, which this line replaces with
        // 3.
        editConfigOnDisk("pigExplosionChance: 20", "pigExplosionChance: 3");
        assertTrue(run("reloadexplodinganimals").contains("[ExplodingAnimals] Reloaded the config!"));
        assertEquals(3, plugin.getConfig().getInt("pigExplosionChance"));
        assertEquals(3, configOnDisk().get("pigExplosionChance"));
    }

    @Test
    void infoShowsThePluginYml() throws Exception {
        start(false);
        String console = run("cluckcluchchicken");
        assertTrue(console.contains("Current Version: 1.0"), console);
        // With the checker disabled, no latest version is known, so null is printed.
        assertTrue(console.contains("Latest Version: null"), console);
        assertTrue(console.contains("Authors: [Belvator]"), console);
        assertTrue(console.contains("Website: https://explodinganimals.invalid"), console);
        // Steve has neither op nor any permission node, yet the info command still answers him.
        assertTrue(run("as Steve explodinganimals").contains("[Belvator]"));
    }

    @Test
    void animalsInsideTheirRadiusExplodeWhenAPlayerMoves() throws Exception {
        start(false);
        // Steve moves to 1 0 0, 1 block from the pig at 2 0 0 and 39 blocks from the cow at 40 0
        // 0. With the chance at 1, only the pig is expected to explode.
        String output = run("setexplosionchance pig 1", "setexplosionchance cow 1", "summon pig 2 0 0", "summon cow 40 0 0",
                "tp Steve 1 0 0");
        assertTrue(output.contains("Explosion of power 3.0 at 2.0 0.0 0.0"), output);
        assertTrue(output.contains("Pig at 2.0 0.0 0.0 took 4.0 damage, health 6.0"), output);
        assertFalse(output.contains("Cow"), output);
    }

    @Test
    void disableLogsAndSavesWhatIsOnDisk() throws Exception {
        start(false);
        editConfigOnDisk("pigExplosionPower: 4", "pigExplosionPower: 6");
        // Changes only the in-memory config, never the file.
        plugin.getConfig().set("pigExplosionPower", 99);
        run("stop");
        assertTrue(log.contains("Server thread: [ExplodingAnimals] v1.0 has been Disabled!"), log.toString());
        // The file keeping 6 rather than 99 shows that disabling does not write the in-memory
        // value over the hand edit.
        assertEquals(6, configOnDisk().get("pigExplosionPower"));
    }

    @Test
    void consoleInputErrorsGetTheirMessages() throws Exception {
        start(false);
        assertTrue(run("setexplosionradius pig").contains("Too few arguments!"));
        assertTrue(run("setexplosionradius pig 4 5").contains("Too many arguments!"));
        assertTrue(run("setexplosionradius dragon 4").contains("Invalid mob type. dragon is not valid."));
        assertTrue(run("setexplosionradius 4 4").contains("Mob type must be a letter, 4 does not contain valid letters."));
        assertTrue(run("setexplosionradius pig lots").contains("Radius must be a number, lots is not a valid number."));
        assertTrue(run("setexplosionpower pig lots").contains("Power must be a number, lots is not a valid number."));
        assertTrue(run("setexplosionchance pig lots").contains("Chance must be a number, lots is not a valid number."));
        assertTrue(run("reloadexplodinganimals now").contains("Usage: /reloadexplodinganimals"));
        // 5 is the default radius; none of the bad lines above changed it.
        assertEquals(5, configOnDisk().get("pigExplosionRadius"));
    }

    @Test
    void playerInputErrorsAndMissingPermissions() throws Exception {
        start(false);
        assertTrue(run("as Steve setexplosionpower pig 5").contains("Sorry! You do not have permissions to set power for pig!"));
        assertTrue(run("as Steve reloadexplodinganimals").contains("Sorry! You do not have permissions to reload the config!"));
        // Steve's refused command left the default power of 4 unchanged.
        assertEquals(4, configOnDisk().get("pigExplosionPower"));
        run("op Steve");
        // Once Steve is op, the permission checks pass, so the messages now concern the input
        // itself.
        assertTrue(run("as Steve setexplosionpower pig lots").contains("Power must be a number, lots is not a valid number."));
        assertTrue(run("as Steve setexplosionchance pig lots").contains("Chance must be a number, lots is not a valid number."));
        assertTrue(run("as Steve setexplosionradius dragon 4").contains("Invalid mob type. dragon is not valid."));
    }
}
