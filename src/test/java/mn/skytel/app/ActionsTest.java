/*
 * Drives the app's screens end to end under Robolectric: each test builds activities through
 * start, which sets one up, refreshes its menu and settles queued work, then clicks real views and
 * checks toasts, started intents, sent SMS, drawable resource ids and the favourites file. AppTest
 * supplies the stub server, settle, yes and the online and offline switch, while Robolectric
 * shadows record SMS, toasts, dialogs and popups. Tests that need a signed-in user go through
 * logIn first.
 */
package mn.skytel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import mn.skytel.datalayer.DataLayer;

/**
 * Favourites, service search, unit transfer and loan, additional services, maps and contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends AppTest {

	/**
	 * The favourites file, relative to the working directory; it holds service ids each followed
	 * by a space, as expected strings such as "0 19 20 " show.
	 */
	private static final File FAVOURITES = new File("data/data/mn.skytel.app/favorites.txt");

	/**
	 * The favourite item of the settings popup adds this screen's key, then removes it; the
	 * prepaid, international call, roaming, data and loyalty screens each have a key of their own.
	 */
	@Test
	public void favouriteItemTogglesTheScreen() throws Exception {
		// Starts from no file so the first tap adds rather than removes; delete just returns false
		// when there is none.
		FAVOURITES.delete();
		// After MainActivity has run, DataLayer can hand out service layers, as the suggestions
		// test checks for id 31.
		start(MainActivity.class, null);
		DTFragmentActivity dt = start(DTFragmentActivity.class, null);
		dt.findViewById(R.id.menu_prefs).performClick();
		// The settings popup's content view is a container whose first child is the favourite row.
		ViewGroup fav = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getChildAt(0);
		fav.performClick();
		// The DT screen's key is 0, so the file becomes "0 ".
		assertEquals("0 ", read(FAVOURITES));
		assertEquals(dt.getString(R.string.MENU_ADDFAVORATE), ShadowToast.getTextOfLatestToast());
		// After adding, the row shows home_icon_1; after removing, home_icon_1_s.
		assertEquals(R.drawable.home_icon_1, resId(((ImageView) fav.getChildAt(0)).getDrawable()));
		fav.performClick();
		// The second tap removes the key but keeps the file, now empty; read would throw if it
		// were deleted.
		assertEquals("", read(FAVOURITES));
		assertEquals(dt.getString(R.string.MENU_REMOVEFAVORATE), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.home_icon_1_s, resId(((ImageView) fav.getChildAt(0)).getDrawable()));
		for (Class<? extends ContentMainActivity> screen : Arrays.asList(UTFragmentActivity.class,
				ICallFragmentActivity.class, IRoumingFragmentActivity.class, DataFragmentActivity.class,
				LoyaltyFragmentActivity.class)) {
			ContentMainActivity activity = start(screen, null);
			activity.findViewById(R.id.menu_prefs).performClick();
			((ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView()).getChildAt(0)).performClick();
			assertEquals(dt.getString(R.string.MENU_ADDFAVORATE), ShadowToast.getTextOfLatestToast());
		}
		// Keys are appended in tap order: UT's 1, then 32 to 35 for the other four screens, with
		// DT's 0 already removed.
		assertEquals("1 32 33 34 35 ", read(FAVOURITES));
	}

	/** With favourites {0, 19} the suggestions list every other service once; a tap adds it and closes. */
	@Test
	public void suggestionsOfferTheOtherServices() throws Exception {
		// Seeds favourites 0 and 19, so those two services are left out of the suggestions.
		Files.write(FAVOURITES.toPath(), "0 19 ".getBytes());
		start(MainActivity.class, null);
		assertNotNull(DataLayer.getInstance().getServiceFragmentLayer(31));
		// Built without start's menu refresh and settle.
		FavoriteSuggActivity sugg = Robolectric.buildActivity(FavoriteSuggActivity.class).setup().get();
		ListView list = (ListView) sugg.findViewById(R.id.service_list);
		// Sixteen titles in list order; the lists compare whole, so an extra, missing or repeated
		// service fails.
		assertEquals(texts(sugg, R.string.BEFORE_PAY, R.string.SERVICE, R.string.SEARCH_NUMBER,
				R.string.BUY_PHONE, R.string.LOAN_UNIT, R.string.DOUBLE_CALL_GET, R.string.DOUNLE_CALL_DO,
				R.string.CALL_PASS, R.string.CLIR, R.string.CLOR, R.string.CONOP, R.string.CALLEEPAY,
				R.string.CALL_KEEPER, R.string.SKY_MELODY_PLUS, R.string.SKY_MELODY, R.string.PACKAGE), titles(list));
		// Row 4 is LOAN_UNIT; tapping it appends its id 20 after the seeded ids.
		list.getAdapter().getView(4, null, list).performClick();
		assertEquals("0 19 20 ", read(FAVOURITES));
		assertTrue(sugg.isFinishing());
	}

	/** The action-bar search keeps titles starting with the text (any case; empty: all); a tap opens it. */
	@Test
	public void searchFiltersByTitlePrefixAndOpensTheService() throws Exception {
		start(MainActivity.class, null);
		DTFragmentActivity dt = start(DTFragmentActivity.class, null);
		// searchMenuItem is private in ContentMainActivity, so reflection fetches the action-bar
		// item to expand it.
		Field field = ContentMainActivity.class.getDeclaredField("searchMenuItem");
		field.setAccessible(true);
		MenuItem search = (MenuItem) field.get(dt);
		search.expandActionView();
		// Expanding the search shows the sugg panel that holds the filtered list.
		View sugg = dt.findViewById(R.id.sugg);
		assertEquals(View.VISIBLE, sugg.getVisibility());
		EditText text = (EditText) search.getActionView();
		ListView list = (ListView) sugg.findViewById(R.id.service_list);
		List<String> calls = texts(dt, R.string.DOUBLE_CALL_GET, R.string.DOUNLE_CALL_DO, R.string.CALL_PASS);
		// Matching ignores case and looks at the start of each title: "call" and "CALL" give the
		// same three services.
		text.setText("call");
		assertEquals(calls, titles(list));
		text.setText("CALL");
		assertEquals(calls, titles(list));
		// A text no title starts with empties the list.
		text.setText("waiting");
		assertEquals(0, list.getAdapter().getCount());
		// Empty text keeps every title, 18 here.
		text.setText("");
		assertEquals(18, list.getAdapter().getCount());
		// The prefix may contain spaces; only the SKY_MELODY_PLUS title starts with this one.
		text.setText("ringback tone p");
		assertEquals(texts(dt, R.string.SKY_MELODY_PLUS), titles(list));
		// Tapping the single match starts AdditionalActivity with service id 14 in its "id" extra;
		// -1 is only the default the test reads when the extra is absent.
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(dt).getNextStartedActivity();
		assertEquals(AdditionalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(14, next.getIntExtra("id", -1));
	}

	/** Transfer sends "amount number" to 1525, loan sends the amount to 1530, each after yes. */
	@Test
	public void transferAndLoanSendTheirSms() {
		start(MainActivity.class, null);
		UnitLoanFragmentActivity loan = start(UnitLoanFragmentActivity.class, null);
		View transfer = page(loan, 0).getView();
		// Flicks the city view upward before the number is typed; the SMS then carries amount 200.
		flickUp(transfer.findViewById(R.id.city));
		((EditText) transfer.findViewById(R.id.login_email)).setText("99112233");
		transfer.findViewById(R.id.sent_btn).performClick();
		// The SMS goes only after yes answers the confirmation.
		yes();
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1525", sms.getDestinationAddress());
		// The text is the amount, a space, then the typed number.
		assertEquals("200 99112233", sms.getText());
		((ViewGroup) loan.findViewById(R.id.fixed_icon_tabs)).getChildAt(1).performClick();
		settle();
		page(loan, 1).getView().findViewById(R.id.sent_btn).performClick();
		yes();
		sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1530", sms.getDestinationAddress());
		// Nothing on the loan page was touched, so 100 is what it sends by default.
		assertEquals("100", sms.getText());
	}

	/** A transfer with an empty or a 9-digit number toasts and sends nothing. */
	@Test
	public void transferWithABadNumberSendsNothing() {
		start(MainActivity.class, null);
		UnitLoanFragmentActivity loan = start(UnitLoanFragmentActivity.class, null);
		View transfer = page(loan, 0).getView();
		// Remembers the last SMS, possibly null, so the final assertSame shows nothing new was
		// sent.
		TextSmsParams before = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// With the number field empty the tap only toasts.
		transfer.findViewById(R.id.sent_btn).performClick();
		assertEquals(loan.getString(R.string.NUMBER_EMPTY_ERROR), ShadowToast.getTextOfLatestToast());
		((EditText) transfer.findViewById(R.id.login_email)).setText("991122334");
		transfer.findViewById(R.id.sent_btn).performClick();
		assertEquals(loan.getString(R.string.NUMBER_WRONG_ERROR), ShadowToast.getTextOfLatestToast());
		// No confirmation dialog was opened at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertSame(before, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	/**
	 * Logged in, toggles follow the server; a toggle and yes switch the service on the server. A
	 * service that takes a value asks for it: empty, the server refuses; typed, it switches on.
	 */
	@Test
	public void loggedInTogglesFollowAndChangeTheServer() {
		start(MainActivity.class, null);
		// Signs in against the stub server before the list screen loads the service states.
		logIn();
		ListView list = (ListView) start(AdditionalListAcivity.class, null).findViewById(R.id.service_list);
		// Thirteen rows; the loaded states show rows 2 and 7 as on and the rest as off.
		assertEquals(13, list.getAdapter().getCount());
		for (int i = 0; i < 13; i++) {
			assertEquals(i == 2 || i == 7 ? R.drawable.on_btn : R.drawable.off_btn, toggleRes(list.getAdapter().getView(i, null, list)));
		}
		// Uses the list's laid-out children rather than fresh getView rows, so the toggles changed
		// are the ones on screen.
		View toggle = list.getChildAt(0).findViewById(R.id.toggle);
		toggle.performClick();
		yes();
		// on_btn_c marks a toggle switched on here, apart from on_btn, which the list shows for
		// states loaded from the server.
		assertEquals(R.drawable.on_btn_c, resId(toggle.getBackground()));
		toggle = list.getChildAt(3).findViewById(R.id.toggle);
		toggle.performClick();
		yes();
		// Row 3's service takes a value, so yes opens a second dialog with the ld_edt field and
		// the ld_ok button.
		Dialog value = ShadowDialog.getLatestDialog();
		// Pressing ld_ok with the field empty makes the server refuse, shown as SERVER_ERROR.
		value.findViewById(R.id.ld_ok).performClick();
		settle();
		assertEquals(value.getContext().getString(R.string.SERVER_ERROR), ShadowToast.getTextOfLatestToast());
		((EditText) value.findViewById(R.id.ld_edt)).setText("99001122");
		value.findViewById(R.id.ld_ok).performClick();
		settle();
		assertEquals(R.drawable.on_btn_c, resId(toggle.getBackground()));
		// Tapping a toggle that is on asks the deactivation question instead; it is left
		// unanswered.
		toggle.performClick();
		assertEquals(value.getContext().getString(R.string.deactive_questions),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Reopening the list loads the states again: both services now show on_btn, so the changes
		// reached the server.
		list = (ListView) start(AdditionalListAcivity.class, null).findViewById(R.id.service_list);
		assertEquals(R.drawable.on_btn, toggleRes(list.getChildAt(0)));
		assertEquals(R.drawable.on_btn, toggleRes(list.getChildAt(3)));
	}

	/**
	 * Offline, the states' request and each toggle's request close their progress dialog and say
	 * so; back online, a toggle switches the service though no states are loaded.
	 */
	@Test
	public void failedRequestsCloseTheirDialogsAndTogglesWorkWithoutLoadedStates() {
		start(MainActivity.class, null);
		logIn();
		// From here the app sees a disconnected network until online restores the saved one.
		offline();
		AdditionalListAcivity add = start(AdditionalListAcivity.class, null);
		// The states' request fails at once: its progress dialog is closed and CONNECTION_ERROR is
		// toasted.
		assertClosedWith(add.getString(R.string.CONNECTION_ERROR));
		ListView list = (ListView) add.findViewById(R.id.service_list);
		// Rows are still listed without states, so their toggles can be tapped.
		View toggle = list.getChildAt(0).findViewById(R.id.toggle);
		toggle.performClick();
		yes();
		assertClosedWith(add.getString(R.string.CONNECTION_ERROR));
		// The value-taking row fails the same way, after its value dialog's ld_ok.
		list.getChildAt(3).findViewById(R.id.toggle).performClick();
		yes();
		ShadowDialog.getLatestDialog().findViewById(R.id.ld_ok).performClick();
		settle();
		assertClosedWith(add.getString(R.string.CONNECTION_ERROR));
		// Back online, the first toggle reaches the server and turns on_btn_c, though the list
		// never got its states.
		online();
		toggle.performClick();
		yes();
		assertEquals(R.drawable.on_btn_c, resId(toggle.getBackground()));
	}

	/** Logged out, a toggle and yes open LoginActivity; a row opens AdditionalActivity with its id. */
	@Test
	public void loggedOutToggleAsksForLoginAndRowOpensDetail() {
		start(MainActivity.class, null);
		AdditionalListAcivity add = start(AdditionalListAcivity.class, null);
		ListView list = (ListView) add.findViewById(R.id.service_list);
		// Signed out, yes on a toggle opens LoginActivity instead of a server request.
		list.getAdapter().getView(0, null, list).findViewById(R.id.toggle).performClick();
		yes();
		assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		// Tapping row 3 itself, not its toggle, opens the detail with id 22.
		list.getAdapter().getView(3, null, list).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(AdditionalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(22, next.getIntExtra("id", -1));
	}

	/** The three map tabs list their assets; a row opens both maps on that branch's balloon. */
	@Test
	public void branchListOpensTheMapOnTheBranch() {
		start(MainActivity.class, null);
		MapFragmentActivity maps = start(MapFragmentActivity.class, null);
		// Expected row counts of the three tabs, in tab order.
		int[] rows = { 21, 7, 4 };
		ListView list = null;
		// Each tab is clicked and settled before its page's list is read; list ends as the third
		// tab's.
		for (int i = 0; i < 3; i++) {
			((ViewGroup) maps.findViewById(R.id.fixed_icon_tabs)).getChildAt(i).performClick();
			settle();
			list = (ListView) page(maps, i).getView().findViewById(R.id.list);
			assertEquals(rows[i], list.getAdapter().getCount());
		}
		// Row 2 of the third tab; its title is kept to compare with both maps' balloons.
		View row = list.getAdapter().getView(2, null, list);
		String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
		row.performClick();
		Intent next = shadowOf(maps).getNextStartedActivity();
		assertEquals(Mapv2Activity.class.getName(), next.getComponent().getClassName());
		// Mapv2Activity's map frame has four children before any tap; clicking child 2 adds a
		// fifth, child 4, whose balloon title must be the branch's name.
		ViewGroup frame = (ViewGroup) ((ViewGroup) start(Mapv2Activity.class, next).findViewById(R.id.map)).getChildAt(0);
		assertEquals(4, frame.getChildCount());
		frame.getChildAt(2).performClick();
		assertEquals(name, ((TextView) frame.getChildAt(4).findViewById(R.id.balloon_item_title)).getText().toString());
		// The same extras reach MapActivity by copying the intent and changing only its class; its
		// map view must show the same balloon title.
		View v1 = start(MapActivity.class, new Intent(next).setClass(maps, MapActivity.class)).findViewById(R.id.mapview);
		assertEquals(name, ((TextView) v1.findViewById(R.id.balloon_item_title)).getText().toString());
	}

	/** Contact: a call button dials after confirming, a mail button sends, the office is on the map. */
	@Test
	public void contactDialsMailsAndShowsTheOffice() {
		ContactFragmentActivity contact = start(ContactFragmentActivity.class, null);
		contact.findViewById(R.id.contact_phone2).performClick();
		// Dialing waits for yes, and the intent is ACTION_DIAL, which opens the dialer rather than
		// placing the call.
		yes();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:11110002", dial.getDataString());
		// Mail starts at once, with no question, and the address travels in EXTRA_EMAIL.
		contact.findViewById(R.id.contact_email3).performClick();
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("corporate@exampleco.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		ViewGroup frame = (ViewGroup) ((ViewGroup) contact.findViewById(R.id.map)).getChildAt(0);
		assertEquals(1, frame.getChildCount());
	}

	/**
	 * Runs the activity's full setup, refreshes its options menu, then settles any work the start
	 * or menu queued; intent may be null.
	 */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		activity.invalidateOptionsMenu();
		settle();
		return activity;
	}

	/**
	 * Fills the login form with an 8-digit number and a password and settles the reply, so later
	 * activities see a signed-in user.
	 */
	private void logIn() {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.login_email)).setText("99112233");
		((EditText) login.findViewById(R.id.login_pass)).setText("1234");
		login.findViewById(R.id.login_btn).performClick();
		settle();
	}

	/**
	 * Fetches the fragment for a pager index through the adapter's instantiateItem, so that page's
	 * views can be searched.
	 */
	private static Fragment page(Activity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		return (Fragment) pager.getAdapter().instantiateItem(pager, index);
	}

	/**
	 * A down at y 200 and an up at y 100 50 ms later on the same x: a quick upward drag of 100 px
	 * within the view.
	 */
	private static void flickUp(View wheel) {
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	private static int toggleRes(View row) {
		return resId(row.findViewById(R.id.toggle).getBackground());
	}

	/**
	 * Reads which drawable resource a Drawable was loaded from through its Robolectric shadow;
	 * icons and toggle states are compared this way.
	 */
	private static int resId(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * The whole file as text in the platform charset; Files.readAllBytes throws when the file does
	 * not exist.
	 */
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/**
	 * Turns string ids into the activity's texts, keeping their order, for comparison with titles.
	 */
	private static List<String> texts(Activity activity, int... ids) {
		List<String> out = new ArrayList<String>();
		for (int id : ids) {
			out.add(activity.getString(id));
		}
		return out;
	}

	/**
	 * Builds each row afresh through getView and reads its title, so rows off screen count too.
	 */
	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
		}
		return out;
	}
}
