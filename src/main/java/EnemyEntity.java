//abstract class will only be used to create other enemies using extend, never create an instance
//should contain state machine for enemies to decide where to move and what to do
public abstract class EnemyEntity extends Entity {
	//all enemies will move at the same speed
	private double moveSpeed = 75;
	//type of enemy, either melee or ranged
	private String type;
	//enemy will either be facing up, right , down or left, this allows us to see which way shooting will take place
	private Sprite[] enemyDirections = new Sprite[4];
	private  int currentDirection;
	protected int health;
	protected int damage;
	//reference to game
	private Game game;
	/**
	 * Starts at 0, so the first doDamage always lands. After that, subclasses allow one hit per
	 * damageInterval milliseconds.
	 */
	protected long lastDamage = 0;
	protected long damageInterval = 1000;
	
	public EnemyEntity(Game g, String spriteName, int newX, int newY, int health, int damage) {
		super(spriteName, newX, newY);
		game = g;
		// Starts moving left, but Game's pathfinding overwrites both velocities every GAME frame
		// for melee and ranged enemies.
		dx = -moveSpeed;
		this.type = type;
		this.health = health;
		this.damage = damage;
	}
	
	public abstract void doDamage(PlayerEntity player);

	public void collidedWith(Entity other) {}
}
