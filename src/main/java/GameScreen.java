import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Full-screen game canvas that owns its own loop thread. Images and sprites are loaded in
 * showNotify and released in hideNotify, so they exist only while the screen is shown.
 */
public final class GameScreen extends Canvas implements Runnable {

	private FreedomFighter game;
	private Thread thread;
	private boolean running;
	private BoundedRandom random;
	private Image backgroundImage = null;
	private Image rightButtonImage = null;
	private Image shootButtonImage = null;
	private Image downButtonImage = null;
	private Image backButtonImage=null;	
	private Image progressImage = null;
	private Image ammoIconImage = null;
	private Image panelImage = null;
	private Image bulletImage = null;
	private Image gunImage = null;
	private Sprite userRunSprite = null;
	private Sprite goliSprite = null;
	private Sprite userCollisionSprite = null;
	private Sprite updownSprite = null;
	private Sprite touchSprite = null;
	
	private Sprite[] playerBulletSprites = new Sprite[6];
	private Sprite[] userBulletSprites = new Sprite[6];
	private Image opponentImage = null;
	private Image opponentCollisionImage = null;
	private Image opponentDeadImage = null;
	private Sprite[] opponentSprites = new Sprite[6];
	private Sprite[] opponentCollisionSprites = new Sprite[6];
	private Sprite[] opponentDeadSprites = new Sprite[6];
	
	/**
	 * Static, so the value is shared beyond this instance. It is set to 1 when the last ammo icon
	 * goes (13 hits) or when damageCount reaches 15.
	 */
	public static int gameEnded = 0;
	private boolean downPressed;
	private boolean upPressed;
	private boolean rightPressed;
	private int spareCounter = 0;
	private int backgroundScrollY = 0;
	/**
	 * Player origin in screen pixels. Both player sprites, and the touch effect (offset +10,+10),
	 * are placed from here.
	 */
	private int playerX = 35;
	private int playerY = 20;
	private int randomRoll = 0;
	private int enemySpawnCount = 0;
	/**
	 * Starts at 800 so the goli sprite begins below the visible area. It scrolls up with the
	 * background.
	 */
	private int goliScrollY = 800;
	private int shootCount = 0;
	private int userBulletSpawnCount = 0;
	private boolean enemySpawned;
	private int opponentHitFrames0 = 0;
	private int opponentHitFrames1 = 0;
	private int opponentHitFrames2 = 0;
	private int opponentHitFrames3 = 0;
	private int opponentHitFrames4 = 0;
	private int opponentHitFrames5 = 0;
	private int bulletMoveTicks = 0;
	private int animTick = 0;
	private int deadFrameTicks = 0;
	private int playerBulletTicks = 0;
	private int opponentAnimTicks = 0;
	private int spawnTicks = 0;
	private int ammoIconY = 4;
	private int killCount = 0;
	private int bulletShotTicks = 0;
	private int damageCount = 0;
	private int touchFrameCount;
	private int goliFrameTicks = 0;
	/**
	 * Each of these coordinate arrays is indexed in step with the matching six-slot sprite array.
	 * Indices 0..5 are hard-coded throughout the class.
	 */
	private int[] playerBulletXs = new int[6];
	private int[] playerBulletYs = new int[6];
	private int[] userBulletXs = new int[6];
	private int[] userBulletYs = new int[6];
	private int[] opponentXs = new int[6];
	private int[] opponentYs = new int[6];
	private boolean resetRequested;
	private boolean opponentKilled0;
	private boolean opponentKilled1;
	private boolean opponentKilled2;
	private boolean opponentKilled3;
	private boolean opponentKilled4;
	private boolean opponentKilled5;
	private boolean playerHit;
	private boolean userBulletActive;
	private boolean hitFlag;
	private boolean shootFlag;
	private boolean ammoSlotUsed9;
	private boolean ammoSlotUsed8;
	private boolean ammoSlotUsed7;
	private boolean ammoSlotUsed6;
	private boolean ammoSlotUsed5;
	private boolean ammoSlotUsed4;
	private boolean ammoSlotUsed3;
	private boolean ammoSlotUsed2;
	private boolean ammoSlotUsed1;
	private boolean ammoSlotUsed0;
	private boolean ammoSlotUsed10;
	private boolean ammoSlotUsed11;
	private boolean bulletSlotUsed1;
	private boolean bulletSlotUsed2;
	private boolean bulletSlotUsed3;
	private boolean bulletSlotUsed4;
	private boolean bulletSlotUsed5;
	private boolean bulletSlotUsed6;
	private boolean touchEffectActive;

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
		game.stopMusic(1);
		running = false;
		thread = null;
		backgroundImage = null;
		rightButtonImage = null;
		shootButtonImage = null;
		downButtonImage = null;
		backButtonImage=null;
		progressImage = null;
		ammoIconImage = null;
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

