/*
 * Checks that progress outlives a restart: on a disk store emptied first, winning level 1, opening
 * level 2, turning sound off and exiting must leave level 2 unlocked and sound off at the next
 * launch, with level 2's tile opening it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 12: the unlocked level and the sound flag are kept across launches, each in its own store. */
public class ProgressTest {

	@Test
	public void theUnlockedLevelAndTheSoundFlagSurviveARestart() {
		FreedomFighter game = Phone.startWithEmptyDisk();
		GameScreen level1 = Phone.choose(game, 137, 280, GameScreen.class);
		Phone.set(level1, "opponentHitCount", 15);
		Phone.waitFor(game, LevelCompleteScreen.class);
		Phone.choose(game, 120, 160, GameCanvas.class);
		Phone.choose(game, 215, 290, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);
		Phone.choose(game, 138, 60, SoundMenuCanvas.class);
		Phone.choose(game, 65, 220, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);
		Phone.exit(game);

		// The new launch reads the same disk store.
		FreedomFighter again = Phone.restart();
		assertEquals(2, again.unlockedLevel);
		assertFalse(again.isSoundOn());
		Phone.choose(again, 103, 60, LevelSelectScreen.class);
		Phone.choose(again, 150, 160, GameCanvas.class);
	}
}
