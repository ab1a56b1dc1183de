/* Stand-in for the Bukkit API's MushroomCow. */
package org.bukkit.entity;

public class MushroomCow extends Entity {
}
