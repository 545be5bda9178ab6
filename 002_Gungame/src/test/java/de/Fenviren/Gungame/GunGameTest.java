/*
 * Plays each job of the plug-in on a fresh test Server and also checks the config and the start
 * countdown. The world name comes from a saved config.yml. A joined player holds only the slime
 * ball until ticks count down to the gear. Ticks run only by hand through server.tick, and times
 * counts exact output lines, so a case can show a message came once or never.
 */
package de.Fenviren.Gungame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plug-in, played on the stand-in server as players do. */
class GunGameTest {
	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void enable() throws Exception {
		// The plug-in classes come from the test's class loader, so these static fields outlive
		// each test and are reset before the next load.
		SignManager.s = null;
		SignManager.aktuell = 0;
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	void act(String... lines) {
		for (String line : lines)
			server.console(line);
	}

	/** An operator places the join sign. */
	void placeSign() {
		act("op Admin", "Admin sign [GunGame]");
	}

	void assertSaw(String... lines) {
		for (String line : lines)
			assertTrue(server.out.contains(line), line);
	}

	void assertSign(int line, String text) {
		assertEquals(text, server.sign.getState().getLines()[line]);
	}

	void assertCount(int players) {
		assertSign(2, "§3" + players + " §8§l/ §325");
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++)
			server.tick();
	}

	long times(String line) {
		// Counts exact matches only, so a message can be shown to appear once or not at all.
		return server.out.stream().filter(line::equals).count();
	}

	static String to(String player, String message) {
		return "[" + player + "] " + main.prefix + message;
	}

	@Test
	void enablingMakesTheWorldFromTheConfig() throws Exception {
		assertSaw("World GunGame_World created (NORMAL, FLAT)");
		File config = new File(folder, "plugins/GunGame/config.yml");
		// The data folder is plugins/ plus the name from plugin.yml, and enabling saved the
		// default world there.
		assertEquals("Config:\n  world: GunGame_World\n", Files.readString(config.toPath()));
		Files.writeString(config.toPath(), "Config:\n  world: Arena\n");
		// A second enable builds a new server in the same folder, which reads the edited file, so
		// Arena is created and joins teleport there.
		enable();
		assertSaw("World Arena created (NORMAL, FLAT)");
		act("Steve /GunGame Join");
		assertSaw("Steve teleported to Arena");
	}

	@Test
	void signCreation() {
		act("op Admin", "Admin sign [gungame]");
		assertArrayEquals(new String[] {main.prefix, "§7[§4ONLINE§7]", "§30 §8§l/ §325", "§4Gun§2Game§3_§5World"},
				server.sign.getState().getLines());
		act("Steve sign Hello", "Steve click", "Steve /GunGame Join");
		assertSign(0, "Hello");
		assertSign(2, "");
		act("Steve sign [GunGame]");
		assertEquals(Material.AIR, server.sign.getType());
		assertSaw("[Steve] §4Du darfst keine GunGame Schilder platzieren!");
	}

	@Test
	void joiningBySign() {
		placeSign();
		act("Steve click");
		assertCount(1);
		for (int i = 2; i <= 25; i++)
			act("Player" + i + " click");
		act("Alex click");
		assertCount(25);
		assertSaw(to("Alex", "Das Spiel ist voll!"));
		act("Alex /GunGame Join");
		assertCount(25);
		act("Admin /GunGame stop", "Alex click");
		assertSaw(to("Alex", "Dieses Spiel ist offline!"));
	}

	@Test
	void joinCommandCountsDownToTheGear() {
		placeSign();
		act("Admin click", "Steve /GunGame Join");
		assertSaw("[Broadcast] " + main.prefix + "Steve hat GunGame Betreten", "Steve teleported to GunGame_World",
				"Steve game mode SURVIVAL", "Steve inventory {8=SLIME_BALL}");
		assertCount(2);
		server.tick();
		// The first tick starts the countdown at 15 seconds and shows it as the player's level.
		assertSaw(to("Steve", "Es geht in:15 Sekunden los!"), "Steve level 15");
		// That makes 361 ticks in all, more than 15 seconds at the 20 ticks a second that the 50
		// ms timer of Server.main runs.
		ticks(360);
		assertSaw(to("Steve", "Es geht Los!"), "Steve inventory {0=IRON_SWORD, 1=GOLDEN_APPLE, 8=SLIME_BALL}",
				"Steve level 0");
		// Admin and Steve each get the start message exactly once, so the countdown ends instead
		// of repeating.
		assertEquals(1, times(to("Admin", "Es geht Los!")));
		assertEquals(1, times(to("Steve", "Es geht Los!")));
		act("Steve /gungame join");
		assertSaw(to("Steve", "Du bist schon in GunGame!"));
		assertCount(2);
	}

	@Test
	void leaveCommand() {
		act("Alex /GunGame Join", "Alex /GunGame leave");
		placeSign();
		act("Steve click", "Steve /GunGame leave");
		// In the 400 ticks after Steve left, the start message never reached him; the quit and
		// stop cases check the same.
		ticks(400);
		assertEquals(0, times(to("Steve", "Es geht Los!")));
		assertSaw("[Broadcast] " + main.prefix + "Steve hat GunGame Verlassen", "Steve teleported to world",
				"Steve inventory {}");
		assertCount(0);
		act("Steve /GunGame leave");
		assertSaw(to("Steve", "Du bist nicht in GunGame!"));
		assertCount(0);
	}

	@Test
	void leavingWithTheSlimeBall() {
		placeSign();
		act("Steve click", "Steve use");
		assertCount(1);
		act("Steve hold 8", "Steve use");
		assertSaw("[Broadcast] " + main.prefix + "Steve hat GunGame Verlassen");
		assertCount(0);
	}

	@Test
	void quittingFreesThePlace() {
		act("Alex /GunGame Join", "Alex quit");
		placeSign();
		act("Steve click", "Steve quit");
		ticks(400);
		assertEquals(0, times(to("Steve", "Es geht Los!")));
		assertCount(0);
	}

	@Test
	void stopAndStartNeedTheirPermissions() {
		act("op Admin", "Admin /GunGame stop", "Admin /GunGame start");
		placeSign();
		act("Steve click", "Steve /GunGame stop");
		assertSign(1, "§7[§4ONLINE§7]");
		act("Admin /GunGame stop");
		assertSign(1, "§7[§4Offline§7]");
		assertCount(0);
		ticks(400);
		assertEquals(0, times(to("Steve", "Es geht Los!")));
		assertSaw("[Broadcast] " + main.prefix + "GunGame wurde Beendet!");
		act("Steve /GunGame leave", "Steve /GunGame start");
		assertSaw(to("Steve", "Du bist nicht in GunGame!"));
		assertSign(1, "§7[§4Offline§7]");
		act("Admin /GunGame start");
		assertSign(1, "§7[§4ONLINE§7]");
		assertSaw("[Broadcast] " + main.prefix + "GunGame wurde gestartet!");
	}

	@Test
	void help() {
		act("Steve /GunGame help", "Steve /GunGame");
		assertSaw(to("Steve", "/GunGame Join: Spiele GunGame"), to("Steve", "/GunGame leave: verlasse Spleef"),
				to("Steve", "/GunGame stop: stoppe GunGame"), to("Steve", "/GunGame start: starte GunGame"),
				to("Steve", "§4verwende /GunGame help"));
	}
}
