/*
 * Runs one game level on an MIDP Canvas. A thread in run() updates every position, counter and
 * flag about every 10 ms and calls repaint(), and the synchronized paint() draws that state,
 * placing many sprites as it goes. run() and paint() share one lock, and run() gives it up only
 * while it waits, so each paint sees the state between two whole iterations. Touch handlers only
 * set input flags (up, shoot, jump, run), which run() and its three helpers then use in this
 * order: enemies, player bullets, collisions. hideNotify() ends the thread and frees the images,
 * and showNotify() reloads them and starts a new thread, reporting game over or level complete to
 * FreedomFighter.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas for the third level: a background scrolling upward, an aeroplane that drops a rocket, a
 * hole, enemies and two sets of six bullets. All per-frame state lives in fields that are updated
 * by run() and read by paint().
 */
public final class GameCanvas2 extends Canvas implements Runnable {

	private FreedomFighter fighter;
	private Thread gameThread;
	private boolean running;
	private BoundedRandom randomRange;
	private Sprite aeroplane;
	private Sprite collisionStrip;
	private Sprite rocket;
	private Sprite hole;
	/**
	 * A one-element array. Every use reads index 0, and showExplosion() reuses it only once it is
	 * hidden.
	 */
	private Sprite[] explosion = new Sprite[1];
	/**
	 * Top edge of the aeroplane. run() adds 1 every third iteration and resets it near the top
	 * once it reaches 420.
	 */
	private int planeY;
	private int startPlaneY;
	private int explosionTimer = 0;
	/**
	 * These values are read only while holeActive is true, and holeActive is set together with
	 * fresh coordinates, so these starting values are never drawn.
	 */
	private int holeX = -20;
	private int holeY = 152;
	private int frameTick = 0;
	/**
	 * X position of the rocket, 165 when armed. Its height follows the plane at planeY + 50.
	 */
	private int rocketX = 165;
	private boolean rocketActive;
	private boolean holeActive;
	private Sprite holeCollision;
	private Image backgroundImage = null;
	private Image runButtonImage = null;
	private Image shootButtonImage = null;
	private Image upButtonImage = null;
	private Image backImage = null;
	private Image progressImage = null;
	private Image healthSlotImage = null;
	private Image hudImage = null;
	private Image bulletImage = null;
	private Image gunImage = null;
	private Image jumpButtonImage = null;
	private Sprite playerRunSprite = null;
	private Sprite goliSprite = null;
	private Sprite playerCollisionSprite = null;
	private Sprite playerJumpSprite = null;
	private Sprite touchSprite = null;
	private Sprite[] goliRightSprites = new Sprite[6];
	private Sprite[] enemyBulletSprites = new Sprite[6];
	private Image enemyImage = null;
	private Image enemyCollisionImage = null;
	private Image enemyDeadImage = null;
	private Sprite[] enemySprites = new Sprite[6];
	private Sprite[] enemyCollisionSprites = new Sprite[6];
	private Sprite[] enemyDeadSprites = new Sprite[6];
	/**
	 * Set to 3 on game over and on level complete. Nothing in this class reads it.
	 */
	public static int gameState = 0;
	private int spareOffset = 0;
	/**
	 * Stays in the range -638..0. paint() draws the background at this offset and again 640 px
	 * below it.
	 */
	private int bgScrollY = 0;
	/**
	 * Only playerX changes: it goes from 35 to 90 and back during a jump. playerY stays at 20.
	 */
	private int playerX = 35;
	private int playerY = 20;
	private int randomRoll = 0;
	private int enemySpawnCount = 0;
	/**
	 * Height of the pickup that refills the bullets. It starts below the screen and scrolls up
	 * while the player runs.
	 */
	private int goliY = 800;
	/**
	 * Raised by each shoot press and reset to 0 by a refill. Values 1..6 select which bullet
	 * updateGoli() fires.
	 */
	private int shotCount = 0;
	private int enemyBulletSpawnCount = 0;
	private int deathTimer0 = 0;
	private int deathTimer1 = 0;
	private int deathTimer2 = 0;
	private int deathTimer3 = 0;
	private int deathTimer4 = 0;
	private int deathTimer5 = 0;
	private int flashTicks = 0;
	private int loopTick = 0;
	private int animTick = 0;
	private int enemyTick = 0;
	private int enemyAnimTick = 0;
	private int spawnTick = 0;
	private int healthY = 4;
	/**
	 * Counts the hits the player takes, from enemy contact or enemy bullets. checkCollisions()
	 * maps it onto the health slots and ends the game at 13.
	 */
	private int killCount = 0;
	private int spentBulletCount = 0;
	/**
	 * Counts calls to checkCollisions() in which a player bullet struck an enemy. At 15 the level
	 * is complete.
	 */
	private int goliHitCount = 0;
	/**
	 * Steps of the hit flash. It resets to 0 when the flash ends.
	 */
	private int flashCounter;
	/**
	 * The next four arrays hold the positions run() computes; paint() copies them into the
	 * matching sprites.
	 */
	private int[] goliXs = new int[6];
	private int[] goliYs = new int[6];
	private int[] enemyBulletXs = new int[6];
	private int[] enemyBulletYs = new int[6];
	private int[] enemyXs = new int[6];
	private int[] enemyYs = new int[6];
	private boolean runPressed;
	private boolean enemiesActive;
	private boolean resetRequested;
	private boolean upPressed;
	private boolean enemyDying0;
	private boolean enemyDying1;
	private boolean enemyDying2;
	private boolean enemyDying3;
	private boolean enemyDying4;
	private boolean enemyDying5;
	private boolean goliHitPending;
	private boolean jumpPressed;
	private boolean shootPressed;
	private boolean enemyBulletActive;
	private boolean killPending;
	private boolean bulletSpent;
	private boolean healthSlotEmpty11;
	private boolean healthSlotEmpty10;
	private boolean healthSlotEmpty9;
	private boolean healthSlotEmpty8;
	private boolean healthSlotEmpty7;
	private boolean healthSlotEmpty6;
	private boolean healthSlotEmpty5;
	private boolean healthSlotEmpty4;
	private boolean healthSlotEmpty3;
	private boolean healthSlotEmpty2;
	private boolean healthSlotEmpty1;
	private boolean healthSlotEmpty0;
	private boolean bulletSlotUsed0;
	private boolean bulletSlotUsed1;
	private boolean bulletSlotUsed2;
	private boolean bulletSlotUsed3;
	private boolean bulletSlotUsed4;
	private boolean bulletSlotUsed5;
	private boolean jumpDescending;
	private boolean playerHit;

