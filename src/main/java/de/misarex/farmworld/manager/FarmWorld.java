/*
 * Holds one farming world's state: the Bukkit world, its environment, the location players are
 * sent back to, the millisecond time it was last generated, the regeneration interval in days and
 * a seed that may be null. Every field is mutable through a setter, and identity for equals is the
 * world's name alone.
 */
package de.misarex.farmworld.manager;

import org.bukkit.Location;
import org.bukkit.World;

public class FarmWorld {
	
	private World world;
	private World.Environment environment;
	private Location returnLocation;
	private long lastGenerated;
	private int regenerateAfterDays;
	private Long seed;
	
	public FarmWorld(World world, Location returnLocation, long lastGenerated, int regenerateAfterDays, Long seed, World.Environment environment) {
		this.world = world;
		this.returnLocation = returnLocation;
		this.lastGenerated = lastGenerated;
		this.regenerateAfterDays = regenerateAfterDays;
		this.seed = seed;
		this.environment = environment;
	}
	
	public boolean equals(Object other)
	  {
	    // Only world names are compared, so replacing the world through setWorld can change which
	    // instances this one equals.
	    if (other instanceof FarmWorld && ((FarmWorld) other).getWorldName().equals(this.getWorldName())) { 
	      return true;

	    } else {
	      return false;
	    }
	  }
	
	public World getWorld() {
		return world;
	}
	
	public String getWorldName() {
		// Delegates to the current world, so world must be non-null whenever names are compared or
		// listed.
		return world.getName();
	}
	
	public Location getReturnLocation() {
		return returnLocation;
	}
	
	public void setWorld(World world) {
		this.world = world;
	}
	
	public void setReturnLocation(Location returnLocation) {
		this.returnLocation = returnLocation;
	}
	
	public long getLastGenerated() {
		return lastGenerated;
	}
	
	public void setLastGenerated(long lastGenerated) {
		this.lastGenerated = lastGenerated;
	}
	
	public int getRegenerateAfterDays() {
		return regenerateAfterDays;
	}
	
	public void setRegenerateAfterDays(int regenerateAfterDays) {
		this.regenerateAfterDays = regenerateAfterDays;
	}
	
	public Long getSeed() {
		return seed;
	}
	
	public void setSeed(Long seed) {
		this.seed = seed;
	}
	
	public World.Environment getEnvironment() {
		return environment;
	}
	
	public void setEnvironment(World.Environment environment) {
		this.environment = environment;
	}
	
}
