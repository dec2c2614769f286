/*
 * Shows the info picture full screen, loading it when the canvas appears and releasing it when
 * hidden; a tap anywhere goes back to the main menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoScreen extends Canvas {

	// image of info screen
	private Image image;

	// reference of main or game controller
	private FreedomFighter game;

	public InfoScreen(FreedomFighter game) {
		this.game = game;
		this.setFullScreenMode(true);
	}

	protected final void hideNotify() {
		super.hideNotify();

		this.image = null;
		// Asks the VM to reclaim the dropped image before the next screen loads its own pictures.
		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();

		try {
			if (this.image == null) {
				this.image = Image.createImage("/Info.jpg");
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	protected final void paint(Graphics g) {

		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		this.game.showMainMenu();
	}

}
