/*
 * Guards locked blocks against everyone but their owners. A right-click by another player is
 * denied and, unless the lock reports open, opens a 27-slot code menu. showLockInventory records
 * in MENUS which block that menu belongs to, and invClick reads the entry back to find the lock
 * when a button is pressed. In the menu, plus and minus banners step six digit banners, and the
 * open button compares them with the stored code. Breaking is limited to the owner or holders of
 * adv.break, and explosions drop locked blocks, and the blocks under locked doors, from their
 * lists.
 */
package com.valsaza.advancedlock.events;

import com.valsaza.advancedlock.Assets;
import com.valsaza.advancedlock.ItemBuilder;
import com.valsaza.advancedlock.LockBanner;
import com.valsaza.advancedlock.Locked;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Door;

public class LockEvent implements Listener {

    /**
     * The block that each player's open code menu was shown for.
     */
    private static final Map<UUID, Location> MENUS = new HashMap<>();

    /**
     * Looks up the block's own location first. For a door with no entry of its own, it then tries
     * the other half: the block below for a top half, the block above for a bottom half. Returns
     * null when neither is locked, which is how every caller tells locked from unlocked.
     */
    public static Locked doorCheckLocked(Block block) {
        Locked locked = Locked.lockeds.get(block.getLocation());
        if (Locked.isDoor(block) && locked == null) {
            Door d = (Door) block.getState().getData();
            if (d.isTopHalf()) {
                locked = Locked.lockeds.get(block.getRelative(BlockFace.DOWN).getLocation());
            } else {
                locked = Locked.lockeds.get(block.getRelative(BlockFace.UP).getLocation());
            }
        }
        return locked;
    }

