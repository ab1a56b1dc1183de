/* Stand-in for the Bukkit API's Chicken. */
package org.bukkit.entity;

public class Chicken extends Entity {
}
