/*
 * Opens the screens reached from the main pager and from one another, and checks what each shows.
 * A row tap is caught as the next started Intent and then built as its own activity. mainPage
 * builds a fresh MainActivity and stores it in main, and tapRow reads the Intents that main or
 * another screen started. tab() taps a screen's tab, finishes the pager scroll and checks the page
 * index before giving the fragment. list, text, loaded and views dig into the view trees, and
 * loaded reads the HTML last given to a WebView through loadDataWithBaseURL. The sequence is:
 * start a screen, settle, tap, then read.
 */
package mn.skytel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.fragments.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

	/**
	 * mainPage sets this field, and tapRow reads the Intents the main activity started.
	 */
	private MainActivity main;

	// Each of the services list's 11 rows opens its screen.
	@Test
	public void servicesListRowsOpenTheirScreens() {
		// The order matches the services list rows: index 0 opens DTFragmentActivity, and so on
		// through index 10.
		Class<?>[] screens = { DTFragmentActivity.class, UTFragmentActivity.class, AdditionalListAcivity.class,
				TelFragmentActivity.class, ICallFragmentActivity.class, IRoumingFragmentActivity.class,
				DataFragmentActivity.class, LoyaltyFragmentActivity.class, SearchNumberFragmentActivity.class,
				SellFragmentActivity.class, UnitLoanFragmentActivity.class };
		ListView rows = list(mainPage(2), R.id.service_list);
		assertEquals(screens.length, rows.getCount());
		for (int i = 0; i < screens.length; i++) {
			// tapRow returns the Intent that the row click started, and only its target class name
			// is compared.
			assertEquals(screens[i].getName(), tapRow(main, rows, i).getComponent().getClassName());
		}
	}

	// The home page's 4 rows open number search, prepaid and sales.
	@Test
	public void shortcutRowsOpenSearchPrepaidAndSales() {
		// Rows 2 and 3 both open the sales screen.
		Class<?>[] screens = { SearchNumberFragmentActivity.class, UTFragmentActivity.class,
				SellFragmentActivity.class, SellFragmentActivity.class };
		ListView rows = list(mainPage(1), R.id.service_list);
		assertEquals(screens.length, rows.getCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), tapRow(main, rows, i).getComponent().getClassName());
		}
	}

	// Every tab of every tariff screen shows its page and HTML; a postpaid section expands.
	@Test
	public void tabbedScreensShowEachPageAndDtSectionsExpand() throws Exception {
		// Each entry lists the tab fragment classes for the services row of the same index. Row 2
		// is null and skipped, and only rows 0 to 7 are visited.
		Class<?>[][] pages = { { DTVipFragment.class, DTBcFragment.class, DTNiceFragment.class, DTFaqFragment.class },
				{ UTSkycallFragment.class, UTSkyphoneFragment.class, UTKhoromFragment.class, UTD20Fragment.class,
						UTFaqFragment.class },
				null, { TelemarketingFragment.class }, { UTFragment.class },
				{ IRoumingFragment.class, IRoumingInfoFragment.class, IRoumingTarifFragment.class },
				{ DataFragment.class, DataFaqFragment.class }, { LoyaltyFragment.class, LoyaltyFaqFragment.class } };
		ListView rows = list(mainPage(2), R.id.service_list);
		for (int row = 0; row < pages.length; row++) {
			if (pages[row] == null) {
				continue;
			}
			Activity screen = start(tapRow(main, rows, row));
			// The tab strip must have one child for each expected page.
			assertEquals(pages[row].length, ((ViewGroup) screen.findViewById(R.id.fixed_icon_tabs)).getChildCount());
			// Tabs go from last to first, and each tap must land on its own index, which tab()
			// checks.
			for (int i = pages[row].length - 1; i >= 0; i--) {
				Fragment page = tab(screen, i);
				assertEquals(pages[row][i], page.getClass());
				assertTrue(page.getView().isShown());
				// Every WebView anywhere in the page must have been given data that starts with
				// "<html".
				for (WebView web : views(page.getView(), WebView.class, new ArrayList<WebView>())) {
					assertTrue(loaded(web).startsWith("<html"));
				}
			}
			// Only row 0's first tab has the expand_sec1 section: it starts GONE and a click shows
			// its content.
			if (row == 0) {
				View section = tab(screen, 0).getView().findViewById(R.id.expand_sec1);
				View content = section.findViewById(R.id.expand_content);
				assertEquals(View.GONE, content.getVisibility());
				section.performClick();
				assertEquals(View.VISIBLE, content.getVisibility());
			}
		}
	}

	// 3+ digits list the free numbers of the group and prefix picked; fewer send nothing.
	@Test
	public void numberSearchListsFreeNumbersOnlyForThreeDigitsOrMore() throws Exception {
		ListView services = list(mainPage(2), R.id.service_list);
		// Row 8 of the services list opens SearchNumberFragmentActivity.
		Activity screen = start(tapRow(main, services, 8));
		View dt = tab(screen, 0).getView();
		// With two digits no progress dialog is ever shown and the result list stays hidden.
		search(dt, "12");
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, dt.findViewById(R.id.list_back).getVisibility());
		search(dt, "123");
		assertResults(dt, "99111234", "99111230", "99112123", "99110123");
		// After the click this group button is disabled, and the earlier results are hidden again.
		dt.findViewById(R.id.search_btn_nice).performClick();
		assertTrue(!dt.findViewById(R.id.search_btn_nice).isEnabled());
		assertEquals(View.GONE, dt.findViewById(R.id.list_back).getVisibility());
		Spinner prefix = (Spinner) dt.findViewById(R.id.spin);
		// The prefix spinner's item 1 is "9909", and selecting it limits the next search to that
		// prefix.
		assertEquals("9909", prefix.getAdapter().getItem(1));
		prefix.setSelection(1);
		search(dt, "777");
		assertResults(dt, "99090777", "99097770");

		View ut = tab(screen, 1).getView();
		ut.findViewById(R.id.search_btn_skycall).performClick();
		search(ut, "555");
		assertResults(ut, "91205555");
		search(ut, "777");
		assertResults(ut, "91200777", "91207770");
		// Offline, a search of valid length must close its progress dialog and report
		// CONNECTION_ERROR.
		offline();
		search(dt, "777");
		assertClosedWith(screen.getString(R.string.CONNECTION_ERROR));
	}

	// The 3 sales tabs list the server's products with pictures; a tap shows its detail rows.
	@Test
	public void salesTabsListProductsAndOpenTheirDetails() throws Exception {
		ListView services = list(mainPage(2), R.id.service_list);
		// Row 9 opens the sales screen.
		Activity screen = start(tapRow(main, services, 9));
		// Only two of the three tab pages are attached at first. A ViewPager keeps the current
		// page and its neighbour by default.
		assertEquals(2, ((ViewGroup) screen.findViewById(R.id.pager)).getChildCount());
		String[][] products = { { "Model X1", "Model X2", "Model S5", "Model S7", "Model M3" }, { "Tab 8", "Tab 10" },
				{ "Modem 3G", "Modem 4G", "Router 4G" } };
		// Going from the last tab to the first makes the pager create the third page before its
		// list is read.
		for (int t = products.length - 1; t >= 0; t--) {
			ListView rows = list(tab(screen, t), R.id.news_list);
			assertEquals(products[t].length, rows.getCount());
			for (int i = 0; i < products[t].length; i++) {
				View row = rows.getAdapter().getView(i, null, rows);
				// settle() runs after each row is built and before its picture is checked.
				settle();
				assertEquals(products[t][i], text(row, R.id.title));
				assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
			}
		}
		// Each entry holds the tab, the row, the expected "id" extra, the detail row's title, and
		// text expected in that row's WebView.
		String[][] details = { { "0", "0", "401", "Ерөнхий", "Model X1" },
				{ "2", "0", "408", screen.getString(R.string.general), screen.getString(R.string.nex_modem) },
				{ "2", "1", "409", screen.getString(R.string.data_charge), screen.getString(R.string.modem_charge) } };
		for (String[] d : details) {
			ListView rows = list(tab(screen, Integer.parseInt(d[0])), R.id.news_list);
			Intent intent = tapRow(screen, rows, Integer.parseInt(d[1]));
			assertEquals(d[2], intent.getStringExtra("id"));
			Activity detail = start(intent);
			ListView lines = (ListView) detail.findViewById(R.id.news_list);
			// Detail 401 has five lines, and the others have three.
			assertEquals(d[2].equals("401") ? 5 : 3, lines.getCount());
			// For 409 the checked line is index 2, and for the others it is index 1.
			int line = d[2].equals("409") ? 2 : 1;
			View view = lines.getAdapter().getView(line, null, lines);
			assertEquals(d[3], text(view, R.id.title));
			assertTrue(loaded((WebView) view.findViewById(R.id.sub)).contains(d[4]));
		}
	}

	// Recreated (as after a rotation), the pages built with arguments show the same.
	@Test
	public void recreatedScreensShowTheSamePages() throws Exception {
		ListView services = list(mainPage(2), R.id.service_list);
		// recreate() destroys the activity and builds it again from its saved state, as a rotation
		// does.
		Activity icall = Robolectric.buildActivity(ICallFragmentActivity.class, tapRow(main, services, 4)).setup()
				.recreate().get();
		settle();
		assertTrue(loaded((WebView) tab(icall, 0).getView().findViewById(R.id.additem_wv)).startsWith("<html"));
		Activity sell = Robolectric.buildActivity(SellFragmentActivity.class, tapRow(main, services, 9)).setup()
				.recreate().get();
		settle();
		assertEquals(5, list(tab(sell, 0), R.id.news_list).getCount());
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(4, false);
		settle();
		ViewPager pager = (ViewPager) home.recreate().get().findViewById(R.id.pager);
		settle();
		pager.setCurrentItem(4, false);
		settle();
		View promotion = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
		assertEquals("Урамшуулал\nХугацаа: 2014-04-30", text(promotion, R.id.description));
	}

	// Each service's detail shows its page (and picture where it has one); its favourite key is its id.
	@Test
	public void additionalServiceDetailShowsItsPageAndPictureAndIsFavouredByItsId() throws Exception {
		File favourites = new File("data/data/mn.skytel.app/favorites.txt");
		favourites.delete();
		ListView services = list(mainPage(2), R.id.service_list);
		// Row 2 opens the list of additional services. Each of its rows is then tapped and its
		// detail screen started.
		Activity list = start(tapRow(main, services, 2));
		ListView rows = list(list, R.id.service_list);
		Activity detail = null;
		for (int i = 0; i < rows.getCount(); i++) {
			detail = start(tapRow(list, rows, i));
			assertTrue(loaded((WebView) detail.findViewById(R.id.additem_wv)).startsWith("<html"));
			// Only rows 7 to 11 show the picture view; every other row keeps it hidden.
			assertEquals(i >= 7 && i <= 11, detail.findViewById(R.id.iv).getVisibility() == View.VISIBLE);
		}
		detail.invalidateOptionsMenu();
		settle();
		// The settings icon is found by the resource its background was made from, since it is
		// reached through the decor view.
		for (ImageView icon : views(detail.getWindow().getDecorView(), ImageView.class, new ArrayList<ImageView>())) {
			if (icon.getBackground() != null && shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.settings_ic) {
				icon.performClick();
			}
		}
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.getChildAt(0).performClick();
		// Only the last detail opened is favoured. The file then holds its id followed by a space.
		assertEquals("31 ", new String(Files.readAllBytes(favourites.toPath())));
	}

	// A row shows its detail, back and the tab flip back; logged in, the toggles show the account's
	// services and switch them, a plain one and one that asks for a value.
	@Test
	public void additionalTabsShowDetailAndFlipBackAndLoadStatesWhenLoggedIn() throws Exception {
		// The login goes through the main page, so the screen built next finds a held login and
		// loads the account's service states.
		View login = mainPage(0).getView();
		((TextView) login.findViewById(R.id.login_email)).setText("99112233");
		((TextView) login.findViewById(R.id.login_pass)).setText("1234");
		login.findViewById(R.id.login_btn).performClick();
		settle();
		Activity screen = Robolectric.buildActivity(AdditionalFragmentActivity.class).setup().get();
		settle();
		for (int p = 0; p < 2; p++) {
			View page = tab(screen, p).getView();
			// Each page holds its rows under container, with the id android.R.id.list, and a
			// detail area under containview.
			ListView rows = list(page.findViewById(R.id.container), android.R.id.list);
			View detail = page.findViewById(R.id.containview);
			rows.getAdapter().getView(0, null, rows).performClick();
			assertEquals(View.VISIBLE, detail.getVisibility());
			assertEquals(View.GONE, rows.getVisibility());
			assertTrue(loaded(views(detail, WebView.class, new ArrayList<WebView>()).get(0)).startsWith("<html"));
			// Page 0 flips back with the back key. Page 1 flips back by tapping its own tab again.
			if (p == 0) {
				screen.onBackPressed();
			} else {
				WebView web = views(detail, WebView.class, new ArrayList<WebView>()).get(0);
				// A tel: link is handled inside the app: the client returns true and starts an
				// ACTION_DIAL Intent with the same URI.
				assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:1525"));
				Intent dial = shadowOf(screen).getNextStartedActivity();
				assertEquals(Intent.ACTION_DIAL, dial.getAction());
				assertEquals("tel:1525", dial.getDataString());
				tab(screen, p);
			}
			assertEquals(View.GONE, detail.getVisibility());
			assertEquals(View.VISIBLE, rows.getVisibility());
		}
		ListView message = list(tab(screen, 0).getView(), android.R.id.list);
		View toggle = message.getAdapter().getView(2, null, message).findViewById(R.id.toggle);
		// Row 2 starts on and row 0 starts off, as the account's states loaded at login give them.
		assertEquals(R.drawable.on_btn, shadowOf(toggle.getBackground()).getCreatedFromResId());
		toggle = message.getAdapter().getView(0, null, message).findViewById(R.id.toggle);
		assertEquals(R.drawable.off_btn, shadowOf(toggle.getBackground()).getCreatedFromResId());
		toggle.performClick();
		yes();
		// After confirming, the toggle shows the changed-on drawable on_btn_c.
		assertEquals(R.drawable.on_btn_c, shadowOf(toggle.getBackground()).getCreatedFromResId());
		toggle = message.getAdapter().getView(2, null, message).findViewById(R.id.toggle);
		toggle.performClick();
		yes();
		// This service asks for a value, so its own dialog must be confirmed with ld_ok before the
		// off state shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.ld_ok).performClick();
		settle();
		assertEquals(R.drawable.off_btn_c, shadowOf(toggle.getBackground()).getCreatedFromResId());
	}

	/** Starts the app and gives the fragment of its main pager's page. */
	private Fragment mainPage(int page) {
		// Each call builds a new MainActivity and replaces main, so rows must be tapped on the
		// activity from the latest call.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		return (Fragment) pager.getAdapter().instantiateItem(pager, page);
	}

	private Intent tapRow(Activity activity, ListView rows, int row) {
		rows.getAdapter().getView(row, null, rows).performClick();
		// Reads and removes the next started Intent, so each tap has to start exactly one activity
		// for the checks that follow.
		return shadowOf(activity).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws Exception {
		// The activity class is loaded from the Intent's component name, and the same Intent is
		// passed in so that the screen gets its extras.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Taps the screen's tab and gives the page the pager then shows. */
	private Fragment tab(Activity screen, int i) {
		((ViewGroup) screen.findViewById(R.id.fixed_icon_tabs)).getChildAt(i).performClick();
		// The tap starts a smooth scroll. Idling the main looper for a second and calling
		// computeScroll twice lets that scroll finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		pager.computeScroll();
		pager.computeScroll();
		settle();
		// The pager must now show index i, or the fragment returned would not be the one just
		// shown.
		assertEquals(i, pager.getCurrentItem());
		return (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, i);
	}

	private void search(View page, String digits) {
		((TextView) page.findViewById(R.id.search_input)).setText(digits);
		page.findViewById(R.id.search).performClick();
		settle();
	}

	private void assertResults(View page, String... numbers) {
		assertEquals(View.VISIBLE, page.findViewById(R.id.list_back).getVisibility());
		// The title counts the results, e.g. "Found 2 free numbers" for two numbers.
		assertEquals("Found " + numbers.length + " free numbers", text(page, R.id.title));
		ListView rows = (ListView) page.findViewById(R.id.news_list);
		assertEquals(numbers.length, rows.getCount());
		for (int i = 0; i < numbers.length; i++) {
			assertEquals(numbers[i], text(rows.getAdapter().getView(i, null, rows), R.id.title));
		}
	}

	private static ListView list(Object holder, int id) {
		// A Fragment gives its view and an Activity its decor view. Anything else must already be
		// a View, or the cast fails.
		View root = holder instanceof Fragment ? ((Fragment) holder).getView()
				: holder instanceof Activity ? ((Activity) holder).getWindow().getDecorView() : (View) holder;
		return (ListView) root.findViewById(id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String loaded(WebView web) {
		// This is the data argument of the last loadDataWithBaseURL call; the test code reads no
		// other WebView load.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The views of that type under this one, in order. */
	private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
		// The tree is walked parent first and then children in index order, and each match is
		// added to found, which is also returned.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			views(((ViewGroup) view).getChildAt(i), type, found);
		}
		return found;
	}
}