    @EventHandler
    public void interact(PlayerInteractEvent e) {
        // Only right-clicks on blocks are checked; left-clicks and clicks in the air pass
        // untouched.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Locked locked = doorCheckLocked(e.getClickedBlock());
            if (locked == null) {
                return;
            }
            // The owner's clicks are never blocked.
            if (locked.getOwner().equals(e.getPlayer().getUniqueId())) {
                return;
            } else {
                // Cancelling the event and denying both the block and the held item stops the
                // block from opening and the item from being used on it.
                e.setCancelled(true);
                e.setUseInteractedBlock(Event.Result.DENY);
                e.setUseItemInHand(Event.Result.DENY);
                // When isOpen() is true the click stays denied, but no menu is shown.
                if (locked.isOpen()) {
                    return;
                } else {
                    // The clicked location may be a door half other than the stored one; invClick
                    // resolves it again through doorCheckLocked.
                    showLockInventory(e.getPlayer(), locked.getOwner(), e.getClickedBlock().getLocation());
                }
            }
        }
    }

    @EventHandler
    public void invClick(InventoryClickEvent e) {
        // Menus are recognised by title alone, and every click in them is cancelled so that no
        // item can be taken or moved.
        if (e.getInventory().getName().equals(Assets.MENU_NAME)) {
            e.setCancelled(true);
            // getClickedInventory is null when the click lands outside the window.
            if (e.getClickedInventory() == null) {
                return;
            }
            // Buttons are identified by display name, so items without one are ignored.
            ItemStack item = e.getClickedInventory().getItem(e.getSlot());
            if (item == null || item.getItemMeta() == null || item.getItemMeta().getDisplayName() == null) {
                return;
            }
            // The lock is the one the menu was shown for, wherever the player looks now.
            Block block = MENUS.get(e.getWhoClicked().getUniqueId()).getBlock();
            Locked locked = doorCheckLocked(block);
            if (item.getItemMeta().getDisplayName().equals(Assets.CANCEL)) {
                e.getWhoClicked().closeInventory();
            }
            // The permission is checked again at click time, not only when the button was placed.
            if (item.getItemMeta().getDisplayName().equals(Assets.FORCE_OPEN) && e.getWhoClicked().hasPermission("adv.forceopen")) {
                if (locked.getOwnerAsPlayer() != null && locked.getOwnerAsPlayer().isOnline()) {
                    Assets.sendMessage(locked.getOwnerAsPlayer(), Assets.STAFF_UNLOCKED_YOURS_PLAYER.replace("%player%", ((Player) e.getWhoClicked()).getDisplayName()));
                }
                Assets.sendMessage(e.getWhoClicked(), Assets.OPENED_BLOCK);
                e.getWhoClicked().closeInventory();
                locked.open((Player) e.getWhoClicked());
            }
            // The plus row fills slots 0 to 5, directly above the digit row at 9 to 14, so slot
            // s+9 is the digit under a plus button. Pressing plus at slot 2 steps the banner at
            // slot 11, the third digit.
            if (item.getItemMeta().getDisplayName().equals(LockBanner.BANNER_PLUS.toItem().getItemMeta().getDisplayName())) {
                // convert banner from item
                LockBanner lb = LockBanner.convertItem(e.getInventory().getItem(e.getSlot() + 9));
                e.getInventory().setItem(e.getSlot() + 9, lb.plus().toItem());
            }
            // Minus buttons sit one row below the digits, at 18 to 23, so pressing minus at slot
            // 20 steps the banner at slot 11.
            if (item.getItemMeta().getDisplayName().equals(LockBanner.BANNER_MINUS.toItem().getItemMeta().getDisplayName())) {
                // convert banner from item
                LockBanner lb = LockBanner.convertItem(e.getInventory().getItem(e.getSlot() - 9));
                e.getInventory().setItem(e.getSlot() - 9, lb.minus().toItem());
            }
            // Digits are read left to right from slots 9 to 14. Arrays.equals needs the same
            // length and every byte equal in order, so one wrong digit fails the whole code.
            if (item.getItemMeta().getDisplayName().equals(Assets.OPEN)) {
                // we need to dynamically get bytes to compare with locked bytes
                byte code1 = LockBanner.convertItem(e.getInventory().getItem(9)).getNumber();
                byte code2 = LockBanner.convertItem(e.getInventory().getItem(10)).getNumber();
                byte code3 = LockBanner.convertItem(e.getInventory().getItem(11)).getNumber();
                byte code4 = LockBanner.convertItem(e.getInventory().getItem(12)).getNumber();
                byte code5 = LockBanner.convertItem(e.getInventory().getItem(13)).getNumber();
                byte code6 = LockBanner.convertItem(e.getInventory().getItem(14)).getNumber();
                // compare two arrays
                if (Arrays.equals(new byte[]{code1, code2, code3, code4, code5, code6}, locked.getCode())) {
                    Assets.sendMessage(e.getWhoClicked(), Assets.OPENED_BLOCK);
                    e.getWhoClicked().closeInventory();
                    locked.open((Player) e.getWhoClicked());
                } else {
                    Assets.sendMessage(e.getWhoClicked(), Assets.WRONG_PASS);
                    // A wrong code only closes the menu; the next right-click builds a fresh menu
                    // with every digit back at BANNER_0.
                    e.getWhoClicked().closeInventory();
                }
            }
        }
    }

    @EventHandler
    public void breaking(BlockBreakEvent e) {
        // Because doorCheckLocked is used, either half of a locked door triggers the protection.
        Locked locked = doorCheckLocked(e.getBlock());
        if (locked != null) {
            if (!locked.getOwner().equals(e.getPlayer().getUniqueId())) {
                // A non-owner needs adv.break. With it the break goes ahead, and the owner is told
                // if getOwnerAsPlayer returns an online player.
                if (!e.getPlayer().hasPermission("adv.break")) {
                    e.setCancelled(true);
                    Assets.sendMessage(e.getPlayer(), Assets.BREAK_NOT_OWNER);
                } else {
                    Assets.sendMessage(e.getPlayer(), Assets.STAFF_BROKE);
                    if (locked.getOwnerAsPlayer() != null && locked.getOwnerAsPlayer().isOnline()) {
                        Assets.sendMessage(locked.getOwnerAsPlayer(), Assets.STAFF_BROKE_YOURS_PLAYER.replace("%player%", e.getPlayer().getDisplayName()));
                    }
                    // Removes the entry by the stored block's location, so breaking the other half
                    // of a door still clears the entry that was found.
                    Locked.lockeds.remove(locked.getBlock().getLocation());
                }
            } else {
                Assets.sendMessage(e.getPlayer(), Assets.BROKE);
                Locked.lockeds.remove(locked.getBlock().getLocation());
            }
        }
    }

    @EventHandler
    public void explode(BlockExplodeEvent e) {
        // Keeps only blocks with no lock. The block under a door is also checked through the door
        // above it, so the block a locked door stands on survives as well.
        List<Block> blist = e.blockList().stream().filter(b -> {
            Locked locked = doorCheckLocked(b);
            if (locked == null && b.getRelative(BlockFace.UP).getState().getData() instanceof Door) {
                locked = doorCheckLocked(b.getRelative(BlockFace.UP));
            }
            return locked == null;
        }).collect(Collectors.toList());
        // The event's own list is cleared and refilled because that list decides what the
        // explosion destroys.
        e.blockList().clear();
        e.blockList().addAll(blist);
    }

    @EventHandler
    public void entity(EntityExplodeEvent e) {
        // Applies the same filter to explosions caused by entities.
        List<Block> blist = e.blockList().stream().filter(b -> {
            Locked locked = doorCheckLocked(b);
            if (locked == null && b.getRelative(BlockFace.UP).getState().getData() instanceof Door) {
                locked = doorCheckLocked(b.getRelative(BlockFace.UP));
            }
            return locked == null;
        }).collect(Collectors.toList());
        e.blockList().clear();
        e.blockList().addAll(blist);
    }

    private static void showLockInventory(Player p, UUID ownerid, Location coordinates) {
        // Twenty-seven slots give three rows of nine: plus buttons on top, then the digits with
        // open and cancel, then minus buttons.
        Inventory inv = Bukkit.createInventory(null, 27, Assets.MENU_NAME);
        // These defaults stay when no OfflinePlayer comes back: the unknown-owner label and the
        // MHF_Question head.
        String owner = Assets.UNKNOWN;
        String skullOwner = "MHF_Question";
        OfflinePlayer ownerPL = Bukkit.getOfflinePlayer(ownerid);
        if (ownerPL != null) {
            owner = ownerPL.getName();
            skullOwner = ownerPL.getName();
        }

        ItemStack open = ItemBuilder.builder().material(Material.STAINED_GLASS_PANE).data(DyeColor.GREEN.getWoolData()).name(Assets.OPEN).build();
        ItemStack cancel = ItemBuilder.builder().material(Material.STAINED_GLASS_PANE).data(DyeColor.RED.getWoolData()).name(Assets.CANCEL).build();
        // The owner's head is named after the owner, and its lore carries the block coordinates.
        ItemStack ownerskull = ItemBuilder.builder().material(Material.SKULL_ITEM).data((short) SkullType.PLAYER.ordinal()).name(Assets.OWNER_TEXT + " " + Assets.OWNER_NAME.replace("%owner%", owner)).skullOwner(skullOwner).lore(Assets.COORDINATES + Assets.X + coordinates.getBlockX() + " " + Assets.Y + coordinates.getBlockY() + " " + Assets.Z + coordinates.getBlockZ()).build();

        ItemStack forceOpen = ItemBuilder.builder().material(Material.BEDROCK).name(Assets.FORCE_OPEN).build();

        inv.setItem(0, LockBanner.BANNER_PLUS.toItem());
        inv.setItem(1, LockBanner.BANNER_PLUS.toItem());
        inv.setItem(2, LockBanner.BANNER_PLUS.toItem());
        inv.setItem(3, LockBanner.BANNER_PLUS.toItem());
        inv.setItem(4, LockBanner.BANNER_PLUS.toItem());
        inv.setItem(5, LockBanner.BANNER_PLUS.toItem());

        inv.setItem(8, ownerskull);

        inv.setItem(9, LockBanner.BANNER_0.toItem());
        inv.setItem(10, LockBanner.BANNER_0.toItem());
        inv.setItem(11, LockBanner.BANNER_0.toItem());
        inv.setItem(12, LockBanner.BANNER_0.toItem());
        inv.setItem(13, LockBanner.BANNER_0.toItem());
        inv.setItem(14, LockBanner.BANNER_0.toItem());

        inv.setItem(16, open);
        inv.setItem(17, cancel);

        inv.setItem(18, LockBanner.BANNER_MINUS.toItem());
        inv.setItem(19, LockBanner.BANNER_MINUS.toItem());
        inv.setItem(20, LockBanner.BANNER_MINUS.toItem());
        inv.setItem(21, LockBanner.BANNER_MINUS.toItem());
        inv.setItem(22, LockBanner.BANNER_MINUS.toItem());
        inv.setItem(23, LockBanner.BANNER_MINUS.toItem());

        // Only players with adv.forceopen see the force-open button.
        if (p.hasPermission("adv.forceopen")) {
            inv.setItem(26, forceOpen);
        }

        // The entry is stored before the menu opens, so invClick can find the block for any click.
        // A later menu for the same player replaces it.
        MENUS.put(p.getUniqueId(), coordinates);
        p.openInventory(inv);
    }

}
