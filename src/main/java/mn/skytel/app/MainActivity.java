/*
 * Runs the app's main pager screen. onCreate copies four font files from assets into the app's
 * files directory when they are absent or empty, and initializes DataLayer. It then binds a
 * PagerFragmentAdapter and a title indicator to the ViewPager and requests promotions over HTTP,
 * refreshing the adapter when the JSON arrives. When a drag starts, the keyboard on page 0 is
 * hidden and the list animation of a neighbouring page is replayed. Logout asks for confirmation,
 * then clears the stored login and tells the registered LoginListener.
 */
package mn.skytel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterPager.PagerFragmentAdapter;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.PromitionGsonItem;
import mn.skytel.fragments.ContentListFragment;
import mn.skytel.fragments.LoginFragment;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends ContentMainActivity {

	/**
	 * Callbacks for login state changes; this class calls only logout(), and only after the user
	 * confirms the logout dialog.
	 */
	public interface LoginListener{
		public void login();
		public void logout();
	}

	/**
	 * May stay null; the logout handler checks it before calling.
	 */
	private LoginListener mLogin;

	private PagerFragmentAdapter mAdapter;

	private ViewPager mPager;

	private PageIndicator mIndicator;

	private IcsSpinner spinnerMenu;

	/*
	 * (non-Javadoc)
	 * 
	 * @see mn.skytel.app.ContentMainActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Copy the bundled fonts into the files directory if they are missing
		File myFile = new File(getFilesDir(), "arial.ttf");
		// length() returns 0 both for a missing file and for an empty one, so either case triggers
		// a fresh copy.
		if (myFile.length() == 0) {
			AssetManager am = getAssets();
			InputStream myInput;
			try {
				myInput = am.open("arial.ttf");

				String outFileName = "arial.ttf";

				OutputStream myOutput = new FileOutputStream(getFilesDir()
						+ "/" + outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop; a 2500-byte asset is
				// written as chunks of 1024, 1024 and 452 bytes.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (IOException e) {
				// A failed copy is logged, its partial file deleted, and onCreate carries on. The
				// copy is attempted again on a later launch while the file length is still 0.
				e.printStackTrace();
				myFile.delete();
			}
		}

		// Same copy steps for ariali.ttf. Each font has its own try block, so a failure on one
		// still lets the others be copied.
		File myFile1 = new File(getFilesDir(), "ariali.ttf");
		if (myFile1.length() == 0) {
			AssetManager am = getAssets();
			InputStream myInput;
			try {
				myInput = am.open("ariali.ttf");

				String outFileName = "ariali.ttf";

				OutputStream myOutput = new FileOutputStream(getFilesDir()
						+ "/" + outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (IOException e) {
				e.printStackTrace();
				myFile1.delete();
			}
		}

		File myFile2 = new File(getFilesDir(), "arialbd.ttf");
		if (myFile2.length() == 0) {
			AssetManager am = getAssets();
			InputStream myInput;
			try {
				myInput = am.open("arialbd.ttf");

				String outFileName = "arialbd.ttf";

				OutputStream myOutput = new FileOutputStream(getFilesDir()
						+ "/" + outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (IOException e) {
				e.printStackTrace();
				myFile2.delete();
			}
		}

		File myFile3 = new File(getFilesDir(), "arialbi.ttf");
		if (myFile3.length() == 0) {
			AssetManager am = getAssets();
			InputStream myInput;
			try {
				myInput = am.open("arialbi.ttf");

				String outFileName = "arialbi.ttf";

				OutputStream myOutput = new FileOutputStream(getFilesDir()
						+ "/" + outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (IOException e) {
				e.printStackTrace();
				myFile3.delete();
			}
		}

		// init runs before the getInstance calls below; onDestroy may call init again.
		DataLayer.init(this);

		// Stores the screen height in pixels in the shared DataLayer.
		DataLayer.getInstance().setHeightPixels(
				getResources().getDisplayMetrics().heightPixels);

		// mAdapter is assigned before the request is sent because the response callback calls
		// mAdapter.notifyDataSetChanged.
		mAdapter = new PagerFragmentAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// The promotions make the pages after news; the adapter is told once they are held.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The request carries the current language from DataLayer as the "lang" parameter.
		params.add(new BasicNameValuePair("lang", DataLayer.getInstance()
				.getLang()));
		new HttpConnectionManager(this).sendRequest(R.string.LINK_PROMOTION,
				params, new OnHttpConnectionLoad() {

					// On failure no promotion is stored and the pager keeps its current pages.
					@Override
					public void onHttpConnectionFailed() {

					}

					// Only the one-argument variant below acts on the response.
					@Override
					public void onHttpConnectionExecuted(String json,
							Header[] header) {

					}

					@Override
					public void onHttpConnectionExecuted(String json) {
						// Gson maps the whole response body onto PromitionGsonItem; a malformed
						// body makes fromJson throw a JsonSyntaxException inside this callback.
						Gson gson = new Gson();
						DataLayer.getInstance().setPromition(
								gson.fromJson(json, PromitionGsonItem.class));
						mAdapter.notifyDataSetChanged();
					}
				});

		// The typeface is read straight from the asset, not from the copies made in the files
		// directory.
		Typeface type = Typeface.createFromAsset(getAssets(), "arialbd.ttf");

		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);

		((TitlePageIndicator) mIndicator).setTypeface(type);
		mIndicator.setViewPager(mPager);
		// Starts on page 1, so page 0 is reached by swiping back; the home button also returns to
		// page 1.
		mIndicator.setCurrentItem(1);

		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Only the start of a drag does any work; the idle and settling states are
				// ignored.
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:

					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					PagerFragmentAdapter adapter = ((PagerFragmentAdapter) mPager
							.getAdapter());

					Log.d("state", state + "  " + mPager.getCurrentItem());

					if (mPager.getCurrentItem() == 0) {
						// Page 0 must hold a LoginFragment or this cast throws.
						LoginFragment loginFragment = (LoginFragment) adapter
								.instantiateItem(mPager, 0);
						loginFragment.hideKeyboard();
					}

					// Example: dragging from page 1 or page 3 replays the animation of page 2, and
					// dragging from page 2 replays page 3.
					if (mPager.getCurrentItem() == 1
							|| mPager.getCurrentItem() == 3) {
						Fragment f = (Fragment) adapter.instantiateItem(mPager,
								2);
						reAnimate(f);
					} else if (mPager.getCurrentItem() == 2) {
						Fragment f = (Fragment) adapter.instantiateItem(mPager,
								3);
						reAnimate(f);
					}

					break;
				case ViewPager.SCROLL_STATE_SETTLING:

					break;

				}
			}
		});

	}


	/**
	 * Registers the listener that logout notifies; passing null stops notifications.
	 */
	public void setmLogin(LoginListener mLogin) {
		this.mLogin = mLogin;
	}
	
	
	
	/**
	 * Moves the pager to page 0; login() uses it.
	 */
	public void gotoRelaince(){
		mPager.setCurrentItem(0);
	}

	/**
	 * Exposes the superclass menu refresh as a public method.
	 */
	public void onRefresh() {
		super.onMenuRefresh();
	}

	protected void login() {

		gotoRelaince();
	}

	protected void logout() {
		builder = new AlertDialog.Builder(this);
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Yes clears the login item, refreshes the menu and notifies mLogin. No only
				// closes the dialog.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					DataLayer.getInstance().setLoginItem(null);
					onMenuRefresh();
					if (mLogin != null)
						mLogin.logout();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					break;
				}
			}
		};
		// Runs as soon as the dialog is built, before the user answers it.
		mAdapter.notifyDataSetChanged();
		builder.setMessage(R.string.logout_questions)
				.setPositiveButton(R.string.yes, dialogClickListener)
				.setNegativeButton(R.string.no, dialogClickListener).show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("RESUME", "RESUME");
		onMenuRefresh();
		PagerFragmentAdapter adapter = ((PagerFragmentAdapter) mPager
				.getAdapter());
		// After a resume, a list on page 2 or 3 replays its entry animation. mPager is already set
		// because onCreate runs first.
		if (this.mPager.getCurrentItem() == 2) {
			Fragment f = (Fragment) adapter.instantiateItem(mPager,
					mPager.getCurrentItem());
			reAnimate(f);
		}
		
		if (this.mPager.getCurrentItem() == 3) {
			Fragment f = (Fragment) adapter.instantiateItem(mPager,
					mPager.getCurrentItem());
			reAnimate(f);
		}

	}
	
	/**
	 * Only ContentListFragment instances are animated; any other fragment, or null, is ignored.
	 */
	public void reAnimate(Fragment f) {
		if (f instanceof ContentListFragment) {
			((ContentListFragment) f).reAnimateLayoutAnimation();
		}
	}

	public int getCurrentPage() {
		return this.mPager.getCurrentItem();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.v("MainActivity",
				"onDestroy " + DataLayer.getInstance().isDestroy());

		// DataLayer is set up again with this activity unless its destroy flag is set.
		if (DataLayer.getInstance().isDestroy() == false) {
			DataLayer.init(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button returns to page 1. Returning false leaves the event reported as
			// unhandled.
			mIndicator.setCurrentItem(1);
			break;
		}
		return false;
	}
}
