/*
 * Lets a Bukkit server tune, per animal type, three integer settings (explosion radius, power and
 * chance) and reload or show plugin info, all through chat or console commands. On enable it
 * writes missing default config keys to disk, registers the event listener that receives this
 * plugin, and, if the CheckForLatestVersion flag is set, starts a background thread that asks the
 * version checker for the newest release. That thread stores the result in latestversion, which
 * the info commands print later. When a newer version is reported, the thread hands a log message
 * back to the main server thread through the scheduler. Each set command reads the current value
 * from the config, checks the arguments (and, for players, permissions), then writes and saves the
 * new value at once.
 */
package me.Belvator.ExplodingAnimals;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * ExplodingAnimals.java -- Main ExplodingAnimals page
 */

public class ExplodingAnimals extends JavaPlugin {

    /**
     * Shared server logger; every message here adds the [ExplodingAnimals] prefix by hand.
     */
    Logger logger = Logger.getLogger("Minecraft");
    /**
     * Created with the plugin and used only by VCThread to fetch and compare version strings.
     */
    public ExplodingAnimalsVersionChecker vc = new ExplodingAnimalsVersionChecker();
    /**
     * Written by the version-check thread and read by the info commands on the main thread. It
     * stays null until a check finishes, and for good if the check is off or fails, so the info
     * output then shows the text null.
     */
    public String latestversion;

    @Override
    public void onDisable() {
        logger.info("[ExplodingAnimals] v" + this.getDescription().getVersion() + " has been Disabled!");
        // Reads the config file from disk and writes it straight back. Every set command has
        // already saved its change, so nothing set through commands is lost here.
        getConfig();
        this.reloadConfig();
        this.saveConfig();
    }

    @Override
    public void onEnable() {
        // Read before the defaults are copied, so the value comes from the config as loaded
        // (getBoolean gives false when the key has no value).
        boolean vcOn = getConfig().getBoolean("CheckForLatestVersion");
        logger.info("[ExplodingAnimals] v" + this.getDescription().getVersion() + " has been Enabled");
        // With copyDefaults on, saveConfig writes any default keys missing from the file, so a
        // fresh install gets a complete config on disk.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
        // The listener gets this plugin so it can read the same config these commands change.
        getServer().getPluginManager().registerEvents(new ExplodingAnimalsListener(this), this);     
        if (vcOn) {
            checkForLatestVersion();
        }
        else {
            logger.info("[ExplodingAnimals] Version checker is disabled!");
        }
    }

    /**
     * Returns at once. The network work runs on a new thread so the server does not block, and
     * each call starts another thread.
     */
    public void checkForLatestVersion() {
        // Checking version
        VCThread check = new VCThread(this);
        check.start();

    }

    /**
     * Carries one message to be logged. It is scheduled from VCThread so that logging happens on
     * the main server thread.
     */
    private class VC implements Runnable {

        private String message;

        private VC(String message) {
            super();
            this.message = message;
        }

        @Override
        public void run() {
            logger.info("[ExplodingAnimals] " + message);
        }
    }

    /**
     * Background worker for the version check. It touches Bukkit only through getDescription and
     * the scheduler, and writes its result into the outer latestversion field.
     */
    private class VCThread extends Thread {

        private ExplodingAnimals plugin;

        private VCThread(ExplodingAnimals plugin) {
            super();
            this.plugin = plugin;
        }

        @Override
        public void run() {
            try {
                // This call may block on the network, which is why it runs here and not in
                // onEnable.
                latestversion = vc.getLatestVersion();
                // A null result leaves latestversion null and only logs; no comparison is
                // attempted.
                if (latestversion == null) {
                    logger.info("[ExplodingAnimals] Could not find a new Version than " + getDescription().getVersion() + ".");
                } else if (vc.compareVersion(latestversion,
                        plugin.getDescription().getVersion())) {
                    // Delay 0 means the VC task runs on the main thread at the next server tick.
                    // When compareVersion reports false, nothing is logged at all.
                    plugin.getServer()
                            .getScheduler()
                            .scheduleSyncDelayedTask(
                                    plugin,
                                    new VC("New version of ExplodingAnimals available: "
                                            + latestversion + ". You have version " + getDescription().getVersion()),
                                    0L);
                }
            } catch (MalformedURLException mue) {
                // The checker's calls can throw MalformedURLException. This catch logs it and
                // leaves latestversion as it was.
                logger.info("[ExplodingAnimals] ExplodingAnimals could not find a newer Version!");
            }
        }
    }

