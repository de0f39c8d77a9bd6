/*
 * Drives the AdvancedLock plugin end to end by feeding text lines to StandInServer.run and
 * checking the text each line echoes back. Some lines act for a player or the console (join, perm,
 * look, cmd, right, click, give, break) and others change or show the world (set, explode, wait,
 * show, stop). Each test gets a fresh server over a temporary folder after Locked.lockeds, the
 * static lock map, is emptied. Calling start() again inside a test restarts over the same folder,
 * so saved locks come back. Most tests begin with lockChestAndDoor and rely on its layout, codes
 * and bob's aim.
 */
package com.valsaza.advancedlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plugin in the stand-in server as a server loads it, through console lines. alice owns
 * the locks; bob is another player.
 */
class AdvancedLockTest {

	/**
	 * JUnit gives each test a new empty folder, so files never pass between tests; restarts within
	 * one test reuse it.
	 */
	@TempDir
	File dir;
	/**
	 * Replaced by every start(); run always talks to the newest server.
	 */
	StandInServer server;

	/**
	 * Also called directly by tests to simulate a restart, which then reads the locked.yml that
	 * the previous stop wrote.
	 */
	@BeforeEach
	void start() throws Exception {
		// A new JVM would start with no locks; this one keeps the static map between starts.
		Locked.lockeds.clear();
		server = new StandInServer(getClass().getClassLoader(), dir);
	}

