/*
 * Runs once after the splash delay: cancels the splash timer, then opens the main menu.
 */
import java.util.TimerTask;

public final class SplashTimeoutTask extends TimerTask {

   private final SplashCanvas screen;

   public SplashTimeoutTask(SplashCanvas canvas) {
      screen = canvas;
   }

   public final void run() {
      screen.timer.cancel();
      screen.game.showMainMenu();
   }
}
