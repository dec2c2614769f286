/*
 * Opens level 4 from the level picker and checks its rules through taps: a shot kills the opponent
 * it meets, the gun stops at six shots, and the up pose lets an opponent's bullet pass but not the
 * opponent.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Job 9: the rules that level 4's play rests on. */
public class Level4Test {

	private static Level4Screen openLevel4(FreedomFighter game) {
		game.unlockedLevel = 4;
		Phone.choose(game, 103, 60, LevelSelectScreen.class);
		Level4Screen level = Phone.choose(game, 50, 160, Level4Screen.class);
		Sprite[] opponents = (Sprite[]) Phone.get(level, "opponentSprites");
		// Slot 0 is placed on the first spawn event, so its showing marks that play has begun; the
		// wait ends after 500 pauses of 20 ms.
		for (int i = 0; i < 500 && !opponents[0].isVisible(); i++) {
			Phone.pause(20);
		}
		assertTrue("the first opponent comes in", opponents[0].isVisible());
		return level;
	}

	private static int count(Level4Screen level, String counter, int awaited) {
		for (int i = 0; i < 500 && ((Integer) Phone.get(level, counter)).intValue() < awaited; i++) {
			Phone.pause(20);
		}
		return ((Integer) Phone.get(level, counter)).intValue();
	}

	@Test
	public void aShotKillsTheOpponentItMeetsAndSixShotsEmptyTheGun() {
		FreedomFighter game = Phone.start();
		Level4Screen level = openLevel4(game);
		Phone.tap(game, 35, 115);
		assertEquals(1, count(level, "goliHitCount", 1));
		assertFalse(((Sprite[]) Phone.get(level, "opponentSprites"))[0].isVisible());
		for (int i = 0; i < 6; i++) {
			// The player never runs here, so the pickup stays below the screen and refills
			// nothing: these six taps make seven shots in all, and the last finds the gun empty.
			Phone.tap(game, 35, 115);
		}
		assertEquals(6, ((Integer) Phone.get(level, "shotCount")).intValue());
	}

	@Test
	public void theUpPoseDodgesWhatTheRunPoseTakes() {
		FreedomFighter game = Phone.start();
		Level4Screen level = openLevel4(game);
		Sprite bullet = ((Sprite[]) Phone.get(level, "opponentBulletSprites"))[0];
		Phone.press(game, 35, 35);
		for (int i = 0; i < 500 && bullet.getY() > -30; i++) {
			Phone.pause(20);
		}
		assertTrue("the bullet passed the player", bullet.getY() <= -30);
		assertEquals(0, ((Integer) Phone.get(level, "killCount")).intValue());
		Phone.release(game, 35, 35);
		// the opponent itself climbs into the player
		assertEquals(1, count(level, "killCount", 1));
	}
}
