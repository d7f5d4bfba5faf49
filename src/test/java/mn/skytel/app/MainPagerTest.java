/*
 * Drives MainActivity's pager the way a user would, then checks the stored login, toasts, dialogs
 * and page contents. page() creates the activity once per test and selects a page, and every later
 * step reuses that activity through the main field. logIn and send fill a form or dialog, press
 * its button and call settle() before the test reads anything. The username.txt file is read
 * directly to see whether the e-mail was remembered. offline() and assertClosedWith come from
 * AppTest and are used for the no-network cases.
 */
package mn.skytel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;

import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.LoginGsonItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What is started from the main pager: log in, account view, register, forgotten password, log out,
 * news and promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagerTest extends AppTest {

	/**
	 * This is the file these tests expect the remembered e-mail in. The path is relative to the
	 * working directory.
	 */
	private static final File USERNAME = new File("data/data/mn.skytel.app/username.txt");

	/**
	 * Stays null until the first page() call in a test. JUnit makes a new instance for each test
	 * method, so each test starts its own activity.
	 */
	private MainActivity main;

	// Status 0 stores the login and remembers the e-mail (box checked by default).
	@Test
	public void logInFromThePager() throws Exception {
		// Writing "old" first shows that the login overwrites the file rather than finding it
		// already holding the number.
		Files.write(USERNAME.toPath(), "old".getBytes());
		logIn(page(0), "99112233", "1234");
		assertTrue(DataLayer.getInstance().isLoginActive());
		assertEquals("99112233", new String(Files.readAllBytes(USERNAME.toPath()), "UTF-8"));
	}

	// LoginActivity (as other screens open it): a good login stores it and closes the screen.
	@Test
	public void logInThroughLoginActivity() {
		page(1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(main, LoginActivity.class)).setup().get();
		// android.R.id.content is the activity's content root, so logIn finds the same field ids
		// as on the pager's page.
		logIn(login.findViewById(android.R.id.content), "96651234", "5678");
		assertTrue(DataLayer.getInstance().isLoginActive());
		assertTrue(login.isFinishing());
	}

	// Empty field sends nothing; wrong password shows login_error; unchecked box forgets the e-mail.
	@Test
	public void loginRules() throws Exception {
		Files.write(USERNAME.toPath(), "old".getBytes());
		View form = page(0);
		// Neither an empty password nor an empty e-mail produces any toast, so the latest toast
		// stays null.
		logIn(form, "99112233", "");
		assertNull(ShadowToast.getTextOfLatestToast());
		logIn(form, "", "1234");
		assertNull(ShadowToast.getTextOfLatestToast());
		logIn(form, "99112233", "0000");
		assertEquals(main.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		assertFalse(DataLayer.getInstance().isLoginActive());
		// The box starts checked, so this click unchecks it, and the following good login must
		// leave username.txt empty.
		form.findViewById(R.id.login_check).performClick();
		logIn(form, "99112233", "1234");
		assertTrue(DataLayer.getInstance().isLoginActive());
		assertEquals(0, USERNAME.length());
	}

	// After the login page 0 shows the service name and the unpaid amount with the ₮ suffix.
	@Test
	public void accountViewAfterLogin() {
		View form = page(0);
		logIn(form, "99112233", "1234");
		assertEquals("Дараа төлбөрт VIP", text(form, R.id.title));
		// The amount is grouped and keeps two decimals, as formatAmount does, and ends with the ₮
		// sign.
		assertEquals("45,600.00₮", text(form, R.id.re_sub10));
	}

	// Another service type fills the other block; an unknown token shows no account view.
	@Test
	public void accountViewRules() {
		View form = page(0);
		logIn(form, "96651234", "5678");
		assertEquals("3,500.00", text(form, R.id.re_sub4));
		// For this account the block with the re_after id stays GONE while re_sub4 shows the
		// amount.
		assertEquals(View.GONE, form.findViewById(R.id.re_after).getVisibility());
		// Status 0 makes setLoginItem accept this item, so a login with an unknown token is held.
		DataLayer.getInstance().setLoginItem(
				new Gson().fromJson("{\"statusCode\":0,\"token\":\"unknown\"}", LoginGsonItem.class));
		// Moving to page 3 and back to page 0 makes page 0 be shown again under the new login.
		page(3);
		View again = page(0);
		assertNull(again.findViewById(R.id.re_body));
	}

	// Register sends only exactly 8 characters and toasts the server's message.
	@Test
	public void register() {
		page(0).findViewById(R.id.login_register).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Nine characters are rejected without any request, so no toast appears; the next call
		// sends exactly eight.
		send(dialog, "880011223");
		assertNull(ShadowToast.getTextOfLatestToast());
		send(dialog, "88001122");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("88001122 дугаарт бүртгэл үүслээ"));
	}

	// Forgotten password sends the number and toasts the server's message; offline, the progress
	// dialog closes and the toast says so.
	@Test
	public void forgottenPassword() {
		page(0).findViewById(R.id.login_forget_pass).performClick();
		send(ShadowDialog.getLatestDialog(), "99112233");
		assertEquals("Нууц үгийг 99112233 дугаарт SMS-ээр илгээлээ", ShadowToast.getTextOfLatestToast());
		// After offline() the same dialog flow must close the progress dialog and toast
		// CONNECTION_ERROR, which assertClosedWith checks.
		offline();
		page(0).findViewById(R.id.login_forget_pass).performClick();
		send(ShadowDialog.getLatestDialog(), "99112233");
		assertClosedWith(main.getString(R.string.CONNECTION_ERROR));
	}

	// A held login whose account can't be fetched ends the spinner and shows the form, whose
	// links work.
	@Test
	public void accountViewOfflineShowsTheFormWithWorkingLinks() {
		logIn(page(0), "99112233", "1234");
		offline();
		page(3);
		View form = page(0);
		assertEquals(View.GONE, form.findViewById(R.id.progress).getVisibility());
		// The form's root must be the first child of containview, which means the form has taken
		// the place of the account view.
		assertSame(form.findViewById(R.id.main_login), ((ViewGroup) form.findViewById(R.id.containview)).getChildAt(0));
		assertEquals(main.getString(R.string.CONNECTION_ERROR), ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.login_register).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// Settings popup logout, confirmed, clears the login and brings the form back on page 0.
	@Test
	public void logOut() {
		View form = page(0);
		logIn(form, "99112233", "1234");
		// In a popup row the label is the second child, index 1.
		TextView item = (TextView) ((ViewGroup) popupRow(0)).getChildAt(1);
		assertEquals(main.getString(R.string.MENU_LOGOUT), item.getText());
		// popupRow opens the popup again before handing back the row, so this click acts on a
		// newly shown popup.
		popupRow(0).performClick();
		// The logout asks for confirmation, and only the positive button logs out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(DataLayer.getInstance().isLoginActive());
		ViewGroup container = (ViewGroup) form.findViewById(R.id.containview);
		assertSame(form.findViewById(R.id.main_login), container.getChildAt(0));
	}

	// Page 3 lists the server's first 18 news titles.
	@Test
	public void news() {
		ListView list = (ListView) page(3).findViewById(R.id.news_list);
		assertEquals(18, list.getAdapter().getCount());
		// Row 0 holds the first title the server sent.
		assertEquals("Мэдээ 24: Шинэ тариф", text(list.getAdapter().getView(0, null, list), R.id.title));
	}

	// Page 4 shows the first promotion's HTML text and its downloaded picture.
	@Test
	public void promotion() {
		View page = page(4);
		assertEquals("Урамшуулал\nХугацаа: 2014-04-30", text(page, R.id.description));
		assertNotNull(((ImageView) page.findViewById(R.id.imgView)).getDrawable());
	}

	/** Starts MainActivity once and returns the view of main page i after selecting it. */
	private View page(int i) {
		if (main == null) {
			// setup() runs create, start, resume and the first layout, and settle() then lets the
			// start-up work finish before any page is read.
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			settle();
		}
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Passing false selects the page at once, without a smooth scroll that would still be
		// running when the fragment is read.
		pager.setCurrentItem(i, false);
		settle();
		// For a page that already exists this gives the fragment the pager built, which is the one
		// whose view is on screen.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
	}

	/**
	 * Fills the form that page(0) or LoginActivity shows and presses login_btn. The result is read
	 * only after settle().
	 */
	private void logIn(View form, String email, String password) {
		((TextView) form.findViewById(R.id.login_email)).setText(email);
		((TextView) form.findViewById(R.id.login_pass)).setText(password);
		form.findViewById(R.id.login_btn).performClick();
		settle();
	}

	/**
	 * Used for the register and forgotten-password dialogs, which share the ld_edt field and the
	 * ld_ok button.
	 */
	private void send(Dialog dialog, String number) {
		((TextView) dialog.findViewById(R.id.ld_edt)).setText(number);
		dialog.findViewById(R.id.ld_ok).performClick();
		settle();
	}

	/** Row of the settings popup, opened from the menu_prefs action view. */
	private View popupRow(int row) {
		// The menu is rebuilt and settled first, so the menu_prefs action view exists before it is
		// clicked.
		main.invalidateOptionsMenu();
		settle();
		main.findViewById(R.id.menu_prefs).performClick();
		settle();
		// The popup is not in the activity's view tree, so it is found through the application
		// shadow's latest popup window.
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		return rows.getChildAt(row);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
