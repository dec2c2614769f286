import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

   private Image logoImage = null;

   Timer timer;

   FreedomFighter game;

   public SplashCanvas(FreedomFighter midlet) {
      game = midlet;

      // use the whole display for the logo
      setFullScreenMode(true);
   }

   /**
    * Releases the logo, cancels the timer and asks for a collection while the splash is hidden.
    */
   protected final void hideNotify() {
      super.hideNotify();

      // release the reference to the image, allowing it to be garbage collected
      // to reduce the memory being used by the application
      logoImage = null;
      // the task of this show must not fire while hidden; the next show schedules a new one
      timer.cancel();
      System.gc();
   }

   /**
    * A new Timer is created each time the splash is shown. SplashTimeoutTask cancels it after it
    * fires once.
    */
   protected final void showNotify() {
      super.showNotify();

      // Load the logo image
      try {
         if (logoImage == null)
            logoImage = Image.createImage("/mapps_lab_logo.png");

      } catch (Exception e) {
         e.printStackTrace();
      }
      // display the logo for 1000ms, then proceed to the main menu
      timer = new Timer();
      timer.schedule(new SplashTimeoutTask(this), 1000);
   }

   /**
    * Draws the logo centered on the screen.
    */
   protected final void paint(Graphics g) {
      if (logoImage != null)
         g.drawImage(logoImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
   }
}
