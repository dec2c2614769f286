/*
 * Acts as the MIDlet and screen switcher: each show method builds a new canvas, sets it full
 * screen and makes it current, and the screens call back here to move on. It also holds the state
 * the screens share, namely the sound flag, the current and highest unlocked level, the unlock
 * flags and the one music player. The constructor reads the saved sound flag, then startApp loads
 * the saved unlocked level before showing the first canvas.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class FreedomFighter extends MIDlet {

	public boolean soundOn = true;
	private Display display;
	public SplashScreen splashScreen;
	public MainMenuCanvas mainMenuCanvas;
	public SoundMenuCanvas soundMenuCanvas;
	public InfoScreen infoScreen;
	public AboutScreen aboutScreen;
	public RecordStorage saveStore;
	public GameOverScreen gameOverScreen;
	public LevelCompleteScreen levelCompleteScreen;
	public LevelSelectScreen levelSelectScreen;
	public GameScreen level1Screen;
	public GameCanvas level2Screen;
	public GameCanvas2 level3Screen;
	public Level4Screen level4Screen;
	public SplashCanvas splashCanvas;
	public Player player;
	int currentLevel = 0;
	/**
	 * Highest level that may be opened, starting at 1; raised when a level is opened or completed,
	 * and loaded from storage on start.
	 */
	int unlockedLevel = 1;
	/**
	 * Entries 0 to 2 stand for levels 2 to 4 on the select screen, which sets the first
	 * unlockedLevel - 1 entries to true as it paints; nothing clears them.
	 */
	boolean[] levelUnlocked = new boolean[10];

	public FreedomFighter() {

		// The sound flag ("1"/"0") and the unlocked level are kept in two record stores, so saving
		// one does not overwrite the other.
		saveStore = new RecordStorage(this);

		String text;
		try {
			text = saveStore.loadText();

			// Any other value, including the result of a failed load, leaves sound on.
			if (text.equals("1")) {
				this.setSoundOn(true);
			}
			if (text.equals("0")) {
				this.setSoundOn(false);

			}
		} catch (Exception e) {
			System.out.println("intttttttttttttttttttttt");
		}

		display = Display.getDisplay(this);
		splashCanvas = new SplashCanvas(this);
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		notifyDestroyed();
	}

	protected void pauseApp() {

	}

	protected void startApp() {
		currentLevel = 1;

		try {
			// readLatest gives null when the store is empty or unreadable, so parseInt throws and
			// unlockedLevel keeps its value; a saved "3" makes it 3.
			unlockedLevel = Integer.parseInt(saveStore.readLatest());
		} catch (Exception e) {
		}
		
		
		display.setCurrent(splashCanvas);

	}

	public void showSplashScreen() {
		if (splashScreen == null) {
			splashScreen = new SplashScreen(this);
		}
		splashScreen.setFullScreenMode(true);
		display.setCurrent(splashScreen);
	}

	public void showMainMenu() {
		mainMenuCanvas = null;
		mainMenuCanvas = new MainMenuCanvas(this);
		mainMenuCanvas.setFullScreenMode(true);
		display.setCurrent(mainMenuCanvas);
	}

	public void showSoundMenu() {
		soundMenuCanvas = null;
		soundMenuCanvas = new SoundMenuCanvas(this);
		soundMenuCanvas.setFullScreenMode(true);
		display.setCurrent(soundMenuCanvas);
	}

	public void showInfoScreen() {
		infoScreen = null;
		infoScreen = new InfoScreen(this);
		infoScreen.setFullScreenMode(true);
		display.setCurrent(infoScreen);
	}

	public void showAboutScreen() {
		aboutScreen = null;
		aboutScreen = new AboutScreen(this);
		aboutScreen.setFullScreenMode(true);
		display.setCurrent(aboutScreen);
	}

	public void showGameOverScreen() {
		gameOverScreen = null;
		gameOverScreen = new GameOverScreen(this);
		gameOverScreen.setFullScreenMode(true);
		display.setCurrent(gameOverScreen);
	}

	public void showLevelCompleteScreen() {
		levelCompleteScreen = null;
		levelCompleteScreen = new LevelCompleteScreen(this);
		levelCompleteScreen.setFullScreenMode(true);
		display.setCurrent(levelCompleteScreen);
	}

	public void showLevelSelectScreen() {
		levelSelectScreen = null;
		levelSelectScreen = new LevelSelectScreen(this);
		levelSelectScreen.setFullScreenMode(true);
		display.setCurrent(levelSelectScreen);
	}

	public void showLevel1() {
		level1Screen = null;
		level1Screen = new GameScreen(this);
		currentLevel = 1;
		// Opening a level lifts unlockedLevel to at least that level and never lowers it.
		if (unlockedLevel < currentLevel) {
			unlockedLevel = currentLevel;
		}
		level1Screen.setFullScreenMode(true);
		display.setCurrent(level1Screen);
	}

	public void showLevel2() {
		level2Screen = null;
		level2Screen = new GameCanvas(this);
		currentLevel = 2;
		if (unlockedLevel < currentLevel) {
			unlockedLevel = currentLevel;
		}
		level2Screen.setFullScreenMode(true);
		display.setCurrent(level2Screen);
	}

	public void showLevel3() {
		level3Screen = null;
		level3Screen = new GameCanvas2(this);
		currentLevel = 3;
		if (unlockedLevel < currentLevel) {
			unlockedLevel = currentLevel;
		}
		level3Screen.setFullScreenMode(true);
		display.setCurrent(level3Screen);
	}

	public void showLevel4() {
		level4Screen = null;
		level4Screen = new Level4Screen(this);
		currentLevel = 4;
		if (unlockedLevel < currentLevel) {
			unlockedLevel = currentLevel;
		}
		level4Screen.setFullScreenMode(true);
		display.setCurrent(level4Screen);
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public void playMusic(int music) {
		try {
			// With sound off nothing is created, and only music number 1 is handled.
			if (soundOn) {
				switch (music) {
				case 1:

					// Built once and reused, so a second call while playing neither restarts nor
					// doubles the music; stopMusic clears it so a later call can build it again.
					if (player == null) {
						player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream(
								"/sound/bg.mp3")), "audio/mpeg");

						// A loop count of -1 repeats the track until it is stopped.
						player.setLoopCount(-1);
						player.prefetch();
						player.realize();
						player.start();
					}

					break;
				}
			}
		} catch (Exception e) {
			System.out.println("AAAAAAAA");
			// A player that failed to prefetch or start is dropped, so the next call tries again.
			player = null;
		}
	}

	public void stopMusic(int music) {
		try {
			switch (music) {
			case 1:

				// Stops, releases and closes the player before dropping it; errors from the player
				// are swallowed.
				if (player != null) {
					player.stop();
					player.deallocate();
					player.close();
					player = null;
					System.gc();
				}

				break;
			}
		} catch (Exception e) {
		}

	}

}