		int i;
		for (i = 0; i <= 5; i++) {
			playerBulletSprites[i] = null;
			userBulletSprites[i] = null;
			opponentSprites[i] = null;
			opponentCollisionSprites[i] = null;
			opponentDeadSprites[i] = null;

		}
		System.gc();
	}

	/**
	 * Assets are reloaded on every show. If loading throws, the stack trace is printed and the
	 * loop still starts, so paint may then meet null images or sprites.
	 */
	protected final void showNotify() {
		super.showNotify();
		running = true;
		game.playMusic(1);
		try {

			backgroundImage = Image.createImage("/bg_img.jpg");
			shootButtonImage = Image.createImage("/shoot_btn.png");
			rightButtonImage = Image.createImage("/right_button.png");
			downButtonImage = Image.createImage("/down_btn.png");
			backButtonImage=Image.createImage("/back.png");
			progressImage = Image.createImage("/progress.png");
			panelImage = Image.createImage("/p2.jpg");
			ammoIconImage = Image.createImage("/p3.png");
			gunImage = Image.createImage("/gunblank.png");
			bulletImage = Image.createImage("/bulet.png");
			// Frame sizes passed here must divide the image sizes exactly, or Sprite throws
			// IllegalArgumentException.
			goliSprite = new Sprite(Image.createImage("/goli.png"), 60, 61);
			userRunSprite = new Sprite(Image.createImage("/user_run.png"), 99,
					111);
			userCollisionSprite = new Sprite(Image.createImage("/user_collision.png"), 99, 111);
			updownSprite = new Sprite(Image.createImage("/updown.png"),86,90);
			touchSprite=new Sprite(Image.createImage("/touch.png"), 86, 82);
			touchSprite.setVisible(false);
			opponentImage = Image.createImage("/opnent.png");
			opponentCollisionImage = Image.createImage("/opt_colli.png");
			opponentDeadImage = Image.createImage("/opt_dead.png");
			// Each slot gets its own Sprite so position, frame and visibility are independent. The
			// three sprites of a slot share one Image.
			for (int k = 0; k <= 5; k++) {
				opponentSprites[k] = new Sprite(opponentImage, 97, 111);
				opponentSprites[k].setVisible(false);
				opponentCollisionSprites[k] = new Sprite(opponentCollisionImage, 97,111);
				opponentCollisionSprites[k].setVisible(false);
				opponentDeadSprites[k] = new Sprite(opponentDeadImage, 100, 123);
				opponentDeadSprites[k].setVisible(false);
				
			}
			for (int i = 0; i <= 5; i++) {
				playerBulletSprites[i] = new Sprite(Image
						.createImage("/goli_right.png"));
				playerBulletSprites[i].setVisible(false);

			}
			for (int i = 0; i <= 5; i++) {
				userBulletSprites[i] = new Sprite(Image
						.createImage("/user-bullet.png"), 5, 21);
				userBulletSprites[i].setVisible(false);

			}

		

		} catch (IOException ex1) {
			ex1.printStackTrace();
		}
		// A thread is started only when none is running. Otherwise a thread blocked in wait() is
		// woken.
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
	 * Two copies of the background are drawn 640 px apart so the scroll in run wraps without a
	 * gap. For example, at backgroundScrollY = -300 the second copy starts at 340.
	 */
	protected final synchronized void paint(Graphics g) {

		g.drawImage(backgroundImage, 0, backgroundScrollY, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(backgroundImage, 0, backgroundScrollY + 640, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(backButtonImage, 194, 278, 0);
		g.drawImage(downButtonImage, -5, 10, 0);
		g.drawImage(shootButtonImage, -5, 90, 0);
		g.drawImage(rightButtonImage, -5, 260, 0);
		g.drawImage(progressImage, 205, 5, 0);
		g.drawImage(panelImage, 215, 5, 0);

		// Ammo icons are stacked 12 px apart starting at ammoIconY. Each is hidden once its
		// ammoSlotUsed flag is set by killCount in run.
		if (!(ammoSlotUsed11)) {
			g.drawImage(ammoIconImage, 215, ammoIconY, 0);
		}
		if (!(ammoSlotUsed10)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 12, 0);
		}
		if (!(ammoSlotUsed0)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 24, 0);
		}
		if (!(ammoSlotUsed1)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 36, 0);
		}
		if (!(ammoSlotUsed2)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 48, 0);
		}
		if (!(ammoSlotUsed3)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 60, 0);
		}
		if (!(ammoSlotUsed4)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 72, 0);
		}
		if (!(ammoSlotUsed5)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 84, 0);
		}
		if (!(ammoSlotUsed6)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 96, 0);
		}
		if (!(ammoSlotUsed7)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 108, 0);	
		}
		if (!(ammoSlotUsed8)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 120, 0);
		}
		if (!(ammoSlotUsed9)) {
			g.drawImage(ammoIconImage, 215, ammoIconY + 132, 0);
		}
		
		g.drawImage(gunImage, 178, 170, 0);

		// Bullet icons are stacked 9 px apart, from 190 to 235. They disappear bottom-up
		// (bulletSlotUsed1 first) as bulletShotTicks rises.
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

		goliSprite.setPosition(75, goliScrollY);
		goliSprite.paint(g);
		goliSprite.setVisible(true);
		// The goli animation advances one frame every 7 paints.
		if (goliFrameTicks % 7 == 0) {
			goliSprite.nextFrame();
		}
		goliFrameTicks++;

		// Exactly one player look is drawn: run/collision, touch effect, or updown. Which one
		// depends on upPressed and touchEffectActive.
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
			updownSprite.setFrame(0);
			updownSprite.setVisible(true);
			updownSprite.paint(g);
		}

		if (enemySpawned) {
			for (int k = 0; k <= 5;k++) {
				// Each sprite is painted before setPosition, so what is drawn uses the coordinates
				// set during the previous paint. getY in run also returns those older values.
				opponentSprites[k].paint(g);
				opponentSprites[k].setPosition(opponentXs[k], opponentYs[k]);
				opponentCollisionSprites[k].paint(g);
				opponentCollisionSprites[k].setPosition(opponentXs[k], opponentYs[k]);
				
			
			
			}
		}
		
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
			userBulletSprites[x].paint(g);
			userBulletSprites[x].setPosition(userBulletXs[x],
					userBulletYs[x]);
		}
		
		
		
	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// Prints every touch coordinate to the console.
		System.out.println(x + "  , " + y);
	
		// The back area opens the splash screen. It does not depend on the other button flags.
		if ((x >= 190 && x <= 240) && (y >= 250 && y <= 320)) {
			game.showSplashScreen();
		}
		// Guarded by the other two flags, so only one of up, shoot or down is held at a time.
		if (!downPressed && !rightPressed) {			
			if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {			
				upPressed = true;				
			}
			
		}
		if (!downPressed && !upPressed) {
			if (x > 0 && x < 70 & y >= 80 & y <= 150) {
				rightPressed = true;			
				// Each shoot press raises shootCount. Run fires the bullet slot equal to that
				// count (1..6), and later presses fire nothing until resetRequested clears it.
				shootCount = shootCount + 1;
				shootFlag = true;
			}
		} 
		if (!upPressed && !rightPressed) {	
			if (x > 0 && x < 70 & y > 250 & y < 320) {
				downPressed = true;
			
			
			}
		}
	}

	/**
	 * Release only clears a flag if the pointer is lifted inside the same region. A release
	 * elsewhere leaves the button held.
	 */
	protected final void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);			
		if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {
			upPressed = false;			
		}
		if (x > 0 && x < 70 & y >= 80 & y <= 150) {
			rightPressed = false;
			
		}
		if (x > 0 && x < 70 & y > 250 & y < 320) {
			downPressed = false;	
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
				repaint();
				// Player running frames advance every 8 ticks, and only while down is held.
				if (animTick % 8 == 0 && downPressed) {

					userRunSprite.nextFrame();
					userCollisionSprite.nextFrame();

				}

				animTick++;

				if (downPressed) {
					// The scroll wraps at -640, matching the offset of the second background copy
					// in paint.
					backgroundScrollY = backgroundScrollY - 2;
					if (backgroundScrollY <= -640) {
						backgroundScrollY = 0;
					}
					goliScrollY = goliScrollY - 2;
					if (goliScrollY <= -640) {
						// When goli leaves the top it is parked far below at 2000 and has to
						// scroll up again before reappearing.
						goliScrollY = 2000;

					}

				}

				// Frames 0..3 form the run cycle. Frame 5 below is the standing pose shown when
				// down is not held.
				if (userRunSprite.getFrame() == 4) {

					userRunSprite.setFrame(0);
				}
				if (userCollisionSprite.getFrame() == 4) {

					userCollisionSprite.setFrame(0);
				}
				if (!(downPressed)) {

					userRunSprite.setFrame(5);
					userCollisionSprite.setFrame(5);

				}
				// Opponents move up 2 px and opponent-fired bullets up 4 px every second tick.
				if (playerBulletTicks % 2 == 0) {

					for (int y = 0; y <= 5; y++) {
						opponentYs[y] = opponentYs[y] - 2;

					}
					for (int b = 0; b <= 5; b++) {
						userBulletYs[b] = userBulletYs[b] - 4;

					}

				}
				playerBulletTicks++;

				if (opponentAnimTicks % 8 == 0) {

					for (int o = 0; o <= 5; o++) {
						

							opponentSprites[o].nextFrame();
							opponentCollisionSprites[o].nextFrame();
							// Opponent animation loops over frames 0..2.
							if (opponentSprites[o].getFrame() == 3) {
								opponentSprites[o].setFrame(0);
							}
							if (opponentCollisionSprites[o].getFrame() == 3) {
								opponentCollisionSprites[o].setFrame(0);
							}	
								
					
						}
				}
					

				opponentAnimTicks++;

				// Every 4th tick a random value is drawn. Values that are multiples of 13 count as
				// a spawn event and advance both spawn counters together.
				if (spawnTicks % 4 == 0) {

					randomRoll = random.nextIntUpTo(0, 20);
					if (randomRoll % 13 == 0) {
						enemySpawned = true;
						enemySpawnCount++;
						userBulletActive = true;
						userBulletSpawnCount++;
					}
				}
				spawnTicks++;

				if (enemySpawned) {

					// Opponent slots are placed on spawn events 1, 10, 20, 30, 40 and 50. They
					// start progressively further below the screen (450 to 1650) and climb up from
					// there.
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
				if (userBulletActive) {

					if (userBulletSpawnCount == 1) {
					
						userBulletXs[0] = 110;
						// The bullet Y comes from the matching opponent sprite's current position.
						// That position is the one from the last paint, not the coordinates just
						// assigned.
						userBulletYs[0] = opponentSprites[0].getY() - 13;
						userBulletSprites[0].setVisible(true);

					}
					if (userBulletSpawnCount == 10) {
						
						userBulletXs[1] = 110;
						userBulletYs[1] = opponentSprites[1].getY() - 13;
						userBulletSprites[1].setVisible(true);

					}
					if (userBulletSpawnCount == 20) {
										userBulletXs[2] = 110;
						userBulletYs[2] = opponentSprites[2].getY() - 13;
						userBulletSprites[2].setVisible(true);

					}
					if (userBulletSpawnCount == 30) {
												userBulletXs[3] = 110;
						userBulletYs[3] = opponentSprites[3].getY() - 13;
						userBulletSprites[3].setVisible(true);

					}
					if (userBulletSpawnCount == 40) {
														userBulletXs[4] = 110;
						userBulletYs[4] = opponentSprites[4].getY() - 13;
						userBulletSprites[4].setVisible(true);

					}
					if (userBulletSpawnCount == 50) {
														userBulletXs[5] = 110;
						userBulletYs[5] = opponentSprites[5].getY() - 13;
						userBulletSprites[5].setVisible(true);

					}

				}
				// At 50 both counters restart. The next cycle re-places slot 0 on the following
				// spawn event.
				if (enemySpawnCount >= 50) {
					enemySpawnCount = 0;
					userBulletSpawnCount = 0;
				}

				// Player bullets move down 4 px every second tick, on playerBulletTicks, which rises
				// once a pass; bulletMoveTicks is also bumped by the touch effect further below.
				if (playerBulletTicks % 2 == 0) {

					for (int b = 0; b <= 5; b++) {
						playerBulletYs[b] = playerBulletYs[b] + 4;

					}

				}
				bulletMoveTicks++;

				if (shootFlag) {

					bulletShotTicks++;

				}
				// These checks are cumulative. With bulletShotTicks = 3, bullet icons 1 to 3 are
				// hidden.
				if (bulletShotTicks >= 1) {

					bulletSlotUsed1 = true;
					shootFlag = false;
				}
				if (bulletShotTicks >= 2) {

					bulletSlotUsed2 = true;
					shootFlag = false;
				}
				if (bulletShotTicks >= 3) {

					bulletSlotUsed3 = true;
					shootFlag = false;
				}
				if (bulletShotTicks >= 4) {

					bulletSlotUsed4 = true;
					shootFlag = false;
				}
				if (bulletShotTicks >= 5) {

					bulletSlotUsed5 = true;
					shootFlag = false;
				}
				if (bulletShotTicks >= 6) {

					bulletSlotUsed6 = true;
					shootFlag = false;
				}

				if (rightPressed) {

					// Setting rightPressed to false makes each press fire a single bullet, even
					// while the finger stays down.
					if (shootCount == 1) {
						playerBulletXs[0] = 113;
						playerBulletYs[0] = 105;
						playerBulletSprites[0].setVisible(true);
						rightPressed = false;
					}

					if (shootCount == 2) {

						playerBulletXs[1] = 113;
						playerBulletYs[1] = 105;
						playerBulletSprites[1].setVisible(true);
						rightPressed = false;

					}

					if (shootCount == 3) {
						playerBulletXs[2] = 113;
						playerBulletYs[2] = 105;
						playerBulletSprites[2].setVisible(true);
						rightPressed = false;

					}
					if (shootCount == 4) {
						playerBulletXs[3] = 113;
						playerBulletYs[3] = 105;
						playerBulletSprites[3].setVisible(true);
						rightPressed = false;

					}
					if (shootCount == 5) {
						playerBulletXs[4] = 113;
						playerBulletYs[4] = 105;
						playerBulletSprites[4].setVisible(true);
						rightPressed = false;

					}
					if (shootCount == 6) {
						playerBulletXs[5] = 113;
						playerBulletYs[5] = 105;
						playerBulletSprites[5].setVisible(true);
						rightPressed = false;

					}

				}

				// The reset is requested when the player touches goli. It refills all six bullet
				// icons and lets shooting restart at slot 0.
				if (resetRequested) {

					shootCount = 0;
					bulletShotTicks = 0;
					bulletSlotUsed1 = false;
					bulletSlotUsed2 = false;
					bulletSlotUsed3 = false;
					bulletSlotUsed4 = false;
					bulletSlotUsed5 = false;
					bulletSlotUsed6 = false;
					resetRequested = false;

				}

				// Pixel-level collision. goli is then sent back to 2000 so the same contact does
				// not repeat on the next tick.
				if (userRunSprite.collidesWith(goliSprite, true)) {
					
					resetRequested = true;					
					goliScrollY = 2000;	
				}
				// Touching a visible opponent hides it, starts the touch effect and counts one
				// toward killCount.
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
				// Opponent bullets only hit while up is not held.
				if (!upPressed) {
	
					for (int q = 0; q <= 5; q++) {
						if (userBulletSprites[q].collidesWith(
								userCollisionSprite, true)) {
							
							
							userBulletSprites[q].setVisible(false);
							
							
							touchEffectActive=true;
							hitFlag = true;
							if (hitFlag) {
								killCount = killCount + 1;

							}
							hitFlag = false;
						}
					}

				}
				
				// The thresholds are cumulative and hide ammo icons one per hit, starting at 2. At
				// 13 the last icon goes and the game switches screens.
				if (killCount >= 2) {

					ammoSlotUsed9 = true;
					hitFlag = false;
				
				}

				if (killCount >= 3) {

					ammoSlotUsed8 = true;
					hitFlag = false;

				}
				if (killCount >= 4) {

					ammoSlotUsed7 = true;
					hitFlag = false;

				}
				if (killCount >= 5) {

					ammoSlotUsed6 = true;
					hitFlag = false;

				}
				if (killCount >= 6) {

					ammoSlotUsed5 = true;
					hitFlag = false;

				}
				if (killCount >= 7) {

					ammoSlotUsed4 = true;
					hitFlag = false;

				}
				if (killCount >= 8) {

					ammoSlotUsed3 = true;
					hitFlag = false;

				}
				if (killCount >= 9) {
					ammoSlotUsed2 = true;
					hitFlag = false;

				}
				if (killCount >= 10) {

					ammoSlotUsed1 = true;
					hitFlag = false;

				}
				if (killCount >= 11) {

					ammoSlotUsed0 = true;
					hitFlag = false;

				}
				if (killCount >= 12) {

					ammoSlotUsed10 = true;
					hitFlag = false;

				}

				if (killCount >= 13) {

					ammoSlotUsed11 = true;
					gameEnded=1;
					game.showGameOverScreen();
					hitFlag = false;
				}
				// The touch effect shows frame 1 until touchFrameCount reaches 5, then hides
				// itself.
				if(touchEffectActive){
				
					if(bulletMoveTicks%5==0){
						touchFrameCount++;
					}
					bulletMoveTicks++;
					System.out.println("HHHHHHHHHHHHHHHHHHHHHHHH"+touchFrameCount);
					touchSprite.setVisible(true);
					touchSprite.setFrame(1);
					if(touchFrameCount >= 5){
						touchFrameCount=0;
						touchSprite.setVisible(false);
						touchEffectActive=false;
					}
				
					
				}

				// A player bullet is checked against opponent slots in order 0..5. The break stops
				// the scan after the first hit, so at most one hit is counted per tick.
				for (int z = 0; z <= 5; z++) {
					if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[0], true)) {			
						opponentKilled0 = true;
						playerHit = true;
						userBulletSprites[0].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[1], true)) {			
						opponentKilled1= true;
						playerHit = true;
				
						userBulletSprites[1].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[2], true)) {			
						opponentKilled2 = true;
						playerHit = true;
						userBulletSprites[2].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[3], true)) {			
						opponentKilled3 = true;
						playerHit = true;
				
						userBulletSprites[3].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[4], true)) {			
						opponentKilled4 = true;
						playerHit = true;
					
						userBulletSprites[4].setVisible(false);
						
						break;
					}
					else if (playerBulletSprites[z].collidesWith(
							opponentCollisionSprites[5], true)) {			
						opponentKilled5 =true;
						playerHit = true;
				
						userBulletSprites[5].setVisible(false);
					
						break;
					}
				}
				
				if(playerHit){
					damageCount++;
					playerHit=false;
				}
				// This check is not latched. Once damageCount reaches 15, showLevelCompleteScreen is
				// called again on every later tick.
				if(damageCount>=15){
					gameEnded=1;
					game.showLevelCompleteScreen();
				}
				
				// Kill sequence: hide the opponent and all player bullets, then play the dead
				// animation clamped at frame 3 for 8 ticks before hiding it.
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
				synchronized (this) {
					try {
						wait(10);
					} catch (InterruptedException ex1) {
						ex1.printStackTrace();
					}
				}
			}

			try {
				wait(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

}
