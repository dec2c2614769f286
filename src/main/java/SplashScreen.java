import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays the splash image for one second, then SplashTask switches to the main menu.
 */
public final class SplashScreen extends Canvas {

	// image of splash screen
	private Image image = null;

	// reference of main or game controller
	FreedomFighter game;

	// timer to show this screen for some time
	Timer timer;

	// flag representing whether this screen should be visible or hidden
	private boolean visible;

	public SplashScreen(FreedomFighter game) {
		this.game = game;
		this.setFullScreenMode(true);
	}

	protected final void hideNotify() {
		super.hideNotify();
		// With visible false, paint draws nothing after the image reference has been released.
		this.visible = false;
		this.image = null;
		// The task of this show must not run while hidden; the next show schedules a new one.
		this.timer.cancel();
		System.gc();
	}

	protected final void showNotify() {
		super.showNotify();
		this.visible = true;
		try {
			if (this.image == null) {
				this.image = Image.createImage("/splash.jpg");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.timer = new Timer();
		// A new timer is created on each show, and SplashTask cancels it after its single run.
		this.timer.schedule(new SplashTask(this), 1000L);
	}

	protected final void paint(Graphics g) {
		if (this.visible) {
			if (this.image != null) {
				g.drawImage(this.image, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
