import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main hook of our game. This class with both act as a manager
 * for the display and central mediator for the game logic.
 * 
 * Display management will consist of a loop that cycles round all
 * entities in the game asking them to move and then drawing them
 * in the appropriate place. With the help of an inner class it
 * will also allow the player to control the main ship.
 * 
 * As a mediator it will be informed when entities within our game
 * detect events (e.g. alien killed, played died) and will take
 * appropriate game actions.
 * 
 */
public class Game extends Canvas {
	/** The stragey that allows us to use accelerate page flipping */
	private BufferStrategy strategy;
	//have enum for game states, using a state machine
	//start - start of game, level can increment after this
	//game - game is rpaying
	//win - screen indicating Victory!
	//pause - pauses the game until a key is pressed
	//lose - indicates player loss or not victory!
	//endgame - stops all screens and activitys and ends game
	//be able to swap between start, game and pause, go to win or lose and return to start
	// two controls for each game state
	public enum State {START_GAME, GAME, PAUSE, WIN, LOSE, END_GAME}
	/**
	 * Starts true so the first frames show the start screen. Key presses and releases are ignored
	 * until keyTyped clears it.
	 */
	private boolean waitingForKeyPress = true;
	private boolean leftPressed = false;
	private boolean rightPressed = false;
	private boolean upPressed = false;
	private boolean downPressed = false;
	private boolean attacking = false;
	private boolean firePressed = false;
	private boolean healPressed = false;
	private boolean dashPressed = false;
	private boolean shieldPressed = false;
	/** True if the game is currently "running", i.e. the game loop is looping */
	private boolean gameRunning = true;
	private State state;
	private int level;
	/** The list of all the entities that exist in our game */
	private ArrayList<Entity> entities = new ArrayList<>();
	/**
	 * Kept apart from entities so tiles are drawn first, underneath, and are never moved,
	 * collision-paired or stopped.
	 */
	private ArrayList<Entity> tiles = new ArrayList<>();
	/** The list of entities that need to be removed from the game this loop */
	private ArrayList<Entity> removeEntities = new ArrayList<>();
	/** The entity representing the player */
	protected PlayerEntity player;
	/** The speed at which the player's ship should move (pixels/sec) */
	private double moveSpeed = 600;
	private double jumpSpeed = 100;
	/** The time at which last fired a shot */
	private long lastFire = 0;
	/** The interval between our players shot (ms) */
	private long firingInterval = 300;
	/** The number of enemies left on the screen */
	private int enemyCount;
	private Entity testEnemy;
	private long damageInterval = 1000;
	private long lastDamage = 0;
	private MeleeEnemy meleeEnemy;
	private RangedEnemy rangedEnemy;
	private ArrayList<RangedEnemy> rangedEnemies = new ArrayList<>();
	private ArrayList<ShotEntity> deadShots = new ArrayList<>();
	private int startHeight = 930;
	/** The message to display which waiting for a key press */
	private String message = "";
	/** True if we need to update the game logic */
	private boolean logicRequiredThisLoop = false;
	private int mapsCompleted = 0;
	private int screenH = 1020;
	private int screenW = 1920;
	private int TileMapH = 20;
	private int TileMapW = 40;
	private TileMap tileMap = new TileMap(TileMapH, TileMapW);
	/**
	 * Tile edge in pixels. Tile (col,row) sits at (col*50,row*50), so the 40x20 map spans
	 * 2000x1000 pixels.
	 */
	private int offset = 50;
	private GameUI ui = new GameUI(this);
	
