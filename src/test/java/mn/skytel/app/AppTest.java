package mn.skytel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.ApiServer;

/**
 * Runs the stub server for each test and holds the app's AsyncTasks until settle() runs them.
 */
public abstract class AppTest {

	private ApiServer server;
	private PausedExecutorService tasks;

	@Before
	public void startServer() {
		server = new ApiServer(8089);
		server.start();
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs queued background work and the main looper until neither has anything left. */
	protected void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers yes to the latest question. */
	protected void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}
}
