//ranged will be used for enemies that attack from a distance by shooting at the player
public class RangedEnemy extends EnemyEntity {

	private long shotInterval = 3000;
	private long lastShot = 0;
	private Game g;
	
	public RangedEnemy(Game g, String spriteName, int newX, int newY, int health, int damage) {
		super(g, spriteName, newX, newY, health, damage);
		this.g = g;
	}
	
	public void shoot() {
		// lastShot starts at 0, so the first call fires at once. After that it fires at most every
		// 3000 ms.
		if(System.currentTimeMillis() - lastShot > shotInterval) {
			lastShot = System.currentTimeMillis();
			g.tryToEnemyFire(this);
		}
	}
	
	public void doDamage(PlayerEntity player) {
		// Allows the same one hit per 1000 ms as a melee enemy.
		if (System.currentTimeMillis() - lastDamage > damageInterval) {
			//when player is hit, account for damage
			player.takeDamage(damage);
			lastDamage = System.currentTimeMillis();	
		}
	}
	
	public long getShotInterval() {
		return shotInterval;
	}
}