	/**
	 * Construct our game and set it running.
	 */
	public Game() {
		// create a frame to contain our game
		JFrame container = new JFrame("Pegasi Invaders");
		
		// get hold the content of the frame
		JPanel panel = (JPanel) container.getContentPane();
		
		// set up the resolution of the game
		panel.setPreferredSize(new Dimension(screenW, screenH));
		// With no layout manager, the canvas's own setBounds decides its size and position.
		panel.setLayout(null);
		
		// set up canvas size (this) and add to frame
		setBounds(0, 0, screenW, screenH);
		panel.add(this);
		
		// Tell AWT not to bother repainting to canvas since we're
		// going to do that our self in accelerated mode
		setIgnoreRepaint(true);
		
		// finally make the window visible 
		container.pack();
		container.setResizable(false);
		// The frame must be displayable before createBufferStrategy below, which throws
		// IllegalStateException otherwise.
		container.setVisible(true);
		
		// add a listener to respond to the user closing the window. If they
		// do we'd like to exit the game
		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		
		// add a key input system (defined below) to our canvas
		// so we can respond to key pressed
		addKeyListener(new KeyInputHandler());
		
		// request the focus so key events come to us
		requestFocus();

		// create the buffering strategy which will allow AWT
		// to manage our accelerated graphics
		createBufferStrategy(2);
		strategy = getBufferStrategy();

		// initialise the entities in our game so there's something
		// to see at startup
		initEntities("map" + (mapsCompleted+1) + ".txt", "1bgTile");
		state = State.START_GAME;
		// gameLoop below only ends by System.exit, so the constructor never returns and all setup
		// must come before it.
		level = 0;
		// start the loop
		gameLoop();
	}

	/**
	 * Initialise the starting state of the entities (i.e. player, alien and walls).
	 * Each entitiy will be added to the array of entities in the game.
	 * clears current entities on screen and removes them from array
	 */
	private void initEntities(String mapName, String tileName) {
		tiles.clear();
		entities.clear();
		rangedEnemies.clear();
		// Everything is cleared first so reloading a map keeps no old enemies or tiles. initNewMap
		// recounts enemyCount from zero.
		enemyCount = 0;
		// create the player and set it into the game
		initNewMap(mapName, tileName);
		player = new PlayerEntity(this, "sprites/player1.png", 370, 550, 100);
		// The player is added after the map's enemies, so in the collision loop's i<j pairing an
		// enemy is always "me" and the player is "him".
		entities.add(player);
	}
	
	private void initNewMap(String fileName, String areaType) {
		//read the map file and build the tile map, placing enemies on their tiles
		//each character in the file covers a 2x2 block of tiles
		System.out.println(fileName);
		// The file needs at least 10 lines of at least 20 space-separated tokens, or indexing
		// throws. A failed read returns null and fails here too.
		String[] fileContents = getFileContents(fileName);
		// Boxed Booleans start as null, and unboxing in !hasEnemy would throw, so every cell is
		// set to false first.
		Boolean[][] hasEnemy = new Boolean[TileMapH/2][TileMapW/2];
		for(int i=0; i<hasEnemy.length; i++) {
			for(int j=0; j<hasEnemy[i].length; j++) {
				hasEnemy[i][j] = false;
			}
		}
		
		for (int i = 0; i<TileMapH; i++) {
			// Each file line feeds two tile rows, e.g. rows 4 and 5 both read line 2.
			String[] tilesOnLine = fileContents[i/2].split(" ");
			for (int j = 0; j<TileMapW; j++) {
				// Each token feeds two tile columns, e.g. token 3 covers columns 6 and 7. Tokens
				// other than 0, 1, 3 and 4 set no tile.
				String t = tilesOnLine[j/2];
				//parse input to create tiles with correct variables
				//change tile size when sprite is made
				if (t.equals("0")) {
					tileMap.setTile(j, i,new Tile(this, "sprites/" + areaType + "1.png", j * offset, i * offset, false)); // grass
				} else if (t.equals("1")) {
					tileMap.setTile(j, i, new Tile(this, "sprites/" + areaType + "2.png", j * offset, i * offset, true)); // wall
				} else if (t.equals("3")) {
					// One enemy per 2x2 block. The block's first tile in row-then-column order,
					// its top-left, spawns it at that tile's pixel position.
					if(!hasEnemy[i/2][j/2]) {
						// The field keeps only the most recently created melee enemy.
						meleeEnemy = new MeleeEnemy(this, "sprites/melee.png", j * offset, i * offset, 100, 15);
						entities.add(meleeEnemy);
						enemyCount++;
					}
					// Enemy squares get the same passable floor tile as "0".
					tileMap.setTile(j, i, new Tile(this, "sprites/" + areaType + "1.png", j * offset, i * offset, false));
					hasEnemy[i/2][j/2] = true;
					// mob
				} else if (t.equals("4")) {
					if(!hasEnemy[i/2][j/2]) {
						System.out.println(enemyCount);
						rangedEnemy = new RangedEnemy(this, "sprites/ranged.png", j * offset, i * offset, 100, 15);
						entities.add(rangedEnemy);
						rangedEnemies.add(rangedEnemy);
						enemyCount++;
					}
					tileMap.setTile(j, i, new Tile(this, "sprites/" + areaType + "1.png", j * offset, i * offset, false));
					hasEnemy[i/2][j/2] = true;
					// mob
				}
			}
		}
		// Runs after tileMap is fully set, adding tiles row by row.
		for (int row = 0; row< TileMapH; row++) {
			for (int col = 0; col< TileMapW; col++) {
				Entity tile = tileMap.getTile(col, row);
				tiles.add(tile);
			}
		}
	}
	
