/*
 * Shows the game-over picture and restarts the level that ended when the player taps. Each level
 * sets its own static flag to a value this screen tests; a tap resets whichever flag matches and
 * opens that level again, and a tap with no matching flag does nothing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameOverScreen extends Canvas {

	private FreedomFighter game;

	private Image background = null;

	public GameOverScreen(FreedomFighter game) {
		this.game = game;
	}

	protected final void hideNotify() {
		super.hideNotify();

		this.background = null;

		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();
		try {
			if (this.background == null) {
				this.background = Image.createImage("/loose.jpg");
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	protected final void paint(Graphics g) {
		if (this.background != null) {
			g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		// Resetting the flag first keeps it from matching again on a later tap.
		if (GameScreen.gameEnded == 1) {
			GameScreen.gameEnded = 0;
			game.showLevel1();
		}

		if (GameCanvas.state == 2) {

			GameCanvas.state = 0;
			game.showLevel2();

		}

		if (GameCanvas2.gameState == 3) {

			GameCanvas2.gameState = 0;
			game.showLevel3();

		}

		if (Level4Screen.completed == 4) {

			Level4Screen.completed = 0;
			game.showLevel4();

		}

	}

}
