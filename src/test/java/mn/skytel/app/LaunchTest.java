/*
 * Starts MainActivity the way the launcher does, checks what the start leaves behind, and prints
 * the action bar texts, the page titles and the home page's row titles. It asserts that the four
 * font files exist with content in the files dir. It asserts that the pager has seven pages and
 * shows page 1, whose title is TITLE_HOME. It asserts that the home page's list has four rows.
 */
package mn.skytel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: MainActivity as the launcher opens it. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@Test
	public void launchShowsTheMainPagerOnTheHomePage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();

		for (String font : new String[] { "arial.ttf", "ariali.ttf", "arialbd.ttf", "arialbi.ttf" }) {
			// Each font must exist and be non-empty; File.length() gives 0 for a missing file, so
			// a missing copy fails here too, with the font name as the message.
			assertTrue(font, new File(activity.getFilesDir(), font).length() > 0);
		}
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		PagerAdapter adapter = pager.getAdapter();
		// The launch must leave the pager on index 1, not on the login page at index 0.
		assertEquals(1, pager.getCurrentItem());
		// login, home, services, news, and the server's three promotions
		assertEquals(7, adapter.getCount());

		// Rebuilding the options menu makes the action bar hold its items before its texts are
		// collected.
		activity.invalidateOptionsMenu();
		settle();
		StringBuilder bar = new StringBuilder();
		// The action bar id belongs to the "android" package, so it is looked up by name rather
		// than through R.
		collectTexts(activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier("action_bar", "id", "android")), bar);
		System.out.println("Action bar: " + bar);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A leading "*" marks the page the pager shows, e.g. "login | *home | services | ...".
			titles.append(i == pager.getCurrentItem() ? "*" : "").append(adapter.getPageTitle(i)).append(" | ");
		}
		System.out.println("Pages: " + titles);
		assertEquals(activity.getString(R.string.TITLE_HOME), adapter.getPageTitle(1));

		// instantiateItem gives page 1's fragment so that its view can be searched for the list.
		Fragment home = (Fragment) adapter.instantiateItem(pager, 1);
		ListView rows = (ListView) home.getView().findViewById(R.id.service_list);
		assertEquals(4, rows.getAdapter().getCount());
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// With a null convertView the adapter builds a new row, so each title is read from a
			// row made for that call.
			TextView title = (TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.title);
			System.out.println("Home row " + (i + 1) + ": " + title.getText());
		}
	}

	/** Texts and descriptions of the visible views under this one. */
	private static void collectTexts(View view, StringBuilder out) {
		// A GONE or INVISIBLE view is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView, and so a Button, gives its text; any other view gives its content
		// description. Empty and null values are left out.
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		if (text != null && text.length() > 0) {
			out.append("[").append(text).append("] ");
		}
		// Children are visited in index order after their parent, so the texts come out in layout
		// order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