	/**
	 * Notification from a game entity that the logic of the game
	 * should be run at the next opportunity (normally as a result of some
	 * game event)
	 */
	public void updateLogic() {
		// Only sets a flag. It is handled once, after this frame's moves and removals.
		logicRequiredThisLoop = true;
	}

	/**
	 * Remove an entity from the game. The entity removed will
	 * no longer move or be drawn.
	 * 
	 * @param entity The entity that should be removed
	 */
	public void removeEntity(Entity entity) {
		// flag for removal. this is done to prevent ourselves
		// manipulating the entities list while it being
		// looped through
		removeEntities.add(entity);
	}
	
	/**
	 * Notification that the player has died. 
	 */
	public void notifyDeath() {
		message = "NOT VICTORY!";
		waitingForKeyPress = true;
		//if you die all progress is lost, play the game from start again
		state = State.START_GAME;
		mapsCompleted = 0;
		stopEntities();
	}
	
	/**
	 * Notification that the player has won. 
	 */
	public void notifyWin() {
		//level start rules, if beaten enemies reset the map creating new enemies
		mapsCompleted++;
		// Two maps are played. After the second the counter resets, so the next start loads
		// map1.txt.
		if (mapsCompleted == 2) {
			message = "VICTORY!";
			waitingForKeyPress = true;
			//if player wins, change to start screen and reset all progress
			mapsCompleted = 0;
			state = State.START_GAME;
			
		} else {
			// The next map is built at once, then PAUSE waits for a key. That key also runs
			// startGame, which builds the same map again.
			notifyClear();
			tiles.clear();
			entities.clear();
			initEntities("map" + (mapsCompleted+1) + ".txt", "1bgTile");
			state = State.PAUSE;
		}
		// When the game continues, this zeroes the freshly loaded entities' movement.
		stopEntities();
	}
	
	public void notifyClear() {
		message = "You have cleared a level!";
		waitingForKeyPress = true;
	}
	
	/**
	 * Notification that an enemy has been killed 
	 */
	//enemyCount is reduced by 1 and if 0 enemies are left then player wins
	// for loop checks for the enemies and increases their speed
	public void notifyEnemyKilled(Entity deadEnemy) {
		enemyCount--;
		if (enemyCount <= 0) {
			// notifyWin may already have replaced entities, in which case the loop below speeds up
			// the new map's enemies.
			notifyWin();
		}
		//if ranged enemy is killed remove from enemy list so dead enemies no longer shoot
		if (deadEnemy instanceof RangedEnemy) {
			rangedEnemies.remove(deadEnemy);
		}
		for (int i=0;i<entities.size();i++) {
			Entity entity = entities.get(i);
			if (entity instanceof EnemyEntity) {
				// Each kill scales horizontal speed by 1.04, e.g. 75 to 78. The next pathfinding
				// pass overwrites it.
				entity.setHorizontalMovement(entity.getHorizontalMovement() * 1.04);
			}
		}
	}
	
