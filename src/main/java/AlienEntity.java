/**
 * Each edge test in move only raises a flag through game.updateLogic. The reversal and the 10
 * pixel drop happen in doLogic, which the game loop runs after every entity has moved that frame.
 */
public class AlienEntity extends Entity {

	//initial speed of monsters
	private double moveSpeed = 75;
	//reference to game to update logic once reached edge of screen
	private Game game;
	
	public AlienEntity(Game g, String spriteName, int newX, int newY) {
		super(spriteName, newX, newY);
		game = g;
		// Starts moving left. move checks the left edge only while dx is negative and the right
		// edge only while it is positive, so flipping the sign in doLogic swaps which edge is
		// tested.
		dx = -moveSpeed;
	}
	/*
	 * movement uses left side of screen, should change to tile map location and then get current tile
	 */
	public void move(long delta) {
		// if we reached left side of screen, request logic update
		if ((dx < 0) && (x < 10))
			game.updateLogic();
		// same for right side of screen
		if ((dx > 0) && (x > 950))
			game.updateLogic();
		// proceed with normal move
		super.move(delta);	
	}
	/*
	 * whenever logic is updated, reverse direction and move down screen
	 */
	public void doLogic() {
		// swap over x direction for movement
		dx = -dx;
		// move down the screen a bit
		y += 10;
		// if we've reached the bottom of the screen then the player dies
		if (y > 570)
			game.notifyDeath();
	}
	/*
	 * collisions are ignored for this entity
	 */
	public void collidedWith(Entity other) {}
}
