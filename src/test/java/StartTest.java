import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class StartTest {

	@Test
	public void theLogoShowsForAboutASecondThenTheMainMenu() {
		FreedomFighter game = Phone.open("memory");
		long started = System.currentTimeMillis();
		Displayable first = null;
		// Polls until the MIDlet has set its first screen.
		while (first == null) {
			Phone.pause(10);
			first = Phone.current(game);
		}
		assertTrue(first instanceof SplashCanvas);
		Phone.waitFor(game, MainMenuCanvas.class);
		// The logo shows for at least 900 ms before the menu appears.
		assertTrue(System.currentTimeMillis() - started >= 900);
		// nothing is saved yet: the level store reads back as null and level 1 stays unlocked
		assertNull(new RecordStorage().readLatest());
		assertEquals(1, game.unlockedLevel);
	}
}
