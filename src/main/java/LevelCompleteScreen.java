/*
 * Shows the level-complete picture and, on a tap, moves from the finished level to the next one.
 * It reads the same static end flags as the game-over screen, raises the controller's unlocked
 * level, saves the next level number to the level store and resets the flag; finishing level 4
 * goes to the main menu without saving.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelCompleteScreen extends Canvas {

	private FreedomFighter game;
	private Image image = null;
	private RecordStorage saveStore;

	public LevelCompleteScreen(FreedomFighter game) {
		this.game = game;
		// Uses its own RecordStorage rather than the controller's; both open the same named
		// stores, so the saved value is shared.
		saveStore = new RecordStorage();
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
				this.image = Image.createImage("/levelcom.jpg");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	protected final void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, 0);
		}

	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		if (GameScreen.gameEnded == 1) {

			if (game.unlockedLevel < 2) {
				game.unlockedLevel = 2;
			}
			saveStore.writeLatest("2");
			System.out.println(saveStore.readLatest());
			GameScreen.gameEnded = 0;
			game.showLevel2();
		}
		if (GameCanvas.state == 2) {
			if (game.unlockedLevel < 3) {
				game.unlockedLevel = 3;
			}
			saveStore.writeLatest("3");
			System.out.println(saveStore.readLatest());
			GameCanvas.state = 0;
			game.showLevel3();
		}
		if (GameCanvas2.gameState == 3) {

			if (game.unlockedLevel < 4) {
				game.unlockedLevel = 4;
			}
			saveStore.writeLatest("4");
			System.out.println(saveStore.readLatest());
			GameCanvas2.gameState = 0;
			game.showLevel4();
		}

		if (Level4Screen.completed == 4) {

			Level4Screen.completed = 0;
			game.showMainMenu();
		}

	}

}
