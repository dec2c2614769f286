/*
 * Runs one level of a touch-driven scrolling shooter on a MIDP Canvas. showNotify loads the images
 * and sprites, then starts a thread on run, which each pass moves the scenery, spawns opponents
 * and their bullets, fires player bullets, tests collisions, updates the hit counters and calls
 * repaint. paint takes the same lock, draws the scene and side panel from those fields, and is
 * also where most sprites get moved to their stored coordinates. pointerPressed and
 * pointerReleased only set or clear the up, shoot and run flags, which run reads on its next pass.
 * hideNotify stops the loop and drops every image, so images exist only between showNotify and
 * hideNotify, and the level ends through game's game-over or level-complete screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements Runnable so that showNotify can hand this canvas to a new Thread, whose body is the
 * run method below.
 */
public final class GameScreen extends Canvas implements Runnable {

	/**
	 * Receives music start and stop calls and the requests to show the splash, game-over and
	 * level-complete screens.
	 */
	private FreedomFighter game;
	/**
	 * run loops only while this field is the current thread, so setting it to null stops that
	 * thread and a new one is started on the next showNotify.
	 */
	private Thread thread;
	/**
	 * Set by showNotify and cleared by hideNotify; while it is false run does no game work and
	 * only waits.
	 */
	private boolean running;
	/**
	 * Rolled once every four passes of run; the result decides whether an opponent and its bullet
	 * spawn on that pass.
	 */
	private BoundedRandom random;
	private Image backgroundImage = null;
	private Image runButtonImage = null;
	private Image shootButtonImage = null;
	private Image upButtonImage = null;
	private Image backButtonImage=null;	
	private Image progressImage = null;
	private Image healthIconImage = null;
	private Image panelImage = null;
	private Image bulletImage = null;
	private Image gunImage = null;
	private Sprite userRunSprite = null;
	private Sprite goliSprite = null;
	private Sprite userCollisionSprite = null;
	private Sprite updownSprite = null;
	private Sprite touchSprite = null;
	
	/**
	 * Each of these six-slot arrays is indexed by the same slot number, so slot k of the opponent,
	 * collision and dead sprites all use opponentXs[k] and opponentYs[k].
	 */
	private Sprite[] playerBulletSprites = new Sprite[6];
	private Sprite[] opponentBulletSprites = new Sprite[6];
	private Image opponentImage = null;
	private Image opponentCollisionImage = null;
	private Image opponentDeadImage = null;
	private Sprite[] opponentSprites = new Sprite[6];
	private Sprite[] opponentCollisionSprites = new Sprite[6];
	private Sprite[] opponentDeadSprites = new Sprite[6];
	
	/**
	 * Static, so the value is shared beyond this instance. It is set to 1 when the last health icon
	 * goes (13 hits) or when opponentHitCount reaches 15.
	 */
	public static int gameEnded = 0;
	/**
	 * The three button flags are set in pointerPressed, cleared in pointerReleased, and
	 * shootPressed is also cleared by run once a bullet is fired.
	 */
	private boolean runPressed;
	private boolean upPressed;
	private boolean shootPressed;
	private int spareCounter = 0;
	/**
	 * Runs from 0 down to -640 and then wraps to 0; paint draws a second background copy 640 px
	 * lower, so at -100 the copies sit at -100 and 540.
	 */
	private int backgroundScrollY = 0;
	private int playerX = 35;
	private int playerY = 20;
	private int randomRoll = 0;
	private int enemySpawnCount = 0;
	/**
	 * Vertical position of the goli sprite. It scrolls up with the background and jumps to 2000
	 * after passing -640 or after the player touches it.
	 */
	private int goliScrollY = 800;
	/**
	 * Counts shoot presses since the last reset; values 1 to 6 pick the bullet slot fired, and
	 * higher values fire nothing.
	 */
	private int shootCount = 0;
	private int opponentBulletSpawnCount = 0;
	/**
	 * Latched true by the first successful spawn roll; paint only moves the opponent sprites once
	 * it is set.
	 */
	private boolean enemySpawned;
	/**
	 * Each of these six counters counts passes of one slot's death animation and ends it at 8.
	 */
	private int opponentHitFrames0 = 0;
	private int opponentHitFrames1 = 0;
	private int opponentHitFrames2 = 0;
	private int opponentHitFrames3 = 0;
	private int opponentHitFrames4 = 0;
	private int opponentHitFrames5 = 0;
	/**
	 * Rises once per pass, and once more per pass while touchEffectActive, which sets the pace of
	 * the touch effect.
	 */
	private int touchFrameTicks = 0;
	private int animTick = 0;
	private int deadFrameTicks = 0;
	private int moveTicks = 0;
	private int opponentAnimTicks = 0;
	private int spawnTicks = 0;
	private int healthIconY = 4;
	/**
	 * Counts hits taken by the player, from touching an opponent or being struck by an opponent
	 * bullet; from 2 upward each hit hides one health icon.
	 */
	private int killCount = 0;
	/**
	 * Rises once per shoot press, because bulletSpent is cleared in the same pass it is counted.
	 */
	private int spentBulletCount = 0;
	/**
	 * Rises once for each pass in which a player bullet overlaps an opponent; 15 ends the level.
	 */
	private int opponentHitCount = 0;
	private int touchFrameCount;
	private int goliFrameTicks = 0;
	private int[] playerBulletXs = new int[6];
	private int[] playerBulletYs = new int[6];
	private int[] opponentBulletXs = new int[6];
	private int[] opponentBulletYs = new int[6];
	private int[] opponentXs = new int[6];
	private int[] opponentYs = new int[6];
	/**
	 * Set when the player touches the goli sprite; the next pass restores all six bullet icons and
	 * sets shootCount back to 0.
	 */
	private boolean resetRequested;
	private boolean opponentKilled0;
	private boolean opponentKilled1;
	private boolean opponentKilled2;
	private boolean opponentKilled3;
	private boolean opponentKilled4;
	private boolean opponentKilled5;
	private boolean opponentHit;
	/**
	 * Latched together with enemySpawned; it gates the placement of opponent bullets.
	 */
	private boolean opponentBulletActive;
	private boolean hitFlag;
	private boolean bulletSpent;
	private boolean healthSlotUsed9;
	private boolean healthSlotUsed8;
	private boolean healthSlotUsed7;
	private boolean healthSlotUsed6;
	private boolean healthSlotUsed5;
	private boolean healthSlotUsed4;
	private boolean healthSlotUsed3;
	private boolean healthSlotUsed2;
	private boolean healthSlotUsed1;
	private boolean healthSlotUsed0;
	private boolean healthSlotUsed10;
	private boolean healthSlotUsed11;
	private boolean bulletSlotUsed1;
	private boolean bulletSlotUsed2;
	private boolean bulletSlotUsed3;
	private boolean bulletSlotUsed4;
	private boolean bulletSlotUsed5;
	private boolean bulletSlotUsed6;
	/**
	 * Set when the player is hit; while set, paint shows the touch sprite instead of the running
	 * pose for about 25 passes.
	 */
	private boolean touchEffectActive;

