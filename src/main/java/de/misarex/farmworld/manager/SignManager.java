/*
 * Tracks signs linked to farm worlds, saves their block positions under "signs.<index>" and
 * rewrites their text with the hours left before the linked world regenerates. load() keeps a sign
 * only when its block is still a sign and its farm world name is registered, so
 * FarmWorldManager.load() has to run first. refreshSigns() looks each sign's world up by name and
 * passes it to updateSign.
 */
package de.misarex.farmworld.manager;

import de.misarex.farmworld.exception.FarmingWorldGetWorldException;
import de.misarex.farmworld.exception.FarmingWorldInitException;
import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.util.FarmWorldSign;
import de.misarex.farmworld.util.Util;

import java.util.ArrayList;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;

public class SignManager {
   static FarmWorldMain plugin = FarmWorldMain.instance;

   public static String SIGNLINE0 = ChatColor.GREEN + "- FarmWorld -";
   public static String SIGNLINE2_QUIT = ChatColor.RED + "Quit";
   public static final ArrayList<FarmWorldSign> signs = new ArrayList<FarmWorldSign>();

   public static void load() throws FarmingWorldInitException {
      plugin.broadcastConsole("Loading signs ...");
      if (plugin.getConfig().contains("signs")) {
         // Keys are the list indices written by save(), so signs are renumbered on every save.
         for (String key : plugin.getConfig().getConfigurationSection("signs").getKeys(false)) {
            World world = Bukkit.getWorld(plugin.getConfig().getString("signs." + key + ".world"));
            String farmWorldName = plugin.getConfig().getString("signs." + key + ".farmworld");
            Double x = plugin.getConfig().getDouble("signs." + key + ".Location.x");
            Double y = plugin.getConfig().getDouble("signs." + key + ".Location.y");
            Double z = plugin.getConfig().getDouble("signs." + key + ".Location.z");

            Location position = new Location(world, x, y, z);
            // Positions that no longer hold a sign, or whose farm world isn't registered, are
            // skipped and then dropped from the file by the next save.
            if (Util.isSign(position.getBlock())) {
               Sign sign = (Sign) position.getBlock().getState();
               if(FarmWorldManager.excistWorld(farmWorldName)) {
                  signs.add(new FarmWorldSign(sign, farmWorldName));
               }
            }
         }
      }
   }

   public static void save() {
      plugin.broadcastConsole("Saving " + signs.size() + " signs ...");
      // Clears old entries so indices from a longer earlier list don't remain.
      plugin.getConfig().set("signs", null);
      for (int i = 0; i < signs.size(); i++) {
         FarmWorldSign farmWorldSign = signs.get(i);
         Sign sign = farmWorldSign.getSign();
         plugin.getConfig().set("signs." + i + ".world", sign.getLocation().getWorld().getName());
         plugin.getConfig().set("signs." + i + ".Location.x", sign.getLocation().getBlockX());
         plugin.getConfig().set("signs." + i + ".Location.y", sign.getLocation().getBlockY());
         plugin.getConfig().set("signs." + i + ".Location.z", sign.getLocation().getBlockZ());
         // Stores the farm world name, which refreshSigns later resolves through
         // FarmWorldManager.getWorld.
         plugin.getConfig().set("signs." + i + ".farmworld", farmWorldSign.getWorld());
      }
      plugin.saveConfig();
   }

   public static void updateSign(Sign s, FarmWorld w) {
      // calculate remaining hours until regeneration
      int hours = Util.hoursBetween(Util.nextGenerate(w), new Date());
      // sign text
      s.setLine(0, SIGNLINE0);
      s.setLine(1, w.getWorld().getName());
      s.setLine(2, ChatColor.WHITE + "Regenerating in");
      s.setLine(3, ChatColor.UNDERLINE + "" + hours + " hours");
      // Pushes the edited lines to the block; setLine alone only changes the state snapshot.
      s.update();

   }

   /**
    * Throws at the first sign whose world name is no longer registered, leaving the signs after it
    * without new text.
    */
   public static void refreshSigns() throws FarmingWorldGetWorldException {
      for (FarmWorldSign sign : signs) {
         String worldName = sign.getWorld();
         FarmWorld world = FarmWorldManager.getWorld(worldName);
         updateSign(sign.getSign(), world);
      }
   }

}
