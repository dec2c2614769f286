/*
 * Shows one full-screen picture, loaded when the canvas is shown and dropped when it is hidden so
 * it only holds memory while visible; any tap returns to the main menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends Canvas {

	private FreedomFighter game;
	private Image image = null;

	public AboutScreen(FreedomFighter game) {
		this.game = game;

	}

	protected final void hideNotify() {
		super.hideNotify();
		this.image = null;
		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();
		try {
			if (image == null) {
				this.image = Image.createImage("/Aboutus.jpg");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	protected final void paint(Graphics g) {
		if (image != null) {
			// An anchor of 0 is treated as top-left, so the picture starts at the corner.
			g.drawImage(image, 0, 0, 0);
		}
	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		game.showMainMenu();

	}
}
