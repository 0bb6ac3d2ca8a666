package com.ixrilio.duplex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import apiserver.ApiServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Runs the app against the server replacement on a data folder that each test writes.
 */
public abstract class AppTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	protected ApiServer server;

	@Before
	public void startServer() throws IOException {
		// Each test gets a fresh server on its own folder, so the files a test writes before
		// launching are what the app sees.
		server = new ApiServer(data.getRoot());
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// The loader is a process-wide singleton. Destroying it lets the next test's activity
		// initialise it afresh.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	protected void write(String path, String text) throws IOException {
		File file = new File(data.getRoot(), path);
		// Creates folders such as fotot/ so that nested paths can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected void writeImage(String path) throws IOException {
		File file = new File(data.getRoot(), path);
		file.getParentFile().mkdirs();
		// Any small image the loaders can decode will do; this one is 8x8.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	/** Starts the activity that the launcher starts for this package. */
	static First launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Uses the manifest's launcher entry, so the class declared there runs. That class must be
		// First or a subclass of it.
		Class<? extends First> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(First.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void tapTab(First first, int index) {
		first.getTabWidget().getChildAt(index).performClick();
		settle();
	}

	/** A finger's tap: down and up on the view. */
	static void tap(View view) {
		// Down at 0 ms and up at 10 ms, both at (1,1) inside the view, so the pair is read as a
		// click.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	/** Waits until every AsyncTask started so far has finished and its result reached the screen. */
	static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this runs only after every task queued
		// before it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		// Task results are posted to the main thread, and they reach the views only once it runs.
		settle();
	}

	/** Runs what the main thread has queued, with time passing for frames and animations. */
	static void settle() {
		// 400 ms is longer than the pager's 300 ms fade-in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Lets the background loads and the main thread run until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep lets the loader threads progress. The short idle then delivers what they
			// posted.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		settle();
	}
}