	/**
	 * Lines run in the given order, and their outputs are joined, so an empty result means none of
	 * them printed anything.
	 */
	private String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines)
			out.append(server.run(line));
		return out.toString();
	}

	/**
	 * Only the "[who] " prefix and the message suffix are matched, so text between them is not
	 * checked; on failure the whole output is shown.
	 */
	private static void assertTold(String out, String who, String message) {
		assertTrue(Arrays.stream(out.split("\n")).anyMatch(l -> l.startsWith("[" + who + "] ") && l.endsWith(message)), out);
	}

	/** alice locks a chest at 0 64 0 with 123456 and a wooden door at 5 64 0 with 000000; bob looks at the chest. */
	private void lockChestAndDoor() {
		// The door is a lower half at y 64 (data 0) over stone and an upper half at y 65 (data 8);
		// the lock is made from the lower half.
		run("join alice", "perm alice adv.lock", "set 0 64 0 CHEST", "look alice 0 64 0", "cmd alice adlock lock 123456",
				"set 5 63 0 STONE", "set 5 64 0 WOODEN_DOOR", "set 5 65 0 WOODEN_DOOR 8", "look alice 5 64 0", "cmd alice adlock lock 000000",
				"join bob", "look bob 0 64 0");
	}

	@Test
	void locksAreKeptAcrossRestartsAndOpenDoorsSavedShut() throws Exception {
		Path folder = dir.toPath().resolve("plugins/AdvancedLock");
		assertTrue(Files.exists(folder.resolve("config.yml")));
		// A new plugin writes an empty locked.yml; stopping and starting at once checks that an
		// empty file loads.
		assertEquals(0, Files.size(folder.resolve("locked.yml")));
		run("stop");
		start();
		lockChestAndDoor();
		// With the dials all at 0, Open (slot 16) matches 000000, so bob opens the door; stop then
		// runs while it is open.
		run("look bob 5 64 0", "right bob", "click bob 16", "stop");
		// The lower half is back at data 0, so saving shut the open door.
		assertEquals("WOODEN_DOOR:0 at 5 64 0\n", run("show 5 64 0"));
		String yml = new String(Files.readAllBytes(folder.resolve("locked.yml")), StandardCharsets.UTF_8);
		// The codes are quoted, so they are read back as strings and 000000 keeps its zeros; y
		// comes from Location.serialize as a double.
		for (String piece : new String[] { "code: '123456'", "code: '000000'", "owner: " + server.player("alice").getUniqueId(), "world: world", "y: 64.0", "delay: 10" })
			assertTrue(yml.contains(piece), yml);

		start();
		// The blocks are set again at the saved coordinates, so the reloaded locks have blocks to
		// guard.
		run("join alice", "join bob", "set 0 64 0 CHEST", "set 5 64 0 WOODEN_DOOR", "set 5 65 0 WOODEN_DOOR 8", "look alice 0 64 0", "look bob 0 64 0");
		assertTold(run("right alice"), "alice", "opens \"Chest\"");
		assertTold(run("right bob"), "bob", "is denied CHEST:0 at 0 64 0");
		run("look bob 5 64 0", "right bob");
		assertTold(run("click bob 16"), "bob", Assets.OPENED_BLOCK);
	}

	@Test
	void lockLocksChestDoorAndTrapdoor() {
		lockChestAndDoor();
		run("perm bob adv.lock", "set 9 64 0 TRAP_DOOR", "look bob 9 64 0");
		assertTold(run("cmd bob adlock lock 042917"), "bob", Assets.LOCKED_WITH_CODE.replace("%code%", "042917"));
		// Three locks: the chest, the door as a single entry for both halves, and bob's trapdoor.
		assertEquals(3, Locked.lockeds.size());
	}

	@Test
	void lockRefusals() {
		lockChestAndDoor();
		assertTold(run("cmd console adlock lock 123456"), "console", Assets.CONSOLE_CANNOT_USE);
		run("set 1 64 0 CHEST", "look bob 1 64 0");
		assertTold(run("cmd bob adlock lock 123456"), "bob", Assets.NO_PERM);
		run("perm bob adv.lock", "set 2 64 0 STONE", "set 3 64 0 IRON_DOOR_BLOCK", "look bob 2 64 0");
		assertTold(run("cmd bob adlock lock 123456"), "bob", Assets.BLOCK_NOT_LOCKABLE_LOCK);
		run("look bob 3 64 0");
		assertTold(run("cmd bob adlock lock 123456"), "bob", Assets.BLOCK_NOT_LOCKABLE_LOCK);
		// Aiming at the door's upper half finds alice's lock, so no second lock is made.
		run("look bob 5 65 0");
		assertTold(run("cmd bob adlock lock 123456"), "bob", Assets.ALREADY_LOCKED);
		run("look bob 1 64 0");
		assertTold(run("cmd bob adlock lock"), "bob", Assets.EMPTY_PASS);
		assertTold(run("cmd bob adlock lock 12345"), "bob", Assets.NOT_6_PASS);
		assertTold(run("cmd bob adlock lock 12a456"), "bob", Assets.ONLY_DIGITS);
		assertTold(run("cmd bob adlock lock 123456 x y"), "bob", Assets.WRONG_USAGE.get(0));
		// None of the refusals added a lock.
		assertEquals(2, Locked.lockeds.size());
	}

	@Test
	void unlockRemovesTheOwnersLockOnly() {
		lockChestAndDoor();
		// Permission is checked before ownership: bob, not the owner, still gets NO_PERM.
		assertTold(run("cmd bob adlock unlock"), "bob", Assets.NO_PERM);
		run("perm bob adv.unlock");
		assertTold(run("cmd bob adlock unlock"), "bob", Assets.UNLOCK_NOT_OWNER);
		run("look bob 1 64 0");
		assertTold(run("cmd bob adlock unlock"), "bob", Assets.BLOCK_NOT_LOCKABLE_UNLOCK);
		run("perm alice adv.unlock", "look alice 0 64 0");
		assertTold(run("cmd alice adlock unlock"), "alice", Assets.UNLOCKED);
		assertTold(run("look bob 0 64 0", "right bob"), "bob", "opens \"Chest\"");
	}

	@Test
	void reloadRereadsTheMessagesOnce() throws Exception {
		lockChestAndDoor();
		assertTold(run("cmd alice adlock reload"), "alice", Assets.NO_PERM);
		Path config = dir.toPath().resolve("plugins/AdvancedLock/config.yml");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// Edits config.yml on disk while the server runs; %state% in the banner text stands for
		// the dial's digit.
		Files.write(config, text.replaceFirst("reloaded: .*", "reloaded: 'Messages read again.'").replaceFirst("banner: .*", "banner: '%state%'")
				.getBytes(StandardCharsets.UTF_8));
		run("perm alice adv.reload", "cmd alice adlock reload");
		// The first reload read the edited file, so the second already answers with the new text.
		assertTold(run("cmd alice adlock reload"), "alice", "Messages read again.");
		assertEquals(3, run("cmd alice adlock").split("\n").length);
		// The dials keep the names they were built with until a restart, and still turn.
		run("right bob", "click bob 0");
		// Slot 0 is the + above the first dial, so the digit at slot 9 turns from 0 to 1.
		assertEquals(LockBanner.BANNER_1.toItem(), server.player("bob").open.getItem(9));
	}

	@Test
	void tabCompletesTheSubcommandByPrefix() {
		run("join alice");
		assertEquals("[alice] completions [lock]\n", run("tab alice adlock lo"));
		// All three subcommands are offered, in a fixed order, when nothing is typed.
		assertEquals("[alice] completions [lock, unlock, reload]\n", run("tab alice adlock"));
	}

	@Test
	void rightClickOpensForTheOwnerAndShowsOthersTheCodeMenu() {
		lockChestAndDoor();
		assertTold(run("look alice 0 64 0", "right alice"), "alice", "opens \"Chest\"");
		String menu = run("right bob");
		assertTold(menu, "bob", "opens \"" + Assets.MENU_NAME + "\"");
		// Six dials in columns 0 to 5: + in slots 0–5, the digit in 9–14, - in 18–23.
		for (int i = 0; i < 6; i++) {
			assertTold(menu, "bob", "   " + i + ": BANNER x1 damage 0 \"" + Assets.BANNER_STATE.replace("%state%", "+") + "\"");
			assertTold(menu, "bob", "   " + (i + 9) + ": BANNER x1 damage 0 \"" + Assets.BANNER_STATE.replace("%state%", "0") + "\"");
			assertTold(menu, "bob", "   " + (i + 18) + ": BANNER x1 damage 0 \"" + Assets.BANNER_STATE.replace("%state%", "-") + "\"");
		}
		// Slot 8 is a player skull (damage 3) named for the owner, with the block's coordinates as
		// lore.
		assertTold(menu, "bob", "   8: SKULL_ITEM x1 damage 3 \"" + Assets.OWNER_TEXT + " " + Assets.OWNER_NAME.replace("%owner%", "alice")
				+ "\" lore [" + Assets.COORDINATES + Assets.X + "0 " + Assets.Y + "64 " + Assets.Z + "0] owner alice");
		assertTold(menu, "bob", "   16: STAINED_GLASS_PANE x1 damage 13 \"" + Assets.OPEN + "\"");
		assertTold(menu, "bob", "   17: STAINED_GLASS_PANE x1 damage 14 \"" + Assets.CANCEL + "\"");
		assertTold(menu, "bob", "is denied CHEST:0 at 0 64 0");
		// The force-open item in slot 26 appears only with adv.forceopen.
		assertFalse(menu.contains("  26: "), menu);
		assertTold(run("perm bob adv.forceopen", "right bob"), "bob", "   26: BEDROCK x1 damage 0 \"" + Assets.FORCE_OPEN + "\"");

		// bob's opening does not carry over: carol, on the upper half, is still denied.
		run("look bob 5 64 0", "right bob", "click bob 16", "join carol", "look carol 5 65 0");
		assertEquals("[carol] is denied WOODEN_DOOR:12 at 5 65 0\n", run("right carol"));
	}

	@Test
	void codeMenuDialsOpenAndCancel() {
		lockChestAndDoor();
		// 123456 is wrong; the dials wrap from 0 to 9 and from 9 to 0.
		run("right bob");
		assertTold(run("click bob 16"), "bob", Assets.WRONG_PASS);
		run("look alice 0 64 0", "perm alice adv.unlock", "cmd alice adlock unlock", "cmd alice adlock lock 900001", "right bob");
		// Trace: - on dial 0 turns 0 to 9, + turns it back to 0, - gives 9 again, and + on dial 5
		// gives 1, so 900001.
		run("click bob 18", "click bob 0", "click bob 18", "click bob 5", "give bob 0 STONE");
		// An unnamed item of bob's own is passed over, and the menu opens its block wherever bob looks.
		assertEquals("", run("click bob 27", "look bob 1 64 0"));
		// The stack size mirrors the digit: dial 0 at 9 is nine banners.
		assertEquals("BANNER x9 damage 0 \"" + Assets.BANNER_STATE.replace("%state%", "9") + "\"", server.player("bob").open.getItem(9).toString());
		String out = run("click bob 16");
		assertTold(out, "bob", Assets.OPENED_BLOCK);
		assertTold(out, "bob", "opens \"Chest\"");
		run("look bob 0 64 0", "right bob");
		// Cancel just closes the menu, with no message.
		assertEquals("[bob] closes the inventory\n", run("click bob 17"));

		run("look bob 5 64 0", "right bob", "click bob 16");
		// After opening by code, both halves stay open through 199 wait steps; the 200th restores
		// 0 and 8.
		assertEquals("WOODEN_DOOR:4 at 5 64 0\nWOODEN_DOOR:12 at 5 65 0\n", run("wait 199", "show 5 64 0", "show 5 65 0"));
		assertEquals("WOODEN_DOOR:0 at 5 64 0\nWOODEN_DOOR:8 at 5 65 0\n", run("wait 1", "show 5 64 0", "show 5 65 0"));
	}

	@Test
	void forceOpenNeedsThePermissionAndTellsTheOwner() {
		lockChestAndDoor();
		run("right bob");
		// Without adv.forceopen, clicking slot 26 gives no output.
		assertEquals("", run("click bob 26"));
		String out = run("perm bob adv.forceopen", "right bob", "click bob 26");
		// alice is online, so she is told who forced her chest open.
		assertTold(out, "alice", Assets.STAFF_UNLOCKED_YOURS_PLAYER.replace("%player%", "bob"));
		assertTold(out, "bob", Assets.OPENED_BLOCK);
		assertTold(out, "bob", "opens \"Chest\"");
	}

	@Test
	void breakingALockedBlock() {
		lockChestAndDoor();
		// bob still aims at the chest from lockChestAndDoor.
		String out = run("break bob");
		assertTold(out, "bob", Assets.BREAK_NOT_OWNER);
		assertTold(out, "bob", "cannot break CHEST:0 at 0 64 0");
		// With adv.break bob may break another's lock; both he and the owner are told.
		out = run("perm bob adv.break", "break bob");
		assertTold(out, "bob", Assets.STAFF_BROKE);
		assertTold(out, "alice", Assets.STAFF_BROKE_YOURS_PLAYER.replace("%player%", "bob"));
		assertTold(out, "bob", "breaks CHEST:0 at 0 64 0");
		// The door's lock is on its lower half; breaking the upper one removes it too.
		run("look alice 5 65 0");
		assertTold(run("break alice"), "alice", Assets.BROKE);
		// Breaking the upper half removed the door's lock, leaving none.
		assertTrue(Locked.lockeds.isEmpty());
	}

	@Test
	void explosionsSpareLockedBlocks() throws Exception {
		// Both explosion events are checked, each on a fresh server.
		for (String kind : new String[] { "entity", "block" }) {
			start();
			lockChestAndDoor();
			run("set 1 64 0 CHEST", "set 2 63 0 STONE");
			// Only the unlocked chest and the loose stone go; the locked chest, the upper door
			// half and the stone under the door stay.
			assertEquals("explodes CHEST:0 at 1 64 0\nexplodes STONE:0 at 2 63 0\n", run("explode " + kind + " 3 64 0 3"));
			assertEquals("CHEST:0 at 0 64 0\nWOODEN_DOOR:8 at 5 65 0\nSTONE:0 at 5 63 0\n", run("show 0 64 0", "show 5 65 0", "show 5 63 0"));
		}
	}
}
