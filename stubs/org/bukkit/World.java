/* Stand-in for the Bukkit API's World: its players and animals, and explosions that are printed. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> cls) {
        ArrayList<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (cls.isInstance(entity)) {
                found.add(cls.cast(entity));
            }
        }
        return found;
    }

    /**
     * Only prints: no entity or block is hurt and the fire and block flags are ignored, unlike
     * Bukkit.
     */
    public void createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        System.out.println("Explosion of power " + power + " at " + new Location(this, x, y, z));
    }
}