	/**
	 * Only stores the game and makes the random source; no image is loaded and no thread runs
	 * until showNotify.
	 */
	public GameScreen(FreedomFighter game) {
		super();
		this.game = game;
		random=new BoundedRandom();
	
	}

	/**
	 * Clearing thread ends the run loop, because run keeps going only while thread is the current
	 * thread. Dropping the images lets System.gc reclaim them while hidden, so showNotify must
	 * reload everything before the next paint. It takes the loop's lock, so it runs between two
	 * passes and the loop ends without meeting a dropped sprite.
	 */
	protected final synchronized void hideNotify() {
		super.hideNotify();
		// Pairs with playMusic(1) in showNotify, so the track plays only while the canvas is
		// shown.
		game.stopMusic(1);
		running = false;
		thread = null;
		backgroundImage = null;
		runButtonImage = null;
		shootButtonImage = null;
		upButtonImage = null;
		backButtonImage=null;
		progressImage = null;
		healthIconImage = null;
		panelImage = null;
		bulletImage = null;
		gunImage = null;
		userRunSprite = null;
		goliSprite = null;
		userCollisionSprite = null;
		updownSprite= null;
		touchSprite=null;
		opponentImage = null;
		opponentCollisionImage = null;
		opponentDeadImage = null;

		// Only the entries are cleared; the arrays stay, and showNotify fills the same arrays
		// again.
		int i;
		for (i = 0; i <= 5; i++) {
			playerBulletSprites[i] = null;
			opponentBulletSprites[i] = null;
			opponentSprites[i] = null;
			opponentCollisionSprites[i] = null;
			opponentDeadSprites[i] = null;

		}
		System.gc();
	}

