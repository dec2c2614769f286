import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Jobs 6 to 11: the four levels, their music, the level-complete and game-over screens. */
public class LevelsTest {

	@Test
	public void winningEachLevelSavesAndOpensTheNextAndTheLastReturnsToTheMenu() {
		FreedomFighter game = Phone.start();
		RecordStorage store = new RecordStorage();
		GameScreen level1 = Phone.choose(game, 137, 280, GameScreen.class);
		// Setting the win count lets the level's own check end it on its next pass.
		Phone.set(level1, "opponentHitCount", 15);
		Phone.waitFor(game, LevelCompleteScreen.class);
		GameCanvas level2 = Phone.choose(game, 120, 160, GameCanvas.class);
		// The store's latest record is the number of the level just unlocked.
		assertEquals("2", store.readLatest());
		// the twelfth hit on the dragon starts its death, and the level ends after it
		Phone.set(level2, "dragonHitCount", 12);
		Phone.waitFor(game, LevelCompleteScreen.class);
		GameCanvas2 level3 = Phone.choose(game, 120, 160, GameCanvas2.class);
		assertEquals("3", store.readLatest());
		Phone.set(level3, "goliHitCount", 15);
		Phone.waitFor(game, LevelCompleteScreen.class);
		Level4Screen level4 = Phone.choose(game, 120, 160, Level4Screen.class);
		assertEquals("4", store.readLatest());
		Phone.set(level4, "goliHitCount", 15);
		Phone.waitFor(game, LevelCompleteScreen.class);
		Phone.choose(game, 120, 160, MainMenuCanvas.class);
		// Winning the last level unlocks nothing beyond 4.
		assertEquals(4, game.unlockedLevel);
	}

	@Test
	public void losingALevelReplaysItAndTheBackBoxReturnsToTheMenu() {
		FreedomFighter game = Phone.start();
		game.unlockedLevel = 4;
		Class[] levels = { GameScreen.class, GameCanvas.class, GameCanvas2.class, Level4Screen.class };
		// Level 2 needs 24 hits to lose; the others need 13.
		int[] hitsToLose = { 13, 24, 13, 13 };
		int[][] tiles = { { 145, 50 }, { 150, 160 }, { 140, 260 }, { 50, 160 } };
		for (int i = 0; i < levels.length; i++) {
			Phone.choose(game, 103, 60, LevelSelectScreen.class);
			Object level = Phone.choose(game, tiles[i][0], tiles[i][1], levels[i]);
			Phone.set(level, "killCount", hitsToLose[i]);
			Phone.waitFor(game, GameOverScreen.class);
			Object replay = Phone.choose(game, 120, 160, levels[i]);
			// A replay is a new screen, not the lost one shown again.
			assertNotSame(level, replay);
			Phone.choose(game, 215, 290, SplashScreen.class);
			Phone.waitFor(game, MainMenuCanvas.class);
		}
	}

	@Test
	public void fallingIntoTheHoleLosesLevel3() {
		FreedomFighter game = Phone.start();
		game.unlockedLevel = 3;
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		GameCanvas2 level3 = Phone.choose(game, 140, 260, GameCanvas2.class);
		// hold run: the pickup is taken on the way, then the rocket from the plane opens a hole
		// that scrolls up into the player
		Phone.press(game, 35, 285);
		// the rocket that hits the strip is spent there: it opens the hole once
		boolean rocketActive = true;
		for (int i = 0; i < 1500; i++) {
			synchronized (level3) {
				if (flag(level3, "holeActive")) {
					rocketActive = flag(level3, "rocketActive");
					break;
				}
			}
			Phone.pause(5);
		}
		assertFalse("the rocket is rearmed when it opens the hole", rocketActive);
		Phone.waitFor(game, GameOverScreen.class);
		// Fewer than 13 hits shows the loss came from the hole.
		assertTrue(((Integer) Phone.get(level3, "killCount")).intValue() < 13);
		Phone.choose(game, 120, 160, GameCanvas2.class);
	}

	@Test
	public void anUpwardShotKillsTheFirstOpponentOfTheLeftLaneInLevel2() {
		FreedomFighter game = Phone.start();
		game.unlockedLevel = 2;
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		GameCanvas level2 = Phone.choose(game, 150, 160, GameCanvas.class);
		Sprite[] opponents = (Sprite[]) Phone.get(level2, "opponentLeftSprites");
		Sprite[] dead = (Sprite[]) Phone.get(level2, "opponentLeftDeadSprites");
		// once both lanes have spawned (the left lane is drawn, and so placed, only then), the left
		// lane's count starts over, as it does at 50, and brings its slot 0 in again
		for (int i = 0; i < 750 && !(flag(level2, "leftSpawnFlag") && flag(level2, "rightSpawnFlag")); i++) {
			Phone.pause(20);
		}
		synchronized (level2) {
			Phone.set(level2, "leftSpawnCount", 1);
		}
		Phone.pause(100);
		assertTrue("the first left-lane opponent comes in", opponents[0].isVisible());
		// the up pose, then the first shot, which goes up in slot 0
		Phone.tap(game, 35, 35);
		Phone.tap(game, 35, 115);
		for (int i = 0; i < 600 && !dead[0].isVisible(); i++) {
			Phone.pause(5);
		}
		assertTrue("it shows its dead pose", dead[0].isVisible());
		assertFalse(opponents[0].isVisible());
	}

	private static boolean flag(Object level, String name) {
		return ((Boolean) Phone.get(level, name)).booleanValue();
	}

	@Test
	public void musicPlaysInALevelOnlyWithSoundOnAndStopsWhenItIsLeft() {
		FreedomFighter game = Phone.start();
		Phone.choose(game, 137, 280, GameScreen.class);
		// Gives the level time to start its music.
		Phone.pause(300);
		assertNotNull(game.player);
		Phone.choose(game, 215, 290, SplashScreen.class);
		// Leaving the level drops the player.
		assertNull(game.player);
		Phone.waitFor(game, MainMenuCanvas.class);
		Phone.choose(game, 138, 60, SoundMenuCanvas.class);
		// (65, 220) is the sound menu's Off button.
		Phone.choose(game, 65, 220, SplashScreen.class);
		Phone.waitFor(game, MainMenuCanvas.class);
		Phone.choose(game, 137, 280, GameScreen.class);
		Phone.pause(300);
		// With sound off, a level starts no player.
		assertNull(game.player);
	}
}
