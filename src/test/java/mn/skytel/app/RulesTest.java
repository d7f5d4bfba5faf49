/*
 * Tests the rules under the screens without any screen on top: amount formatting, favourites saved
 * to a file, which login answers are kept, and HttpConnectionManager's request queue and network
 * checks. Also covered are reading and flipping service states, and the SDCardUtils folder
 * helpers. Requests go through send(), which returns a Reply listener. Each Reply appends itself
 * to the shared calls list when it is told a result, so the list's order is the order the
 * listeners ran. Replies are read after settle(), and login() chains a real login request to get a
 * token or a LoginGsonItem.
 */
package mn.skytel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.AdditionalGsonItem;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.LoginGsonItem;
import mn.skytel.tools.SDCardUtils;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The rules the screens rest on: amounts, favourites, the held login, the request queue, service
 * states and the storage helper.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

	/**
	 * This is the application context that the managers, strings and the connectivity shadow all
	 * use.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every Reply of this test adds itself here when its listener fires, success or failure, so
	 * the list records the order of the answers.
	 */
	private final List<Reply> calls = new ArrayList<Reply>();

	/** formatAmount groups thousands, keeps the sign and two decimals, and gives "" for null. */
	@Test
	public void formatAmountGroupsThousands() {
		assertEquals("1,234,567.00", DataLayer.formatAmount("1234567"));
		assertEquals("123,456.00", DataLayer.formatAmount("123456"));
		// The sign is kept and a given ".50" stays two decimals: "-1234.50" becomes "-1,234.50".
		assertEquals("-1,234.50", DataLayer.formatAmount("-1234.50"));
		assertEquals("", DataLayer.formatAmount(null));
	}

	/** Favourites persist to the file, and remove takes the first entry of that value. */
	@Test
	public void favouritesPersistAndAreRemovedByValue() {
		File file = new File("data/data/mn.skytel.app/favorites.txt");
		// Deleting the file first makes init start from an empty list.
		file.delete();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DataLayer.init(activity);
		for (int id : new int[] { 3, 2, 1, 2 }) {
			DataLayer.getInstance().addFavorite(id);
		}
		// A second init reloads the list, so the values checked are the ones read back from the
		// file, not the ones held in memory.
		DataLayer.init(activity);
		assertEquals(Arrays.asList(3, 2, 1, 2), DataLayer.getInstance().getFavlist());
		// Duplicates are allowed, and remove takes only the first 2: [3, 2, 1, 2] becomes [3, 1,
		// 2].
		DataLayer.getInstance().removeFavorite(2);
		DataLayer.init(activity);
		assertEquals(Arrays.asList(3, 1, 2), DataLayer.getInstance().getFavlist());
		file.delete();
	}

	/** Only a status-0 login answer replaces the held login; null logs out. */
	@Test
	public void setLoginItemKeepsOnlyASuccessfulLogin() {
		DataLayer.init(Robolectric.buildActivity(Activity.class).setup().get());
		DataLayer data = DataLayer.getInstance();
		LoginGsonItem good = login("99112233", "1234");
		LoginGsonItem wrong = login("99112233", "0000");
		// A wrong password gives status 1, and setLoginItem must ignore that item.
		assertEquals(1, wrong.getStatusCode());
		data.setLoginItem(good);
		data.setLoginItem(wrong);
		assertSame(good, data.getLoginItem());
		assertTrue(data.isLoginActive());
		data.setLoginItem(null);
		assertNull(data.getLoginItem());
		assertFalse(data.isLoginActive());
	}

	/** Without a URL or a network the listener fails at once and nothing is sent. */
	@Test
	public void requestFailsAtOnceWithoutUrlOrNetwork() {
		HttpConnectionManager manager = new HttpConnectionManager(app);
		// The cast picks send's String overload with a null URL. noId goes through the sendRequest
		// overload that takes an int, with 0.
		Reply noUrl = send(manager, (String) null), noId = new Reply();
		manager.sendRequest(0, new ArrayList<NameValuePair>(), noId);
		NetworkInfo off = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The mobile network and the active network are both reported disconnected before the
		// third request.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
		network.setActiveNetworkInfo(off);
		Reply offline = send(manager, app.getString(R.string.LINK_PROMOTION));
		// All three failures arrive inside sendRequest, in call order, before settle() has run.
		assertEquals(Arrays.asList(noUrl, noId, offline), calls);
		settle();
		// settle() adds no later callback, so each listener is told exactly once.
		assertEquals(3, calls.size());
		assertTrue(noUrl.failed && noId.failed && offline.failed);
	}

	/**
	 * Queued requests answer in order, each to its own listener, also two to the same URL; a dead
	 * port fails in its turn.
	 */
	@Test
	public void queuedRepliesReachTheirOwnListenerInOrder() throws Exception {
		int closed;
		// The socket is closed as soon as its free port is known, so nothing listens on that port
		// when the request is sent.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		HttpConnectionManager manager = new HttpConnectionManager(app);
		Reply promo = send(manager, app.getString(R.string.LINK_PROMOTION));
		Reply news = send(manager, app.getString(R.string.LINK_NEWS), "lang", "en", "offset", "0", "limit", "1");
		Reply dead = send(manager, "http://localhost:" + closed + "/news");
		Reply older = send(manager, app.getString(R.string.LINK_NEWS), "lang", "en", "offset", "1", "limit", "1");
		// No listener fires while requests are queued; every answer comes during settle().
		assertTrue(calls.isEmpty());
		settle();
		// The order is the send order. The dead port fails in its place, third, and the queue then
		// goes on to the fourth request.
		assertEquals(Arrays.asList(promo, news, dead, older), calls);
		// offset 0 with limit 1 gives only the newest item, News 24, and offset 1 gives the next
		// one, News 23. This shows that the two replies for one URL are not swapped.
		assertTrue(news.data.contains("News 24") && !news.data.contains("News 23"));
		assertTrue(older.data.contains("News 23") && !older.data.contains("News 24"));
		assertTrue(dead.failed && dead.data == null);
		assertTrue(promo.data.contains("promo3.png"));
	}

	/** A device with Wi-Fi and no mobile radio sends its requests. */
	@Test
	public void requestGoesOutOverWifiWithoutAMobileRadio() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A null info for TYPE_MOBILE stands for a device with no mobile radio at all, while Wi-Fi
		// is the active network.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setActiveNetworkInfo(wifi);
		Reply promo = send(new HttpConnectionManager(app), app.getString(R.string.LINK_PROMOTION));
		settle();
		assertTrue(promo.data.contains("promo3.png"));
	}

	/** statusOf reads a service's state from the getservice answer, toggleStatus flips it. */
	@Test
	public void statusOfReadsAndToggleStatusFlipsAServiceState() {
		Reply reply = send(new HttpConnectionManager(app), app.getString(R.string.LINK_GETSERVICE),
				"token", login("99112233", "1234").getToken());
		settle();
		AdditionalGsonItem item = new Gson().fromJson(reply.data, AdditionalGsonItem.class);
		assertEquals(1, item.statusOf("821"));
		assertEquals(0, item.statusOf("801"));
		// A code absent from the answer reads as 0, the same as a service that is off.
		assertEquals(0, item.statusOf("999"));
		// toggleStatus flips one service's state: 821 goes from 1 to 0 and 801 from 0 to 1.
		item.toggleStatus("821");
		item.toggleStatus("801");
		assertEquals(0, item.statusOf("821"));
		assertEquals(1, item.statusOf("801"));
	}

	/** SDCardUtils makes the app's folders on external storage, writes into them and deletes them. */
	@Test
	public void sdCardUtilsCreatesWritesAndDeletesTheAppDirectory() throws Exception {
		String pkg = app.getPackageName();
		assertTrue(SDCardUtils.createApplicationDirectoryOnSDCard(pkg));
		// Creating the application directory also creates the images folder under the promotion
		// directory.
		assertTrue(new File(SDCardUtils.getPromotionDirectoryPath(pkg), "images").isDirectory());
		SDCardUtils.writeJSONToSDCard("data.json", "{\"a\":1}", pkg);
		File json = new File(SDCardUtils.getApplicationDirectoryPath(pkg), "data.json");
		assertEquals("{\"a\":1}", new String(Files.readAllBytes(json.toPath()), "UTF-8"));
		File news = new File(SDCardUtils.getNewsDirectoryPath(pkg), "n.bin");
		// saveStreamToFile returns true after copying the whole stream, so the file holds all 300
		// bytes.
		assertTrue(SDCardUtils.saveStreamToFile(news.getPath(), new ByteArrayInputStream(new byte[300])));
		assertEquals(300, news.length());
		SDCardUtils.deleteApplicationDirectory(pkg);
		// deleteApplicationDirectory removes the directory together with the files written into it
		// above.
		assertFalse(new File(SDCardUtils.getApplicationDirectoryPath(pkg)).exists());
	}

	private LoginGsonItem login(String email, String password) {
		// A fresh manager is used, and settle() runs before reading, so reply.data holds the
		// server's JSON answer.
		Reply reply = send(new HttpConnectionManager(app), app.getString(R.string.LINK_LOGIN),
				"email", email, "password", password);
		settle();
		return new Gson().fromJson(reply.data, LoginGsonItem.class);
	}

	/**
	 * The varargs are name and value pairs. An odd count throws ArrayIndexOutOfBoundsException
	 * when it reads fields[i + 1].
	 */
	private Reply send(HttpConnectionManager manager, String url, String... fields) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		Reply reply = new Reply();
		// The Reply is returned before any answer, so its fields stay empty until its listener is
		// called.
		manager.sendRequest(url, params, reply);
		return reply;
	}

	/** Records what one request's listener was told, and when. */
	private class Reply implements OnHttpConnectionLoad {
		String data;
		boolean failed;

		public void onHttpConnectionExecuted(String data) {
			this.data = data;
			calls.add(this);
		}

		/**
		 * Headers are dropped, and this overload records the same way as the one-argument form.
		 */
		public void onHttpConnectionExecuted(String data, Header[] headers) {
			onHttpConnectionExecuted(data);
		}

		/**
		 * A failed Reply keeps data null, which the dead-port test checks.
		 */
		public void onHttpConnectionFailed() {
			failed = true;
			calls.add(this);
		}
	}
}
