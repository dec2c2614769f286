import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: the level picker opens only the levels that are unlocked. */
public class LevelSelectTest {

	@Test
	public void onlyUnlockedTilesOpenTheirLevel() {
		FreedomFighter game = Phone.start();
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		// With a fresh store only level 1 is open, so the level 2, 3 and 4 tiles all leave the
		// picker shown.
		Phone.tap(game, 150, 160);
		Phone.tap(game, 140, 260);
		Phone.tap(game, 50, 160);
		Phone.pause(300);
		assertTrue("locked tiles open nothing", Phone.current(game) instanceof LevelSelectScreen);
		Phone.choose(game, 145, 50, GameScreen.class);
		Phone.choose(game, 215, 290, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);

		// as startApp reads it back from the store once level 2 is won
		game.unlockedLevel = 3;
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		Phone.tap(game, 50, 160);
		Phone.pause(300);
		assertTrue("level 4 is still locked", Phone.current(game) instanceof LevelSelectScreen);
		// With level 3 unlocked, the level 2 and level 3 tiles both open.
		Phone.choose(game, 150, 160, GameCanvas.class);
		Phone.choose(game, 215, 290, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		Phone.choose(game, 140, 260, GameCanvas2.class);
	}
}
