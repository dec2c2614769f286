/*
 * Lets the player pick one of four levels by tapping tiles, with a lock drawn over each level not
 * yet open. On show it loads all images and starts a thread that repaints every 10 ms until the
 * screen is hidden; paint copies unlockedLevel from the controller into its levelUnlocked array,
 * and the tap handler reads that array to decide which levels may open. Level 1 is always open.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelSelectScreen extends Canvas implements Runnable {

	private FreedomFighter game;
	/**
	 * Read by the repaint thread; set true on show and false on hide, which ends that thread's
	 * loop.
	 */
	private boolean running;
	private Thread thread;
	private Image background = null;
	private Image leftArrow = null;
	private Image rightArrow = null;
	private Image lockImage = null;
	private Image backButton = null;
	private Sprite topSprite = null;
	private Sprite centerSprite = null;
	private Sprite bottomSprite = null;
	private Sprite leftSprite = null;


	public LevelSelectScreen(FreedomFighter game) {
		this.game = game;
	}

	protected final void hideNotify() {
		super.hideNotify();
		this.running = false;
		this.thread = null;
		this.background = null;
		this.leftArrow = null;
		this.rightArrow = null;
		this.lockImage = null;
		this.topSprite = null;
		this.centerSprite = null;
		this.bottomSprite = null;
		this.backButton = null;

		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();
		this.running = true;
		try {
			if (this.background == null) {
				this.background = Image.createImage("/bg.jpg");
			}
			if (this.lockImage == null) {
				this.lockImage = Image.createImage("/lock.png");
			}
			if (this.backButton == null) {
				this.backButton = Image.createImage("/back.png");
			}

			if (this.leftArrow == null) {
				this.leftArrow = Image.createImage("/l.png");
			}

			if (this.rightArrow == null) {
				this.rightArrow = Image.createImage("/r.png");
			}

			if (this.topSprite == null) {
				Image i = Image.createImage("/bg1.png");
				this.topSprite = new Sprite(i);
			}
			if (this.centerSprite == null) {
				Image i = Image.createImage("/bg2.png");
				this.centerSprite = new Sprite(i);
			}
			if (this.bottomSprite == null) {
				Image i = Image.createImage("/bg3.png");
				this.bottomSprite = new Sprite(i);
			}
			if (this.leftSprite == null) {
				Image i = Image.createImage("/bg4.png");
				this.leftSprite = new Sprite(i);
			}

			
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// A new thread is started on each show; the previous one exits at its next loop check once
		// hideNotify has cleared running.
		this.thread = new Thread(this);
		this.thread.start();
	}

	protected final void paint(Graphics g) {

		g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(backButton, 194, 278, Graphics.TOP | Graphics.LEFT);

		topSprite.setPosition(105, 11);
		topSprite.paint(g);
		
		
		centerSprite.setPosition(105, 113);
		centerSprite.paint(g);
		centerSprite.setVisible(true);
		
		bottomSprite.setPosition(105, 215);
		bottomSprite.paint(g);
		bottomSprite.setVisible(true);
		
		leftSprite.setPosition(15, 113);
		leftSprite.paint(g);
		leftSprite.setVisible(true);

		
		// Marks levels 2 up to unlockedLevel as open: with unlockedLevel 3, entries 0 and 1 become
		// true, so the level 2 and 3 tiles show no lock and only level 4 stays locked.
		for (int i = 0; i < game.unlockedLevel - 1; i++) {
			game.levelUnlocked[i] = true;
		}

		// Each lock is drawn at the same spot as its tile: level 2 in the centre, level 3 at the
		// bottom, level 4 on the left.
		if (!game.levelUnlocked[0]) {
			g.drawImage(lockImage, 105, 113, Graphics.TOP | Graphics.LEFT);
		}
		if (!game.levelUnlocked[1]) {
			g.drawImage(lockImage, 105, 215, Graphics.TOP | Graphics.LEFT);
		}
		if (!game.levelUnlocked[2]) {
			g.drawImage(lockImage, 15, 113, Graphics.TOP | Graphics.LEFT);
		}

	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		// This region is the back button drawn at (194, 278). It overlaps the level 3 tile at
		// x 190 to 200, so a tap there goes back and opens nothing else.
		if (x >= 190 && x <= 240 && y >= 250 && y <= 320) {
			game.showMainMenu();
			return;
		}
		// Level 1 needs no unlock check. The tile regions do not overlap one another, so a tap
		// opens at most one level.
		if (x >= 90 && x <= 200 && y >= 0 && y <= 105) {
			game.currentLevel = 1;
			game.showLevel1();
		}

		if (x >= 100 && x <= 200 && y >= 110 && y <= 205) {
			if (game.levelUnlocked[0]) {
				System.out.println("fffffffffffffffffff");
				game.currentLevel = 2;
				game.showLevel2();
			}

		}
		if (x >= 100 && x <= 200 && y >= 210 && y <= 320) {
			if (game.levelUnlocked[1]) {
				System.out.println("llllllllllllllllllll");
				game.currentLevel = 3;
				game.showLevel3();
			}

		}
		if (x >= 10 && x <= 90 && y >= 110 && y <= 205) {
			if (game.levelUnlocked[2]) {
				System.out.println("mmmmmmmmmmmmmmmmmmmmmmmmmm");
				game.currentLevel = 4;
				game.showLevel4();
			}
		}

	}

	public final void run() {
		while (this.running) {
			this.repaint();
			try {
				// The 10 ms pause keeps the loop from spinning with no break between repaint
				// requests.
				Thread.sleep(10L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