	/**
	 * Attempt to let ranged enemy shoot at the player and create a shot entity to travel to players location
	 * When fired, shot will go direct to player wherever he is at point of fire
	 */
	public void tryToEnemyFire(Entity enemy) {
		int shotX = 0;
		int shotY = 0;
		// The offset from the firing enemy's position follows the player's facing.
		int enemyX = enemy.getX();
		int enemyY = enemy.getY();
		//using direction of player to figure out where shot is placed
		switch(player.getCurrentDirection()) {
			case 0: shotX = enemyX + 10; shotY = enemyY - 30; break;
			case 1: shotX = enemyX + 70; shotY = enemyY + 10; break;
			case 2: shotX = enemyX + 10; shotY = enemyY + 70; break;
			case 3: shotX = enemyX - 30; shotY = enemyY + 10; break;
		}
		// create the enemys shot entity
		ShotEntity enemyShot = new ShotEntity(this, "sprites/shot.gif", shotX, shotY, player.getCurrentDirection(), enemy);
		// add it to the list of entities in the game
		entities.add(enemyShot);
		shotPathFind(enemyShot, enemy);
	}
	
	public void shotDamage() {
		if (player.getHealth()>0) {
			rangedEnemy.doDamage(player);
		} else {
			notifyDeath();
		}
	}
	
	/**
	 * Attempt to fire a shot
	 * Uses the direction of the player to work out where the shot starts and which way it travels
	 * Does not have to do any pathfinding, as it will fly until it hits a wall and the map is enclosed
	 */
	public void tryToFire() {
		int shotX = 0;
		int shotY = 0;
		int playerX = player.getX();
		int playerY = player.getY();
		// if we haven't waited long enough to fire again, don't fire
		if (System.currentTimeMillis() - lastFire < firingInterval)
			return;
		//using direction of player to figure out where shot is placed
		switch(player.getCurrentDirection()) {
			case 0: shotX = playerX + 10; shotY = playerY - 30; break;
			case 1: shotX = playerX + 70; shotY = playerY + 10; break;
			case 2: shotX = playerX + 10; shotY = playerY + 70; break;
			case 3: shotX = playerX - 30; shotY = playerY + 10; break;
		}
		// record the time the shot was fired
		lastFire = System.currentTimeMillis();
		// create the shots entity
		ShotEntity shot = new ShotEntity(this, "sprites/blueBallCorner.png", shotX, shotY, player.getCurrentDirection(), player);
		// add it to the list of entities in the game
		entities.add(shot);
	}

	public void addEntities(Entity entity) {

	}
	/**
	 * Pathing functions used to move shots and enemies towards the player
	 */
	public void shotPathFind(ShotEntity shot, Entity enemy) {
		// Velocity is the player's offset from the enemy, not a fixed speed. Enemy (500,300) and
		// player (200,300) give (-300,0), and twice the range gives twice the speed.
		int shotH = enemy.getX()-player.getX();
		int shotV = enemy.getY()-player.getY();
		shot.setHorizontalMovement(shotH * -1);
		shot.setVerticalMovement(shotV * -1);
	}

	public void meleePathFind(Entity entity) {
		// Recomputed every frame from the current offset, so speed shrinks as the enemy closes in.
		entity.setHorizontalMovement((entity.getX()-player.getX()) * -1);
		entity.setVerticalMovement((entity.getY()-player.getY()) * -1);
	}
	
	//ranged enemies move towards the player until they are close enough, then stop
	public void rangedPathFind(Entity enemy) {
		if (Math.hypot(player.getX() - enemy.getX(), player.getY() - enemy.getY()) > 250 ) {
			enemy.setHorizontalMovement((enemy.getX()-player.getX()) * -1);
			enemy.setVerticalMovement((enemy.getY()-player.getY()) * -1);
		} else {
			enemy.setHorizontalMovement(0);
			enemy.setVerticalMovement(0);
		}
		
	}
	
