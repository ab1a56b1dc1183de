/* Stand-in for the Bukkit API's Entity: something at a location that can be damaged. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

    private Location location;
    private double health = 10;

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
        System.out.println(getClass().getSimpleName() + " at " + location + " took " + amount + " damage, health " + health);
    }
}