	/**
	 * Restarts the screen each time it is shown: sets running, starts the music, loads every image
	 * and builds the sprites, then starts the loop thread or wakes the waiting one. An IOException
	 * stops loading at the failing resource, so fields after it keep their earlier value, null
	 * after a hideNotify.
	 */
	protected final void showNotify() {
		super.showNotify();
		running = true;
		game.playMusic(1);
		try {

			backgroundImage = Image.createImage("/bg_img.jpg");
			shootButtonImage = Image.createImage("/shoot_btn.png");
			runButtonImage = Image.createImage("/right_button.png");
			upButtonImage = Image.createImage("/down_btn.png");
			backButtonImage=Image.createImage("/back.png");
			progressImage = Image.createImage("/progress.png");
			panelImage = Image.createImage("/p2.jpg");
			healthIconImage = Image.createImage("/p3.png");
			gunImage = Image.createImage("/gunblank.png");
			bulletImage = Image.createImage("/bulet.png");
			// The Sprite constructor cuts the image into 60 by 61 frames, so nextFrame steps
			// through those cells in order.
			goliSprite = new Sprite(Image.createImage("/goli.png"), 60, 61);
			userRunSprite = new Sprite(Image.createImage("/user_run.png"), 99,
					111);
			userCollisionSprite = new Sprite(Image.createImage("/user_collision.png"), 99, 111);
			updownSprite = new Sprite(Image.createImage("/updown.png"),86,90);
			touchSprite=new Sprite(Image.createImage("/touch.png"), 86, 82);
			// Starts hidden so it is drawn only once paint picks the touch effect branch.
			touchSprite.setVisible(false);
			opponentImage = Image.createImage("/opnent.png");
			opponentCollisionImage = Image.createImage("/opt_colli.png");
			opponentDeadImage = Image.createImage("/opt_dead.png");
			// All six slots share one image per sprite kind, and every one starts hidden until run
			// places it, so collision tests ignore it until then.
			for (int k = 0; k <= 5; k++) {
				opponentSprites[k] = new Sprite(opponentImage, 97, 111);
				opponentSprites[k].setVisible(false);
				opponentCollisionSprites[k] = new Sprite(opponentCollisionImage, 97,111);
				opponentCollisionSprites[k].setVisible(false);
				opponentDeadSprites[k] = new Sprite(opponentDeadImage, 100, 123);
				opponentDeadSprites[k].setVisible(false);
				
			}
			for (int i = 0; i <= 5; i++) {
				// Each player bullet is a single-frame sprite with its own copy of the image and
				// starts hidden until its slot is fired.
				playerBulletSprites[i] = new Sprite(Image
						.createImage("/goli_right.png"));
				playerBulletSprites[i].setVisible(false);

			}
			for (int i = 0; i <= 5; i++) {
				opponentBulletSprites[i] = new Sprite(Image
						.createImage("/user-bullet.png"), 5, 21);
				opponentBulletSprites[i].setVisible(false);

			}

		

		} catch (IOException ex1) {
			ex1.printStackTrace();
		}
		// thread is null on the first show and after hideNotify, so a fresh loop starts; otherwise
		// notify only cuts short the wait at the end of the current pass.
		if (thread == null ) {
			thread = new Thread(this);
			thread.start();
		} else {
			synchronized (this) {
				notify();
			}
		}
	}