	/**
	 * Used to stop player and other entities from moving 
	 */
	public void stopEntities() {
		// Only entities are stopped. The tiles list is untouched.
		for(Entity e : entities) {
			e.setHorizontalMovement(0);
			e.setVerticalMovement(0);
		}
	}
	/**
	 * The main game loop. This loop is running during all game
	 * play as is responsible for the following activities:
	 * <p>
	 * - Working out the speed of the game loop to update moves
	 * - Moving the game entities
	 * - Drawing the screen contents (entities, text)
	 * - Updating game events
	 * - Checking Input
	 * <p>
	 */
	public void gameLoop() {
		long lastLoopTime = System.currentTimeMillis();
		
		// keep loop running until we tell the game to exit
		
		while (gameRunning) {
			// work out how long its been since the last update, this
			// will be used to calculate how far the entities should
			// move this loop
			long delta = System.currentTimeMillis() - lastLoopTime;
			// delta is the milliseconds since the previous frame, used by every move this frame.
			lastLoopTime = System.currentTimeMillis();

			// Get hold of a graphics context for the accelerated
			// surface and blank it out
			Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
			//fill the screen with black to refresh
			g.setColor(Color.black);
			g.fillRect(0,0,screenW,screenH);
			
			if (state == State.END_GAME) {
				System.exit(0);
			}
			
			// These checks are not else-if, so once the wait ends, the state becomes GAME and the
			// GAME block runs in this same frame.
			if (state == State.START_GAME) {
				if (waitingForKeyPress) {
					g.setColor(Color.white);
					//centre the messages horizontally
					g.drawString(message, (screenW - g.getFontMetrics().stringWidth(message)) / 2, screenH / 2);
					g.drawString("Press any key", (screenW - g.getFontMetrics().stringWidth("Press any key")) / 2, (screenH / 2) + 200);
				} else {
					state = State.GAME;
				}
			}
			
			if (state == State.PAUSE) {
				if (waitingForKeyPress) {
					g.setColor(Color.white);
					//centre the messages horizontally
					g.drawString(message, (screenW - g.getFontMetrics().stringWidth(message)) / 2, screenH / 2);
					g.drawString("Press any key", (screenW - g.getFontMetrics().stringWidth("Press any key")) / 2, (screenH / 2) + 200);
				} else {
					state = State.GAME;
				}
			}
			
			// Locked on the game, so startGame on the key thread never runs while this frame uses
			// the lists.
			if (state == State.GAME) synchronized (this) {
				// cycle round asking each entity to move itself
				for (int i=0;i<entities.size();i++) {
					// Everything moves before anything is drawn. Entities are drawn after tiles so
					// they appear on top.
					Entity entity = entities.get(i);
					
					entity.move(delta);
				}
				// cycle for tiles assets in tiles array list
				for (int i=0;i<tiles.size();i++) {
					Entity entity = tiles.get(i);
					
					entity.draw(g);
				}
				
				// cycle for entities assets in entities array list
				for (int i=0;i<entities.size();i++) {
					Entity entity = entities.get(i);
					
					entity.draw(g);
				}
				
				// brute force collisions, compare every entity against of in
				// the game
				for (int i=0;i<entities.size();i++) {
					// Starting j at i+1 tests each pair once, and both sides are notified.
					for (int j=i+1;j<entities.size();j++) {
						Entity me = entities.get(i);
						Entity him = entities.get(j);
						//used to prevent entities within the game to collide with the tiles in tiles class
						if(!(him instanceof Tile)) {
							if (me.collidesWith(him)) {
								me.collidedWith(him);
								him.collidedWith(me);
								
								//player takes damage when an enemy touches him
								if(him.equals(player) && me instanceof EnemyEntity) {
									// Any enemy's hit goes through meleeEnemy's doDamage and its
									// one-second cooldown.
									meleeEnemy.doDamage(player);
								}
							}
						}
					}
				}
				
				
				
				// remove any entity that has been marked for clear up
				entities.removeAll(removeEntities);
				// Removals requested during collisions are applied here, after iteration, so the
				// list is not changed mid-loop.
				removeEntities.clear();
				
				// if a game event has indicated that game logic should
				// be resolved, cycle round every entity requesting that
				// their personal logic should be considered.
				if (logicRequiredThisLoop) {
					//run logic for all entities in each array list
					for (int i=0;i<entities.size();i++) {
						Entity entity = entities.get(i);
						
						entity.doLogic();
					}
					
					logicRequiredThisLoop = false;
				}
				// resets the players movement to 0
				player.setHorizontalMovement(0);
				// Zeroed every frame so the player moves only while a key is held. The key checks
				// below set it again.
				player.setVerticalMovement(0);
				
				for (int i=0;i<entities.size();i++) {
					//move each enemy towards the player
					if (entities.get(i) instanceof MeleeEnemy) {
						meleePathFind(entities.get(i));
					} else if (entities.get(i) instanceof RangedEnemy) {
						rangedPathFind(entities.get(i));
					}
				}
				// check which movement key is pressed, this will say which direction the player is facing
				if (leftPressed && !rightPressed) {
					player.setHorizontalMovement(-moveSpeed);
				} else if (rightPressed && !leftPressed) {
					player.setHorizontalMovement(moveSpeed);
				} else if (upPressed && !downPressed) {
					player.setVerticalMovement(-moveSpeed);
				} else if (downPressed && !upPressed) {
					player.setVerticalMovement(moveSpeed);
				}
				
				// has the player shot re pressed?
				if (firePressed) {
					tryToFire();
				}
				
				if(healPressed) {
					player.tryToHeal();
				}
				
				if(shieldPressed) {
					player.tryToShield();
				}
				
				// This runs after tryToShield, so a shield lasts 2000 ms from activation.
				player.resetResistance();
				
		
		
				
				/**
				 * Wall collision section
				 */
				//separate if statements check each direction of movement against the tile the entity is moving into
				//shots that hit a wall are marked as dead
				for(Entity e : entities) {
					// Each check looks ahead by velocity/100 px from the leading edge, using only
					// the top-left x or y on the other axis. E.g. x=100, width 50, dx=600 checks
					// column (100+50+6)/50 = 3.
					if(tileMap.getTile((int) (e.getX() + e.sprite.getWidth() + e.getHorizontalMovement()/100)/offset,e.getY()/offset).checkCollision() && e.getHorizontalMovement() > 0) {
						e.setHorizontalMovement(0);
						if(e instanceof ShotEntity) deadShots.add((ShotEntity) e);
					} 
					if(tileMap.getTile((int) (e.getX() + e.getHorizontalMovement()/100)/offset,e.getY()/offset).checkCollision() && e.getHorizontalMovement() < 0) {
						e.setHorizontalMovement(0);
						if(e instanceof ShotEntity) deadShots.add((ShotEntity) e);
					} 
					if(tileMap.getTile(e.getX()/offset,(int) ((e.getY()+e.getVerticalMovement()/100)/offset)).checkCollision() && e.getVerticalMovement() < 0) {
						e.setVerticalMovement(0);
						if(e instanceof ShotEntity) deadShots.add((ShotEntity) e);
					} 
					if(tileMap.getTile(e.getX()/offset,(int) ((e.getY()+e.sprite.getHeight()+e.getVerticalMovement()/100)/offset)).checkCollision() && e.getVerticalMovement() > 0) {
						e.setVerticalMovement(0);
						if(e instanceof ShotEntity) deadShots.add((ShotEntity) e);
					} 
				}
				
				// Dead shots are removed after the scan because removing inside the for-each above
				// would throw ConcurrentModificationException.
				for(ShotEntity s: deadShots) {
					entities.remove(s);
				}
				
				// The contains check skips enemies already gone from entities.
				for(RangedEnemy r: rangedEnemies) {
					//not the most efficient but it will work
					if(entities.contains(r)) r.shoot();
				}
				
				//ui
				ui.updateHealth();
				// The bar is 2 px per health point, so 100 health fills the 200 px border.
				g.setColor(Color.gray);
				g.fill(ui.healthBorder);
				g.setColor(Color.red);
				g.fill(ui.health);
			}
			
			// finally, we've completed drawing so clear up the graphics
			// and flip the buffer over
			g.dispose();
			strategy.show();
		}
	}
	
