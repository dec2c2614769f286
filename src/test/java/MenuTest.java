/*
 * Walks the main menu and the sound menu through taps: each button must open its screen and each
 * back tap must return, and the sound buttons must set the flag and write it to the store only
 * when it changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 2, 3 and 4: the main menu, the sound menu, and the info and about pages. */
public class MenuTest {

	@Test
	public void eachMainMenuButtonOpensItsScreen() {
		FreedomFighter game = Phone.start();
		// a tap between the buttons opens nothing
		Phone.tap(game, 200, 160);
		// Gives a screen opened by mistake time to show before the check.
		Phone.pause(800);
		assertTrue(Phone.current(game) instanceof MainMenuCanvas);

		Phone.choose(game, 103, 280, InfoScreen.class);
		Phone.choose(game, 120, 160, MainMenuCanvas.class);
		Phone.choose(game, 67, 280, AboutScreen.class);
		Phone.choose(game, 120, 160, MainMenuCanvas.class);
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		Phone.choose(game, 215, 290, MainMenuCanvas.class);
		Phone.choose(game, 137, 280, GameScreen.class);
		// Leaving a level goes by way of the splash screen, which then hands on to the main menu.
		Phone.choose(game, 215, 290, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);
		Phone.choose(game, 138, 60, SoundMenuCanvas.class);
		Phone.choose(game, 107, 220, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);

		// Exit is tapped on the main menu and must end the MIDlet.
		Phone.exit(game);
	}

	@Test
	public void soundMenuSavesTheFlagWhenItChanges() {
		FreedomFighter game = Phone.start();
		RecordStorage store = new RecordStorage();
		Phone.choose(game, 138, 60, SoundMenuCanvas.class);
		// its New Game button only flashes
		Phone.tap(game, 144, 220);
		Phone.pause(1000);
		assertTrue(Phone.current(game) instanceof SoundMenuCanvas);

		Phone.choose(game, 65, 220, SplashScreen.class);
		assertFalse(game.isSoundOn());
		assertEquals("0", store.loadText());
		Phone.waitFor(game, MainMenuCanvas.class);

		Phone.choose(game, 138, 60, SoundMenuCanvas.class);
		Phone.choose(game, 107, 220, SplashScreen.class);
		assertTrue(game.isSoundOn());
		assertEquals("1", store.loadText());
		Phone.waitFor(game, MainMenuCanvas.class);

		// On while sound is already on writes nothing
		store.saveText("0");
		// The store was set to "0" by hand while sound is on, so a write by this On tap would show
		// as "1".
		Phone.choose(game, 138, 60, SoundMenuCanvas.class);
		Phone.choose(game, 107, 220, SplashScreen.class);
		assertTrue(game.isSoundOn());
		assertEquals("0", store.loadText());
	}
}
