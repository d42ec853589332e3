import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The base of every object in the game: a sprite at a position, moving
 * at dx, dy pixels per second.
 */
public abstract class Entity {
	/** The current position of this entity */
	protected double x;
	protected double y;
	/** The sprite that represents this entity */
	protected Sprite sprite;
	/** The current speed of this entity horizontally and vertically (pixels/sec) */
	protected double dx;
	protected double dy;

	public Entity(String spriteRef, int newX, int newY) {
		sprite = SpriteStore.get().getSprite(spriteRef);
		x = newX;
		y = newY;
	}

	/**
	 * Move the entity by its speed over the time that has passed
	 * 
	 * @param delta The time that has passed in milliseconds
	 */
	public void move(long delta) {
		x += (delta * dx) / 1000;
		y += (delta * dy) / 1000;
	}

	public void setHorizontalMovement(double dx) {
		this.dx = dx;
	}

	public void setVerticalMovement(double dy) {
		this.dy = dy;
	}

	public double getHorizontalMovement() {
		return dx;
	}

	public double getVerticalMovement() {
		return dy;
	}

	public void draw(Graphics g) {
		sprite.draw(g, (int) x, (int) y);
	}

	/**
	 * Game logic for this entity, run when the game asks for it. Does nothing unless overridden.
	 */
	public void doLogic() {
	}

	public int getX() {
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}

	/**
	 * True when the two sprites' rectangles overlap
	 */
	public boolean collidesWith(Entity other) {
		Rectangle me = new Rectangle((int) x, (int) y, sprite.getWidth(), sprite.getHeight());
		Rectangle him = new Rectangle((int) other.x, (int) other.y, other.sprite.getWidth(), other.sprite.getHeight());
		return me.intersects(him);
	}

	/**
	 * Notification that this entity collided with another
	 * 
	 * @param other The entity with which this entity collided
	 */
	public abstract void collidedWith(Entity other);
}
