/*
 * Shows a three-button sound screen that turns sound on or off and then returns to the splash
 * screen. pointerPressed hit-tests a tap, updates the midlet's sound flag and stores it as "1" or
 * "0" through RecordStorage, then marks the button selected and, for On or Off, pending. run,
 * started by showNotify and stopped by hideNotify, clears the flash every fifth tick and calls
 * showSplashScreen on the first multiple of 35 while On or Off is pending.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundMenuCanvas extends Canvas implements Runnable {

   private FreedomFighter game;
   private Thread thread;
   /**
    * Created once per canvas and used only to store the sound setting as the text "1" or "0".
    */
   private RecordStorage settings;

   private Image backgroundImage;

   private Image soundImage;

   private Image soundOnImage;

   private Image soundOffImage;

   private Image newGameSelectImage;

   private Image infoSelectImage;

   private Image aboutSelectImage;

   private Image infoBulletImage;

   private Image aboutBulletImage;

   private Image newGameBulletImage;

   private Image gunImage;

   private boolean running;

   /**
    * The Sound label starts selected. It has no pending flag, so tapping it never leaves this
    * screen.
    */
   private boolean soundSelected = true;

   private boolean soundOnSelected;

   private boolean soundOffSelected;

   private boolean soundOnBulletVisible;

   private boolean soundBulletVisible;

   private boolean soundOffBulletVisible;

   private boolean soundGunVisible;

   private boolean soundOnGunVisible;

   private boolean soundOffGunVisible;
  
   private boolean soundOnPending;

   private boolean soundOffPending;

   /**
    * Like the main menu's counter, it is never reset between shows, so the first delay after a
    * show varies.
    */
   private int tickCount = 0;

   
   public SoundMenuCanvas(FreedomFighter midlet) {
      game = midlet;
      settings = new RecordStorage();

   }

   

  
   /**
    * Clearing thread makes the running loop fail its identity check, and the images are dropped
    * until the next show.
    */
   protected final void hideNotify() {
      super.hideNotify();
      running = false;
      thread = null;
      backgroundImage = null;
      soundImage = null;
      soundOnImage = null;
      soundOffImage = null;
      newGameSelectImage = null;
      infoSelectImage = null;
      aboutSelectImage = null;
      infoBulletImage = null;
      aboutBulletImage = null;
      newGameBulletImage = null;
      gunImage = null;
   }

  
   protected final void showNotify() {
      super.showNotify();
      running = true;
      try {
         
         backgroundImage = Image.createImage("/sound_bg.jpg");
         newGameSelectImage = Image.createImage("/selectnewgame.png");
         infoSelectImage = Image.createImage("/selectinfo.png");
         aboutSelectImage = Image.createImage("/selectaboutus.png");
         newGameBulletImage = Image.createImage("/bulletnewgame.png");
         infoBulletImage = Image.createImage("/bulletinfo.png");
         aboutBulletImage = Image.createImage("/bulletaboutus.png");
         gunImage = Image.createImage("/gunshoot.png");
         soundImage = Image.createImage("/sound.png");
         soundOnImage = Image.createImage("/on.png");
         soundOffImage = Image.createImage("/off.png");
      } catch (IOException exception) {
         exception.printStackTrace();
      }
      
      thread = new Thread(this);
      thread.start();
   }

   /**
    * All three highlights are drawn at the same spot (37, 62), so only the image tells which
    * button is selected.
    */
   protected final void paint(Graphics g) {
      g.drawImage(backgroundImage, 0, 0, 0);
      if (soundSelected)
         g.drawImage(newGameSelectImage, 37, 62, 0);
      if (soundOnSelected)
         g.drawImage(infoSelectImage, 37, 62, 0);
      if (soundOffSelected)
         g.drawImage(aboutSelectImage, 37, 62, 0);
      if (soundBulletVisible)
         g.drawImage(newGameBulletImage, 130, 153, 0);
      if (soundOnBulletVisible)
         g.drawImage(infoBulletImage, 100, 155, 0);
      if (soundOffBulletVisible)
         g.drawImage(aboutBulletImage, 76, 155, 0);
      if (soundGunVisible)
         g.drawImage(gunImage, 127, 184, 0);
      if (soundOnGunVisible)
         g.drawImage(gunImage, 95, 184, 0);
      if (soundOffGunVisible)
         g.drawImage(gunImage, 65, 184, 0);

      g.drawImage(soundImage, 132, 207, 0);
      g.drawImage(soundOnImage, 100, 207, 0);
      g.drawImage(soundOffImage, 68, 207, 0);

   }

 
   /**
    * Hit-tests one band at y 167 to 280: Sound (x 126 to 162), On (x 90 to 125) and Off (x 46 to
    * 84). The boxes do not overlap, so a tap selects at most one button.
    */
   protected final void pointerPressed(int coordinateX, int coordinateY) {
      super.pointerPressed(coordinateX, coordinateY);
      System.out.println(coordinateX + " , " + coordinateY);
      // A new tap drops the flash of an earlier one, which run clears only while its button is
      // still selected.
      soundBulletVisible = soundOnBulletVisible = soundOffBulletVisible = false;
      soundGunVisible = soundOnGunVisible = soundOffGunVisible = false;
      if (coordinateX >= 126 && coordinateX <= 162 && coordinateY >= 167 && coordinateY <= 280) {
         soundOnSelected = false;
         soundSelected = true;
         soundOffSelected = false;
         soundBulletVisible = true;
         soundGunVisible = true;
         repaint();
      }
      if (coordinateX >= 90 && coordinateX <= 125 && coordinateY >= 167 && coordinateY <= 280) {
         System.out.println(game.isSoundOn());
         // Only a change is saved. Tapping On while sound is already on neither writes nor alters
         // the flag, yet it still returns to the splash screen.
         if(!game.isSoundOn()){
         game.setSoundOn(true);
         settings.saveText("1");
         System.out.println("Soundon click");
         }
         soundOnSelected = true;
         soundSelected = false;
         soundOffSelected = false;
         soundOnBulletVisible = true;
         soundOnGunVisible = true;
         soundOnPending = true;
         repaint();
      }

      if (coordinateX >= 46 && coordinateX <= 84 && coordinateY >= 167 && coordinateY <= 280) {
         System.out.println(game.isSoundOn());
         // Mirrors the On case: "0" is saved only when sound was on.
         if(game.isSoundOn()){
         game.setSoundOn(false);
         settings.saveText("0");
         System.out.println("Soundof click");
         }
         soundOnSelected = false;
         soundSelected = false;
         soundOffSelected = true;
         soundOffBulletVisible = true;
         soundOffGunVisible = true;
         soundOffPending = true;
         repaint();
      }
   }

 
   /**
    * Uses the same timing as the main menu. The flash clears every 5 ticks, and the screen changes
    * at a multiple of 35 ticks. The Sound button only clears its flash and never opens another
    * screen.
    */
   public final void run() {
      // A thread left behind by hideNotify stops here even when showNotify has set running again.
      while (running && thread == Thread.currentThread()) {
         tickCount++;
         if ((tickCount % 5) == 0 && soundSelected) {
            soundBulletVisible = false;
            soundGunVisible = false;
         }
         if ((tickCount % 5) == 0 && soundOnSelected) {
            soundOnBulletVisible = false;
            soundOnGunVisible = false;
            if ((tickCount % 7) == 0 && soundOnPending) {
               // Cleared before leaving, so this loop ends after its current pass.
               running = false;
               thread = null;
               soundOnPending = false;
               game.showSplashScreen();
            }
         }
         if ((tickCount % 5) == 0 && soundOffSelected) {
            soundOffBulletVisible = false;
            soundOffGunVisible = false;
            if ((tickCount % 7) == 0 && soundOffPending) {
               running = false;
               thread = null;
               soundOffPending = false;
               game.showSplashScreen();
            }
         }
        
         repaint();
         try {
            Thread.sleep(20);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }

   
}
