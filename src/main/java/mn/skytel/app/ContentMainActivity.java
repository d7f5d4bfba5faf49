/*
 * Base activity for content screens. It adds a collapsible search field that filters a list
 * fragment placed in the sugg container. It also adds a settings icon to the action bar that opens
 * a popup menu. The popup holds a favorite toggle for id, present only when isActiveFav is set,
 * followed by a login or logout entry chosen from DataLayer's login state. Subclasses set id and
 * isActiveFav in their onCreate and call onMenuRefresh from onResume, so the popup reflects those
 * values.
 */
package mn.skytel.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.collapsiblesearchmenu.CollapsibleMenuUtils;

import mn.skytel.datalayer.DataLayer;
import mn.skytel.fragments.ListFragment;
import mn.skytel.tools.ActionItem;
import mn.skytel.tools.QuickAction;

@SuppressLint("InlinedApi") public class ContentMainActivity extends SherlockFragmentActivity{
	
	/**
	 * Action ids for the popup items. The click handler dispatches on these ids, not on the item's
	 * position.
	 */
	private static final int FAV = 1;
	private static final int LOGOUT = 2;
	private static final int LOGIN = 3;
	protected ListFragment newFragment;
	private QuickAction quickAction;
	private MenuItem searchMenuItem;
	AlertDialog.Builder builder;
	/**
	 * Favorite key for the current screen. It stays -1 until a subclass assigns it.
	 */
	protected int id = -1;
	private boolean isFavorite;
	/**
	 * When false, no favorite item is added, so the popup holds only the login or logout entry.
	 */
	protected boolean isActiveFav;
	private ActionItem favorite;
	private ActionItem login;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Collapses an expanded search field on pause. The null check covers a pause that happens
		// before the options menu has been created.
		if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
			searchMenuItem.collapseActionView();
		}
	}
	
	@Override
	public void onBackPressed () {
		Log.v("ContentMainActivity", "onBackPressed");
		super.onBackPressed();
		// finish() runs after super, so the activity ends even when super only popped the fragment
		// back-stack entry added in onCreateOptionsMenu.
		finish();
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each change passes the whole current text to the list fragment's filter. newFragment
			// is assigned in onCreateOptionsMenu, so filtering depends on the menu having been
			// built first.
			newFragment.filter(s.toString());
			Log.v("TEST", "onTextChanged");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) { }
	};
	
	
	protected void login() {
		Intent intent = new Intent(ContentMainActivity.this, LoginActivity.class);
		startActivity(intent);
	}
	
	protected void logout() {
		// Uses a new builder for each call, so a repeated logout never reuses an earlier dialog's
		// settings.
		builder = new AlertDialog.Builder(this);
		final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	// On yes, both stored login records are cleared and the popup is rebuilt. The
		        	// negative case only closes the dialog.
		        	DataLayer.getInstance().setLoginItem(null);
		        	DataLayer.getInstance().setAdditionalItem(null);
		        	onMenuRefresh();
		        	DataLayer.getInstance().setLoginActive(false);
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		   
		            break;
		        }
		    }
		};
		builder.setMessage(R.string.logout_questions).setPositiveButton(R.string.yes, dialogClickListener)
		    .setNegativeButton(R.string.no, dialogClickListener).show();
	}
	
	public void onMenuRefresh() {
		// Each call replaces quickAction with a new popup, which the settings icon listener reads
		// when tapped. The favorite item is added first, then the login or logout item.
		quickAction = new QuickAction(this, LinearLayout.VERTICAL);
		isFavorite = DataLayer.getInstance().checkFavorite(id);
		if( isActiveFav ) {
			// The icon follows the stored favorite state: home_icon_1 when id is a favorite,
			// home_icon_1_s when it is not.
			favorite = new ActionItem(FAV, getString(R.string.MENU_FAVORITE),
					getResources().getDrawable(( isFavorite ) ? 
							R.drawable.home_icon_1 : R.drawable.home_icon_1_s));
			favorite.setSticky(true);
			quickAction.addActionItem(favorite);
		}
		if( DataLayer.getInstance().isLoginActive() ) {
			login = new ActionItem(LOGOUT, getString(R.string.MENU_LOGOUT),
					getResources().getDrawable( R.drawable.logout_ic));
		} else {
			login = new ActionItem(LOGIN, getString(R.string.MENU_LOGIN),
					getResources().getDrawable( R.drawable.login_ic));
		}
		quickAction.addActionItem(login);
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// The item is fetched from the popup by position, then handled according to its
				// action id.
				ActionItem actionItem = quickAction.getActionItem(pos);
				if (actionItem.getActionId() == FAV) {
					Drawable activeIcon = getResources().getDrawable( R.drawable.home_icon_1 );
					Drawable inactiveIcon = getResources().getDrawable( R.drawable.home_icon_1_s );
					Log.v("FAV", String.valueOf( DataLayer.getInstance().checkFavorite(id) ));
					// Reads the favorite state at click time instead of isFavorite, so repeated
					// toggles stay in step.
					if( DataLayer.getInstance().checkFavorite(id)) {
						actionItem.setIcon(inactiveIcon);
						DataLayer.getInstance().removeFavorite(id);
						Toast.makeText(ContentMainActivity.this, R.string.MENU_REMOVEFAVORATE, 
								Toast.LENGTH_SHORT).show();
					} else {
						actionItem.setIcon(activeIcon);
						DataLayer.getInstance().addFavorite(id);
						Toast.makeText(ContentMainActivity.this, R.string.MENU_ADDFAVORATE, 
								Toast.LENGTH_SHORT).show();
					}
					// Slot 0 holds the favorite item because it is added first and exists only
					// when isActiveFav is true, so replacing slot 0 puts the updated icon in
					// place.
					quickAction.replaceItem(0, actionItem);
				} else if( actionItem.getActionId() == LOGIN) {
					login();
				} else if( actionItem.getActionId() == LOGOUT) {
					logout();
				}
			}
		});
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Search
		searchMenuItem = CollapsibleMenuUtils.addSearchMenuItem(
				menu, true, textWatcher, findViewById(R.id.sugg));
		
	    MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.activity_main, menu);
		// A new ListFragment replaces whatever is in the sugg container each time the menu is
		// created. It is added to the back stack, so a back press pops it first.
		newFragment = new ListFragment();
		android.support.v4.app.FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.sugg, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		
		MenuItem prefsMenuItem = menu.findItem(R.id.menu_prefs);
		// If the inflated menu has no menu_prefs item, one is added so the settings icon always
		// has an item to sit in.
		if(prefsMenuItem == null) {
		     prefsMenuItem = menu.add(Menu.NONE,  R.id.menu_prefs,  Menu.NONE,  R.string.app_name);
		}
		// Runs before the icon's listener is attached, so quickAction is already set when the icon
		// is tapped.
		onMenuRefresh();
		
		final ImageView settingsIcon = new ImageView(this); 
		settingsIcon.setBackgroundResource(R.drawable.settings_ic);
	    settingsIcon.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	quickAction.show(settingsIcon);
	        }
	    });
	    // The icon becomes the item's action view. Taps go to the icon's own listener, which shows
	    // the popup anchored to the icon.
	    prefsMenuItem.setActionView(settingsIcon);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_prefs:
				Log.v("CLICK", "POPUP");
		    	break;
		    case android.R.id.home:
			    Intent intent = new Intent(this, MainActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				   			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			    startActivity(intent);
			    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			    break;
		    }
		return false;
	}
	
	/**
	 * Declares the login and logout pair that this class provides as protected methods. This class
	 * does not itself implement the interface.
	 */
	public interface LoginLogout {
		public void login();
		public void logout();
	}
}
