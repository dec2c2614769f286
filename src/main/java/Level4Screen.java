import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The fourth and last level, made of the pieces and art of the first three: the player runs down
 * the scrolling background, shoots the opponents that climb towards him, dodges their bullets in
 * the up pose and refills his six bullets at the goli pickup. Each six-slot array is handled in a
 * loop.
 */
public final class Level4Screen extends Canvas implements Runnable {

	/**
	 * Set to 4 when the level ends, won or lost. LevelCompleteScreen and GameOverScreen read it
	 * and reset it.
	 */
	public static int completed = 0;

	// The counts of the other levels: 13 hits taken lose the level, 15 opponents hit win it.
	private static final int HITS_TO_LOSE = 13;
	private static final int HITS_TO_WIN = 15;

	// Each opponent slot starts further below the screen than the one before, as in level 1.
	private static final int[] OPPONENT_START_YS = { 450, 650, 850, 1250, 1450, 1650 };

	private FreedomFighter game;
	private Thread thread;
	private boolean running;
	private BoundedRandom random;
	private Image backgroundImage = null;
	private Image upButtonImage = null;
	private Image shootButtonImage = null;
	private Image runButtonImage = null;
	private Image backButtonImage = null;
	private Image progressImage = null;
	private Image panelImage = null;
	private Image healthIconImage = null;
	private Image gunImage = null;
	private Image bulletImage = null;
	private Sprite goliSprite = null;
	private Sprite userRunSprite = null;
	private Sprite userCollisionSprite = null;
	private Sprite updownSprite = null;
	private Sprite touchSprite = null;
	private Sprite[] playerBulletSprites = new Sprite[6];
	private Sprite[] opponentBulletSprites = new Sprite[6];
	private Sprite[] opponentSprites = new Sprite[6];
	private Sprite[] opponentCollisionSprites = new Sprite[6];
	private Sprite[] opponentDeadSprites = new Sprite[6];
	private int[] deadTicks = new int[6];
	private boolean upPressed;
	private boolean shootPressed;
	private boolean runPressed;
	private int tick = 0;
	private int backgroundScrollY = 0;
	// Starts below the visible area and scrolls up with the background.
	private int goliScrollY = 800;
	private int spawnCount = 0;
	private int shotCount = 0;
	// Hits the player takes, from opponent contact and opponent bullets.
	private int killCount = 0;
	// The player's bullets that hit an opponent.
	private int goliHitCount = 0;
	// While above 0 the player shows the hit pose and cannot be hit again.
	private int touchTicks = 0;

	public Level4Screen(FreedomFighter game) {
		this.game = game;
		random = new BoundedRandom();
	}

