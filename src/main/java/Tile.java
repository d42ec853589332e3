/**
 * A map tile whose own collisions do nothing; callers read checkCollision to learn whether it is
 * solid.
 */
public class Tile extends Entity {

	private Game game;
	private boolean hasCollision = false;

	public Tile(Game game, String spriteRef, int newX, int newY, boolean collision) {
		super(spriteRef, newX, newY);
		this.game = game;
		hasCollision = collision;
	}

	public void collidedWith(Entity other) {
	}

	public boolean checkCollision() {
		return hasCollision;
	}
}