	public GameCanvas2(FreedomFighter fighter) {
		this.fighter = fighter;
		randomRange = new BoundedRandom();
		// Draws the starting height with bounds 0 and 20 from BoundedRandom.
		startPlaneY = randomRange.nextIntUpTo(0, 20);
		planeY = startPlaneY;
	}

	/**
	 * Stops the loop and drops every image and sprite so the memory can be reclaimed while hidden.
	 * showNotify() reloads all of them, so paint() must not run between the two. It takes the
	 * loop's lock, so it runs between two passes and the loop ends without meeting a dropped sprite.
	 */
	protected final synchronized void hideNotify() {
		super.hideNotify();
		fighter.stopMusic(1);
		running = false;
		// Clearing gameThread ends the loop in run(), whose condition compares the current thread
		// with this field. It also makes showNotify() start a fresh thread.
		gameThread = null;
		aeroplane = null;
		collisionStrip = null;
		rocket = null;
		hole = null;
		holeCollision = null;
		explosion[0] = null;
		backgroundImage = null;
		runButtonImage = null;
		shootButtonImage = null;
		upButtonImage = null;
		backImage = null;
		progressImage = null;
		healthSlotImage = null;
		hudImage = null;
		bulletImage = null;
		gunImage = null;
		playerRunSprite = null;
		goliSprite = null;
		playerCollisionSprite = null;
		playerJumpSprite = null;
		touchSprite = null;
		enemyImage = null;
		enemyCollisionImage = null;
		enemyDeadImage = null;

		for (int i = 0; i <= 5; i++) {
			goliRightSprites[i] = null;
			enemyBulletSprites[i] = null;
			enemySprites[i] = null;
			enemyCollisionSprites[i] = null;
			enemyDeadSprites[i] = null;
		}

		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();
		// Set before the images load. The game loop moves and repaints only while this is true.
		running = true;
		fighter.playMusic(1);

		// If one load throws, the loads after it in this block are skipped and their fields stay
		// null.
		try {
			backgroundImage = Image.createImage("/bg_img2.jpg");
			shootButtonImage = Image.createImage("/shoot_btn.png");
			runButtonImage = Image.createImage("/right_button.png");
			upButtonImage = Image.createImage("/down_btn.png");
			backImage = Image.createImage("/back.png");
			jumpButtonImage = Image.createImage("/jumpbtn.png");
			progressImage = Image.createImage("/progress.png");
			hudImage = Image.createImage("/p2.jpg");
			healthSlotImage = Image.createImage("/p3.png");
			gunImage = Image.createImage("/gunblank.png");
			bulletImage = Image.createImage("/bulet.png");
			// The frame sizes split each strip into equal frames, which run() and paint() pick by
			// index.
			goliSprite = new Sprite(Image.createImage("/goli.png"), 60, 61);
			playerRunSprite = new Sprite(Image.createImage("/user_run.png"), 99, 111);
			playerCollisionSprite = new Sprite(Image.createImage("/user_collision.png"), 99, 111);
			playerJumpSprite = new Sprite(Image.createImage("/updown.png"), 86, 90);
			touchSprite = new Sprite(Image.createImage("/touch.png"), 86, 82);
			touchSprite.setVisible(false);
			enemyImage = Image.createImage("/opnent.png");
			enemyCollisionImage = Image.createImage("/opt_colli.png");
			enemyDeadImage = Image.createImage("/opt_dead.png");

			// The six enemies share one image per state, but each sprite keeps its own frame and
			// position.
			for (int i = 0; i <= 5; i++) {
				enemySprites[i] = new Sprite(enemyImage, 97, 111);
				enemySprites[i].setVisible(false);
				enemyCollisionSprites[i] = new Sprite(enemyCollisionImage, 97, 111);
				enemyCollisionSprites[i].setVisible(false);
				enemyDeadSprites[i] = new Sprite(enemyDeadImage, 100, 123);
				enemyDeadSprites[i].setVisible(false);
			}

			for (int i = 0; i <= 5; i++) {
				goliRightSprites[i] = new Sprite(Image.createImage("/goli_right.png"));
				goliRightSprites[i].setVisible(false);
			}

			for (int i = 0; i <= 5; i++) {
				enemyBulletSprites[i] = new Sprite(Image.createImage("/user-bullet.png"), 5, 21);
				enemyBulletSprites[i].setVisible(false);
			}

			// The aeroplane stays at x = 180; only its height changes.
			aeroplane = new Sprite(Image.createImage("/aeroplane.png"));
			aeroplane.setPosition(180, planeY);
			aeroplane.setVisible(true);
			rocket = new Sprite(Image.createImage("/rocket.png"));
			rocket.setPosition(100, 150);
			collisionStrip = new Sprite(Image.createImage("/collision.jpg"));
			explosion[0] = new Sprite(Image.createImage("/explosion.png"));
			explosion[0].setVisible(false);
			hole = new Sprite(Image.createImage("/hole.png"));
			holeCollision = new Sprite(Image.createImage("/holecollision.png"));
			// Parked far off-screen, so the hole test in run() cannot match until paint() places
			// this sprite under an active hole.
			holeCollision.setPosition(500, 500);
		} catch (IOException error) {
			error.printStackTrace();
		}

		// After hideNotify() the field is null and a new loop starts. The notify branch runs only
		// if the canvas is shown while a loop still exists, and it ends that loop's 10 ms wait
		// early.
		if (gameThread == null) {
			gameThread = new Thread(this);
			gameThread.start();
		} else {
			// Wake the paused game loop.
			synchronized (this) {
				notify();
			}
		}
	}

