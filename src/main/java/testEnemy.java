/**
 * An entity that reports a death to the game when a ShipEntity touches it.
 */
public class testEnemy extends Entity {

	private Game game;

	public testEnemy(String spriteRef, int newX, int newY, Game game) {
		super(spriteRef, newX, newY);
		this.game = game;
	}

	public void collidedWith(Entity other) {
		if (other instanceof ShipEntity) {
			game.notifyDeath();
		}
	}
}
