package com.ssc.fitfat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * The phone stand-in. Robolectric plays Android: DoodleGame is built as a phone builds it, and
 * Android's main thread runs in every frame. libGDX's desktop backend plays the screen, touch
 * and speaker: the game runs in a 480x800 window, where Escape is the phone's BACK key and the
 * right mouse button a second finger. What the phone would show for the game's requests (a
 * started activity, a toast) is printed.
 * main() starts the game on the player's saved game; the job tests boot it the same way from a
 * saved game of their own and play it through the helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

	static Host app;
	static int toasts;
	static final File preferencesFile = new File(System.getProperty("user.home"), ".prefs/dmsscfitfat");

	/** What the phone showed: "intent <data>" and "toast <text>" lines. */
	public static final List<String> shown = new ArrayList<String>();

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(PhoneHost.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		launch();
		while (running()) {
			frame();
		}
	}

	static class Host extends LwjglApplication {
		Host(FitFatGame game, LwjglApplicationConfiguration config) {
			super(game, config);
		}

		boolean alive() {
			return mainLoopThread.isAlive();
		}
	}

	/**
	 * Escape on the keyboard is BACK for the game's input processor, and the right mouse button is
	 * a second finger (pointer 1).
	 */
	static class PhoneInput extends InputMultiplexer {
		PhoneInput(InputProcessor processor) {
			super(processor);
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			return super.touchDown(x, y, button == Buttons.RIGHT ? 1 : pointer, button);
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			return super.touchUp(x, y, button == Buttons.RIGHT ? 1 : pointer, button);
		}

		@Override
		public boolean keyDown(int keycode) {
			return super.keyDown(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
		}

		@Override
		public boolean keyUp(int keycode) {
			return super.keyUp(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
		}
	}

	/**
	 * Launches the game from the given key/value pairs as its saved game (none: a first launch).
	 */
	public static void boot(String... saved) {
		save(saved);
		launch();
	}

	/** Writes the given key/value pairs as the whole saved game. */
	static void save(String... saved) {
		try {
			preferencesFile.getParentFile().mkdirs();
			Properties properties = new Properties();
			for (int i = 0; i < saved.length; i += 2) {
				properties.put(saved[i], saved[i + 1]);
			}
			OutputStream out = new FileOutputStream(preferencesFile);
			properties.storeToXML(out, null);
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Launches the game on the saved game it finds: DoodleGame's onCreate creates FitFatGame,
	 * which then runs in the window.
	 */
	static void launch() {
		Assume.assumeTrue("libGDX 0.9.9 and LWJGL 2.9.0 ship no native libraries for this machine",
				"amd64".equals(System.getProperty("os.arch")));
		Robolectric.buildActivity(DoodleGame.class).create();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 480;
		config.height = 800;
		config.title = "FitFat";
		config.useGL20 = DoodleGame.config().useGL20;
		config.forceExit = false;
		app = new Host(FitFatGame.m_instance, config);
		final Input input = Gdx.input;
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(),
				new Class<?>[] { Input.class }, (proxy, method, args) -> {
					if (method.getName().equals("setInputProcessor") && args[0] != null) {
						args[0] = new PhoneInput((InputProcessor) args[0]);
					}
					Object result;
					try {
						result = method.invoke(input, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
					return result instanceof PhoneInput
							? ((PhoneInput) result).getProcessors().get(0) : result;
				});
	}

	/**
	 * Launches a returning player's saved game, with no sale or gift due (logged in today, now),
	 * plus the given pairs (a later pair overrides an earlier one).
	 */
	public static void returning(String... saved) {
		Calendar now = Calendar.getInstance();
		boot(Stream.concat(Stream.of("first", "false", "time_limit_sale", "true", "login_day",
				"" + (now.get(Calendar.DAY_OF_WEEK) - 1), "login_time", "" + now.getTimeInMillis()),
				Stream.of(saved)).toArray(String[]::new));
	}

	/** The saved game as written to the preferences file. */
	public static Properties saved() throws Exception {
		Properties saved = new Properties();
		saved.loadFromXML(new FileInputStream(preferencesFile));
		return saved;
	}

	public static boolean running() {
		return app.alive();
	}

	/** One frame of the phone: Android's main thread runs, and what it would show is printed. */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(DoodleGame._instance).getNextStartedActivity();
		if (intent != null) {
			show("intent " + intent.getData());
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			show("toast " + ShadowToast.getTextOfLatestToast());
		}
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void show(String line) {
		System.out.println(line);
		shown.add(line);
	}

	/** Runs frames until the condition holds, failing after the given seconds. */
	public static void waitFor(String what, double seconds, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!Boolean.TRUE.equals(onGame(condition))) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			frame();
		}
	}

	/** Runs frames for the given seconds. */
	public static void play(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			frame();
		}
	}

	/** Runs the call on the game thread and returns its result; null once the game has ended. */
	public static <T> T onGame(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		while (!task.isDone()) {
			if (!running()) {
				return null;
			}
			frame();
		}
		try {
			return task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Sends the game's input processor one event, as a method of InputProcessor; with none, it is dropped. */
	public static void input(final String event, final Object... args) {
		onGame(() -> {
			for (Method method : InputProcessor.class.getMethods()) {
				if (method.getName().equals(event) && Gdx.input.getInputProcessor() != null) {
					method.invoke(Gdx.input.getInputProcessor(), args);
				}
			}
			return null;
		});
	}

	/** A tap at stage point (x, y). */
	public static void tap(float x, float y) {
		input("touchDown", (int) x, (int) (800 - y), 0, 0);
		input("touchUp", (int) x, (int) (800 - y), 0, 0);
	}

	public static void back() {
		input("keyDown", Keys.BACK);
		input("keyUp", Keys.BACK);
	}
}
