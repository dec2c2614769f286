/*
 * Shows a six-button main menu, with three buttons across the top and three across the bottom, and
 * turns a tap into a delayed screen change. showNotify loads all images and starts a worker
 * thread. pointerPressed hit-tests the tap, marks one button selected, shows its bullet and gun
 * flash and sets its pending flag. run ticks about every 20 ms, clears the flash every fifth tick,
 * and on a tick that is a multiple of 35 stops itself and asks the midlet for the screen of the
 * selected, pending button. hideNotify stops the thread and drops every image, so the images are
 * reloaded on each show.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainMenuCanvas extends Canvas implements Runnable {

   /**
    * Worker started by each showNotify. run keeps looping only while this field still names its
    * own thread, so setting it to null ends the loop.
    */
   private Thread thread;

   /**
    * Midlet that is asked to switch screens, or to destroy itself, once a pending tap is due.
    */
   private FreedomFighter game;

   private Image newGameSelectImage;

   private Image infoSelectImage;

   private Image aboutSelectImage;

   /**
    * Top-row highlights are made in showNotify by rotating a bottom-row highlight 180 degrees and
    * then mirroring it, which together flip it vertically. Sound reuses the New Game highlight,
    * Level reuses Info and Exit reuses About.
    */
   private Image newGameSelectMirrored;

   /**
    * These 180-degree copies only serve as the source of the mirrored images and are never drawn.
    */
   private Image newGameSelectRotated;

   private Image infoSelectMirrored;

   private Image infoSelectRotated;

   private Image aboutSelectMirrored;

   private Image aboutSelectRotated;

   private Image soundBulletImage;

   private Image exitBulletImage;

   private Image newGameBulletImage;

   private Image levelBulletImage;

   private Image infoBulletImage;

   private Image aboutBulletImage;

   private Image gunImage;

   private Image menuBackgroundImage;

   private Image soundImage;

   private Image exitImage;

   private Image newGameImage;

   private Image levelImage;

   private Image infoImage;

   private Image aboutImage;

   private boolean running;

   /**
    * Bullet flags are set by a tap on their button. They are cleared by pointerPressed on the next
    * tap, or by run on a fifth tick while the button stays selected.
    */
   private boolean soundBulletVisible;

   private boolean aboutBulletVisible;

   private boolean infoBulletVisible;

   private boolean exitBulletVisible;

   private boolean newGameBulletVisible;

   private boolean levelBulletVisible;

   /**
    * Gun flags follow the same rules as the bullet flags, and both are drawn together to flash a
    * shot at the tapped button.
    */
   private boolean soundGunVisible;

   private boolean infoGunVisible;

   private boolean aboutGunVisible;

   private boolean exitGunVisible;

   private boolean newGameGunVisible;

   private boolean levelGunVisible;

   /**
    * Pending flags mark a tap whose screen change is still due. A later tap on another button does
    * not clear them, but run acts only on the pending flag of the selected button.
    */
   private boolean newGamePending;

   private boolean infoPending;

   private boolean aboutPending;

   private boolean soundPending;

   private boolean levelPending;

   private boolean exitPending;

   /**
    * Selection flags: each hit branch of pointerPressed sets exactly one to true and the rest to
    * false, and paint draws the highlight of that one.
    */
   private boolean soundSelected;

   private boolean exitSelected;

   /**
    * New Game starts selected, so a highlight is drawn before any tap. Nothing is pending yet, so
    * run opens no screen until a tap.
    */
   private boolean newGameSelected = true;

   private boolean levelSelected;

   private boolean infoSelected;

   private boolean aboutSelected;

   /**
    * Counts ticks of run across every show of this canvas. It is never reset, so the first delay
    * after a show depends on where the count stands.
    */
   private int tickCount = 0;

   public MainMenuCanvas(FreedomFighter midlet) {
      game = midlet;
   }

   /**
    * Stops the worker by clearing running and thread, then drops all images so they can be
    * collected while another screen shows.
    */
   protected final void hideNotify() {
      super.hideNotify();
      running = false;
      thread = null;
      newGameSelectImage = null;
      infoSelectImage = null;
      aboutSelectImage = null;
      newGameSelectMirrored = null;
      newGameSelectRotated = null;
      infoSelectMirrored = null;
      infoSelectRotated = null;
      aboutSelectMirrored = null;
      aboutSelectRotated = null;
      soundBulletImage = null;
      exitBulletImage = null;
      newGameBulletImage = null;
      levelBulletImage = null;
      infoBulletImage = null;
      aboutBulletImage = null;
      gunImage = null;
      menuBackgroundImage = null;
      soundImage = null;
      exitImage = null;
      newGameImage = null;
      levelImage = null;
      infoImage = null;
      aboutImage = null;
   }

   /**
    * running is set before the thread starts so that its first loop check passes. An image that
    * fails to load is only printed, and the thread starts anyway.
    */
   protected final void showNotify() {
      super.showNotify();
      running = true;
      try {
         menuBackgroundImage = Image.createImage("/menu_bg.jpg");
         newGameSelectImage = Image.createImage("/selectnewgame.png");
         infoSelectImage = Image.createImage("/selectinfo.png");
         aboutSelectImage = Image.createImage("/selectaboutus.png");
         // Each transformed copy is cut from the full source image and keeps its size. The mirror
         // step is applied to the rotated copy, not to the original.
         newGameSelectRotated = Image.createImage(newGameSelectImage, 0, 0, newGameSelectImage.getWidth(), newGameSelectImage.getHeight(), Sprite.TRANS_ROT180);
         newGameSelectMirrored = Image.createImage(newGameSelectRotated, 0, 0, newGameSelectRotated.getWidth(), newGameSelectRotated.getHeight(), Sprite.TRANS_MIRROR);
         infoSelectRotated = Image.createImage(infoSelectImage, 0, 0, infoSelectImage.getWidth(), infoSelectImage.getHeight(), Sprite.TRANS_ROT180);
         infoSelectMirrored = Image.createImage(infoSelectRotated, 0, 0, infoSelectRotated.getWidth(), infoSelectRotated.getHeight(), Sprite.TRANS_MIRROR);
         aboutSelectRotated = Image.createImage(aboutSelectImage, 0, 0, aboutSelectImage.getWidth(), aboutSelectImage.getHeight(), Sprite.TRANS_ROT180);
         aboutSelectMirrored = Image.createImage(aboutSelectRotated, 0, 0, aboutSelectRotated.getWidth(), aboutSelectRotated.getHeight(), Sprite.TRANS_MIRROR);
         newGameBulletImage = Image.createImage("/bulletnewgame.png");
         infoBulletImage = Image.createImage("/bulletinfo.png");
         aboutBulletImage = Image.createImage("/bulletaboutus.png");
         soundBulletImage = Image.createImage("/bulletsound.png");
         levelBulletImage = Image.createImage("/bulletscore.png");
         exitBulletImage = Image.createImage("/bulletexit.png");
         gunImage = Image.createImage("/gunshoot.png");
         newGameImage = Image.createImage("/newgame.png");
         infoImage = Image.createImage("/info.png");
         aboutImage = Image.createImage("/aboutus.png");
         soundImage = Image.createImage("/sound.png");
         levelImage = Image.createImage("/level.png");
         exitImage = Image.createImage("/exit.png");
      } catch (IOException exception) {
         exception.printStackTrace();
      }
      thread = new Thread(this);
      thread.start();
   }

   /**
    * Draws in layers: the background, then the selected button's highlight, then the six labels,
    * then any bullet and gun flashes on top. Coordinates are fixed pixels, and anchor 0 places
    * each image by its top-left corner.
    */
   protected final void paint(Graphics g) {
      g.drawImage(menuBackgroundImage, 0, 0, 0);
      if (newGameSelected)
         g.drawImage(newGameSelectImage, 37, 122, 0);
      if (infoSelected)
         g.drawImage(infoSelectImage, 40, 120, 0);
      if (aboutSelected)
         g.drawImage(aboutSelectImage, 40, 123, 0);
      if (soundSelected)
         g.drawImage(newGameSelectMirrored, 37, 110, 0);
      if (levelSelected)
         g.drawImage(infoSelectMirrored, 40, 106, 0);
      if (exitSelected)
         g.drawImage(aboutSelectMirrored, 40, 109, 0);
      g.drawImage(newGameImage, 132, 233, 0);
      g.drawImage(infoImage, 101, 233, 0);
      g.drawImage(aboutImage, 70, 233, 0);
      g.drawImage(soundImage, 131, 37, 0);
      g.drawImage(levelImage, 100, 37, 0);
      g.drawImage(exitImage, 68, 37, 0);
      if (soundBulletVisible)
         g.drawImage(soundBulletImage, 131, 100, 0);
      if (exitBulletVisible)
         g.drawImage(exitBulletImage, 72, 100, 0);
      if (newGameBulletVisible)
         g.drawImage(newGameBulletImage, 133, 214, 0);
      if (infoBulletVisible)
         g.drawImage(infoBulletImage, 100, 225, 0);
      if (aboutBulletVisible)
         g.drawImage(aboutBulletImage, 72, 221, 0);
      if (levelBulletVisible)
         g.drawImage(levelBulletImage, 100, 198, 0);
      if (soundGunVisible)
         g.drawImage(gunImage, 127, 82, 0);
      if (exitGunVisible)
         g.drawImage(gunImage, 65, 82, 0);
      if (levelGunVisible)
         g.drawImage(gunImage, 97, 82, 0);
      if (newGameGunVisible)
         g.drawImage(gunImage, 127, 241, 0);
      if (infoGunVisible)
         g.drawImage(gunImage, 97, 241, 0);
      if (aboutGunVisible)
         g.drawImage(gunImage, 65, 241, 0);
   }

   /**
    * Hit-tests the tap against six fixed boxes. The band at y 222 to 339 holds New Game (x 124 to
    * 151), Info (x 90 to 117) and About (x 50 to 85). The band at y 0 to 115 holds Sound (x 122 to
    * 155), Level (x 88 to 119) and Exit (x 54 to 84). The boxes do not overlap, so at most one
    * branch runs. A tap outside all of them only clears flashes and keeps the current selection.
    */
   protected final void pointerPressed(int coordinateX, int coordinateY) {
      super.pointerPressed(coordinateX, coordinateY);
      System.out.println(coordinateX + " , " + coordinateY);
      // A new tap drops the flash of an earlier one, which run clears only while its button is
      // still selected.
      soundBulletVisible = exitBulletVisible = newGameBulletVisible = infoBulletVisible = aboutBulletVisible = levelBulletVisible = false;
      soundGunVisible = exitGunVisible = newGameGunVisible = infoGunVisible = aboutGunVisible = levelGunVisible = false;
      if (coordinateX >= 124 && coordinateX <= 151 && coordinateY >= 222 && coordinateY <= 339) {

         infoSelected = false;
         exitSelected = false;
         newGameSelected = true;
         levelSelected = false;
         aboutSelected = false;
         soundSelected = false;
         newGameGunVisible = true;
         newGameBulletVisible = true;
         // Pending lets run open the game on its next tick that is a multiple of 35. For example,
         // a tap at tick 12 has its flash cleared at tick 15 and opens the level at tick 35.
         newGamePending = true;
         repaint();
      }
      if (coordinateX >= 90 && coordinateX <= 117 && coordinateY >= 222 && coordinateY <= 339) {
         infoSelected = true;
         exitSelected = false;
         newGameSelected = false;
         levelSelected = false;
         aboutSelected = false;
         soundSelected = false;
         infoGunVisible = true;
         infoBulletVisible = true;
         infoPending = true;
         repaint();
      }
      if (coordinateX >= 50 && coordinateX <= 85 && coordinateY >= 222 && coordinateY <= 339) {
         infoSelected = false;
         exitSelected = false;
         newGameSelected = false;
         levelSelected = false;
         aboutSelected = true;
         soundSelected = false;
         aboutBulletVisible = true;
         aboutGunVisible = true;
         aboutPending = true;
         repaint();
      }
      if (coordinateX >= 122 && coordinateX <= 155 && coordinateY >= 0 && coordinateY <= 115) {
         infoSelected = false;
         exitSelected = false;
         newGameSelected = false;
         levelSelected = false;
         aboutSelected = false;
         soundSelected = true;
         soundBulletVisible = true;
         soundGunVisible = true;
         soundPending = true;
         repaint();
      }
      if (coordinateX >= 88 && coordinateX <= 119 && coordinateY >= 0 && coordinateY <= 115) {
         infoSelected = false;
         exitSelected = false;
         newGameSelected = false;
         levelSelected = true;
         aboutSelected = false;
         soundSelected = false;
         levelBulletVisible = true;
         levelGunVisible = true;
         levelPending = true;
         repaint();
      }
      if (coordinateX >= 54 && coordinateX <= 84 && coordinateY >= 0 && coordinateY <= 115) {
         infoSelected = false;
         exitSelected = true;
         newGameSelected = false;
         levelSelected = false;
         aboutSelected = false;
         soundSelected = false;
         exitBulletVisible = true;
         exitGunVisible = true;
         exitPending = true;
         repaint();
      }
   }

   /**
    * Each pass sleeps 20 ms. A button's flash clears on the first multiple of 5 after its tap, and
    * its screen opens on the first multiple of 35, so the wait ranges from 1 to 35 ticks.
    */
   public final void run() {

      // A thread left behind by hideNotify stops here even when showNotify has set running again.
      while (running && thread == Thread.currentThread()) {
         tickCount++;
         // The multiple-of-7 check sits inside the multiple-of-5 check, so the two together fire
         // only on multiples of 35.
         if ((tickCount % 5) == 0 && soundSelected) {
            soundBulletVisible = false;
            soundGunVisible = false;
            if ((tickCount % 7) == 0 && soundPending) {
               // running and thread are cleared before the midlet call. This loop then finishes
               // its current pass and ends, even if the new screen does not trigger hideNotify.
               running = false;
               thread = null;
               soundPending = false;
               game.showSoundMenu();
            }

         }
         if ((tickCount % 5) == 0 && exitSelected) {
            exitBulletVisible = false;
            exitGunVisible = false;
            if ((tickCount % 7) == 0 && exitPending) {
               running = false;
               thread = null;
               exitPending = false;
               try {
                  // Passing true asks the midlet to end unconditionally, and an exception here is
                  // only printed.
                  game.destroyApp(true);
               } catch (MIDletStateChangeException e) {
                  e.printStackTrace();
               }
            }

         }
         if ((tickCount % 5) == 0 && newGameSelected) {
            newGameBulletVisible = false;
            newGameGunVisible = false;
            if ((tickCount % 7) == 0 && newGamePending) {
               running = false;
               thread = null;
               newGamePending = false;
               game.showLevel1();
            }

         }
         if ((tickCount % 5) == 0 && levelSelected) {
            levelBulletVisible = false;
            levelGunVisible = false;
            if ((tickCount % 7) == 0 && levelPending) {
               running = false;
               thread = null;
               levelPending = false;
               game.showLevelSelectScreen();
            }

         }
         if ((tickCount % 5) == 0 && infoSelected) {
            infoBulletVisible = false;
            infoGunVisible = false;
            if ((tickCount % 7) == 0 && infoPending) {
               running = false;
               thread = null;
               infoPending = false;
               game.showInfoScreen();
            }

         }
         if ((tickCount % 5) == 0 && aboutSelected) {
            aboutBulletVisible = false;
            aboutGunVisible = false;
            if ((tickCount % 7) == 0 && aboutPending) {
               running = false;
               thread = null;
               aboutPending = false;
               game.showAboutScreen();
            }

         }
         // Repaints on every tick, so flags cleared above vanish from the screen within one pass.
         repaint();
         try {
            Thread.sleep(20);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }
}
