import java.awt.Graphics;

//player class extends entity that all objects in game extends from as both move and can use abilities
public class PlayerEntity extends Entity {

	//player will either be facing up, right , down or left, this allows us to see which way shooting will take place
	private int currentDirection;
	private Sprite[] playerDirections = new Sprite[4];
	
	private Game game;
	//uses system time to protect player during battle
	private int healingInterval = 15000;
	private long lastHeal = 0;
	private int health;
	private double damageResistance = 1;
	private int shieldInterval = 5000;
	private long lastShield = 0;
	
	public PlayerEntity(Game g, String spriteName, int newX, int newY, int health) {
		super(spriteName, newX, newY);
		game = g;
		this.health = health;
		
		for(int i=0; i<playerDirections.length; i++) {
			// Directions 0 to 3 load player1.png to player4.png.
			playerDirections[i] = SpriteStore.get().getSprite("sprites/player" + (i+1) + ".png");
		}
	}
	
	/**
	 * Later checks override earlier ones, so diagonal motion faces sideways. With zero velocity
	 * the last facing is kept.
	 */
	public void draw(Graphics g) {
		if (dy<0) {
			currentDirection = 0;
		}
		if (dx>0) {
			currentDirection = 1;
		}
		if (dy>0) {
			currentDirection = 2;
		}
		if (dx<0) {
			currentDirection = 3;
		}
		playerDirections[currentDirection].draw(g,(int) x, (int) y);
	}
	
	public void takeDamage(int damage) {
		// health is an int, so the result is truncated, e.g. 100 - 15*0.5 = 92.5 becomes 92.
		health -= damage * damageResistance;
	}
	
	/** Player abilities, each limited by its own interval
	 * When player heals, their health increases by half of its current value, up to a maximum of 100
	 * When player uses shield, damage taken is halved until the shield wears off
	 */
	public void tryToHeal() {
		// Heals half the current health every 15 s, e.g. 40 becomes 60 and 80 becomes 120, capped
		// at 100. At exactly 100 it returns without starting the cooldown.
		if(System.currentTimeMillis() - lastHeal > healingInterval) {
			if(health == 100) return;
			health += health * .5;
			lastHeal = System.currentTimeMillis();	
		}
		if(health > 100) health = 100;
	}
	
	public void tryToShield() {
		if(System.currentTimeMillis() - lastShield > shieldInterval) {
			// Halves incoming damage. It can be triggered every 5 s, and resetResistance ends it
			// after 2 s.
			damageResistance = .5;
			lastShield = System.currentTimeMillis();	
		}
	}

	public void resetResistance() {
		if(System.currentTimeMillis() - lastShield > 2000) {
			damageResistance = 1;	
		}
	}
		
	public void move(long delta) {

		super.move(delta);
	}
	
	public void collidedWith(Entity other) {
		//if player touches an enemy with no health left, the player dies
		if (other instanceof EnemyEntity) {
			// Death is detected only here, on touching an enemy with health at or below zero.
			if(health<=0) {
				game.notifyDeath();
				return;
			}
		} 
	}
	//direction the player is facing: 0 up, 1 right, 2 down, 3 left
	public int getCurrentDirection() {
		return currentDirection;
	}
	
	public int getHealth() {
		return health;
	}
	public void setHealth(int health) {
		this.health = health;
	}
}
