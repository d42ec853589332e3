/**
 * An entity which represents our ship.
 * 
 */
public class ShipEntity extends Entity {
	/** The game in which the ship exists */
	private Game game;
	
	/**
	 * Create a new entity to represent the players ship  
	 * 
	 * @param g The game in which the ship is being created
	 * @param spriteName The reference to the sprite to show for the ship
	 * @param newX The initial x location of the player's ship
	 * @param newY The initial y location of the player's ship
	 */
	public ShipEntity(Game g,String spriteName,int newX,int newY) {
		super(spriteName,newX,newY);
		
		game = g;
	}
	
	/**
	 * Request that the ship move itself based on a certain ammount
	 * of time having passed.
	 * 
	 * @param delta The amount of time that has passed in milliseconds
	 */
	public void move(long delta) {
		// if we're moving left and have reached the left hand side
		// of the screen, don't move
		if ((dx < 0) && (x < 10)) {
			// The ship stops instead of clamping. Moving away from the edge still works because
			// the test needs dx pointing toward it.
			return;
		}
		// if we're moving right and have reached the right hand side
		// of the screen, don't move
		//Check this coordinate later
		if ((dx > 0) && (x > 750)) {
			// The right limit is fixed at x = 750 and does not depend on the screen width.
			return;
		}
		
		super.move(delta);
	}
	
	/**
	 * Notification that the player's ship has collided with something
	 * 
	 * @param other The entity with which the ship has collided
	 */
	public void collidedWith(Entity other) {
		// if its an enemy, notify the game that the player
		// is dead
		if (other instanceof EnemyEntity) {
			// Touching any enemy ends the game immediately, whatever the health.
			game.notifyDeath();
		} else if (other instanceof Tile) {
			// Touching a tile stops movement on both axes.
			dx=0;
			dy=0;
		}
	}
}
