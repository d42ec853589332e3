/*
 * Runs the whole game from its tests. begin starts Game.main on a daemon thread and polls the open
 * frames until it finds the game's window and its state field is set. It then stops the loop and
 * types one key. Each test moves time forward with run, which restarts gameLoop on a new thread
 * for a wall-clock span and joins it. Input goes in through key and type, which call the canvas's
 * listeners directly. Private Game fields are read and written by name through get and set, so
 * renaming one breaks these tests at run time, not at compile time.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Each test runs the real program: Game.main on its own thread, keys through the canvas's
 * KeyListener, private state read by reflection.
 */
public class GameTest {
	/**
	 * The canvas taken from the window; it stays null until begin finds it, which is one of the
	 * two things the polling loop waits for.
	 */
	private Game game;
	private Frame frame;
	/**
	 * The thread now running the game loop; stop joins it, so every new loop must be stored here
	 * first.
	 */
	private Thread loop;
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	/** Starts the program, then types the first key with the loop stopped: play is set up but not running. */
	@Before
	public void begin() throws Exception {
		loop = new Thread(() -> Game.main(new String[0]));
		loop.setDaemon(true);
		loop.start();
		// The alive check makes a crash in main fail at once instead of spinning until the
		// 30-second timeout.
		while (game == null || get("state") == null) {
			assertTrue("Game did not start", loop.isAlive());
			Thread.sleep(20);
			for (Frame f : Frame.getFrames()) {
				if (f.isDisplayable() && f.getTitle().equals("Pegasi Invaders")) {
					frame = f;
					// Takes the first component of the JFrame's content pane as the canvas; the
					// cast fails if the window is not a JFrame.
					game = (Game) ((javax.swing.JFrame) f).getContentPane().getComponent(0);
				}
			}
		}
		assertEquals(Game.State.START_GAME, get("state"));
		assertEquals(true, get("waitingForKeyPress"));
		// The loop is stopped before the key is typed, so no frame runs after it until a test
		// calls run.
		stop();
		type();
	}

	@After
	public void end() throws Exception {
		// stop relies on the loop ending once gameRunning is false; otherwise join would wait
		// until the rule's timeout fails the test.
		stop();
		frame.dispose();
	}

	private Object get(String name) throws Exception {
		// getDeclaredField sees only fields declared on Game itself, and a wrong name throws
		// NoSuchFieldException, failing the test.
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}

	private void set(String name, Object value) throws Exception {
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}

	@SuppressWarnings("unchecked")
	private List<Entity> entities() throws Exception {
		// Returns a copy, so a list taken before run keeps its old contents for later comparison,
		// as shotKillsEnemy does with before.
		return new ArrayList<>((List<Entity>) get("entities"));
	}

	private void stop() throws Exception {
		set("gameRunning", false);
		loop.join();
	}

	/** Runs the game loop for ms milliseconds, then stops it */
	private void run(long ms) throws Exception {
		set("gameRunning", true);
		// A fresh Thread is needed each time because a thread that has finished cannot be started
		// again.
		loop = new Thread(game::gameLoop);
		loop.start();
		// This is a wall-clock sleep, so the number of frames run in ms varies from machine to
		// machine.
		Thread.sleep(ms);
		stop();
	}

