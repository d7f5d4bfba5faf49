/*
 * Feeds the main pager its pages. getCount and getItem read the promotion list from DataLayer on
 * every call, so the page count follows that list. Positions 0 to 3 are fixed pages, and each
 * later position n shows promotion n minus 4. instantiateItem keeps the pager's context so
 * getPageTitle can resolve string ids, and titles are null until a first page has been built.
 */
package mn.skytel.adapterPager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import mn.skytel.app.R;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.PromitionGsonItem;
import mn.skytel.fragments.LoginFragment;
import mn.skytel.fragments.MContentFragment;
import mn.skytel.fragments.NewsFragment;
import mn.skytel.fragments.ReclamFragment;
import mn.skytel.fragments.ServiceFragment;

/**
 * Main pager: login, home, services, news, then one page per promotion held by DataLayer. Titles
 * are read with the pager's context, which the first instantiateItem brings.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Pages before the first promotion; e.g. with two promotions the count is 6 and position 5
	 * shows promotion 1.
	 */
	private static final int FIXED_PAGES = 4;

	/**
	 * Title string ids of the fixed pages, indexed by position.
	 */
	private int[] titles = {R.string.MENU_LOGIN, R.string.TITLE_HOME, R.string.TITLE_SERVICES,
			R.string.TITLE_NEWS};

	private FirstPageFragmentListener listener = new FirstPageFragmentListener() {
	};

	private Context context;

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return LoginFragment.newInstance(listener);
		case 1:
			return MContentFragment.newInstance();
		case 2:
			return ServiceFragment.newInstance();
		case 3:
			return NewsFragment.newInstance();
		}
		// Reached for positions 4 and up; getCount keeps positions below 4 plus the number of
		// promotions.
		return ReclamFragment.newInstance(getPromitions().get(position - FIXED_PAGES));
	}

	@Override
	public int getCount() {
		List<PromitionGsonItem.Promition> promitions = getPromitions();
		// No promotion data yet, a null item or list, gives just the four fixed pages.
		return FIXED_PAGES + (promitions == null ? 0 : promitions.size());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Overwritten on every page built; any context from the pager's container is enough to
		// resolve titles.
		context = container.getContext();
		return super.instantiateItem(container, position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (context == null) {
			return null;
		}
		// Every promotion page shares one title.
		return context.getString(position < FIXED_PAGES ? titles[position] : R.string.TITLE_PROMOTION);
	}

	private List<PromitionGsonItem.Promition> getPromitions() {
		PromitionGsonItem item = DataLayer.getInstance().getPromition();
		// Null when DataLayer holds no promotion item; getCount counts that as zero promotions.
		return item == null ? null : item.getItems();
	}

	public interface FirstPageFragmentListener {
	}
}