	/**
	 * Start a fresh game, this should clear out any old data and
	 * create a new set.
	 */
	private void startGame() {
		// clear out any existing entities and intialise a new set
		entities.clear();
		// Resetting the key flags keeps a key held from the previous screen from moving the new
		// player.
		initEntities("map" + (mapsCompleted+1) + ".txt", "1bgTile");
		
		// blank out any keyboard settings we might currently have
		leftPressed = false;
		rightPressed = false;
		firePressed = false;
		upPressed = false;
		downPressed = false;
		
		state = State.START_GAME;
	}
	
	/**
	 * A class to handle keyboard input from the user. The class
	 * handles both dynamic input during game play, i.e. left/right 
	 * and shoot, and more single stroke commands like firing
	 * 
	 */
	private class KeyInputHandler extends KeyAdapter {
		/** The number of key presses we've had while waiting for an "any key" press */
		private int pressCount = 1;
		
		/**
		 * Notification from AWT that a key has been pressed. Note that
		 * a key being pressed is equal to being pushed down but *NOT*
		 * released. Thats where keyTyped() comes in.
		 *
		 * @param e The details of the key that was pressed 
		 */
		public void keyPressed(KeyEvent e) {
			// if we're waiting for an "any key" typed then we don't 
			// want to do anything with just a "press"
			if (waitingForKeyPress) {
				// This stops the "any key" press from also setting a movement or fire flag.
				return;
			}
			
			
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				leftPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				firePressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				downPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_H) {
				healPressed = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_S) {
				shieldPressed = true;
			}
			
		}
		
