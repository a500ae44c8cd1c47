package de.misarex.farmworld.listener;

import de.misarex.farmworld.exception.FarmingWorldGetWorldException;
import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.manager.FarmWorld;
import de.misarex.farmworld.manager.FarmWorldManager;
import de.misarex.farmworld.messages.Message;
import de.misarex.farmworld.util.Util;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The Class GuiListener.
 */
public class GuiListener implements Listener {
	// Create Gui Inventory

	/** The inv. */
	private final Inventory inv = Bukkit.createInventory(null, 18, "FarmWorld Wizard");

	/** The inv world. */
	private final Inventory invWorld = Bukkit.createInventory(null, 9, "");

	/** The plugin. */
	static FarmWorldMain plugin = FarmWorldMain.instance;

	/** The world each player picked. */
	private final Map<HumanEntity, FarmWorld> worlds = new HashMap<>();

	/**
	 * Initialize items.
	 */
	public void initializeItems() {
		// Rebuilt on each open so the hour counts are current. The inventory has 18 slots, so any
		// worlds beyond the eighteenth do not appear.
		inv.clear();

		for (FarmWorld world : FarmWorldManager.worlds) {
			int hours = Util.hoursBetween(Util.nextGenerate(world), new Date());
			// The display name must equal the world name, because invClick looks the world up by
			// display name.
			inv.addItem(createGuiItem(
					(world.getEnvironment() != null && world.getEnvironment().equals(World.Environment.NETHER))
							? Material.NETHER_WART_BLOCK
							: Material.GRASS_BLOCK,
					world.getWorldName(), "§bEnvironment:" + world.getEnvironment(),
					"§bRegenerating (days): " + world.getRegenerateAfterDays(), "Regenerating in " + hours + " hours"));

		}

	}

	/**
	 * Initialize world items.
	 *
	 * @param world
	 *            the world
	 */
	public void initializeWorldItems(FarmWorld world) {
		invWorld.clear();
		// invWorldClick matches these display names exactly; renaming one here means renaming it
		// there too.
		invWorld.addItem(createGuiItem(Material.BLUE_WOOL, "Respawn", "§bSet Respawn Location"));
		invWorld.addItem(createGuiItem(Material.GREEN_WOOL, "Regenerate", "§bRegenerate the FarmWorld now"));
		invWorld.addItem(createGuiItem(Material.RED_WOOL, "Remove", "§DDelete the FarmWorld"));
		invWorld.addItem(createGuiItem(Material.BLACK_WOOL, "Go Back", "§bGo Back"));

	}

	/**
	 * Creates the gui item.
	 *
	 * @param material
	 *            the material
	 * @param name
	 *            the name
	 * @param lore
	 *            the lore
	 * @return the item stack
	 */
	// Nice little method to create a gui item with a custom name, and description
	protected ItemStack createGuiItem(final Material material, final String name, final String... lore) {
		// An empty lore argument gives an item with an empty lore list.
		final ItemStack item = new ItemStack(material, 1);
		final ItemMeta meta = item.getItemMeta();

		// Set the name of the item
		meta.setDisplayName(name);

		// Set the lore of the item
		meta.setLore(Arrays.asList(lore));

		item.setItemMeta(meta);

		return item;
	}

	// You can open the inventory with this
	/**
	 * Open inventory.
	 *
	 * @param ent
	 *            the ent
	 */
	public void openInventory(final HumanEntity ent) {
		initializeItems();
		ent.openInventory(inv);
	}

	/**
	 * Open world inventory.
	 *
	 * @param ent
	 *            the ent
	 * @param world
	 *            the world
	 */
	public void openWorldInventory(final HumanEntity ent, FarmWorld world) {
		initializeWorldItems(world);
		ent.openInventory(invWorld);
	}

	/**
	 * On inventory click.
	 *
	 * @param e
	 *            the e
	 */
	// Check for clicks on items
	@EventHandler
	public void onInventoryClick(final InventoryClickEvent e) {
		// Identity check against the two menus this listener created; all other inventories are
		// left alone.
		if (e.getInventory() != inv && e.getInventory() != invWorld)
			return;

		// Cancel every click in our menus so items cannot be taken out.
		e.setCancelled(true);

		if (e.getInventory().equals(inv)) {
			invClick(e);
		}
		if (e.getInventory().equals(invWorld)) {
			invWorldClick(e);
		}

	}

	/**
	 * Inv click.
	 *
	 * @param e
	 *            the e
	 */
	public void invClick(final InventoryClickEvent e) {
		final ItemStack clickedItem = e.getCurrentItem();
		// verify current item is not null
		if (clickedItem == null || clickedItem.getType() == Material.AIR)
			return;

		final Player p = (Player) e.getWhoClicked();

		try {
			// Remembered for this player, so their later world-menu actions act on the world
			// picked here.
			FarmWorld world = FarmWorldManager.getWorld(clickedItem.getItemMeta().getDisplayName());
			worlds.put(p, world);
			openWorldInventory(p, world);
		} catch (FarmingWorldGetWorldException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Inv world click.
	 *
	 * @param e
	 *            the e
	 */
	public void invWorldClick(final InventoryClickEvent e) {
		final ItemStack clickedItem = e.getCurrentItem();
		// verify current item is not null
		if (clickedItem == null || clickedItem.getType() == Material.AIR)
			return;

		final Player p = (Player) e.getWhoClicked();
		final FarmWorld world = worlds.get(p);

		if (clickedItem.getItemMeta().getDisplayName().equals("Go Back")) {
			openInventory(p);
		}
		if (clickedItem.getItemMeta().getDisplayName().equals("Respawn")) {
			p.closeInventory();
			world.setReturnLocation(p.getLocation());
			plugin.sendMessagePlayer(p,
					Message.msg(p, "setreturn").replace("%name%", world.getWorldName()).replace("%loc%",
							p.getLocation().toString()));
		}
		if (clickedItem.getItemMeta().getDisplayName().equals("Regenerate")) {
			p.closeInventory();
			// Runs the command as the player, so that command's own permission checks apply.
			Bukkit.dispatchCommand(p, "fw regenerate -n:" + world.getWorldName());

		}
		if (clickedItem.getItemMeta().getDisplayName().equals("Remove")) {
			p.closeInventory();
			Bukkit.dispatchCommand(p, "fw remove -n:" + world.getWorldName());
		}

	}

	/**
	 * On inventory drag.
	 *
	 * @param e
	 *            the e
	 */
	// Cancel dragging in our inventory
	@EventHandler
	public void onInventoryDrag(final InventoryDragEvent e) {
		// Dragging is cancelled as well, because dragging places items without firing a click
		// event.
		if (e.getInventory() == this.inv || e.getInventory() == invWorld) {
			e.setCancelled(true);
		}

	}
}