    /**
     * True only when Integer.parseInt accepts the whole string. "-3" and "+3" count as integers,
     * while "2147483648" overflows and null throws; both return false. Every set command relies on
     * this to pick its error branch.
     */
    public boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    // Commands
    public boolean onCommand(CommandSender sender, Command command,
            String commandLabel, String[] args) {
        // Getting the current explosion settings of the mob named in the command
        String mobName = args.length > 0 ? args[0].toLowerCase() : "";
        // Keys are the lowercased mob name plus a suffix, e.g. "cow" gives cowExplosionRadius.
        // With no arguments the keys become just ExplosionRadius and so on. A missing key reads as
        // the default or 0. All three values are read for every command, even those that ignore
        // them.
        int currentRadius = getConfig().getInt(mobName + "ExplosionRadius");
        int currentPower = getConfig().getInt(mobName + "ExplosionPower");
        int currentChance = getConfig().getInt(mobName + "ExplosionChance");
        // Dispatch is by sender type and then by the typed label. A sender that is neither console
        // nor player gets no reply, and the method still returns true.
        if ((sender instanceof ConsoleCommandSender)) {
            // Console command - setexplosionradius
            if (commandLabel.equalsIgnoreCase("setexplosionradius")) {
                // Checking if there are too few arguments
                if (args.length < 2) {
                    // The too-few and too-many checks are separate ifs, but they never both fire
                    // because they test disjoint lengths.
                    sender.sendMessage("Too few arguments!");
                    sender.sendMessage("Usage: /setexplosionradius <Mob> <Radius>");
                }
                // Checking arguments, seeing if we can do the command
                if (args.length == 2 && !isInteger(args[0]) && isInteger(args[1])) {
                    // The list only drives the loop. The validity test below compares args[0] to
                    // the seven names directly, and every path in the body ends in break, so the
                    // body runs once.
                    List<String> mobList = Arrays.asList("bat", "chicken", "cow", "mooshroom", "pig", "sheep", "squid");
                    for (String mob : mobList) {
                        // Checks to see if the mob type is valid
                        if (!args[0].equals("bat") && !args[0].equals("chicken") && !args[0].equals("cow") && !args[0].equals("mooshroom") && !args[0].equals("pig") && !args[0].equals("sheep") && !args[0].equals("squid")) {
                            if (args[0].equals("bat") && args[0].equals("chicken") && args[0].equals("cow") && args[0].equals("mooshroom") && args[0].equals("pig") && args[0].equals("sheep") && args[0].equals("squid")) {
                                continue;
                            }
                            // equals is case-sensitive, so "Cow" lands here even though the config
                            // key is lowercased.
                            sender.sendMessage("Invalid mob type. " + (args[0]) + " is not valid. Valid mobs are:");
                            sender.sendMessage("bat, chicken, cow, mooshroom, pig, sheep, squid.");
                            sender.sendMessage("Usage: /setexplosionradius <Mob> <Radius>");
                            break;
                        }
                        // parseInt cannot throw here because isInteger(args[1]) already passed.
                        // Example: cowExplosionRadius is 3 and the command is "cow 3", so this
                        // branch answers "already 3" and writes nothing.
                        if (Integer.parseInt(args[1]) == currentRadius) {
                            sender.sendMessage("The Radius for '" + args[0] + "' is already " + args[1]);
                            break;
                        } else if (Integer.parseInt(args[1]) != currentRadius) {
                            // Saving the new value for the specific mob
                            getConfig().set(args[0].toLowerCase() + "ExplosionRadius", Integer.parseInt(args[1]));
                            // Saved immediately so the change survives a restart or the reload
                            // done in onDisable.
                            this.saveConfig();
                            sender.sendMessage(args[0] + " Explosion Radius has been set to " + args[1] + ".");
                        }
                        break;
                    }
                }
                else if (args.length == 2 && isInteger(args[0])) {
                    // A numeric first argument ends here even if the second is numeric too, e.g.
                    // "5 7". This branch is checked before the radius-format branch.
                    sender.sendMessage("Mob type must be a letter, " + args[0] + " does not contain valid letters.");
                    sender.sendMessage("Usage: /setexplosionradius <Mob> <Radius>");
                }
                else if (args.length == 2 && !isInteger(args[1])) {
                    // Reached when the mob is text but the radius is not an int, e.g. "cow abc" or
                    // "cow 99999999999".
                    sender.sendMessage("Radius must be a number, " + args[1] + " is not a valid number.");
                    sender.sendMessage("Usage: /setexplosionradius <Mob> <Radius>");
                }
                // If too many arguments
                if (args.length > 2) {
                    // Any third argument sends this message and nothing is changed, because the
                    // setting branch needs exactly two arguments.
                    sender.sendMessage("Too many arguments!");
                    sender.sendMessage("Usage: /setexplosionradius <Mob> <Radius>");
                }
            }
            // Console command - setexplosionpower
            if (commandLabel.equalsIgnoreCase("setexplosionpower")) {
                // Checking if there are too few arguments
                if (args.length < 2) {
                    sender.sendMessage("Too few arguments!");
                    sender.sendMessage("Usage: /setexplosionpower <Mob> <Power>");
                }
                // Checking arguments, seeing if we can do the command
                if (args.length == 2 && !isInteger(args[0]) && isInteger(args[1])) {
                    // Same flow as the radius command, but it compares against currentPower and
                    // writes the ExplosionPower key.
                    List<String> mobList = Arrays.asList("bat", "chicken", "cow", "mooshroom", "pig", "sheep", "squid");
                    for (String mob : mobList) {
                        // Checks to see if the mob type is valid
                        if (!args[0].equals("bat") && !args[0].equals("chicken") && !args[0].equals("cow") && !args[0].equals("mooshroom") && !args[0].equals("pig") && !args[0].equals("sheep") && !args[0].equals("squid")) {
                            if (args[0].equals("bat") && args[0].equals("chicken") && args[0].equals("cow") && args[0].equals("mooshroom") && args[0].equals("pig") && args[0].equals("sheep") && args[0].equals("squid")) {
                                continue;
                            }
                            sender.sendMessage("Invalid mob type. " + (args[0]) + " is not valid. Valid mobs are:");
                            sender.sendMessage("bat, chicken, cow, mooshroom, pig, sheep, squid.");
                            sender.sendMessage("Usage: /setexplosionpower <Mob> <Radius>");
                            break;
                        }
                        if (Integer.parseInt(args[1]) == currentPower) {
                            sender.sendMessage("The Power for '" + args[0] + "' is already " + args[1]);
                            break;
                        } else if (Integer.parseInt(args[1]) != currentPower) {
                            // Saving the new value for the specific mob
                            getConfig().set(args[0].toLowerCase() + "ExplosionPower", Integer.parseInt(args[1]));
                            this.saveConfig();
                            sender.sendMessage(args[0] + " Explosion Power has been set to " + args[1] + ".");
                        }
                        break;
                    }
                }
                else if (args.length == 2 && isInteger(args[0])) {
                    sender.sendMessage("Mob type must be a letter, " + args[0] + " does not contain valid letters.");
                    sender.sendMessage("Usage: /setexplosionpower <Mob> <Power>");
                }
                else if (args.length == 2 && !isInteger(args[1])) {
                    sender.sendMessage("Power must be a number, " + args[1] + " is not a valid number.");
                    sender.sendMessage("Usage: /setexplosionpower <Mob> <Power>");
                }
                // If too many arguments
                if (args.length > 2) {
                    sender.sendMessage("Too many arguments!");
                    sender.sendMessage("Usage: /setexplosionpower <Mob> <Power>");
                }
            }
            // Console command - setexplosionchance
            if (commandLabel.equalsIgnoreCase("setexplosionchance")) {
                // Checking if there are too few arguments
                if (args.length < 2) {
                    sender.sendMessage("Too few arguments!");
                    sender.sendMessage("Usage: /setexplosionchance <Mob> <Chance>");
                }
                // Checking arguments, seeing if we can do the command
                if (args.length == 2 && !isInteger(args[0]) && isInteger(args[1])) {
                    // Same flow again, using currentChance and the ExplosionChance key. The value
                    // is stored as given, with no range check.
                    List<String> mobList = Arrays.asList("bat", "chicken", "cow", "mooshroom", "pig", "sheep", "squid");
                    for (String mob : mobList) {
                        // Checks to see if the mob type is valid
                        if (!args[0].equals("bat") && !args[0].equals("chicken") && !args[0].equals("cow") && !args[0].equals("mooshroom") && !args[0].equals("pig") && !args[0].equals("sheep") && !args[0].equals("squid")) {
                            if (args[0].equals("bat") && args[0].equals("chicken") && args[0].equals("cow") && args[0].equals("mooshroom") && args[0].equals("pig") && args[0].equals("sheep") && args[0].equals("squid")) {
                                continue;
                            }
                            sender.sendMessage("Invalid mob type. " + (args[0]) + " is not valid. Valid mobs are:");
                            sender.sendMessage("bat, chicken, cow, mooshroom, pig, sheep, squid.");
                            sender.sendMessage("Usage: /setexplosionchance <Mob> <Radius>");
                            break;
                        }
                        if (Integer.parseInt(args[1]) == currentChance) {
                            sender.sendMessage("The Power for '" + args[0] + "' is already " + args[1]);
                            break;
                        } else if (Integer.parseInt(args[1]) != currentChance) {
                            // Saving the new value for the specific mob
                            getConfig().set(args[0].toLowerCase() + "ExplosionChance", Integer.parseInt(args[1]));
                            this.saveConfig();
                            sender.sendMessage(args[0] + " Explosion Chance has been set to " + args[1] + ".");
                        }
                        break;
                    }
                }
                else if (args.length == 2 && isInteger(args[0])) {
                    sender.sendMessage("Mob type must be a letter, " + args[0] + " does not contain valid letters.");
                    sender.sendMessage("Usage: /setexplosionpower <Mob> <Power>");
                }
                else if (args.length == 2 && !isInteger(args[1])) {
                    sender.sendMessage("Chance must be a number, " + args[1] + " is not a valid number.");
                    sender.sendMessage("Usage: /setexplosionchance <Chance>");
                }
                // If too many arguments
                if (args.length > 2) {
                    sender.sendMessage("Too many arguments!");
                    sender.sendMessage("Usage: /setexplosionchance <Mob> <Chance>");
                }
            }
            // Console command - reloadexplodinganimals
            if (commandLabel.equalsIgnoreCase("reloadexplodinganimals")) {
                // If too many arguments
                if ((args.length > 0)) {
                    // The console needs no permission to reload. Any argument blocks the reload.
                    sender.sendMessage("Too many arugments!");
                    sender.sendMessage("Usage: /reloadexplodinganimals");
                } else {
                    getConfig();
                    // Discards in-memory config state for what is on disk, then saves it back. The
                    // listener reads the reloaded values through getConfig.
                    this.reloadConfig();
                    this.saveConfig();
                    sender.sendMessage("[ExplodingAnimals] Reloaded the config!");
                }
            }
            // Console command - cluckcluchchicken
            if (commandLabel.equalsIgnoreCase("cluckcluchchicken")) {
                // The console info command uses a different label from the player one,
                // explodinganimals. latestversion may still be null here.
                sender.sendMessage("ExplodingAnimals");
                sender.sendMessage("Current Version: " + this.getDescription().getVersion());
                sender.sendMessage("Latest Version: " + latestversion);
                sender.sendMessage("Authors: " + this.getDescription().getAuthors().toString());
                sender.sendMessage("Website: " + this.getDescription().getWebsite());
            }
        }
        // Checking if a player used a command
        else if ((sender instanceof Player)) {
            // Player command - setexplosionradius
            if (commandLabel.equalsIgnoreCase("setexplosionradius")) {
                // Checking if there are too few arguments
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.RED + "Too few arguments!");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionradius <Mob> <Radius>");
                }
                // Checking arguments, seeing if we can do the command
                if (args.length == 2 && !isInteger(args[0]) && isInteger(args[1])) {
                    // Player version of the radius command: the same argument checks, plus a
                    // permission gate before any change.
                    List<String> mobList = Arrays.asList("bat", "chicken", "cow", "mooshroom", "pig", "sheep", "squid");
                    for (String mob : mobList) {
                        // Checks to see if the mob type is valid
                        if (!args[0].equals("bat") && !args[0].equals("chicken") && !args[0].equals("cow") && !args[0].equals("mooshroom") && !args[0].equals("pig") && !args[0].equals("sheep") && !args[0].equals("squid")) {
                            if (args[0].equals("bat") && args[0].equals("chicken") && args[0].equals("cow") && args[0].equals("mooshroom") && args[0].equals("pig") && args[0].equals("sheep") && args[0].equals("squid")) {
                                continue;
                            }
                            // If player does not have permission, send error message
                            if (!sender.hasPermission("ExplodingAnimals." + args[0] + ".setradius")
                                    && !sender.hasPermission("ExplodingAnimals." + args[0] + ".*")
                                    && !sender.hasPermission("ExplodingAnimals.*")
                                    && !sender.isOp()) {
                                // The permission nodes are built from the rejected name itself. A
                                // player without the global wildcard or op therefore gets this
                                // message instead of the invalid-mob list.
                                sender.sendMessage(ChatColor.RED + "Sorry! You do not have permissions to set the radius for " + args[0] + "!");
                                break;
                            }
                            // Only players with permission (or op) see the list of valid mobs.
                            sender.sendMessage(ChatColor.RED + "Invalid mob type. " + (args[0]) + " is not valid. Valid mobs are:");
                            sender.sendMessage(ChatColor.RED + "bat, chicken, cow, mooshroom, pig, sheep, squid.");
                            sender.sendMessage(ChatColor.RED + "Usage: /setexplosionradius <Mob> <Radius>");
                            break;
                        }
                        // If player does not have permission, send error message
                        if (!sender.hasPermission("ExplodingAnimals." + args[0] + ".setradius") 
                                && !sender.hasPermission("ExplodingAnimals." + args[0] + ".*")
                                && !sender.hasPermission("ExplodingAnimals.*")
                                && !sender.isOp()) {
                            // Any one of these grants access: ExplodingAnimals.<mob>.setradius,
                            // ExplodingAnimals.<mob>.*, ExplodingAnimals.* or op. Example: a
                            // player holding only ExplodingAnimals.cow.* may set cow but not pig.
                            sender.sendMessage(ChatColor.RED + "Sorry! You do not have permissions to set the radius for " + args[0] + "!");
                            break;
                        } else if (Integer.parseInt(args[1]) == currentRadius) {
                            // Equal values are not saved again. The player is told the current
                            // value in red.
                            sender.sendMessage(ChatColor.RED + "The Radius for '" + args[0] + "' is already " + args[1]);
                            break;
                        } else if (Integer.parseInt(args[1]) != currentRadius) {
                            // Saving the new value for the specific mob
                            getConfig().set(args[0].toLowerCase() + "ExplosionRadius", Integer.parseInt(args[1]));
                            this.saveConfig();
                            // Only a successful change uses green and gold; every refusal is red.
                            sender.sendMessage(ChatColor.GREEN + args[0] + " Explosion Radius has been set to " + ChatColor.GOLD + args[1] + ChatColor.GREEN + ".");
                        }
                        break;
                    }
                }
                else if (args.length == 2 && isInteger(args[0])) {
                    sender.sendMessage(ChatColor.RED + "Mob type must be a letter, " + args[0] + " does not contain valid letters.");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionradius <Mob> <Radius>");
                }
                else if (args.length == 2 && !isInteger(args[1])) {
                    sender.sendMessage(ChatColor.RED + "Radius must be a number, " + args[1] + " is not a valid number.");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionradius <Mob> <Radius>");
                }
                // If too many arguments
                if (args.length > 2) {
                    sender.sendMessage(ChatColor.RED + "Too many arguments!");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionradius <Mob> <Radius>");
                }
            }
            // Player command - setexplosionpower
            if (commandLabel.equalsIgnoreCase("setexplosionpower")) {
                // Checking if there are too few arguments
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.RED + "Too few arguments!");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionpower <Mob> <Power>");
                }
                // Checking arguments, seeing if we can do the command
                if (args.length == 2 && !isInteger(args[0]) && isInteger(args[1])) {
                    // Same as the player radius flow, gated by the setpower node or the wildcards,
                    // and writing ExplosionPower.
                    List<String> mobList = Arrays.asList("bat", "chicken", "cow", "mooshroom", "pig", "sheep", "squid");
                    for (String mob : mobList) {
                        // Checks to see if the mob type is valid
                        if (!args[0].equals("bat") && !args[0].equals("chicken") && !args[0].equals("cow") && !args[0].equals("mooshroom") && !args[0].equals("pig") && !args[0].equals("sheep") && !args[0].equals("squid")) {
                            if (args[0].equals("bat") && args[0].equals("chicken") && args[0].equals("cow") && args[0].equals("mooshroom") && args[0].equals("pig") && args[0].equals("sheep") && args[0].equals("squid")) {
                                continue;
                            }
                            // If player does not have permission, send error message
                            if (!sender.hasPermission("ExplodingAnimals." + args[0] + ".setpower")
                                    && !sender.hasPermission("ExplodingAnimals." + args[0] + ".*")
                                    && !sender.hasPermission("ExplodingAnimals.*")
                                    && !sender.isOp()) {
                                sender.sendMessage(ChatColor.RED + "Sorry! You do not have permissions to set power for " + args[0] + "!");
                                break;
                            }
                            sender.sendMessage(ChatColor.RED + "Invalid mob type. " + (args[0]) + " is not valid. Valid mobs are:");
                            sender.sendMessage(ChatColor.RED + "bat, chicken, cow, mooshroom, pig, sheep, squid.");
                            sender.sendMessage(ChatColor.RED + "Usage: /setexplosionpower <Mob> <Radius>");
                            break;
                        }
                        // If player does not have permission, send error message
                        if (!sender.hasPermission("ExplodingAnimals." + args[0] + ".setpower") 
                                && !sender.hasPermission("ExplodingAnimals." + args[0] + ".*")
                                && !sender.hasPermission("ExplodingAnimals.*")
                                && !sender.isOp()) {
                            sender.sendMessage(ChatColor.RED + "Sorry! You do not have permissions to set power for " + args[0] + "!");
                            break;
                        } else if (Integer.parseInt(args[1]) == currentPower) {
                            sender.sendMessage(ChatColor.RED + "The Power for '" + args[0] + "' is already " + args[1]);
                            break;
                        } else if (Integer.parseInt(args[1]) != currentPower) {
                            // Saving the new value for the specific mob
                            getConfig().set(args[0].toLowerCase() + "ExplosionPower", Integer.parseInt(args[1]));
                            this.saveConfig();
                            sender.sendMessage(ChatColor.GREEN + args[0] + " Explosion Power has been set to " + ChatColor.GOLD + args[1] + ChatColor.GREEN + ".");
                        }
                        break;
                    }
                }
                else if (args.length == 2 && isInteger(args[0])) {
                    sender.sendMessage(ChatColor.RED + "Mob type must be a letter, " + args[0] + " does not contain valid letters.");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionpower <Mob> <Power>");
                }
                else if (args.length == 2 && !isInteger(args[1])) {
                    sender.sendMessage(ChatColor.RED + "Power must be a number, " + args[1] + " is not a valid number.");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionpower <Mob> <Power>");
                }
                // If too many arguments
                if (args.length > 2) {
                    sender.sendMessage(ChatColor.RED + "Too many arguments!");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionpower <Mob> <Power>");
                }
            }
            // Player command - setexplosionchance
            if (commandLabel.equalsIgnoreCase("setexplosionchance")) {
                // Checking if there are too few arguments
                if (args.length < 2) {
                    // These two messages carry no colour codes, unlike the other player replies.
                    sender.sendMessage("Too few arguments!");
                    sender.sendMessage("Usage: /setexplosionchance <Mob> <Chance>");
                }
                // Checking arguments, seeing if we can do the command
                if (args.length == 2 && !isInteger(args[0]) && isInteger(args[1])) {
                    // Same as the player radius flow, gated by the setchance node or the
                    // wildcards, and writing ExplosionChance.
                    List<String> mobList = Arrays.asList("bat", "chicken", "cow", "mooshroom", "pig", "sheep", "squid");
                    for (String mob : mobList) {
                        // Checks to see if the mob type is valid
                        if (!args[0].equals("bat") && !args[0].equals("chicken") && !args[0].equals("cow") && !args[0].equals("mooshroom") && !args[0].equals("pig") && !args[0].equals("sheep") && !args[0].equals("squid")) {
                            if (args[0].equals("bat") && args[0].equals("chicken") && args[0].equals("cow") && args[0].equals("mooshroom") && args[0].equals("pig") && args[0].equals("sheep") && args[0].equals("squid")) {
                                continue;
                            }
                            // If player does not have permission, send error message
                            if (!sender.hasPermission("ExplodingAnimals." + args[0] + ".setchance")
                                    && !sender.hasPermission("ExplodingAnimals." + args[0] + ".*")
                                    && !sender.hasPermission("ExplodingAnimals.*")
                                    && !sender.isOp()) {
                                sender.sendMessage(ChatColor.RED + "Sorry! You do not have permissions to set chance for " + args[0] + "!");
                                break;
                            }
                            sender.sendMessage(ChatColor.RED + "Invalid mob type. " + (args[0]) + " is not valid. Valid mobs are:");
                            sender.sendMessage(ChatColor.RED + "bat, chicken, cow, mooshroom, pig, sheep, squid.");
                            sender.sendMessage(ChatColor.RED + "Usage: /setexplosionchance <Mob> <Radius>");
                            break;
                        }
                        // If player does not have permission, send error message
                        if (!sender.hasPermission("ExplodingAnimals." + args[0] + ".setchance") 
                                && !sender.hasPermission("ExplodingAnimals." + args[0] + ".*")
                                && !sender.hasPermission("ExplodingAnimals.*")
                                && !sender.isOp()) {
                            sender.sendMessage(ChatColor.RED + "Sorry! You do not have permissions to set chance for " + args[0] + "!");
                            break;
                        } else if (Integer.parseInt(args[1]) == currentChance) {
                            sender.sendMessage(ChatColor.RED + "The Power for '" + args[0] + "' is already " + args[1]);
                            break;
                        } else if (Integer.parseInt(args[1]) != currentChance) {
                            // Saving the new value for the specific mob
                            getConfig().set(args[0].toLowerCase() + "ExplosionChance", Integer.parseInt(args[1]));
                            this.saveConfig();
                            sender.sendMessage(ChatColor.GREEN + args[0] + " Explosion Chance has been set to " + ChatColor.GOLD + args[1] + ChatColor.GREEN + ".");
                        }
                        break;
                    }
                }
                else if (args.length == 2 && isInteger(args[0])) {
                    sender.sendMessage(ChatColor.RED + "Mob type must be a letter, " + args[0] + " does not contain valid letters.");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionpower <Mob> <Power>");
                }
                else if (args.length == 2 && !isInteger(args[1])) {
                    sender.sendMessage(ChatColor.RED + "Chance must be a number, " + args[1] + " is not a valid number.");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionchance <Chance>");
                }
                // If too many arguments
                if (args.length > 2) {
                    sender.sendMessage(ChatColor.RED + "Too many arguments!");
                    sender.sendMessage(ChatColor.RED + "Usage: /setexplosionchance <Mob> <Chance>");
                }
            }
            // Player command - reloadexplodinganimals
            if (commandLabel.equalsIgnoreCase("reloadexplodinganimals")) {
                // If player does not have permission, send error message
                if (!sender.hasPermission("ExplodingAnimals.reload")
                        && !sender.hasPermission("ExplodingAnimals.*")
                        && !sender.isOp()) {
                    // Permission is checked before the argument count, so an unauthorised player
                    // with extra arguments only sees this message.
                    sender.sendMessage("Sorry! You do not have permissions to reload the config!");
                } else if ((args.length > 0)) {
                    sender.sendMessage(ChatColor.RED + "Too many arugments!");
                    sender.sendMessage(ChatColor.RED + "Usage: /reloadexplodinganimals");
                } else {
                    getConfig();
                    this.reloadConfig();
                    this.saveConfig();
                    // Logged to the console as well, so reloads started by players can be traced.
                    logger.info("[ExplodingAnimals] " + sender.getName() + " has reloaded the ExplodingAnimals config!");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "[ExplodingAnimals]" + ChatColor.GRAY + " Reloaded the config!");
                }
            }
            // Player command - ExplodingAnimals
            if (commandLabel.equalsIgnoreCase("explodinganimals")) {
                // Read-only info for any player, with no permission check. Version, authors and
                // website come from the plugin description.
                sender.sendMessage(ChatColor.GRAY + "ExplodingAnimals");
                sender.sendMessage(ChatColor.GRAY + "Current Version: " + ChatColor.GREEN + this.getDescription().getVersion());
                sender.sendMessage(ChatColor.GRAY + "Latest Version: " + ChatColor.GREEN + latestversion);
                sender.sendMessage(ChatColor.GRAY + "Authors: " + ChatColor.GREEN + this.getDescription().getAuthors().toString());
                sender.sendMessage(ChatColor.GRAY + "Website: " + ChatColor.GREEN + this.getDescription().getWebsite());
            }
        }
        // Always true, so Bukkit never adds its own usage message; every error reply above is sent
        // by this method itself.
        return true;
    }

}
