/*
 * Checks the player and enemy timing rules on bare entities built with a null game, so no window
 * or loop is involved. Cooldowns are tested by moving private timestamps back through reflection
 * instead of waiting.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The rules the play jobs rest on, on the entities alone.
 */
public class RulesTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts with a new player at
	 * 100 health.
	 */
	private PlayerEntity player = new PlayerEntity(null, "sprites/player1.png", 370, 550, 100);

	private void setLong(String name, long value) throws Exception {
		Field f = PlayerEntity.class.getDeclaredField(name);
		f.setAccessible(true);
		// setLong works only on a long field; the tests use it to move the named timestamp back.
		f.setLong(player, value);
	}

	@Test
	public void shieldHalvesDamageFor2Seconds() throws Exception {
		player.tryToShield();
		// resetResistance is called before each hit, so the damage taken reflects how old
		// lastShield is.
		player.resetResistance();
		player.takeDamage(15);
		// While shielded, 15 damage costs 8, leaving 92; once lastShield is over 2 s old, the full
		// 15 takes 92 to 77.
		assertEquals(92, player.getHealth());
		setLong("lastShield", System.currentTimeMillis() - 2001);
		player.resetResistance();
		player.takeDamage(15);
		assertEquals(77, player.getHealth());
	}

	@Test
	public void healGivesHalfCappedAt100OncePer15Seconds() throws Exception {
		// at full health nothing happens and no cooldown starts
		player.tryToHeal();
		assertEquals(100, player.getHealth());
		player.setHealth(40);
		player.tryToHeal();
		assertEquals(60, player.getHealth());
		player.tryToHeal();
		// The third call falls inside the 15-second cooldown, so health stays at 60.
		assertEquals(60, player.getHealth());
		setLong("lastHeal", 0);
		player.setHealth(80);
		player.tryToHeal();
		// 80 plus half of it, 40, would make 120, which is capped at 100.
		assertEquals(100, player.getHealth());
	}

	@Test
	public void enemiesHitOncePerSecond() {
		EnemyEntity[] enemies = {
			new MeleeEnemy(null, "sprites/melee.png", 0, 0, 100, 15),
			new RangedEnemy(null, "sprites/ranged.png", 0, 0, 100, 15)};
		for (EnemyEntity enemy : enemies) {
			player.setHealth(100);
			enemy.doDamage(player);
			enemy.doDamage(player);
			assertEquals(85, player.getHealth());
			// Moving lastDamage back past one second allows the next hit.
			enemy.lastDamage = System.currentTimeMillis() - 1001;
			enemy.doDamage(player);
			assertEquals(70, player.getHealth());
		}
	}

	@Test
	public void playerShotMovesInFacingDirection() {
		int[][] moves = {{0, -300}, {300, 0}, {0, 300}, {-300, 0}};
		for (int direction = 0; direction < 4; direction++) {
			// Directions 0 to 3 give up, right, down and left at 300 pixels per second.
			ShotEntity shot = new ShotEntity(null, "sprites/blueBallCorner.png", 0, 0, direction, player);
			assertEquals(moves[direction][0], shot.getHorizontalMovement(), 0);
			assertEquals(moves[direction][1], shot.getVerticalMovement(), 0);
		}
	}
}
