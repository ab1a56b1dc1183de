/*
 * On every player movement, this rolls for each bat, chicken, cow, mooshroom, pig, sheep and squid
 * in the player's world that lies within a per-type configured distance. On a hit it sets off an
 * explosion at that animal and then damages it. The event handler rereads all twenty-one settings
 * from the plugin configuration on each call and builds the seven entity lists. It then runs the
 * same distance, chance, explode and damage steps for each type, in a fixed order.
 */
package me.Belvator.ExplodingAnimals;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Squid;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class ExplodingAnimalsListener implements Listener {
	
	/**
	 * Used only to reach the configuration on each event; the constructor sets it once.
	 */
	ExplodingAnimals plugin;

	public ExplodingAnimalsListener(ExplodingAnimals instance) {  
		this.plugin = instance;
	}
	
	/**
	 * Bukkit calls this whenever a player moves, which can be many times a second per player, so
	 * all the work below repeats at that rate.
	 */
	@EventHandler
	public void animalNearPlayer(PlayerMoveEvent event) {
		
		// Settings are read on every event, so a configuration reload takes effect on the next
		// move. For an absent key getInt yields 0, and a radius of 0 then excludes every animal of
		// that type because the distance test is strict.
		int batExplosionRadius = plugin.getConfig().getInt("batExplosionRadius");
		int batExplosionPower = plugin.getConfig().getInt("batExplosionPower");
		int batExplosionChance = plugin.getConfig().getInt("batExplosionChance");
		
		int chickenExplosionRadius = plugin.getConfig().getInt("chickenExplosionRadius");
		int chickenExplosionPower = plugin.getConfig().getInt("chickenExplosionPower");
		int chickenExplosionChance = plugin.getConfig().getInt("chickenExplosionChance");
		
		int cowExplosionRadius = plugin.getConfig().getInt("cowExplosionRadius");
		int cowExplosionPower = plugin.getConfig().getInt("cowExplosionPower");
		int cowExplosionChance = plugin.getConfig().getInt("cowExplosionChance");
		
		int mooshroomExplosionRadius = plugin.getConfig().getInt("mooshroomExplosionRadius");
		int mooshroomExplosionPower = plugin.getConfig().getInt("mooshroomExplosionPower");
		int mooshroomExplosionChance = plugin.getConfig().getInt("mooshroomExplosionChance");
		
		int pigExplosionRadius = plugin.getConfig().getInt("pigExplosionRadius");
		int pigExplosionPower = plugin.getConfig().getInt("pigExplosionPower");
		int pigExplosionChance = plugin.getConfig().getInt("pigExplosionChance");
		
		int sheepExplosionRadius = plugin.getConfig().getInt("sheepExplosionRadius");
		int sheepExplosionPower = plugin.getConfig().getInt("sheepExplosionPower");
		int sheepExplosionChance = plugin.getConfig().getInt("sheepExplosionChance");
		
		int squidExplosionRadius = plugin.getConfig().getInt("squidExplosionRadius");
		int squidExplosionPower = plugin.getConfig().getInt("squidExplosionPower");
		int squidExplosionChance = plugin.getConfig().getInt("squidExplosionChance");
				
		Player player = event.getPlayer();
		Random rand = new Random();
		
		// Each list holds every entity of that type in the player's whole world, not only close
		// ones; the radius check in the loops does the narrowing.
		ArrayList<Bat> nearbyBats = (ArrayList<Bat>) player.getWorld().getEntitiesByClass(Bat.class);
		ArrayList<Chicken> nearbyChickens = (ArrayList<Chicken>) player.getWorld().getEntitiesByClass(Chicken.class);
		ArrayList<Cow> nearbyCows = (ArrayList<Cow>) player.getWorld().getEntitiesByClass(Cow.class);
		ArrayList<MushroomCow> nearbyMooshrooms = (ArrayList<MushroomCow>) player.getWorld().getEntitiesByClass(MushroomCow.class);
		ArrayList<Pig> nearbyPigs = (ArrayList<Pig>) player.getWorld().getEntitiesByClass(Pig.class);
		ArrayList<Sheep> nearbySheeps = (ArrayList<Sheep>) player.getWorld().getEntitiesByClass(Sheep.class);
		ArrayList<Squid> nearbySquids = (ArrayList<Squid>) player.getWorld().getEntitiesByClass(Squid.class);
		
		for(Bat bat : nearbyBats) {									
			// The comparison is strict: with a radius of 5, a bat 4.9 blocks away qualifies and
			// one exactly 5.0 away does not.
			if(player.getLocation().distance(bat.getLocation()) < batExplosionRadius) {							
				// nextInt(n) returns 0 to n-1, so a chance of 100 gives a 1 in 100 explosion per
				// move event for each bat in range. The chance must be positive or nextInt throws
				// IllegalArgumentException, but it is only evaluated once an animal is within the
				// radius.
				if(rand.nextInt(batExplosionChance) == 0) {
					
					Location mobLoc = bat.getLocation();
					// Explosion strength is fixed at 3.0 whatever the configuration says; the two
					// false flags mean no fire and no block breaking.
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
					
					// The configured power is applied as direct damage after the blast, on top of
					// whatever the explosion itself deals.
					bat.damage(batExplosionPower);
				}
			}
		}
		
		// Chickens go through the same distance, chance, explosion and damage steps as bats, using
		// the chicken settings; the remaining loops follow this pattern.
		for(Chicken chicken : nearbyChickens) {										
			if(player.getLocation().distance(chicken.getLocation()) < chickenExplosionRadius) {									
				if(rand.nextInt(chickenExplosionChance) == 0) {

					Location mobLoc = chicken.getLocation();
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
						
					chicken.damage(chickenExplosionPower);
				}
			}
		}
		
		for(Cow cow : nearbyCows) {									
			if(player.getLocation().distance(cow.getLocation()) < cowExplosionRadius) {							
				if(rand.nextInt(cowExplosionChance) == 0) {
					
					Location mobLoc = cow.getLocation();
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
					
					cow.damage(cowExplosionPower);
				}
			}
		}
		
		for(MushroomCow mooshroom : nearbyMooshrooms) {							
			if(player.getLocation().distance(mooshroom.getLocation()) < mooshroomExplosionRadius) {								
				if(rand.nextInt(mooshroomExplosionChance) == 0) {
					
					Location mobLoc = mooshroom.getLocation();
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
					
					mooshroom.damage(mooshroomExplosionPower);
				}
			}
		}
		
		for(Pig pig : nearbyPigs) {							
			if(player.getLocation().distance(pig.getLocation()) < pigExplosionRadius) {								
				if(rand.nextInt(pigExplosionChance) == 0) {
					
					Location mobLoc = pig.getLocation();
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
					
					pig.damage(pigExplosionPower);
				}
			}
		}
		
		for(Sheep sheep : nearbySheeps) {									
			if(player.getLocation().distance(sheep.getLocation()) < sheepExplosionRadius) {											
				if(rand.nextInt(sheepExplosionChance) == 0) {
					
					Location mobLoc = sheep.getLocation();
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
					
					sheep.damage(sheepExplosionPower);
				}
			}
		}
		
		for(Squid squid : nearbySquids) {								
			if(player.getLocation().distance(squid.getLocation()) < squidExplosionRadius) {									
				if(rand.nextInt(squidExplosionChance) == 0) {
					
					Location mobLoc = squid.getLocation();
					player.getWorld().createExplosion(mobLoc.getX(), mobLoc.getY(), mobLoc.getZ(), 3.0f, false, false);
					
					// The event is never cancelled or changed, so the player's movement goes ahead
					// whatever happened to the animals.
					squid.damage(squidExplosionPower);
				}
			}
		}
		
	}
	
}
