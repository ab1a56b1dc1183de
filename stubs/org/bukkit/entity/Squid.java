/* Stand-in for the Bukkit API's Squid. */
package org.bukkit.entity;

public class Squid extends Entity {
}
