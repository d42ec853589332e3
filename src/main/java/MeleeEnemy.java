//melee will be used for enemies that attack at a close range using simple attacks
public class MeleeEnemy extends EnemyEntity {

	public MeleeEnemy(Game g, String spriteName, int newX, int newY, int health, int damage) {
		super(g, spriteName, newX, newY, health, damage);
	}
	
	public void doDamage(PlayerEntity player) {
			// At most one hit per damageInterval, 1000 ms. Contact within that window after a hit
			// does nothing.
			if (System.currentTimeMillis() - lastDamage > damageInterval) {
				//when player makes contact with enemy, account for damage
				player.takeDamage(damage);
				lastDamage = System.currentTimeMillis();	
			}
	}
}
