/* Stand-in for the Bukkit API's Command: handed to onCommand, which reads only its label. */
package org.bukkit.command;

public class Command {
}