	/**
	 * Stops the music and the loop and drops every image, as the other levels do. It takes the
	 * loop's lock, so it runs between two passes and the loop ends without meeting a dropped sprite.
	 */
	protected final synchronized void hideNotify() {
		super.hideNotify();
		game.stopMusic(1);
		running = false;
		thread = null;
		backgroundImage = null;
		upButtonImage = null;
		shootButtonImage = null;
		runButtonImage = null;
		backButtonImage = null;
		progressImage = null;
		panelImage = null;
		healthIconImage = null;
		gunImage = null;
		bulletImage = null;
		goliSprite = null;
		userRunSprite = null;
		userCollisionSprite = null;
		updownSprite = null;
		touchSprite = null;
		// The loop bound 5 is the last index of every six-slot array.
		for (int i = 0; i <= 5; i++) {
			playerBulletSprites[i] = null;
			opponentBulletSprites[i] = null;
			opponentSprites[i] = null;
			opponentCollisionSprites[i] = null;
			opponentDeadSprites[i] = null;
		}
		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();
		running = true;
		game.playMusic(1);
		try {
			backgroundImage = Image.createImage("/bg_img1.jpg");
			upButtonImage = Image.createImage("/down_btn.png");
			shootButtonImage = Image.createImage("/shoot_btn.png");
			runButtonImage = Image.createImage("/right_button.png");
			backButtonImage = Image.createImage("/back.png");
			progressImage = Image.createImage("/progress.png");
			panelImage = Image.createImage("/p2.jpg");
			healthIconImage = Image.createImage("/p3.png");
			gunImage = Image.createImage("/gunblank.png");
			bulletImage = Image.createImage("/bulet.png");
			goliSprite = new Sprite(Image.createImage("/goli.png"), 60, 61);
			userRunSprite = new Sprite(Image.createImage("/user_run.png"), 99, 111);
			userCollisionSprite = new Sprite(Image.createImage("/user_collision.png"), 99, 111);
			updownSprite = new Sprite(Image.createImage("/updown.png"), 86, 90);
			touchSprite = new Sprite(Image.createImage("/touch.png"), 86, 82);
			// The player stands still at (35, 20); the world scrolls past him. Sprites are moved
			// only by the loop, never by paint, so a collision test never sees one move midway.
			goliSprite.setPosition(75, goliScrollY);
			userRunSprite.setPosition(35, 20);
			userCollisionSprite.setPosition(35, 20);
			updownSprite.setPosition(35, 20);
			touchSprite.setPosition(45, 30);
			touchSprite.setFrame(1);
			Image opponentImage = Image.createImage("/opnent.png");
			Image opponentCollisionImage = Image.createImage("/opt_colli.png");
			Image opponentDeadImage = Image.createImage("/opt_dead.png");
			Image playerBulletImage = Image.createImage("/goli_right.png");
			Image opponentBulletImage = Image.createImage("/user-bullet.png");
			for (int i = 0; i <= 5; i++) {
				opponentSprites[i] = new Sprite(opponentImage, 97, 111);
				opponentCollisionSprites[i] = new Sprite(opponentCollisionImage, 97, 111);
				opponentDeadSprites[i] = new Sprite(opponentDeadImage, 100, 123);
				playerBulletSprites[i] = new Sprite(playerBulletImage);
				opponentBulletSprites[i] = new Sprite(opponentBulletImage, 5, 21);
				opponentSprites[i].setVisible(false);
				opponentCollisionSprites[i].setVisible(false);
				opponentDeadSprites[i].setVisible(false);
				playerBulletSprites[i].setVisible(false);
				opponentBulletSprites[i].setVisible(false);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Every pass compares thread with the running thread, so a loop left over from an earlier
		// show ends by itself once a new thread is stored here.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Two copies of the background 640 px apart, the HUD, then the pickup, the player and the
	 * opponents with their bullets. A hidden sprite paints nothing.
	 */
	protected final void paint(Graphics g) {
		g.drawImage(backgroundImage, 0, backgroundScrollY, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImage, 0, backgroundScrollY + 640, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backButtonImage, 194, 278, 0);
		g.drawImage(upButtonImage, -5, 10, 0);
		g.drawImage(shootButtonImage, -5, 90, 0);
		g.drawImage(runButtonImage, -5, 260, 0);
		g.drawImage(progressImage, 205, 5, 0);
		g.drawImage(panelImage, 215, 5, 0);
		// Twelve icons 12 px apart; from the second hit taken on, each hit hides one, the bottom
		// one first, and the thirteenth hides the last.
		for (int n = 0; n <= 11; n++) {
			if (killCount < HITS_TO_LOSE - n) {
				g.drawImage(healthIconImage, 215, 4 + 12 * n, 0);
			}
		}
		g.drawImage(gunImage, 178, 170, 0);
		// Six bullet icons 9 px apart, from y 235 up to y 190; each shot hides the lowest left.
		for (int n = 0; n <= 5; n++) {
			if (shotCount <= n) {
				g.drawImage(bulletImage, 211, 235 - 9 * n, 0);
			}
		}
		goliSprite.paint(g);
		if (touchTicks > 0) {
			touchSprite.paint(g);
		} else if (upPressed) {
			updownSprite.paint(g);
		} else {
			userRunSprite.paint(g);
			userCollisionSprite.paint(g);
		}
		for (int i = 0; i <= 5; i++) {
			opponentSprites[i].paint(g);
			opponentCollisionSprites[i].paint(g);
			opponentDeadSprites[i].paint(g);
			playerBulletSprites[i].paint(g);
			opponentBulletSprites[i].paint(g);
		}
	}

	/**
	 * The left strip x 0 to 70: up (y 0 to 70), shoot (y 80 to 150) and run (y 250 to 320). The
	 * back box opens the splash screen, which returns to the main menu.
	 */
	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (x >= 190 && x <= 240 && y >= 250 && y <= 320) {
			game.showSplashScreen();
		}
		if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {
			upPressed = true;
		}
		if (x >= 0 && x <= 70 && y >= 80 && y <= 150) {
			shootPressed = true;
		}
		if (x >= 0 && x <= 70 && y >= 250 && y <= 320) {
			runPressed = true;
		}
	}

	/**
	 * As in level 1, a release clears a button only when it is lifted inside that button.
	 */
	protected final void pointerReleased(int x, int y) {
		// Shoot is not cleared on release; the loop clears it when it handles the press.
		super.pointerReleased(x, y);
		if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {
			upPressed = false;
		}
		if (x >= 0 && x <= 70 && y >= 250 && y <= 320) {
			runPressed = false;
		}
	}

	/**
	 * One pass about every 10 ms while running, until hideNotify clears thread. The passes stop
	 * when the level ends. It holds the lock that hideNotify takes, except while it waits.
	 */
	public final synchronized void run() {
		// Comparing with the current thread, not with null, also ends an old loop when showNotify
		// has already started a new one.
		while (thread == Thread.currentThread()) {
			// Once the level ends, running stays false and the thread only waits until hideNotify
			// clears it.
			if (running) {
				repaint();
				tick++;
				// Running scrolls the background and the pickup and steps the run frames 0 to 3;
				// frame 5 is the standing pose.
				if (runPressed) {
					backgroundScrollY = backgroundScrollY - 2;
					// At -640 the second copy stands at 0, where the first copy is put back, so
					// the wrap shows no jump.
					if (backgroundScrollY <= -640) {
						backgroundScrollY = 0;
					}
					goliScrollY = goliScrollY - 2;
					// From 2000 the pickup needs (2000 + 640) / 2 = 1320 running passes to reach
					// the wrap point again.
					if (goliScrollY <= -640) {
						goliScrollY = 2000;
					}
					if (tick % 8 == 0) {
						userRunSprite.nextFrame();
						userCollisionSprite.nextFrame();
					}
					// This is checked every pass, so the standing frame 5 becomes 0 on the first
					// running pass.
					if (userRunSprite.getFrame() >= 4) {
						userRunSprite.setFrame(0);
						userCollisionSprite.setFrame(0);
					}
				} else {
					userRunSprite.setFrame(5);
					userCollisionSprite.setFrame(5);
				}
				if (tick % 7 == 0) {
					goliSprite.nextFrame();
				}

				// Every fourth pass a roll of 0 or 13 out of 0 to 20 counts a spawn event. On events
				// 1, 10, 20, 30, 40 and 50 the slot of that number comes in below the screen and
				// fires its bullet; after 50 the count starts again.
				if (tick % 4 == 0 && random.nextIntUpTo(0, 20) % 13 == 0) {
					spawnCount++;
					int k = spawnCount == 1 ? 0 : (spawnCount % 10 == 0 ? spawnCount / 10 : -1);
					if (k >= 0) {
						// A slot still on screen is moved back down and reused.
						opponentSprites[k].setPosition(35, OPPONENT_START_YS[k]);
						opponentCollisionSprites[k].setPosition(35, OPPONENT_START_YS[k]);
						opponentBulletSprites[k].setPosition(110, OPPONENT_START_YS[k] - 13);
						opponentSprites[k].setVisible(true);
						opponentCollisionSprites[k].setVisible(true);
						opponentBulletSprites[k].setVisible(true);
					}
					// The reset comes after the slot is placed, so event 50 still brings in slot 5
					// and k never passes 5.
					if (spawnCount >= 50) {
						spawnCount = 0;
					}
				}

				// Every second pass opponents climb 2 px, their bullets 4 px, and the player's
				// bullets fall 4 px. The opponents walk through frames 0 to 2.
				for (int i = 0; i <= 5; i++) {
					if (tick % 2 == 0) {
						opponentSprites[i].move(0, -2);
						opponentCollisionSprites[i].move(0, -2);
						opponentBulletSprites[i].move(0, -4);
						playerBulletSprites[i].move(0, 4);
					}
					if (tick % 8 == 0) {
						opponentSprites[i].nextFrame();
						opponentCollisionSprites[i].nextFrame();
						if (opponentSprites[i].getFrame() == 3) {
							opponentSprites[i].setFrame(0);
							opponentCollisionSprites[i].setFrame(0);
						}
					}
				}

				// Each shoot press fires the next of six bullets; none is left after the sixth
				// until the pickup refills them.
				if (shootPressed) {
					// Clearing the flag here makes each press fire at most one bullet.
					shootPressed = false;
					// After the sixth shot shotCount is 6, and this guard keeps it from indexing
					// past the arrays.
					if (shotCount <= 5) {
						playerBulletSprites[shotCount].setPosition(113, 105);
						playerBulletSprites[shotCount].setVisible(true);
						shotCount++;
					}
				}

				// The player can be hit, and can take the pickup, only in the run pose and not
				// while the hit pose lasts.
				if (touchTicks > 0) {
					touchTicks--;
				}
				// Sprite.collidesWith is false when either sprite is hidden, so hiding both run
				// sprites is what skips every hit and pickup test below.
				userRunSprite.setVisible(!upPressed && touchTicks == 0);
				userCollisionSprite.setVisible(!upPressed && touchTicks == 0);
				goliSprite.setPosition(75, goliScrollY);
				if (userRunSprite.collidesWith(goliSprite, true)) {
					// Taking the pickup refills all six bullets and sends it back to y 2000 below
					// the screen.
					shotCount = 0;
					goliScrollY = 2000;
				}
				for (int i = 0; i <= 5; i++) {
					// Contact is tested on the run sprite and bullets on the collision sprite. The
					// else lets a slot count at most one hit per pass. The run sprites stay
					// visible until the next pass, so other slots can still add a hit in this one.
					if (userRunSprite.collidesWith(opponentCollisionSprites[i], true)) {
						opponentSprites[i].setVisible(false);
						opponentCollisionSprites[i].setVisible(false);
						killCount++;
						touchTicks = 25;
					} else if (userCollisionSprite.collidesWith(opponentBulletSprites[i], true)) {
						opponentBulletSprites[i].setVisible(false);
						killCount++;
						touchTicks = 25;
					}
				}

				// A player bullet that meets an opponent kills it: the opponent, its bullet and
				// every player bullet go, and its dead sprite plays frames 0 to 3 for 8 passes.
				for (int i = 0; i <= 5; i++) {
					for (int b = 0; b <= 5; b++) {
						// Hidden bullets never collide, so once one bullet kills, the hidden
						// bullets cannot count this opponent again.
						if (playerBulletSprites[b].collidesWith(opponentCollisionSprites[i], true)) {
							goliHitCount++;
							opponentSprites[i].setVisible(false);
							opponentCollisionSprites[i].setVisible(false);
							opponentBulletSprites[i].setVisible(false);
							for (int c = 0; c <= 5; c++) {
								playerBulletSprites[c].setVisible(false);
							}
							// Hiding a sprite keeps its position, so the dead pose appears where
							// the opponent was.
							opponentDeadSprites[i].setPosition(35, opponentSprites[i].getY());
							opponentDeadSprites[i].setFrame(0);
							opponentDeadSprites[i].setVisible(true);
							deadTicks[i] = 8;
						}
					}
					// The kill pass counts down too: 8 becomes 7 and the frame steps to 1 before
					// that pass ends.
					if (deadTicks[i] > 0) {
						deadTicks[i]--;
						if (opponentDeadSprites[i].getFrame() < 3) {
							opponentDeadSprites[i].nextFrame();
						}
						if (deadTicks[i] == 0) {
							opponentDeadSprites[i].setVisible(false);
						}
					}
				}

				// The loop stops before the next screen is asked for, so it opens once.
				if (killCount >= HITS_TO_LOSE) {
					running = false;
					completed = 4;
					game.showGameOverScreen();
				} else if (goliHitCount >= HITS_TO_WIN) {
					running = false;
					completed = 4;
					game.showLevelCompleteScreen();
				}
			}
			try {
				// wait, unlike sleep, gives up the lock, which is what lets hideNotify run between
				// passes.
				wait(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
