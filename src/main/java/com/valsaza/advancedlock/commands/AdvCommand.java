/*
 * Handles the adlock command for players, with each subcommand acting on the block the player is
 * looking at and gated by the permissions adv.lock, adv.unlock and adv.reload. Lock checks that
 * the block can be locked and is not already locked, then checks a six-digit code before creating
 * a Locked owned by the player. Unlock removes the map entry, but only for the owner. Reload
 * re-runs Assets.init. Tab completion offers the three subcommand names for the first argument.
 */
package com.valsaza.advancedlock.commands;

import com.valsaza.advancedlock.Assets;
import com.valsaza.advancedlock.Locked;
import com.valsaza.advancedlock.events.LockEvent;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class AdvCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("adlock")) {
            // Senders other than players are refused because every subcommand works on the block
            // the sender is looking at.
            if (!(cs instanceof Player)) {
                Assets.sendMessage(cs, Assets.CONSOLE_CANNOT_USE);
                return true;
            }

            Player p = (Player) cs;
            // Takes the block the player looks at, at most 10 blocks away; passing null means only
            // air is treated as see-through.
            Block look = p.getTargetBlock(null, 10);

            if (args.length >= 1 && args[0].equalsIgnoreCase("lock")) {
                if (!p.hasPermission("adv.lock")) {
                    Assets.sendMessage(p, Assets.NO_PERM);
                    return true;
                }
                // Only containers and openable blocks qualify, and iron doors are refused even
                // though they open.
                if ((!Locked.isContainer(look) && !Locked.isOpenable(look)) || look.getType() == Material.IRON_DOOR_BLOCK) {
                    Assets.sendMessage(p, Assets.BLOCK_NOT_LOCKABLE_LOCK);
                    return true;
                }
                // doorCheckLocked also looks at the other half of a door, so a door whose partner
                // half is already locked counts as locked.
                if (LockEvent.doorCheckLocked(look) != null) {
                    Assets.sendMessage(p, Assets.ALREADY_LOCKED);
                    return true;
                }
                if (args.length == 1) {
                    Assets.sendMessage(p, Assets.EMPTY_PASS);
                    return true;
                }
                // A third argument is accepted but ignored; four or more arguments fall through to
                // the wrong-usage message.
                if (args.length == 2 || args.length == 3) {
                    String code = args[1];
                    // For example "/adlock lock 012345" passes both checks, "12345" fails on
                    // length and "12a456" fails on the digit test.
                    if (code.length() != 6) {
                        Assets.sendMessage(p, Assets.NOT_6_PASS);
                        return true;
                    }
                    for (char c : code.toCharArray()) {
                        if (!Character.isDigit(c)) {
                            Assets.sendMessage(p, Assets.ONLY_DIGITS);
                            return true;
                        }
                    }
                    Locked locked = new Locked(p.getUniqueId(), look);
                    locked.setCode(code);
                    Assets.sendMessage(p, Assets.LOCKED_WITH_CODE.replace("%code%", code));
                    return true;
                }
            }

            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("unlock")) {
                    if (!p.hasPermission("adv.unlock")) {
                        Assets.sendMessage(p, Assets.NO_PERM);
                        return true;
                    }
                    // Looks up the exact targeted location, without the door-half fallback that
                    // the lock path uses through doorCheckLocked.
                    Locked locked = Locked.lockeds.get(look.getLocation());
                    if (locked == null) {
                        Assets.sendMessage(p, Assets.BLOCK_NOT_LOCKABLE_UNLOCK);
                        return true;
                    }
                    if (!locked.getOwner().equals(p.getUniqueId())) {
                        Assets.sendMessage(p, Assets.UNLOCK_NOT_OWNER);
                        return true;
                    }
                    // The entry is removed only after the owner check has passed, so a non-owner
                    // never removes it.
                    Locked.lockeds.remove(look.getLocation());
                    Assets.sendMessage(p, Assets.UNLOCKED);
                    return true;
                }

                if (args[0].equalsIgnoreCase("reload")) {
                    if (!p.hasPermission("adv.reload")) {
                        Assets.sendMessage(p, Assets.NO_PERM);
                        return true;
                    }
                    Assets.init();
                    Assets.sendMessage(p, Assets.RELOADED);
                    return true;
                }
            }

            // Reached with no arguments, with an unknown subcommand, and for lock with more than
            // three arguments.
            Assets.sendMessage(p, Assets.WRONG_USAGE);
            return true;
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender cs, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("adlock")) {
            List<String> comp = Arrays.asList("lock", "unlock", "reload");
            if (args.length == 0) {
                return comp;
            } else if (args.length == 1) {
                // Matching is a case-sensitive prefix test: "un" gives [unlock], while "Un" gives
                // an empty list.
                return comp.stream().filter(str -> str.startsWith(args[0])).collect(Collectors.toList());
            }
        }
        // Returning null leaves completion of later arguments, and of other commands, to Bukkit's
        // default.
        return null;
    }

}
