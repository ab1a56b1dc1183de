/* Stand-in for the Bukkit API's Sheep. */
package org.bukkit.entity;

public class Sheep extends Entity {
}
