/*
 * Shows a two-page ViewPager of additional-service fragments, with a message page at index 0 and a
 * call page at index 1, and links a fixed tab strip to it. Tab, page-state and back-button events
 * each fetch the live page through the adapter's instantiateItem. They then either flip that page
 * back or replay its layout animation. On resume, when a login item with status code 0 exists, it
 * may post lang and token to the GETSERVICE link, store the parsed result in the DataLayer
 * singleton, and then call both registered loadFinish listeners.
 */
package mn.skytel.app;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.FixedTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.AdditionalListAdapter;
import mn.skytel.adapterPager.ADDPagerAdapter;
import mn.skytel.adapterTab.ADDFixedIconTabsAdapter;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.AdditionalGsonItem;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.fragments.AddCallFragment;
import mn.skytel.fragments.AddMessageFragment;
import mn.skytel.tools.ProgressHUD;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdditionalFragmentActivity extends ContentMainActivity implements AdditionalListAdapter.AdditionalDialogs {

	/**
	 * Number of pages given to ADDPagerAdapter; the tab and page indices 0 and 1 used below assume
	 * exactly these two.
	 */
	public final static int pageCount = 2;
	private ViewPager mPager;

	private FragmentPagerAdapter mPagerAdapter;

	private FixedTabsView mFixedTabs;
	private TabsAdapter mFixedTabsAdapter;

	private ProgressHUD dialog;
	private HttpConnectionManager manager;
	/**
	 * Request parameters reused across onResume calls; cleared before each request so lang and
	 * token never pile up.
	 */
	private List<NameValuePair> params;
	private AdditionalGsonItem item;
	/**
	 * Set by the pages through setLoadMessage and setLoadCall; both are called after each
	 * successful GETSERVICE response.
	 */
	private loadFinish loadMessage;
	private loadFinish loadCall;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.additional_fragment_activity);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		manager = new HttpConnectionManager(this);
		params = new ArrayList<NameValuePair>();
		// Must run before the tab adapter is built, because ADDFixedIconTabsAdapter and
		// setViewPager both take mPager.
		initViewPager(pageCount, Color.WHITE, Color.BLACK);

		mFixedTabs = (FixedTabsView) findViewById(R.id.fixed_icon_tabs);
		mFixedTabsAdapter = new ADDFixedIconTabsAdapter(this, mPager);
		mFixedTabs.setAdapter(mFixedTabsAdapter);
		// isActiveFav and id are inherited from ContentMainActivity; id is set to 2 here and again
		// whenever a flipped page is flipped back.
		isActiveFav = true;
		mFixedTabs.setViewPager(mPager);

		id = 2;
		mFixedTabs
				.setOnStateListener(new FixedTabsView.onPageStateChangeListener() {

					@Override
					public void onPageStateChange(int state) {
						switch (state) {

						// In state 1 the page that is not current gets its animation replayed:
						// with page 1 showing, page 0 is reanimated, and the reverse. Both checks
						// read the same current item, so at most one branch runs.
						case 1:
							if (mPager.getCurrentItem() == 1) {

								ADDPagerAdapter adapter = (ADDPagerAdapter) mPager
										.getAdapter();
								// For a FragmentPagerAdapter, instantiateItem returns the fragment
								// the fragment manager already holds for that position when there
								// is one, so this reaches the live page rather than a new copy.
								Fragment fragment = (Fragment) adapter
										.instantiateItem(mPager, 0);
								reAnimate(fragment);
							}

							if (mPager.getCurrentItem() == 0) {

								ADDPagerAdapter adapter = (ADDPagerAdapter) mPager
										.getAdapter();
								Fragment fragment = (Fragment) adapter
										.instantiateItem(mPager, 1);
								reAnimate(fragment);
							}

							break;

						default:
							break;
						}
					}
				});

		mFixedTabs
				.setOnTabListener(new FixedTabsView.onClickTabListener() {

					@Override
					public void onClickTab(int tabIndex) {
						switch (tabIndex) {

						// Tapping the tab of the page already shown flips that page back if it is
						// flipped; tapping the other tab does nothing here. The casts assume page
						// 0 is an AddMessageFragment and page 1 an AddCallFragment.
						case 0:
							if (mPager.getCurrentItem() == 0) {
								ADDPagerAdapter adapter = (ADDPagerAdapter) mPager
										.getAdapter();
								AddMessageFragment fragment = (AddMessageFragment) adapter
										.instantiateItem(mPager, 0);
								if (fragment.checkFlipped()) {
									fragment.flip();
								}
							}
							break;
						case 1:
							if (mPager.getCurrentItem() == 1) {
								ADDPagerAdapter adapter = (ADDPagerAdapter) mPager
										.getAdapter();
								AddCallFragment fragment = (AddCallFragment) adapter
										.instantiateItem(mPager, 1);
								if (fragment.checkFlipped()) {
									fragment.flip();
								}

							}
							break;

						default:
							break;
						}

					}
				});

	}
	
	/**
	 * Replays the layout animation for either page type; any other fragment is ignored.
	 */
	public void reAnimate(Fragment fragment){
		if (fragment instanceof AddMessageFragment) {
			((AddMessageFragment) fragment).reAnimateLayoutAnimation();
		}
		if(fragment instanceof AddCallFragment){
			((AddCallFragment)fragment).reAnimateLayoutAnimation();
		}
	}

	private void initViewPager(int pageCount, int backgroundColor,
			int textColor) {

		mPager = (ViewPager) findViewById(R.id.pager);

		mPagerAdapter = new ADDPagerAdapter(getSupportFragmentManager(),
				pageCount);
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);

		// Leaves a one-pixel gap between pages.
		mPager.setPageMargin(1);

	}

	public void setLoadMessage(loadFinish loadMessage) {
		this.loadMessage = loadMessage;
	}

	public void setLoadCall(loadFinish loadCall) {
		this.loadCall = loadCall;
	}

	/**
	 * Shows a cancellable progress HUD and keeps it in dialog; the cancel listener dismisses the
	 * dialog it is handed.
	 */
	public void showDialog() {
		this.dialog = ProgressHUD.show(this, getString(R.string.LOADING), true,
				true, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		onMenuRefresh();

		// No request is made unless a login item exists with status code 0.
		if (DataLayer.getInstance().getLoginItem() != null) {

			if (DataLayer.getInstance().getLoginItem().getStatusCode() == 0) {
				// A stored item with status 0 is used up instead of refetched: it is cleared, so
				// the next resume sends a new request. Example: the first resume finds null and
				// fetches; a response with status 0 is stored; the second resume clears it and
				// fetches nothing; the third fetches again.
				if (DataLayer.getInstance().getAdditionalItem() != null
						&& DataLayer.getInstance().getAdditionalItem()
								.getStatusCode() == 0) {
					DataLayer.getInstance().setAdditionalItem(null);
				} else {
					params.clear();
					params.add(new BasicNameValuePair("lang", DataLayer
							.getInstance().getLang()));
					params.add(new BasicNameValuePair("token", DataLayer
							.getInstance().getLoginItem().getToken()));
					showDialog();
					manager.sendRequest(R.string.LINK_GETSERVICE, params,
							new OnHttpConnectionLoad() {

								@Override
								public void onHttpConnectionFailed() {
									// On failure nothing is stored in DataLayer and neither
									// loadFinish listener runs.
									dialog.dismiss();
									Toast.makeText(AdditionalFragmentActivity.this, R.string.CONNECTION_ERROR,
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onHttpConnectionExecuted(
										String response, Header[] header) {

								}

								@Override
								public void onHttpConnectionExecuted(
										String response) {
									Log.v("RESPONCE", response);

									Gson gson = new Gson();
									// The parsed item is stored whatever its status code; a
									// non-zero status makes the next onResume fetch again.
									item = gson.fromJson(response,
											AdditionalGsonItem.class);
									DataLayer.getInstance().setAdditionalItem(
											item);
									// Both loadCall and loadMessage must be set through their
									// setters before the response arrives.
									dialog.dismiss();
									loadCall.finish();
									loadMessage.finish();
								}
							});
				}
			}
		}

	}

	/**
	 * Relies on showDialog having run, since dialog is assigned nowhere else.
	 */
	public void dismissDialog() {
		dialog.dismiss();
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Calls the ContentMainActivity version of onMenuRefresh directly.
	 */
	public void refresh() {
		super.onMenuRefresh();
	}

	@Override
	public void onBackPressed() {
		// Back closes a flipped page first: if the current page reports checkFlipped, it is
		// flipped back and id is reset to 2. Only an unflipped page lets the activity handle back
		// as usual.
		switch (mPager.getCurrentItem()) {
		case 0:
			ADDPagerAdapter adapter = (ADDPagerAdapter) mPager.getAdapter();
			AddMessageFragment fragment = (AddMessageFragment) adapter
					.instantiateItem(mPager, mPager.getCurrentItem());

			Log.d("CHeck", "Check");
			if (fragment.checkFlipped()) {
				fragment.flip();
				id = 2;

			} else
				super.onBackPressed();
			break;
		case 1:
			ADDPagerAdapter adapter1 = (ADDPagerAdapter) mPager.getAdapter();
			AddCallFragment callFragment = (AddCallFragment) adapter1
					.instantiateItem(mPager, mPager.getCurrentItem());

			Log.d("CHeck", "Check");
			if (callFragment.checkFlipped()) {
				callFragment.flip();
				id = 2;

			} else
				super.onBackPressed();
			break;

		}
		// Runs after either branch, including after super.onBackPressed.
		refresh();

	}

	/**
	 * Callback each page registers to learn that the GETSERVICE result has been stored in
	 * DataLayer.
	 */
	public interface loadFinish {
		public void finish();
	}

}