		/**
		 * Notification from AWT that a key has been released.
		 *
		 * @param e The details of the key that was released 
		 */
		public void keyReleased(KeyEvent e) {
			// if we're waiting for an "any key" typed then we don't 
			// want to do anything with just a "released"
			if (waitingForKeyPress) {
				return;
			}
			
			//Check which movement or fire key the user released
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				leftPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				firePressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				downPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_H) {
				healPressed = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_S) {
				shieldPressed = false;
			}
		}

		/**
		 * Notification from AWT that a key has been typed. Note that
		 * typing a key means to both press and then release it.
		 *
		 * @param e The details of the key that was typed. 
		 */
		public void keyTyped(KeyEvent e) {
			// if we're waiting for a "any key" type then
			// check if we've recieved any recently. We may
			// have had a keyType() event from the user releasing
			// the shoot or move keys, hence the use of the "pressCount"
			// counter.
			if (waitingForKeyPress) {
				// pressCount starts at 1, so the first typed key starts the game. It is then 0, so
				// later waits need two typed keys, the first only counting up.
				// Locked on the game, so the game loop runs no frame until the new lists are built.
				if (pressCount == 1) synchronized (Game.this) {
					// since we've now recieved our key typed
					// event we can mark it as such and start 
					// our new game
					waitingForKeyPress = false;
					startGame();
					pressCount = 0;
				} else {
					pressCount++;
				}
			}
			
			// if we hit escape, then quit the game
			if (e.getKeyChar() == 27) {
				// This check runs even while waiting for a key.
				System.exit(0);
			}
		}
	}
	
	public class GameUI {

		/**
		 * Both rectangles start at (0,0), 200x20.
		 */
		Rectangle health = new Rectangle(200, 20);
		Rectangle healthBorder = new Rectangle(200, 20);
		private Game g;
		
		public GameUI(Game g) {
			this.g = g;
		}
		
		public void updateHealth() {
			// Keeps the bar's position and sets width to health*2.
			health.setBounds((int) health.getX(), (int) health.getY(), g.player.getHealth() * 2, 20);
		}
	}
	
	/**
	 * used to read maps, so that map can be created
	 * @param fileName
	 * @return contents of file as array of single line of strings
	 */	
	public static String[] getFileContents(String fileName) {
		String [] contents = null;
		int length = 0;
		BufferedReader in;
		try {
			// Looks for "maps/"+fileName next to Game's class first, then fileName at the
			// classpath root.
			InputStream input = Game.class.getResourceAsStream("maps/" + fileName);
            if (input == null) {
                input = Game.class.getClassLoader().getResourceAsStream(fileName);
            }
            in = new BufferedReader(new InputStreamReader(input));
            
			//will read all lines and count number of lines in file
			in.mark(Short.MAX_VALUE);
			// reset below works only if the file fits within the 32767-character mark limit. A
			// larger file fails there and the method returns null.
			String line = in.readLine();
			while(line != null){
				length++;
				line = in.readLine();
			}
			//actually reads the file and puts its contents into array of strings
			in.reset();
			contents = new String[length];
			for(int i = 0; i<length; i++){
				contents[i] = in.readLine();
			}

			in.close();
		} catch (Exception e) { 
			// Any failure, including a missing resource, ends here and the method returns null.
			System.out.println("File Input Error");
		}
		return contents;
	}
	
	/**
	 * Main Program
	 * 
	 */
	public static void main(String[] argv) {
		new Game();
	}
}
