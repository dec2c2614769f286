/*
 * Runs once after the splash delay: stops the splash timer, then opens the main menu.
 */
import java.util.TimerTask;

final class SplashTask extends TimerTask {

	private final SplashScreen splash;

	SplashTask(SplashScreen splash) {
		this.splash = splash;
	}

	public final void run() {
		this.splash.timer.cancel();
		this.splash.game.showMainMenu();
	}

}