	protected final synchronized void paint(Graphics g) {
		// Two copies 640 px apart tile the scroll. For example, bgScrollY = -100 draws them at y =
		// -100 and y = 540.
		g.drawImage(backgroundImage, 0, bgScrollY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(backgroundImage, 0, bgScrollY + 640, Graphics.TOP | Graphics.LEFT);
		// The strip is placed here on every paint, and the rocket test in run() uses this
		// placement.
		collisionStrip.setPosition(30, 0);
		collisionStrip.paint(g);
		g.drawImage(backImage, 194, 278, 0);
		g.drawImage(upButtonImage, -5, 10, 0);
		g.drawImage(shootButtonImage, -5, 90, 0);
		g.drawImage(runButtonImage, -5, 260, 0);
		g.drawImage(jumpButtonImage, -5, 190, 0);
		g.drawImage(progressImage, 205, 5, 0);
		g.drawImage(hudImage, 215, 5, 0);

		// Slot n is drawn at y = healthY + 12*n, so slot 0 is at 4 and slot 11 at 136.
		// checkCollisions() empties them from slot 11 downward as killCount rises.
		if (!healthSlotEmpty0) {
			g.drawImage(healthSlotImage, 215, healthY + 0, 0);
		}

		if (!healthSlotEmpty1) {
			g.drawImage(healthSlotImage, 215, 12 + healthY, 0);
		}

		if (!healthSlotEmpty2) {
			g.drawImage(healthSlotImage, 215, 24 + healthY, 0);
		}

		if (!healthSlotEmpty3) {
			g.drawImage(healthSlotImage, 215, 36 + healthY, 0);
		}

		if (!healthSlotEmpty4) {
			g.drawImage(healthSlotImage, 215, 48 + healthY, 0);
		}

		if (!healthSlotEmpty5) {
			g.drawImage(healthSlotImage, 215, 60 + healthY, 0);
		}

		if (!healthSlotEmpty6) {
			g.drawImage(healthSlotImage, 215, 72 + healthY, 0);
		}

		if (!healthSlotEmpty7) {
			g.drawImage(healthSlotImage, 215, 84 + healthY, 0);
		}

		if (!healthSlotEmpty8) {
			g.drawImage(healthSlotImage, 215, 96 + healthY, 0);
		}

		if (!healthSlotEmpty9) {
			g.drawImage(healthSlotImage, 215, 108 + healthY, 0);
		}

		if (!healthSlotEmpty10) {
			g.drawImage(healthSlotImage, 215, 120 + healthY, 0);
		}

		if (!healthSlotEmpty11) {
			g.drawImage(healthSlotImage, 215, 132 + healthY, 0);
		}

		g.drawImage(gunImage, 178, 170, 0);

		// Six bullet icons, 9 px apart from y=235 (slot 0) up to y=190 (slot 5). updateGoli()
		// hides them as spentBulletCount goes from 1 to 6.
		if (!bulletSlotUsed5) {
			g.drawImage(bulletImage, 211, 190, 0);
		}

		if (!bulletSlotUsed4) {
			g.drawImage(bulletImage, 211, 199, 0);
		}

		if (!bulletSlotUsed3) {
			g.drawImage(bulletImage, 211, 208, 0);
		}

		if (!bulletSlotUsed2) {
			g.drawImage(bulletImage, 211, 217, 0);
		}

		if (!bulletSlotUsed1) {
			g.drawImage(bulletImage, 211, 226, 0);
		}

		if (!bulletSlotUsed0) {
			g.drawImage(bulletImage, 211, 235, 0);
		}

		if (holeActive) {
			hole.setPosition(holeX, holeY);
			hole.paint(g);
			// The hit box follows the hole at offset (35, 47). run() ends the game when the
			// running player overlaps it.
			holeCollision.setPosition(holeX + 35, holeY + 47);
			holeCollision.paint(g);
		}

		// The pickup stays at x = 75 and moves only vertically.
		goliSprite.setPosition(75, goliY);
		goliSprite.paint(g);

		// These three blocks choose the player pose: running, hit (touch sprite, offset 10,10) or
		// the up pose (jump sprite frame 0). Exactly one is drawn when the flags allow.
		if (!upPressed && !playerHit) {
			playerJumpSprite.setVisible(false);
			touchSprite.setVisible(false);
			// During a jump, upPressed and playerHit are false. So this block draws the run sprite
			// at the moving playerX, in frame 2, which run() sets.
			playerRunSprite.setPosition(playerX, playerY);
			playerRunSprite.setVisible(true);
			playerRunSprite.paint(g);
			// Drawn over the run sprite at the same spot. Enemy bullets are tested against this
			// sprite.
			playerCollisionSprite.setPosition(playerX, playerY);
			playerCollisionSprite.setVisible(true);
			playerCollisionSprite.paint(g);
		}

		if (playerHit && !upPressed && !jumpPressed && !jumpDescending) {
			playerRunSprite.setVisible(false);
			playerCollisionSprite.setVisible(false);
			playerJumpSprite.setVisible(false);
			touchSprite.setPosition(10 + playerX, 10 + playerY);
			touchSprite.paint(g);
			touchSprite.setVisible(true);
		}

		if (upPressed && !playerHit && !jumpPressed && !jumpDescending) {
			playerRunSprite.setVisible(false);
			playerCollisionSprite.setVisible(false);
			touchSprite.setVisible(false);
			playerJumpSprite.setPosition(playerX, playerY);
			playerJumpSprite.setFrame(0);
			playerJumpSprite.setVisible(true);
			playerJumpSprite.paint(g);
		}

		if (enemiesActive) {
			// Sprite.paint draws nothing for a hidden sprite, so all six are painted and each
			// one's visibility decides what shows.
			for (int i = 0; i <= 5; i++) {
				enemySprites[i].setPosition(enemyXs[i], enemyYs[i]);
				enemySprites[i].paint(g);
				enemyCollisionSprites[i].setPosition(enemyXs[i], enemyYs[i]);
				enemyCollisionSprites[i].paint(g);
			}
		}

		// A dead sprite is visible only during the 8-call death sequence in checkCollisions().
		for (int i = 0; i <= 5; i++) {
			enemyDeadSprites[i].setPosition(enemyXs[i], enemyYs[i]);
			enemyDeadSprites[i].paint(g);
		}

		for (int i = 0; i <= 5; i++) {
			// The position is set after painting, so each bullet is drawn where the previous paint
			// put it. The collision tests in run() see the position set here.
			goliRightSprites[i].paint(g);
			goliRightSprites[i].setPosition(goliXs[i], goliYs[i]);
		}

		for (int i = 0; i <= 5; i++) {
			enemyBulletSprites[i].paint(g);
			enemyBulletSprites[i].setPosition(enemyBulletXs[i], enemyBulletYs[i]);
		}

		if (rocketActive) {
			// The rocket is drawn 50 px below the plane's top edge at the current planeY, so it
			// rides up and down with the plane while flying left.
			rocket.setPosition(rocketX, 50 + planeY);
			rocket.setVisible(true);
			rocket.paint(g);
		}

		aeroplane.paint(g);
		// The explosion is drawn last, on top of everything else.
		explosion[0].paint(g);
	}

	/**
	 * Left-edge touch zones (x 0..70): y 0..70 up, 80..150 shoot a bullet, 180..245 jump,
	 * 250..320 run. The bottom-right box opens the splash screen. The guards keep the up, shoot
	 * and run flags from being set together.
	 */
	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		System.out.println(x + "  , " + y);
		// Back box at x 190..240, y 250..320, around the back image drawn at (194, 278).
		if (x >= 190 && x <= 240 && y >= 250 && y <= 320) {
			fighter.showSplashScreen();
		}

		if (!runPressed && !shootPressed && x >= 0 && x <= 70 && y >= 0 && y <= 70) {
			upPressed = true;
		}

		if (!runPressed && !upPressed && x >= 0 && x <= 70 && y >= 80 & y <= 150) {
			shootPressed = true;
			// Each shoot press advances shotCount. updateGoli() maps counts 1..6 to bullet slots
			// 0..5 and sets bulletSpent to spend one bullet icon.
			++shotCount;
			bulletSpent = true;
		}

		// Jump and run are guarded only against up and shoot, so jump can be set while running and
		// run while jumping.
		if (!upPressed && !shootPressed && x >= 0 && x <= 70 && y >= 180 & y <= 245) {
			jumpPressed = true;
		}

		if (!upPressed && !shootPressed && x >= 0 && x <= 70 && y >= 250 & y <= 320) {
			runPressed = true;
		}

	}

