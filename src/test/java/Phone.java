import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator without a window, taps its screen through
 * the emulator's own event queue, and waits for what it shows.
 */
final class Phone {

	private Phone() {
	}

	/** A new phone: the record store lives in memory and starts empty. */
	static FreedomFighter start() {
		return launch("memory");
	}

	/** A phone whose record store is kept on disk, emptied before the first launch. */
	static FreedomFighter startWithEmptyDisk() {
		// Removes the emulator's files under the home directory so the first launch finds an empty
		// store.
		deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
		return restart();
	}

	/** Launches the MIDlet again on the record store on disk. */
	static FreedomFighter restart() {
		return launch("file");
	}

	private static FreedomFighter launch(String rms) {
		FreedomFighter game = open(rms);
		waitFor(game, MainMenuCanvas.class);
		return game;
	}

	/** Launches the MIDlet as the README's start command does, and returns at once. */
	static FreedomFighter open(String rms) {
		// The 240 by 320 device matches the coordinates the screens test their taps against.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms, "--resizableDevice", "240",
				"320", "FreedomFighter" });
		return (FreedomFighter) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current(FreedomFighter game) {
		return Display.getDisplay(game).getCurrent();
	}

	/**
	 * Waits up to fifteen seconds for a screen of the given class and returns it, a moment after
	 * it shows, as a player's next tap would come: a level's loop ends the pass in which it opened
	 * the screen, and may open it once more.
	 */
	static <T> T waitFor(FreedomFighter game, Class<T> screen) {
		// 750 tries 20 ms apart make the fifteen seconds.
		for (int i = 0; i < 750; i++) {
			Displayable shown = current(game);
			if (screen.isInstance(shown)) {
				pause(200);
				Displayable now = current(game);
				// If the screen changed to another class during the pause, the one first seen is
				// returned.
				return screen.cast(screen.isInstance(now) ? now : shown);
			}
			pause(20);
		}
		Assert.fail("expected " + screen.getName() + " but " + current(game) + " is shown");
		return null;
	}

	/** Presses and releases the pointer at (x, y) of the current screen. */
	static void tap(FreedomFighter game, int x, int y) {
		press(game, x, y);
		release(game, x, y);
	}

	static void press(FreedomFighter game, int x, int y) {
		MIDletBridge.getMIDletAccess(game).getDisplayAccess().pointerPressed(x, y);
		// The pause lets the level's 10 ms loop see the press before the release comes.
		pause(60);
	}

	static void release(FreedomFighter game, int x, int y) {
		MIDletBridge.getMIDletAccess(game).getDisplayAccess().pointerReleased(x, y);
		pause(60);
	}

	/** Taps a main-menu button and waits for the screen it opens. */
	static <T> T choose(FreedomFighter game, int x, int y, Class<T> screen) {
		tap(game, x, y);
		return waitFor(game, screen);
	}

	/** Taps the main menu's Exit and waits until the MIDlet is destroyed. */
	static void exit(FreedomFighter game) {
		tap(game, 69, 60);
		// Allows up to 100 × 20 ms = 2 s for the MIDlet to be destroyed.
		for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(game) != null; i++) {
			pause(20);
		}
		Assert.assertNull("Exit destroys the MIDlet", MIDletBridge.getMIDletContext(game));
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Rethrown unchecked so an interrupt fails the test instead of shortening the wait.
			throw new RuntimeException(e);
		}
	}

	static Object get(Object screen, String field) {
		try {
			return field(screen, field).get(screen);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Brings a private counter of a level to a value, as play would. */
	static void set(Object screen, String field, int value) {
		try {
			// setInt works only on int fields, so only counters can be set this way.
			field(screen, field).setInt(screen, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Object screen, String name) {
		try {
			// getDeclaredField sees only fields declared on the screen's own class; setAccessible
			// opens the private ones.
			Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, so those are deleted directly.
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deleteTree(children[i]);
			}
		}
		file.delete();
	}
}
