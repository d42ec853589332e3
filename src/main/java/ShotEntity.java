/**
 * A projectile that, for player shots, gets a velocity from a direction code; other shots get
 * theirs through setDX and setDY. It removes itself once it flies above the top. On collision it
 * either kills an enemy or reports damage to the game, depending on who fired it.
 */
public class ShotEntity extends Entity {

	private double moveSpeed = 300;
	private boolean used = false;
	private Game game;
	private Entity who;     // Tells who shot this shot (player or some enemy)
	private long fireTime = 0;

	public ShotEntity(Game game, String spriteRef, int newX, int newY, int shotDirection, Entity who) {
		super(spriteRef, newX, newY);
		this.game = game;
		this.who = who;
		this.fireTime = System.currentTimeMillis();

		// Only player will fire to 4 directions
		// (Enemies use the x y values)
		if (who instanceof PlayerEntity) {
			// Direction codes map as 0 up, 1 right, 2 down, and any other value left; for example,
			// code 1 gives dx 300 and dy 0.
			switch (shotDirection) {
				case 0:
					dx = 0;
					dy = -1 * moveSpeed;

					break;

				case 1:
					dx = moveSpeed;
					dy = 0;

					break;

				case 2:
					dx = 0;
					dy = moveSpeed;

					break;

				default:
					dx = -1 * moveSpeed;
					dy = 0;
			}
		}
	}

	public void move(long delta) {
		super.move(delta);
		// Only leaving past the top is checked, with a 100 pixel margin.
		if (y < -100) {
			game.removeEntity(this);
		}
	}

	public void collidedWith(Entity other) {
		// Collides with enemy
		if ((other instanceof MeleeEnemy || other instanceof RangedEnemy) && (who instanceof PlayerEntity)) {
			game.removeEntity(this);
			game.removeEntity(other);
			game.notifyEnemyKilled(other);
		}
		// Collides with player
		else if (other instanceof PlayerEntity && who instanceof RangedEnemy) {
			// The shot is not removed here, so it can report damage on more than one collision.
			game.shotDamage();
		}
	}

	public void setDY(int dy) {
		this.dy = dy;
	}

	public void setDX(int dx) {
		this.dx = dx;
	}

	public void setFireTime(int time) {
		this.fireTime = time;
	}

	public long getFireTime() {
		return fireTime;
	}
}
