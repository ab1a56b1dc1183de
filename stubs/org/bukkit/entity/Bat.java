/* Stand-in for the Bukkit API's Bat. */
package org.bukkit.entity;

public class Bat extends Entity {
}