	/**
	 * Only up, shoot and run are cleared on release. jumpPressed is cleared by the jump logic in
	 * run().
	 */
	protected final void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {
			upPressed = false;
		}

		// On release, the shoot and run zones test x strictly, unlike the up zone. A release at x
		// = 0 or 70 leaves these flags set.
		if (x > 0 && x < 70 && y >= 80 & y <= 150) {
			shootPressed = false;
		}

		if (x > 0 && x < 70 && y > 250 & y < 320) {
			runPressed = false;
		}

	}

	private void showExplosion(Sprite sprite) {
		// The single-pass loop arms the explosion only if it is hidden, so an impact during an
		// explosion shows nothing new. The explosion goes 10 px left of the sprite and 82 px above
		// its top edge.
		for (int i = 0; i < 1; ++i) {
			if (!explosion[0].isVisible()) {
				explosion[0].setFrame(0);
				explosion[0].setPosition(sprite.getX() - 10, sprite.getY() - 82);
				explosion[0].setVisible(true);
				break;
			}
		}

	}

	/**
	 * One iteration is roughly one frame: about 10 ms of waiting plus the work done. It holds the
	 * lock that paint takes, except while it waits: paint moves the sprites, and a sprite moved
	 * during a pixel-level collision test makes Sprite throw and ends this thread.
	 */
	public final synchronized void run() {
		while (Thread.currentThread() == gameThread) {
			// frameTick drives the plane's descent on every third iteration and the player bullets
			// on every second.
			++frameTick;
			if (frameTick % 3 == 0) {
				++planeY;
			}

			if (rocketActive) {
				--rocketX;
			}

			// Outside -200..420 the aeroplane keeps its last position. planeY crosses 135..145
			// over about 33 iterations, and rocketActive is set throughout. So the rocket launches
			// once per plane pass, unless it strikes inside that window and is rearmed.
			if (planeY >= -200 && planeY <= 420) {
				aeroplane.setPosition(180, planeY);
				if (planeY >= 135 && planeY <= 145) {
					rocketActive = true;
				}
			}

			// The rocket flies left 1 px per iteration from x=165 and is rearmed once it reaches
			// x=30, or when it hits the collision strip below.
			if (rocketX <= 30) {
				rocketX = 165;
				rocketActive = false;
			}

			// Wraps the plane back near the top once it has passed y = 420.
			if (planeY >= 420) {
				planeY = randomRange.nextIntUpTo(0, 10);
			}

			++explosionTimer;

			for (int i = 0; i < 1; ++i) {
				if (explosion[0].isVisible()) {
					// The sprite is built from the whole image and has one frame, so nextFrame
					// keeps it at frame 0 and this branch never hides it.
					if (explosion[0].getFrame() < 1) {
						explosion[0].nextFrame();
					} else {
						explosion[0].setVisible(false);
					}
				}

				// This is what hides an explosion. The timer resets every 11 iterations, so an
				// explosion lasts at most 11 and fewer if it appeared mid-cycle.
				if (explosionTimer % 11 == 0) {
					explosion[0].setVisible(false);
					explosionTimer = 0;
				}
			}

			// Pixel-level test on the positions paint() last gave both sprites, not on rocketX and
			// planeY.
			if (rocket.collidesWith(collisionStrip, true)) {
				System.out.println(rocket.getX() + ",,,,,,,,,rocket img,,,,,,,,,,,,," + rocket.getY());
				System.out.println(collisionStrip.getX() + ",,,,,,,,,strip img,,,,,,,,,,,,,"
						+ collisionStrip.getY());
				showExplosion(rocket);
				// Moves the rocket off-screen and rearms it, as at x=30, so paint does not put it back
				// and this collision does not fire again on the next iteration. A hole then opens at
				// the impact height.
				rocket.setPosition(500, 600);
				rocketX = 165;
				rocketActive = false;
				holeActive = true;
				holeX = 0;
				holeY = 150;
			}

			// collidesWith reports nothing when either sprite is hidden. Holding the up pose,
			// which hides the run sprite in paint(), therefore avoids this test.
			if (playerRunSprite.collidesWith(holeCollision, true)) {
				playerRunSprite.setVisible(false);
				playerCollisionSprite.setVisible(false);
				playerJumpSprite.setVisible(false);
				gameState = 3;
				fighter.showGameOverScreen();
			}

			if (running) {
				repaint();
				// Run frames advance on every eighth iteration, and only while run is held. Frame
				// 4 is reset to 0 below in the same iteration, and paint runs only while this
				// thread waits, so frame 4 is never drawn.
				if (loopTick % 8 == 0 && runPressed) {
					playerRunSprite.nextFrame();
					playerCollisionSprite.nextFrame();
				}

				++loopTick;
				if (runPressed) {
					bgScrollY -= 2;
					// At 2 px per iteration the background wraps every 320 iterations of running.
					if (bgScrollY <= -640) {
						bgScrollY = 0;
					}

					holeY -= 2;
					// The hole has left the top of the screen once it is 160 px above y = 0.
					if (holeY <= -160) {
						holeActive = false;
					}

					goliY -= 2;
					// Sends the pickup far below the screen to scroll in again.
					if (goliY <= -640) {
						goliY = 2000;
					}
				}

				if (playerRunSprite.getFrame() == 4) {
					playerRunSprite.setFrame(0);
				}

				if (playerCollisionSprite.getFrame() == 4) {
					playerCollisionSprite.setFrame(0);
				}

				// Frame 5 is the standing pose. The jump block below runs after this one and
				// overrides it with frame 2.
				if (!runPressed) {
					playerRunSprite.setFrame(5);
					playerCollisionSprite.setFrame(5);
				}

				// playerX climbs 1 px per iteration from 35 to 90, which takes 55 iterations,
				// while the view scrolls 2 px more. After that, jumpDescending walks it back.
				if (jumpPressed) {
					playerRunSprite.setFrame(2);
					playerCollisionSprite.setFrame(2);
					++playerX;
					bgScrollY -= 2;
					if (bgScrollY <= -640) {
						bgScrollY = 0;
					}

					holeY -= 2;
					if (holeY <= -160) {
						holeActive = false;
					}

					if (playerX >= 90) {
						jumpPressed = false;
						jumpDescending = true;
					}
				}

				// This block clears jumpPressed and runPressed on every descending iteration. That
				// stops a new jump and the run scroll until run is pressed again.
				if (jumpDescending) {
					playerRunSprite.setFrame(2);
					playerCollisionSprite.setFrame(2);
					--playerX;
					bgScrollY -= 2;
					if (bgScrollY <= -640) {
						bgScrollY = 0;
					}

					holeY -= 2;
					if (holeY <= -160) {
						holeActive = false;
					}

					if (playerX <= 35) {
						jumpDescending = false;
						System.out.println("e777777777777777");
					}

					jumpPressed = false;
					runPressed = false;
				}

				// The two movers update the arrays first. Collisions are checked last, on the
				// sprite positions paint() set.
				updateEnemies();
				updateGoli();
				checkCollisions();
			} else {
				// While paused, each pass waits twice for 10 ms. showNotify()'s notify ends the
				// first wait early.
				synchronized (this) {
					try {
						wait(10L);
					} catch (InterruptedException error) {
						error.printStackTrace();
					}
				}
			}

			try {
				// wait releases the lock. This is the only window in which paint(), hideNotify()
				// and showNotify()'s notify can run.
				wait(10L);
			} catch (InterruptedException error) {
				error.printStackTrace();
			}
		}
	}

	private void updateGoli() {
		int i;
		// Player bullets move 4 px every other frame, so 2 px per frame on average. frameTick
		// rises once a frame; flashTicks also rises in the hit flash.
		if (frameTick % 2 == 0) {
			for (i = 0; i <= 5; ++i) {
				// Adding to y moves the bullets down the screen, the direction the view scrolls
				// toward.
				goliYs[i] += 4;
			}
		}

		++flashTicks;
		// bulletSpent adds to spentBulletCount once. Any spentBulletCount of at least 1 clears it
		// again.
		if (bulletSpent) {
			++spentBulletCount;
		}

		if (spentBulletCount >= 1) {
			bulletSlotUsed0 = true;
			bulletSpent = false;
		}

		if (spentBulletCount >= 2) {
			bulletSlotUsed1 = true;
			bulletSpent = false;
		}

		if (spentBulletCount >= 3) {
			bulletSlotUsed2 = true;
			bulletSpent = false;
		}

		if (spentBulletCount >= 4) {
			bulletSlotUsed3 = true;
			bulletSpent = false;
		}

		if (spentBulletCount >= 5) {
			bulletSlotUsed4 = true;
			bulletSpent = false;
		}

		if (spentBulletCount >= 6) {
			bulletSlotUsed5 = true;
			bulletSpent = false;
		}

		// Only the bullet at index shotCount - 1 is placed, at (113, 105). With shotCount 0 or
		// above 6 no branch matches, and shootPressed stays set until the touch is released.
		if (shootPressed) {
			if (shotCount == 1) {
				goliXs[0] = 113;
				goliYs[0] = 105;
				goliRightSprites[0].setVisible(true);
				shootPressed = false;
			}

			if (shotCount == 2) {
				goliXs[1] = 113;
				goliYs[1] = 105;
				goliRightSprites[1].setVisible(true);
				shootPressed = false;
			}

			if (shotCount == 3) {
				goliXs[2] = 113;
				goliYs[2] = 105;
				goliRightSprites[2].setVisible(true);
				shootPressed = false;
			}

			if (shotCount == 4) {
				goliXs[3] = 113;
				goliYs[3] = 105;
				goliRightSprites[3].setVisible(true);
				shootPressed = false;
			}

			if (shotCount == 5) {
				goliXs[4] = 113;
				goliYs[4] = 105;
				goliRightSprites[4].setVisible(true);
				shootPressed = false;
			}

			if (shotCount == 6) {
				goliXs[5] = 113;
				goliYs[5] = 105;
				goliRightSprites[5].setVisible(true);
				shootPressed = false;
			}
		}

		// Set when the player touches the pickup. It restores all six bullet icons.
		if (resetRequested) {
			// Bullets already in flight keep moving. Only the counters and the icons are restored.
			shotCount = 0;
			spentBulletCount = 0;
			bulletSlotUsed0 = false;
			bulletSlotUsed1 = false;
			bulletSlotUsed2 = false;
			bulletSlotUsed3 = false;
			bulletSlotUsed4 = false;
			bulletSlotUsed5 = false;
			resetRequested = false;
		}

	}

	private void updateEnemies() {
		int i;
		// Enemies rise 2 px and their bullets 4 px on every other call, about 1 and 2 px per
		// frame.
		if (enemyTick % 2 == 0) {
			for (i = 0; i <= 5; ++i) {
				enemyYs[i] -= 2;
			}

			for (i = 0; i <= 5; ++i) {
				enemyBulletYs[i] -= 4;
			}
		}

		++enemyTick;
		// Every eighth call each enemy steps one frame, and frame 3 is turned back to 0, so frames
		// 0..2 cycle.
		if (enemyAnimTick % 8 == 0) {
			for (i = 0; i <= 5; ++i) {
				enemySprites[i].nextFrame();
				enemyCollisionSprites[i].nextFrame();
				if (enemySprites[i].getFrame() == 3) {
					enemySprites[i].setFrame(0);
				}

				if (enemyCollisionSprites[i].getFrame() == 3) {
					enemyCollisionSprites[i].setFrame(0);
				}
			}
		}

		++enemyAnimTick;
		// Every fourth tick a random roll may advance the spawn counters.
		if (spawnTick % 4 == 0) {
			// A roll that is a multiple of 13, such as 0 or 13, advances both spawn counters
			// together, so they always hold the same value.
			randomRoll = randomRange.nextIntUpTo(0, 20);
			if (randomRoll % 13 == 0) {
				enemiesActive = true;
				++enemySpawnCount;
				enemyBulletActive = true;
				++enemyBulletSpawnCount;
			}
		}

		++spawnTick;
		// Each block repeats on every call while the count stays at its value. The enemy is moved
		// back to its start after the rise above, so it holds there until the next successful
		// roll. For example, at count 1 enemy 0 sits at y = 450.
		if (enemiesActive) {
			if (enemySpawnCount == 1) {
				enemyXs[0] = 35;
				enemyYs[0] = 450;
				enemySprites[0].setVisible(true);
				enemyCollisionSprites[0].setVisible(true);
			}

			if (enemySpawnCount == 10) {
				enemyXs[1] = 35;
				enemyYs[1] = 650;
				enemySprites[1].setVisible(true);
				enemyCollisionSprites[1].setVisible(true);
			}

			if (enemySpawnCount == 20) {
				enemyXs[2] = 35;
				enemyYs[2] = 850;
				enemySprites[2].setVisible(true);
				enemyCollisionSprites[2].setVisible(true);
			}

			if (enemySpawnCount == 30) {
				enemyXs[3] = 35;
				enemyYs[3] = 1250;
				enemySprites[3].setVisible(true);
				enemyCollisionSprites[3].setVisible(true);
			}

			if (enemySpawnCount == 40) {
				enemyXs[4] = 35;
				enemyYs[4] = 1450;
				enemySprites[4].setVisible(true);
				enemyCollisionSprites[4].setVisible(true);
			}

			if (enemySpawnCount == 50) {
				enemyXs[5] = 35;
				enemyYs[5] = 1650;
				enemySprites[5].setVisible(true);
				enemyCollisionSprites[5].setVisible(true);
			}
		}

		if (enemyBulletActive) {
			// Height is read from the enemy sprite, whose position paint() last set, not from
			// enemyYs. The bullet starts 13 px above that enemy.
			if (enemyBulletSpawnCount == 1) {
				enemyBulletXs[0] = 110;
				enemyBulletYs[0] = -13 + enemySprites[0].getY();
				enemyBulletSprites[0].setVisible(true);
			}

			if (enemyBulletSpawnCount == 10) {
				enemyBulletXs[1] = 110;
				enemyBulletYs[1] = -13 + enemySprites[1].getY();
				enemyBulletSprites[1].setVisible(true);
			}

			if (enemyBulletSpawnCount == 20) {
				enemyBulletXs[2] = 110;
				enemyBulletYs[2] = -13 + enemySprites[2].getY();
				enemyBulletSprites[2].setVisible(true);
			}

			if (enemyBulletSpawnCount == 30) {
				enemyBulletXs[3] = 110;
				enemyBulletYs[3] = -13 + enemySprites[3].getY();
				enemyBulletSprites[3].setVisible(true);
			}

			if (enemyBulletSpawnCount == 40) {
				enemyBulletXs[4] = 110;
				enemyBulletYs[4] = -13 + enemySprites[4].getY();
				enemyBulletSprites[4].setVisible(true);
			}

			if (enemyBulletSpawnCount == 50) {
				enemyBulletXs[5] = 110;
				enemyBulletYs[5] = -13 + enemySprites[5].getY();
				enemyBulletSprites[5].setVisible(true);
			}
		}

		// Enemy 5 is placed only in the call where the count reaches 50. Both counters then
		// restart, and the next successful roll places enemy 0 again.
		if (enemySpawnCount >= 50) {
			enemySpawnCount = 0;
			enemyBulletSpawnCount = 0;
		}

	}

	private void checkCollisions() {
		int i;
		// Touching the pickup requests a refill and sends the pickup 2000 px down so it is not
		// touched again at once.
		if (playerRunSprite.collidesWith(goliSprite, true)) {
			resetRequested = true;
			goliY = 2000;
		}

		for (i = 0; i <= 5; ++i) {
			if (playerRunSprite.collidesWith(enemyCollisionSprites[i], true)) {
				// Hiding the enemy stops further contact with it, because collidesWith ignores
				// hidden sprites. The run sprite is also hidden in the up pose, so no contact
				// registers then.
				enemyCollisionSprites[i].setVisible(false);
				enemySprites[i].setVisible(false);
				playerHit = true;
				// killPending is set, tested and cleared within this block, so each contact adds
				// exactly 1 to killCount.
				killPending = true;
				if (killPending) {
					++killCount;
				}

				killPending = false;
			}
		}

		// Enemy bullets do not hurt the player while the up pose is held.
		if (!upPressed) {
			for (i = 0; i <= 5; ++i) {
				if (enemyBulletSprites[i].collidesWith(playerCollisionSprite, true)) {
					enemyBulletSprites[i].setVisible(false);
					playerHit = true;
					killPending = true;
					if (killPending) {
						++killCount;
					}

					killPending = false;
				}
			}
		}

		// The first hit empties no slot. Hit 2 empties slot 11 and each later hit empties one
		// more, until hit 13 empties slot 0 and ends the game.
		if (killCount >= 2) {
			healthSlotEmpty11 = true;
			killPending = false;
		}

		if (killCount >= 3) {
			healthSlotEmpty10 = true;
			killPending = false;
		}

		if (killCount >= 4) {
			healthSlotEmpty9 = true;
			killPending = false;
		}

		if (killCount >= 5) {
			healthSlotEmpty8 = true;
			killPending = false;
		}

		if (killCount >= 6) {
			healthSlotEmpty7 = true;
			killPending = false;
		}

		if (killCount >= 7) {
			healthSlotEmpty6 = true;
			killPending = false;
		}

		if (killCount >= 8) {
			healthSlotEmpty5 = true;
			killPending = false;
		}

		if (killCount >= 9) {
			healthSlotEmpty4 = true;
			killPending = false;
		}

		if (killCount >= 10) {
			healthSlotEmpty3 = true;
			killPending = false;
		}

		if (killCount >= 11) {
			healthSlotEmpty2 = true;
			killPending = false;
		}

		if (killCount >= 12) {
			healthSlotEmpty1 = true;
			killPending = false;
		}

		if (killCount >= 13) {
			healthSlotEmpty0 = true;
			gameState = 3;
			fighter.showGameOverScreen();
			killPending = false;
		}

		if (playerHit) {
			// The hit flash lasts until flashCounter reaches 5. It advances when the shared
			// flashTicks is a multiple of 5, roughly 25 calls.
			if (flashTicks % 5 == 0) {
				++flashCounter;
			}

			++flashTicks;
			System.out.println("HHHHHHHHHHHHHHHHHHHHHHHH" + flashCounter);
			touchSprite.setVisible(true);
			touchSprite.setFrame(1);
			if (flashCounter >= 5) {
				flashCounter = 0;
				touchSprite.setVisible(false);
				playerHit = false;
			}
		}

		// break leaves the whole loop, so at most one bullet-enemy hit counts per call. For each
		// bullet, lower enemy indices are tested first.
		for (i = 0; i <= 5; ++i) {
			if (goliRightSprites[i].collidesWith(enemyCollisionSprites[0], true)) {
				enemyDying0 = true;
				goliHitPending = true;
				enemyBulletSprites[0].setVisible(false);
				break;
			}

			if (goliRightSprites[i].collidesWith(enemyCollisionSprites[1], true)) {
				enemyDying1 = true;
				goliHitPending = true;
				enemyBulletSprites[1].setVisible(false);
				break;
			}

			if (goliRightSprites[i].collidesWith(enemyCollisionSprites[2], true)) {
				enemyDying2 = true;
				goliHitPending = true;
				enemyBulletSprites[2].setVisible(false);
				break;
			}

			if (goliRightSprites[i].collidesWith(enemyCollisionSprites[3], true)) {
				enemyDying3 = true;
				goliHitPending = true;
				enemyBulletSprites[3].setVisible(false);
				break;
			}

			if (goliRightSprites[i].collidesWith(enemyCollisionSprites[4], true)) {
				enemyDying4 = true;
				goliHitPending = true;
				enemyBulletSprites[4].setVisible(false);
				break;
			}

			if (goliRightSprites[i].collidesWith(enemyCollisionSprites[5], true)) {
				enemyDying5 = true;
				goliHitPending = true;
				enemyBulletSprites[5].setVisible(false);
				break;
			}
		}

		if (goliHitPending) {
			++goliHitCount;
			goliHitPending = false;
		}

		// After 15 bullet hits on enemies, the level-complete screen opens.
		if (goliHitCount >= 15) {
			gameState = 3;
			fighter.showLevelCompleteScreen();
		}

		// Lasts 8 calls. It keeps the enemy and its hit box hidden, so the enemy cannot be struck
		// or touched again, and hides all six player bullets, not only the one that struck.
		if (enemyDying0) {
			++deathTimer0;
			enemySprites[0].setVisible(false);
			enemyCollisionSprites[0].setVisible(false);

			for (i = 0; i <= 5; ++i) {
				goliRightSprites[i].setVisible(false);
			}

			enemyDeadSprites[0].setVisible(true);
			// This local shadows the field and is always 0, so the dead sprite steps one frame on
			// every call. The check below puts any frame of 3 or more back at 3.
			int animTick = 0;
			if (animTick == 0) {
				enemyDeadSprites[0].nextFrame();
			}

			++this.animTick;
			if (enemyDeadSprites[0].getFrame() >= 3) {
				enemyDeadSprites[0].setFrame(3);
			}

			// After 8 calls the dead sprite is hidden and this enemy slot can die again.
			if (deathTimer0 >= 8) {
				deathTimer0 = 0;
				enemyDeadSprites[0].setVisible(false);
				enemyDying0 = false;
			}
		}

		// Same 8-call death sequence as enemy 0, for enemy 1.
		if (enemyDying1) {
			++deathTimer1;
			enemySprites[1].setVisible(false);
			enemyCollisionSprites[1].setVisible(false);

			for (i = 0; i <= 5; ++i) {
				goliRightSprites[i].setVisible(false);
			}

			enemyDeadSprites[1].setVisible(true);
			int animTick = 0;
			if (animTick == 0) {
				enemyDeadSprites[1].nextFrame();
			}

			++this.animTick;
			if (enemyDeadSprites[1].getFrame() >= 3) {
				enemyDeadSprites[1].setFrame(3);
			}

			if (deathTimer1 >= 8) {
				deathTimer1 = 0;
				enemyDeadSprites[1].setVisible(false);
				enemyDying1 = false;
			}
		}

		// Same 8-call death sequence, for enemy 2.
		if (enemyDying2) {
			++deathTimer2;
			enemySprites[2].setVisible(false);
			enemyCollisionSprites[2].setVisible(false);

			for (i = 0; i <= 5; ++i) {
				goliRightSprites[i].setVisible(false);
			}

			enemyDeadSprites[2].setVisible(true);
			int animTick = 0;
			if (animTick == 0) {
				enemyDeadSprites[2].nextFrame();
			}

			++this.animTick;
			if (enemyDeadSprites[2].getFrame() >= 3) {
				enemyDeadSprites[2].setFrame(3);
			}

			if (deathTimer2 >= 8) {
				deathTimer2 = 0;
				enemyDeadSprites[2].setVisible(false);
				enemyDying2 = false;
			}
		}

		// Same 8-call death sequence, for enemy 3.
		if (enemyDying3) {
			++deathTimer3;
			enemySprites[3].setVisible(false);
			enemyCollisionSprites[3].setVisible(false);

			for (i = 0; i <= 5; ++i) {
				goliRightSprites[i].setVisible(false);
			}

			enemyDeadSprites[3].setVisible(true);
			int animTick = 0;
			if (animTick == 0) {
				enemyDeadSprites[3].nextFrame();
			}

			++this.animTick;
			if (enemyDeadSprites[3].getFrame() >= 3) {
				enemyDeadSprites[3].setFrame(3);
			}

			if (deathTimer3 >= 8) {
				deathTimer3 = 0;
				enemyDeadSprites[3].setVisible(false);
				enemyDying3 = false;
			}
		}

		// Same 8-call death sequence, for enemy 4.
		if (enemyDying4) {
			++deathTimer4;
			enemySprites[4].setVisible(false);
			enemyCollisionSprites[4].setVisible(false);

			for (i = 0; i <= 5; ++i) {
				goliRightSprites[i].setVisible(false);
			}

			enemyDeadSprites[4].setVisible(true);
			int animTick = 0;
			if (animTick == 0) {
				enemyDeadSprites[4].nextFrame();
			}

			++this.animTick;
			if (enemyDeadSprites[4].getFrame() >= 3) {
				enemyDeadSprites[4].setFrame(3);
			}

			if (deathTimer4 >= 8) {
				deathTimer4 = 0;
				enemyDeadSprites[4].setVisible(false);
				enemyDying4 = false;
			}
		}

		// Same 8-call death sequence, for enemy 5. This is the last step of the collision pass.
		if (enemyDying5) {
			++deathTimer5;
			enemySprites[5].setVisible(false);
			enemyCollisionSprites[5].setVisible(false);

			for (i = 0; i <= 5; ++i) {
				goliRightSprites[i].setVisible(false);
			}

			enemyDeadSprites[5].setVisible(true);
			int animTick = 0;
			if (animTick == 0) {
				enemyDeadSprites[5].nextFrame();
			}

			++this.animTick;
			if (enemyDeadSprites[5].getFrame() >= 3) {
				enemyDeadSprites[5].setFrame(3);
			}

			if (deathTimer5 >= 8) {
				deathTimer5 = 0;
				enemyDeadSprites[5].setVisible(false);
				enemyDying5 = false;
			}
		}

	}
}