	/**
	 * Synchronized with run, so it draws between two passes and never while run changes state.
	 * Later draws cover earlier ones: background, buttons, side panel, goli, player, opponents,
	 * dead opponents, then bullets. For opponents, dead opponents and bullets the position is set
	 * after painting, so each shows where the previous paint left it, and run's collision tests
	 * use those same positions.
	 */
	protected final synchronized void paint(Graphics g) {

		// Two copies 640 px apart keep the screen covered as backgroundScrollY wraps from -640
		// back to 0.
		g.drawImage(backgroundImage, 0, backgroundScrollY, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(backgroundImage, 0, backgroundScrollY + 640, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(backButtonImage, 194, 278, 0);
		g.drawImage(upButtonImage, -5, 10, 0);
		g.drawImage(shootButtonImage, -5, 90, 0);
		g.drawImage(runButtonImage, -5, 260, 0);
		g.drawImage(progressImage, 205, 5, 0);
		g.drawImage(panelImage, 215, 5, 0);

		// Health icons are stacked 12 px apart starting at healthIconY. Each is hidden once its
		// healthSlotUsed flag is set by killCount in run.
		if (!(healthSlotUsed11)) {
			g.drawImage(healthIconImage, 215, healthIconY, 0);
		}
		if (!(healthSlotUsed10)) {
			g.drawImage(healthIconImage, 215, healthIconY + 12, 0);
		}
		if (!(healthSlotUsed0)) {
			g.drawImage(healthIconImage, 215, healthIconY + 24, 0);
		}
		if (!(healthSlotUsed1)) {
			g.drawImage(healthIconImage, 215, healthIconY + 36, 0);
		}
		if (!(healthSlotUsed2)) {
			g.drawImage(healthIconImage, 215, healthIconY + 48, 0);
		}
		if (!(healthSlotUsed3)) {
			g.drawImage(healthIconImage, 215, healthIconY + 60, 0);
		}
		if (!(healthSlotUsed4)) {
			g.drawImage(healthIconImage, 215, healthIconY + 72, 0);
		}
		if (!(healthSlotUsed5)) {
			g.drawImage(healthIconImage, 215, healthIconY + 84, 0);
		}
		if (!(healthSlotUsed6)) {
			g.drawImage(healthIconImage, 215, healthIconY + 96, 0);
		}
		if (!(healthSlotUsed7)) {
			g.drawImage(healthIconImage, 215, healthIconY + 108, 0);	
		}
		if (!(healthSlotUsed8)) {
			g.drawImage(healthIconImage, 215, healthIconY + 120, 0);
		}
		if (!(healthSlotUsed9)) {
			g.drawImage(healthIconImage, 215, healthIconY + 132, 0);
		}
		
		g.drawImage(gunImage, 178, 170, 0);

		// Bullet icons are stacked 9 px apart, from 190 to 235. They disappear bottom-up
		// (bulletSlotUsed1 first) as spentBulletCount rises.
		if (!(bulletSlotUsed6)) {
			g.drawImage(bulletImage, 211, 190, 0);
		}
		if (!(bulletSlotUsed5)) {
			g.drawImage(bulletImage, 211, 199, 0);
		}
		if (!(bulletSlotUsed4)) {
			g.drawImage(bulletImage, 211, 208, 0);
		}
		if (!(bulletSlotUsed3)) {
			g.drawImage(bulletImage, 211, 217, 0);
		}
		if (!(bulletSlotUsed2)) {
			g.drawImage(bulletImage, 211, 226, 0);
		}
		if (!(bulletSlotUsed1)) {
			g.drawImage(bulletImage, 211, 235, 0);
		}

		// goliFrameTicks counts paints, not passes of run, so the goli frame changes on every
		// seventh paint.
		goliSprite.setPosition(75, goliScrollY);
		goliSprite.paint(g);
		goliSprite.setVisible(true);
		if (goliFrameTicks % 7 == 0) {
			goliSprite.nextFrame();
		}
		goliFrameTicks++;

		// Exactly one of the three pose branches runs unless both upPressed and touchEffectActive
		// are set, in which case no player sprite is drawn on this paint.
		if (!upPressed && !touchEffectActive) {
			updownSprite.setVisible(false);
			touchSprite.setVisible(false);
			userRunSprite.setPosition(playerX, playerY);
			userRunSprite.setVisible(true);
			userRunSprite.paint(g);
			userCollisionSprite.setPosition(playerX, playerY);
			userCollisionSprite.setVisible(true);
			userCollisionSprite.paint(g);		
		
		}
		if(touchEffectActive && !upPressed){
			userRunSprite.setVisible(false);
			userCollisionSprite.setVisible(false);
			updownSprite.setVisible(false);
			touchSprite.setPosition(playerX + 10, playerY + 10);
			touchSprite.paint(g);
			touchSprite.setVisible(true);			
		}
		if (upPressed && !touchEffectActive) {
	
			userRunSprite.setVisible(false);
			userCollisionSprite.setVisible(false);
			touchSprite.setVisible(false);
			updownSprite.setPosition(playerX, playerY);
			// The up pose is held on frame 0, so updownSprite never animates.
			updownSprite.setFrame(0);
			updownSprite.setVisible(true);
			updownSprite.paint(g);
		}

		// Before the first spawn the opponent sprites are neither painted nor moved, so they keep
		// their default position.
		if (enemySpawned) {
			for (int k = 0; k <= 5;k++) {
				opponentSprites[k].paint(g);
				opponentSprites[k].setPosition(opponentXs[k], opponentYs[k]);
				opponentCollisionSprites[k].paint(g);
				opponentCollisionSprites[k].setPosition(opponentXs[k], opponentYs[k]);
				
			
			
			}
		}
		
		// Dead sprites are painted every time; Sprite.paint draws nothing for a hidden sprite, so
		// only slots in their death animation show.
		for (int k = 0; k <= 5; k++) {
			opponentDeadSprites[k].paint(g);
			opponentDeadSprites[k].setPosition(opponentXs[k], opponentYs[k]);
		}
		for (int x = 0; x <= 5; x++) {
			playerBulletSprites[x].paint(g);
			playerBulletSprites[x].setPosition(playerBulletXs[x],
					playerBulletYs[x]);
		}
		for (int x = 0; x <= 5; x++) {
			opponentBulletSprites[x].paint(g);
			opponentBulletSprites[x].setPosition(opponentBulletXs[x],
					opponentBulletYs[x]);
		}
		
		
		
	}

	/**
	 * Maps a touch to a button by screen area: up in 0..70 by 0..70, shoot in 1..69 by 80..150,
	 * run in 1..69 by 251..319. For example, a press at (30, 100) with no other flag held sets
	 * shootPressed and moves shootCount from 0 to 1, and run then fires bullet slot 0.
	 */
	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// Writes every touch position to standard output.
		System.out.println(x + "  , " + y);
	
		// The back area opens the splash screen. It does not depend on the other button flags.
		if ((x >= 190 && x <= 240) && (y >= 250 && y <= 320)) {
			game.showSplashScreen();
		}
		// Guarded by the other two flags, so only one of up, shoot or run is held at a time.
		if (!runPressed && !shootPressed) {			
			if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {			
				upPressed = true;				
			}
			
		}
		if (!runPressed && !upPressed) {
			// The single & between comparisons evaluates both sides but gives the same result as
			// && for booleans.
			if (x > 0 && x < 70 & y >= 80 & y <= 150) {
				shootPressed = true;			
				shootCount = shootCount + 1;
				bulletSpent = true;
			}
		} 
		if (!upPressed && !shootPressed) {	
			if (x > 0 && x < 70 & y > 250 & y < 320) {
				runPressed = true;
			
			
			}
		}
	}

	/**
	 * Clears a flag only when the release lands in that button's area, so a finger that slides out
	 * before lifting leaves the flag set until a later release inside it.
	 */
	protected final void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);			
		if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {
			upPressed = false;			
		}
		if (x > 0 && x < 70 & y >= 80 & y <= 150) {
			shootPressed = false;
			
		}
		if (x > 0 && x < 70 & y > 250 & y < 320) {
			runPressed = false;	
		}

	}

	/**
	 * The loop exits once hideNotify clears thread. While running is false it waits in 10 ms
	 * slices. It holds the lock that paint takes, except while it waits at the end of a pass:
	 * paint moves the sprites, and a sprite moved during a pixel-level collision test makes
	 * Sprite throw and ends this thread.
	 */
	public final synchronized void run() {
		while (thread == Thread.currentThread()) {
			if (running) {
				// Only queues a paint; the paint itself runs after this pass releases the lock in
				// the wait at the end.
				repaint();
				// Player running frames advance every 8 ticks, and only while run is held.
				if (animTick % 8 == 0 && runPressed) {

					userRunSprite.nextFrame();
					userCollisionSprite.nextFrame();

				}

				animTick++;

				// Background and goli both move up 2 px per pass while run is held, so the goli
				// stays fixed against the scenery until one of them wraps.
				if (runPressed) {
					backgroundScrollY = backgroundScrollY - 2;
					if (backgroundScrollY <= -640) {
						backgroundScrollY = 0;
					}
					goliScrollY = goliScrollY - 2;
					if (goliScrollY <= -640) {
						goliScrollY = 2000;

					}

				}

				// Frames 0..3 form the run cycle. Frame 5 below is the standing pose shown when
				// run is not held.
				if (userRunSprite.getFrame() == 4) {

					userRunSprite.setFrame(0);
				}
				if (userCollisionSprite.getFrame() == 4) {

					userCollisionSprite.setFrame(0);
				}
				if (!(runPressed)) {

					userRunSprite.setFrame(5);
					userCollisionSprite.setFrame(5);

				}
				// Opponents move up 2 px and their bullets 4 px on every second pass, whether or
				// not run is held.
				if (moveTicks % 2 == 0) {

					for (int y = 0; y <= 5; y++) {
						opponentYs[y] = opponentYs[y] - 2;

					}
					for (int b = 0; b <= 5; b++) {
						opponentBulletYs[b] = opponentBulletYs[b] - 4;

					}

				}
				moveTicks++;

				// Opponent frames cycle through 0, 1 and 2: stepping from 2 gives 3, which is set
				// straight back to 0.
				if (opponentAnimTicks % 8 == 0) {

					for (int o = 0; o <= 5; o++) {
						

							opponentSprites[o].nextFrame();
							opponentCollisionSprites[o].nextFrame();
							if (opponentSprites[o].getFrame() == 3) {
								opponentSprites[o].setFrame(0);
							}
							if (opponentCollisionSprites[o].getFrame() == 3) {
								opponentCollisionSprites[o].setFrame(0);
							}	
								
					
						}
				}
					

				opponentAnimTicks++;

				// Spawning happens on a roll that is a multiple of 13, such as 13, and both spawn
				// counters rise together, so they stay equal until reset below.
				if (spawnTicks % 4 == 0) {

					randomRoll = random.nextIntUpTo(0, 20);
					if (randomRoll % 13 == 0) {
						enemySpawned = true;
						enemySpawnCount++;
						opponentBulletActive = true;
						opponentBulletSpawnCount++;
					}
				}
				spawnTicks++;

				if (enemySpawned) {

					// A slot is placed only when the count reaches 1, 10, 20, 30, 40 or 50; each
					// starts at x 35 below the screen and climbs, and counts between those values
					// place nothing.
					if (enemySpawnCount == 1) {

						opponentXs[0] = 35;

						opponentYs[0] = 450;

						opponentSprites[0].setVisible(true);
						opponentCollisionSprites[0].setVisible(true);

					}
					if (enemySpawnCount == 10) {

						opponentXs[1] = 35;
						opponentYs[1] = 650;
						opponentSprites[1].setVisible(true);
						opponentCollisionSprites[1].setVisible(true);

					}
					if (enemySpawnCount == 20) {

						opponentXs[2] = 35;
						opponentYs[2] = 850;
						opponentSprites[2].setVisible(true);
						opponentCollisionSprites[2].setVisible(true);

					}
					if (enemySpawnCount == 30) {

						opponentXs[3] = 35;
						opponentYs[3] = 1250;
						opponentSprites[3].setVisible(true);
						opponentCollisionSprites[3].setVisible(true);

					}
					if (enemySpawnCount == 40) {

						opponentXs[4] = 35;
						opponentYs[4] = 1450;
						opponentSprites[4].setVisible(true);
						opponentCollisionSprites[4].setVisible(true);

					}
					if (enemySpawnCount == 50) {

						opponentXs[5] = 35;
						opponentYs[5] = 1650;
						opponentSprites[5].setVisible(true);
						opponentCollisionSprites[5].setVisible(true);

					}

				
				}
				if (opponentBulletActive) {

					if (opponentBulletSpawnCount == 1) {
					
						opponentBulletXs[0] = 110;
						// getY reads the sprite as it was left by the last paint, since only paint
						// moves opponent sprites, not the opponentYs value just stored.
						opponentBulletYs[0] = opponentSprites[0].getY() - 13;
						opponentBulletSprites[0].setVisible(true);

					}
					if (opponentBulletSpawnCount == 10) {
						
						opponentBulletXs[1] = 110;
						opponentBulletYs[1] = opponentSprites[1].getY() - 13;
						opponentBulletSprites[1].setVisible(true);

					}
					if (opponentBulletSpawnCount == 20) {
										opponentBulletXs[2] = 110;
						opponentBulletYs[2] = opponentSprites[2].getY() - 13;
						opponentBulletSprites[2].setVisible(true);

					}
					if (opponentBulletSpawnCount == 30) {
												opponentBulletXs[3] = 110;
						opponentBulletYs[3] = opponentSprites[3].getY() - 13;
						opponentBulletSprites[3].setVisible(true);

					}
					if (opponentBulletSpawnCount == 40) {
														opponentBulletXs[4] = 110;
						opponentBulletYs[4] = opponentSprites[4].getY() - 13;
						opponentBulletSprites[4].setVisible(true);

					}
					if (opponentBulletSpawnCount == 50) {
														opponentBulletXs[5] = 110;
						opponentBulletYs[5] = opponentSprites[5].getY() - 13;
						opponentBulletSprites[5].setVisible(true);

					}

				}
				// This runs after slot 5 is placed at 50, so the next spawn after the reset brings
				// count 1 and reuses slot 0.
				if (enemySpawnCount >= 50) {
					enemySpawnCount = 0;
					opponentBulletSpawnCount = 0;
				}

				// Player bullets move down 4 px every second tick, on moveTicks, which rises
				// once a pass; touchFrameTicks is also bumped by the touch effect further below.
				if (moveTicks % 2 == 0) {

					for (int b = 0; b <= 5; b++) {
						playerBulletYs[b] = playerBulletYs[b] + 4;

					}

				}
				touchFrameTicks++;

				// A press sets bulletSpent once; the checks below clear it as soon as
				// spentBulletCount is at least 1, so each press counts once.
				if (bulletSpent) {

					spentBulletCount++;

				}
				// These checks are cumulative. With spentBulletCount = 3, bullet icons 1 to 3 are
				// hidden.
				if (spentBulletCount >= 1) {

					bulletSlotUsed1 = true;
					bulletSpent = false;
				}
				if (spentBulletCount >= 2) {

					bulletSlotUsed2 = true;
					bulletSpent = false;
				}
				if (spentBulletCount >= 3) {

					bulletSlotUsed3 = true;
					bulletSpent = false;
				}
				if (spentBulletCount >= 4) {

					bulletSlotUsed4 = true;
					bulletSpent = false;
				}
				if (spentBulletCount >= 5) {

					bulletSlotUsed5 = true;
					bulletSpent = false;
				}
				if (spentBulletCount >= 6) {

					bulletSlotUsed6 = true;
					bulletSpent = false;
				}

				// When shootCount is above 6 no branch matches and shootPressed stays set until
				// release, which also blocks the up and run buttons in pointerPressed.
				if (shootPressed) {

					// Setting shootPressed to false makes each press fire a single bullet, even
					// while the finger stays down.
					if (shootCount == 1) {
						playerBulletXs[0] = 113;
						playerBulletYs[0] = 105;
						playerBulletSprites[0].setVisible(true);
						shootPressed = false;
					}

					if (shootCount == 2) {

						playerBulletXs[1] = 113;
						playerBulletYs[1] = 105;
						playerBulletSprites[1].setVisible(true);
						shootPressed = false;

					}

					if (shootCount == 3) {
						playerBulletXs[2] = 113;
						playerBulletYs[2] = 105;
						playerBulletSprites[2].setVisible(true);
						shootPressed = false;

					}
					if (shootCount == 4) {
						playerBulletXs[3] = 113;
						playerBulletYs[3] = 105;
						playerBulletSprites[3].setVisible(true);
						shootPressed = false;

					}
					if (shootCount == 5) {
						playerBulletXs[4] = 113;
						playerBulletYs[4] = 105;
						playerBulletSprites[4].setVisible(true);
						shootPressed = false;

					}
					if (shootCount == 6) {
						playerBulletXs[5] = 113;
						playerBulletYs[5] = 105;
						playerBulletSprites[5].setVisible(true);
						shootPressed = false;

					}

				}

				// The flag is tested before the goli collision below sets it, so the bullet refill
				// happens one pass after the touch.
				if (resetRequested) {

					shootCount = 0;
					spentBulletCount = 0;
					bulletSlotUsed1 = false;
					bulletSlotUsed2 = false;
					bulletSlotUsed3 = false;
					bulletSlotUsed4 = false;
					bulletSlotUsed5 = false;
					bulletSlotUsed6 = false;
					resetRequested = false;

				}

				// collidesWith with true compares opaque pixels, and a hidden sprite never
				// collides, so hidden opponents and bullets are ignored.
				if (userRunSprite.collidesWith(goliSprite, true)) {
					
					resetRequested = true;					
					goliScrollY = 2000;	
				}
				// The touched opponent is hidden at once, so the same contact counts one hit
				// rather than one per pass.
				for (int q = 0; q <= 5; q++) {

					if (userRunSprite.collidesWith(opponentCollisionSprites[q],
							true)) {					
						opponentCollisionSprites[q].setVisible(false);
						opponentSprites[q].setVisible(false);						
						touchEffectActive=true;
						hitFlag = true;
						if (hitFlag) {
							killCount = killCount + 1;

						}
						hitFlag = false;
					}

				}
				// While up is held the player cannot be hit by opponent bullets, though touching
				// an opponent still counts above.
				if (!upPressed) {
	
					for (int q = 0; q <= 5; q++) {
						if (opponentBulletSprites[q].collidesWith(
								userCollisionSprite, true)) {
							
							
							opponentBulletSprites[q].setVisible(false);
							
							
							touchEffectActive=true;
							hitFlag = true;
							if (hitFlag) {
								killCount = killCount + 1;

							}
							hitFlag = false;
						}
					}

				}
				
				// The thresholds are cumulative and hide health icons one per hit, starting at 2.
				// At 13 the last icon goes and the game switches screens.
				if (killCount >= 2) {

					healthSlotUsed9 = true;
					hitFlag = false;
				
				}

				if (killCount >= 3) {

					healthSlotUsed8 = true;
					hitFlag = false;

				}
				if (killCount >= 4) {

					healthSlotUsed7 = true;
					hitFlag = false;

				}
				if (killCount >= 5) {

					healthSlotUsed6 = true;
					hitFlag = false;

				}
				if (killCount >= 6) {

					healthSlotUsed5 = true;
					hitFlag = false;

				}
				if (killCount >= 7) {

					healthSlotUsed4 = true;
					hitFlag = false;

				}
				if (killCount >= 8) {

					healthSlotUsed3 = true;
					hitFlag = false;

				}
				if (killCount >= 9) {
					healthSlotUsed2 = true;
					hitFlag = false;

				}
				if (killCount >= 10) {

					healthSlotUsed1 = true;
					hitFlag = false;

				}
				if (killCount >= 11) {

					healthSlotUsed0 = true;
					hitFlag = false;

				}
				if (killCount >= 12) {

					healthSlotUsed10 = true;
					hitFlag = false;

				}

				// Like the level-complete check below, this is not latched, so showGameOverScreen
				// is called on each later pass while killCount stays at 13 or more.
				if (killCount >= 13) {

					healthSlotUsed11 = true;
					gameEnded=1;
					game.showGameOverScreen();
					hitFlag = false;
				}
				// touchFrameTicks rises by 2 between checks here, so it lands on a multiple of 5
				// once every 5 passes; touchFrameCount reaches 5 and ends the effect after about
				// 25 passes.
				if(touchEffectActive){
				
					if(touchFrameTicks%5==0){
						touchFrameCount++;
					}
					touchFrameTicks++;
					// Logs the touch effect counter on every pass the effect is active.
					System.out.println("HHHHHHHHHHHHHHHHHHHHHHHH"+touchFrameCount);
					touchSprite.setVisible(true);
					touchSprite.setFrame(1);
					if(touchFrameCount >= 5){
						touchFrameCount=0;
						touchSprite.setVisible(false);
						touchEffectActive=false;
					}
				
					
				}

				// The break leaves the outer loop, so at most one opponent is marked per pass, and
				// lower slots win when a bullet overlaps several. The hit opponent's bullet is
				// hidden as well.
				for (int z = 0; z <= 5; z++) {
					if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[0], true)) {			
						opponentKilled0 = true;
						opponentHit = true;
						opponentBulletSprites[0].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[1], true)) {			
						opponentKilled1= true;
						opponentHit = true;
				
						opponentBulletSprites[1].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[2], true)) {			
						opponentKilled2 = true;
						opponentHit = true;
						opponentBulletSprites[2].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[3], true)) {			
						opponentKilled3 = true;
						opponentHit = true;
				
						opponentBulletSprites[3].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[4], true)) {			
						opponentKilled4 = true;
						opponentHit = true;
					
						opponentBulletSprites[4].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[5], true)) {			
						opponentKilled5 =true;
						opponentHit = true;
				
						opponentBulletSprites[5].setVisible(false);
					
						break;
					}
				}
				
				// Counts passes with a hit, not bullets; the death handling below hides every
				// player bullet, so one shot cannot score twice.
				if(opponentHit){
					opponentHitCount++;
					opponentHit=false;
				}
				// This check is not latched. Once opponentHitCount reaches 15,
				// showLevelCompleteScreen is called again on every later tick.
				if(opponentHitCount>=15){
					gameEnded=1;
					game.showLevelCompleteScreen();
				}
				
				// The six blocks below are identical per slot. The dead sprite steps one frame per
				// pass and is held on frame 3; after 8 passes it is hidden and the slot's flag
				// cleared. A hidden player bullet appears again only when its slot is fired anew,
				// which needs shootCount to pass through that value again after a reset.
				if (opponentKilled0) {
					opponentHitFrames0++;
					opponentSprites[0].setVisible(false);
					opponentCollisionSprites[0].setVisible(false);
					for (int k = 0; k <= 5; k++) {
						playerBulletSprites[k].setVisible(false);
					}
					opponentDeadSprites[0].setVisible(true);
					opponentDeadSprites[0].nextFrame();
					deadFrameTicks++;
					if (opponentDeadSprites[0].getFrame() >= 3) {
						opponentDeadSprites[0].setFrame(3);
					}
					if (opponentHitFrames0 >= 8) {

						opponentHitFrames0 = 0;

						opponentDeadSprites[0].setVisible(false);

						opponentKilled0 = false;

					}

				}
				if (opponentKilled1) {
					opponentHitFrames1++;
					opponentSprites[1].setVisible(false);
					opponentCollisionSprites[1].setVisible(false);
					for (int k = 0; k <= 5; k++) {
						playerBulletSprites[k].setVisible(false);
					}
					opponentDeadSprites[1].setVisible(true);
					opponentDeadSprites[1].nextFrame();
					deadFrameTicks++;
					if (opponentDeadSprites[1].getFrame() >= 3) {
						opponentDeadSprites[1].setFrame(3);
					}
					if (opponentHitFrames1 >= 8) {

						opponentHitFrames1 = 0;
						opponentDeadSprites[1].setVisible(false);
						opponentKilled1 = false;
					}

				}
				if (opponentKilled2) {
					opponentHitFrames2++;
					opponentSprites[2].setVisible(false);

					opponentCollisionSprites[2].setVisible(false);
					for (int k = 0; k <= 5; k++) {
						playerBulletSprites[k].setVisible(false);
					}
					opponentDeadSprites[2].setVisible(true);

					opponentDeadSprites[2].nextFrame();
					deadFrameTicks++;
					if (opponentDeadSprites[2].getFrame() >= 3) {
						opponentDeadSprites[2].setFrame(3);

					}
					if (opponentHitFrames2 >= 8) {

						opponentHitFrames2 = 0;

						opponentDeadSprites[2].setVisible(false);

						opponentKilled2 = false;

					}

				}
				if (opponentKilled3) {
					opponentHitFrames3++;
					opponentSprites[3].setVisible(false);
					opponentCollisionSprites[3].setVisible(false);
					for (int k = 0; k <= 5; k++) {
						playerBulletSprites[k].setVisible(false);
					}
					opponentDeadSprites[3].setVisible(true);

					opponentDeadSprites[3].nextFrame();
					deadFrameTicks++;
					if (opponentDeadSprites[3].getFrame() >= 3) {
						opponentDeadSprites[3].setFrame(3);
					}
					if (opponentHitFrames3 >= 8) {

						opponentHitFrames3 = 0;

						opponentDeadSprites[3].setVisible(false);

						opponentKilled3 = false;

					}

				}
				if (opponentKilled4) {
					opponentHitFrames4++;
					opponentSprites[4].setVisible(false);

					opponentCollisionSprites[4].setVisible(false);
					for (int k = 0; k <= 5; k++) {
						playerBulletSprites[k].setVisible(false);
					}
					opponentDeadSprites[4].setVisible(true);

					opponentDeadSprites[4].nextFrame();
					deadFrameTicks++;
					if (opponentDeadSprites[4].getFrame() >= 3) {
						opponentDeadSprites[4].setFrame(3);
					}
					if (opponentHitFrames4 >= 8) {

						opponentHitFrames4 = 0;
						opponentDeadSprites[4].setVisible(false);
						opponentKilled4 = false;
					}

				}
				if (opponentKilled5) {
					opponentHitFrames5++;
					opponentSprites[5].setVisible(false);

					opponentCollisionSprites[5].setVisible(false);
					for (int k = 0; k <= 5; k++) {
						playerBulletSprites[k].setVisible(false);
					}
					opponentDeadSprites[5].setVisible(true);

					opponentDeadSprites[5].nextFrame();
					deadFrameTicks++;
					if (opponentDeadSprites[5].getFrame() >= 3) {
						opponentDeadSprites[5].setFrame(3);
					}
					if (opponentHitFrames5 >= 8) {
						opponentHitFrames5 = 0;
						opponentDeadSprites[5].setVisible(false);
						opponentKilled5 = false;

					}

				}

			} else {
				// The lock is already held, so this nested synchronized block re-enters it; wait
				// releases it for paint and hideNotify and can be cut short by notify in
				// showNotify.
				synchronized (this) {
					try {
						wait(10);
					} catch (InterruptedException ex1) {
						ex1.printStackTrace();
					}
				}
			}

			try {
				// Every pass ends here, including paused ones, so a paused pass waits about 20 ms
				// in total. This wait is where the queued paint and hideNotify get the lock.
				wait(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

}