	private void type() {
		for (KeyListener k : game.getKeyListeners()) {
			// A KEY_TYPED event must carry VK_UNDEFINED as its key code, or the KeyEvent
			// constructor throws IllegalArgumentException.
			k.keyTyped(new KeyEvent(game, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a'));
		}
	}

	private void key(int code, boolean down) {
		for (KeyListener k : game.getKeyListeners()) {
			// Press and release events carry the key code and CHAR_UNDEFINED as the character.
			KeyEvent e = new KeyEvent(game, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
			if (down) k.keyPressed(e); else k.keyReleased(e);
		}
	}

	/**
	 * Counts the tokens "3" and "4" in the space-separated rows of a map, which the tests treat as
	 * its enemy count; for example, a row "1 3 0 4" adds 2.
	 */
	private static int enemyBlocks(String map) {
		int n = 0;
		for (String line : Game.getFileContents(map)) {
			for (String t : line.split(" ")) {
				if (t.equals("3") || t.equals("4")) n++;
			}
		}
		return n;
	}

	private List<EnemyEntity> enemies() throws Exception {
		List<EnemyEntity> list = new ArrayList<>();
		for (Entity e : entities()) {
			if (e instanceof EnemyEntity) list.add((EnemyEntity) e);
		}
		return list;
	}

	/** Kills every enemy the way a player's shot does */
	private void killAll() throws Exception {
		for (EnemyEntity e : enemies()) {
			// Calls collidedWith directly on a shot built with direction 0 and game.player as its
			// last argument, so no movement or frame is needed.
			new ShotEntity(game, "sprites/blueBallCorner.png", 0, 0, 0, game.player).collidedWith(e);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void keyStartsPlayOnMap1() throws Exception {
		run(200);
		assertEquals(Game.State.GAME, get("state"));
		List<Entity> entities = entities();
		assertTrue(entities.contains(game.player));
		assertEquals(100, game.player.getHealth());
		assertEquals(enemyBlocks("map1.txt"), enemies().size());
		assertEquals(enemyBlocks("map1.txt"), get("enemyCount"));
		assertTrue(enemies().stream().anyMatch(e -> e instanceof MeleeEnemy));
		assertTrue(enemies().stream().anyMatch(e -> e instanceof RangedEnemy));
		// a key typed after a death, while that frame still runs through rangedEnemies
		CountDownLatch inFrame = new CountDownLatch(1);
		// shoot signals the latch and then blocks for 300 ms, which holds the loop inside that
		// frame while the keys are typed.
		RangedEnemy slow = new RangedEnemy(game, "sprites/ranged.png", 500, 500, 100, 15) {
			public void shoot() {
				inFrame.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
			}
		};
		((List<Entity>) get("entities")).add(slow);
		((List<RangedEnemy>) get("rangedEnemies")).add(slow);
		set("waitingForKeyPress", true);
		set("gameRunning", true);
		loop = new Thread(game::gameLoop);
		loop.start();
		// Waits until the loop is inside shoot, so both keys land during that frame.
		inFrame.await();
		type();
		type();
		Thread.sleep(400);
		// The loop thread must survive keys typed mid-frame, and the wait flag must end up
		// cleared.
		assertTrue(loop.isAlive());
		assertEquals(false, get("waitingForKeyPress"));
	}

	@Test
	public void mapLoading() {
		String[] map = Game.getFileContents("map1.txt");
		// map1 has 10 rows and row 5 has 20 tiles; a missing file gives null rather than an
		// exception.
		assertEquals(10, map.length);
		assertEquals(20, map[5].split(" ").length);
		assertNull(Game.getFileContents("nothere.txt"));
	}

	@Test
	public void arrowsMoveAndFaceAndWallsStop() throws Exception {
		((List<?>) get("rangedEnemies")).clear();
		// With the ranged enemies cleared above, only keys move the player; holding up for 100 ms
		// must lift y above the starting 550 and set direction 0.
		key(KeyEvent.VK_UP, true);
		run(100);
		key(KeyEvent.VK_UP, false);
		assertTrue(game.player.getY() < 550);
		assertEquals(0, game.player.getCurrentDirection());
		int y = game.player.getY();
		key(KeyEvent.VK_LEFT, true);
		key(KeyEvent.VK_RIGHT, true);
		run(100);
		// Left and right held together cancel out, so x stays at the starting 370.
		assertEquals(370, game.player.getX());
		key(KeyEvent.VK_RIGHT, false);
		// With only left held for 1.5 s, the player turns to direction 3 and keeps the same y.
		run(1500);
		assertEquals(3, game.player.getCurrentDirection());
		assertEquals(y, game.player.getY());
		// stopped at the border wall, which covers x 0 to 99
		assertTrue(game.player.getX() > 50 && game.player.getX() < 110);
	}

	@Test
	public void spaceFiresAtMostOneShotPer300ms() throws Exception {
		((List<?>) get("rangedEnemies")).clear();
		key(KeyEvent.VK_SPACE, true);
		long start = System.currentTimeMillis();
		run(1000);
		long elapsed = System.currentTimeMillis() - start;
		List<ShotEntity> shots = new ArrayList<>();
		for (Entity e : entities()) {
			if (e instanceof ShotEntity) shots.add((ShotEntity) e);
		}
		// The upper bound allows one shot at the start plus one per full 300 ms; for example, 1000
		// ms elapsed allows 1000/300 + 1 = 4 shots.
		assertTrue(shots.size() >= 2 && shots.size() <= elapsed / 300 + 1);
		// the player faces up at the start
		for (ShotEntity s : shots) {
			assertEquals(0, s.getHorizontalMovement(), 0);
			// Direction 0 gives a speed of 0, -300, the same as the first row of RulesTest's
			// table.
			assertEquals(-300, s.getVerticalMovement(), 0);
			assertTrue(s.getY() < game.player.getY());
		}
	}

	@Test
	public void shotKillsEnemy() throws Exception {
		// rangedEnemy is a single field, separate from the rangedEnemies list.
		RangedEnemy enemy = (RangedEnemy) get("rangedEnemy");
		game.tryToFire();
		List<Entity> before = entities();
		// Assumes tryToFire appends its shot at the end of entities.
		Entity shot = before.get(before.size() - 1);
		// Putting the shot on top of the enemy makes them overlap on the next frame.
		shot.x = enemy.x;
		shot.y = enemy.y;
		run(100);
		assertFalse(entities().contains(enemy));
		assertFalse(entities().contains(shot));
		assertFalse(((List<?>) get("rangedEnemies")).contains(enemy));
		assertEquals(enemyBlocks("map1.txt") - 1, get("enemyCount"));
	}

	@Test
	public void enemyContactCosts15OncePerSecond() throws Exception {
		((List<?>) get("rangedEnemies")).clear();
		// the first melee enemy made, not the one meleeEnemy tracks
		Entity enemy = enemies().stream().filter(e -> e instanceof MeleeEnemy).findFirst().get();
		// The chosen enemy is a different object from the meleeEnemy field, so the damage must
		// come from contact with any melee enemy.
		assertNotSame(get("meleeEnemy"), enemy);
		enemy.x = game.player.x;
		enemy.y = game.player.y;
		run(500);
		// 500 ms of overlap costs a single 15-point hit, 100 to 85, since hits come at most once
		// per second.
		assertEquals(85, game.player.getHealth());
		// The health bar is 2 pixels per point, so 85 health gives a width of 170.
		assertEquals(170, ((Game.GameUI) get("ui")).health.width);
	}

	@Test
	public void rangedEnemyFiresAtPlayerAndHits() throws Exception {
		RangedEnemy enemy = (RangedEnemy) get("rangedEnemy");
		enemy.shoot();
		List<Entity> entities = entities();
		ShotEntity shot = (ShotEntity) entities.get(entities.size() - 1);
		// On each axis the shot's speed must point from the enemy toward the player.
		assertEquals(Math.signum(game.player.getX() - enemy.getX()), Math.signum(shot.getHorizontalMovement()), 0);
		assertEquals(Math.signum(game.player.getY() - enemy.getY()), Math.signum(shot.getVerticalMovement()), 0);
		// A second shoot straight after the first adds no entity.
		enemy.shoot();
		assertEquals(entities.size(), entities().size());
		// One hit from this shot takes 15, 100 to 85.
		shot.collidedWith(game.player);
		assertEquals(85, game.player.getHealth());
	}

	@Test
	public void healAndShieldKeys() throws Exception {
		((List<?>) get("rangedEnemies")).clear();
		game.player.setHealth(40);
		// H adds half the current health, so 40 plus 20 gives 60.
		key(KeyEvent.VK_H, true);
		run(100);
		key(KeyEvent.VK_H, false);
		assertEquals(60, game.player.getHealth());
		key(KeyEvent.VK_S, true);
		run(100);
		key(KeyEvent.VK_S, false);
		((MeleeEnemy) get("meleeEnemy")).doDamage(game.player);
		// With the shield up, the 15-point melee hit costs 8, so 60 becomes 52.
		assertEquals(52, game.player.getHealth());
	}

	@Test
	public void deathShowsNotVictoryAndKeysRestartMap() throws Exception {
		// dies on map2, and all progress is lost
		killAll();
		// After map1 is cleared, two typed keys and a run start map2.
		type();
		type();
		run(100);
		assertEquals(enemyBlocks("map2.txt"), get("enemyCount"));
		game.player.setHealth(0);
		// A collision at zero health takes the death path.
		game.player.collidedWith(enemies().get(0));
		assertEquals("NOT VICTORY!", get("message"));
		assertEquals(true, get("waitingForKeyPress"));
		type();
		type();
		run(100);
		assertEquals(Game.State.GAME, get("state"));
		assertEquals(100, game.player.getHealth());
		// The restart loads map1 again, at full health.
		assertEquals(enemyBlocks("map1.txt"), get("enemyCount"));
	}

	@Test
	public void clearingMap1ThenMap2Wins() throws Exception {
		// Killing every enemy on map1 pauses the game and shows the level message.
		killAll();
		assertEquals("You have cleared a level!", get("message"));
		assertEquals(Game.State.PAUSE, get("state"));
		assertEquals(true, get("waitingForKeyPress"));
		type();
		type();
		run(100);
		assertEquals(Game.State.GAME, get("state"));
		assertEquals(enemyBlocks("map2.txt"), get("enemyCount"));
		assertEquals(enemyBlocks("map2.txt"), enemies().size());
		killAll();
		assertEquals("VICTORY!", get("message"));
		assertEquals(true, get("waitingForKeyPress"));
		type();
		type();
		// After the last two keys the enemy count is map1's again, without any run of the loop.
		assertEquals(enemyBlocks("map1.txt"), get("enemyCount"));
	}
}
