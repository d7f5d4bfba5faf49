/*
 * Base class for the UI tests: before each test it starts ApiServer on port 8089 and routes
 * AsyncTasks into a PausedExecutorService, so background work waits until settle runs it; after
 * each test the server stops. Subclasses call settle after any action that queues work, yes to
 * confirm a question, offline and online to switch connectivity, and assertClosedWith to check how
 * a failed request ended.
 */
package mn.skytel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * Runs the stub server for each test and holds the app's AsyncTasks until settle() runs them.
 */
public abstract class AppTest {

	private ApiServer server;
	private PausedExecutorService tasks;
	/**
	 * Saved by offline so that online can put it back.
	 */
	private NetworkInfo online;

	@Before
	public void startServer() {
		server = new ApiServer(8089);
		server.start();
		tasks = new PausedExecutorService();
		// Every AsyncTask now lands in tasks instead of running, so a test decides when background
		// work happens.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs queued background work and the main looper until neither has anything left. */
	protected void settle() {
		// Looper first, then tasks, repeated: a finished task posts to the looper, which may queue
		// another task, so the loop ends only on a pass that runs no task.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Takes the phone off the network until online(). */
	protected void offline() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		online = network.getActiveNetworkInfo();
		// A disconnected mobile network; the app's requests then end with CONNECTION_ERROR, as the
		// offline test checks.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	protected void online() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
	}

	/** The latest dialog, the progress one, is closed and the latest toast says why. */
	protected static void assertClosedWith(String toast) {
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Answers yes to the latest question. */
	protected void yes() {
		// Presses the positive button of the latest AlertDialog, then settles whatever work that
		// starts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}
}
