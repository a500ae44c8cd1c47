package de.misarex.farmworld.listener;

import de.misarex.farmworld.exception.FarmingWorldGetWorldException;
import de.misarex.farmworld.main.FarmWorldMain;
import de.misarex.farmworld.manager.FarmWorld;
import de.misarex.farmworld.manager.FarmWorldManager;
import de.misarex.farmworld.manager.SignManager;
import de.misarex.farmworld.messages.Message;
import de.misarex.farmworld.util.FarmWorldSign;
import de.misarex.farmworld.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * The Class SignListener.
 */
public class SignListener implements Listener {

	/** The plugin. */
	static FarmWorldMain plugin = FarmWorldMain.instance;

	/**
	 * On sign create.
	 *
	 * @param e
	 *            the e
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignCreate(SignChangeEvent e) throws IndexOutOfBoundsException, FarmingWorldGetWorldException {
		Player p = e.getPlayer();
		// The match ignores case, so "[fw]" also works; signs failing the permission or world-name
		// check keep the text as typed.
		if (e.getLine(0).equalsIgnoreCase("[FW]")) {
			if (p.hasPermission("fw.setup")) {
				String name = e.getLine(1);
				if (FarmWorldManager.excistWorld(name)) {
					FarmWorld g = FarmWorldManager.getWorld(name);
					// Hours between the world's next scheduled generation and now, shown as the
					// sign's last line.
					int hours = Util.hoursBetween(Util.nextGenerate(g), new Date());
					e.setLine(0, SignManager.SIGNLINE0);
					e.setLine(1, g.getWorld().getName());
					e.setLine(2, ChatColor.WHITE + "Regenerating in");
					e.setLine(3, ChatColor.UNDERLINE + "" + hours + " hours");
					plugin.broadcastOP(Message.msg("signcreated").replace("%name%", name));
					SignManager.signs.add(new FarmWorldSign((Sign) e.getBlock().getState(), g.getWorld().getName()));
				}
			}
		}
	}

	/**
	 * On rightclick sign.
	 *
	 * @param e
	 *            the e
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onRightclickSign(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if (s.getLine(0).contains(SignManager.SIGNLINE0)) {
					if (s.getLine(1).contains(SignManager.SIGNLINE2_QUIT)) {
						p.chat("/fw leave");
					} else {
						String game = s.getLine(1);
						p.chat("/fw join -n:" + game);
					}
				}
			}
		}
	}

	/**
	 * On sign break.
	 *
	 * @param e
	 *            the e
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		// Protects the broken block, then the block above it (a standing sign resting on it), then
		// its four horizontal neighbours (wall signs attached to it); the first marked sign found
		// for a player without fw.setup cancels the break.
		if (b.getState() instanceof Sign) {
			Sign s = (Sign) b.getState();
			if (s.getLine(0).contains(SignManager.SIGNLINE0)) {
				if (!p.hasPermission("fw.setup")) {
					plugin.sendMessagePlayer(p, Message.msg("perm"));
					e.setCancelled(true);
					return;
				}
			}
		}
		if (b.getRelative(BlockFace.UP).getState() instanceof Sign) {
			Sign s = (Sign) b.getRelative(BlockFace.UP).getState();
			if (s.getLine(0).contains(SignManager.SIGNLINE0)) {
				if (!p.hasPermission("fw.setup")) {
					plugin.sendMessagePlayer(p, Message.msg("perm"));
					e.setCancelled(true);
					return;
				}
			}
		}

		List<Block> faces = new ArrayList<>();
		faces.add(b.getRelative(BlockFace.EAST));
		faces.add(b.getRelative(BlockFace.WEST));
		faces.add(b.getRelative(BlockFace.NORTH));
		faces.add(b.getRelative(BlockFace.SOUTH));

		for (Block block : faces) {
			if ((block.getState() instanceof Sign) || Util.isWallSign(block)) {
				Sign s = (Sign) block.getState();
				if (s.getLine(0).contains(SignManager.SIGNLINE0)) {
					if (!p.hasPermission("fw.setup")) {
						plugin.sendMessagePlayer(p, Message.msg("perm"));
						e.setCancelled(true);
						return;
					}
				}
			}
		}

	}

	/**
	 * Check.
	 *
	 * @param b
	 *            the b
	 * @return true, if successful
	 */
	public boolean check(Block b) {
		// Tests every BlockFace direction and ignores the sign's facing and text.
		for (BlockFace f : BlockFace.values()) {
			if (b.getRelative(f).getBlockData() instanceof WallSign) {
				return true;
			}
		}
		return false;
	}

}
