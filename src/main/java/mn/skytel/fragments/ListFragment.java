/*
 * Builds a list of services for a searchable list view and narrows it as the user types.
 * onCreateView creates each ServiceFragmentLayer entry twice. One copy goes into the local list
 * that backs the adapter, and the other is stored in the DataLayer singleton under the id passed
 * as its last argument. filter reads that same list and list view, so it relies on onCreateView
 * having run first. Each filter call swaps in a new SearchListAdapter and leaves the full list
 * untouched.
 */
package mn.skytel.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.SearchListAdapter;
import mn.skytel.app.R;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ServiceFragmentLayer;

/**
 * Lint's DefaultLocale check is silenced because filter calls toLowerCase() with no explicit
 * Locale, so case folding follows the device's default locale.
 */
@SuppressLint("DefaultLocale")
public class ListFragment extends SherlockFragment {
	
	private static final String KEY_CONTENT = "ListFragment:Content";
	/**
	 * Keeps "???" unless onCreate finds a saved value under KEY_CONTENT.
	 */
	private String mContent = "???";
	private ListView searchListView;
	/**
	 * The full, unfiltered set of services in display order; it is created in onCreateView and
	 * only read by filter.
	 */
	private List<ServiceFragmentLayer> list;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start passes a null bundle, and a bundle without the key keeps the default, so
		// both checks are needed before reading.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent the attach flag has no effect, and the returned root is the layout's
		// own unattached top view.
		View fragment = inflater.inflate(R.layout.service_fragment, null, true);
		searchListView = (ListView) fragment.findViewById(R.id.service_list);
		// A new list is built on each view creation, so recreating the view calls
		// putServiceFragmentLayer again for every id.
		list = new ArrayList<ServiceFragmentLayer>();
    	// Each pair of lines adds one entry to the list and registers a separate instance with
    	// equal arguments in DataLayer under that entry's id. Ids run 0 to 5 and then skip (10,
    	// 12, 14...), so they are not list positions. Changing an entry means editing both lines
    	// of its pair.
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.AFTER_PAY, "hello", 0));
    	DataLayer.getInstance().putServiceFragmentLayer(0, new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.AFTER_PAY, "hello", 0));
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_ut_s, R.drawable.service_icon_ut, R.string.BEFORE_PAY, "hello", 1));
    	DataLayer.getInstance().putServiceFragmentLayer(1, new ServiceFragmentLayer(R.drawable.service_icon_ut_s, R.drawable.service_icon_ut, R.string.BEFORE_PAY, "hello", 1));
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_nu_s, R.drawable.service_icon_nu, R.string.SERVICE, "hello", 2));
    	DataLayer.getInstance().putServiceFragmentLayer(2, new ServiceFragmentLayer(R.drawable.service_icon_nu_s, R.drawable.service_icon_nu, R.string.SERVICE, "hello", 2));
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_se_s, R.drawable.service_icon_se, R.string.SEARCH_NUMBER, "hello", 3));
    	DataLayer.getInstance().putServiceFragmentLayer(3, new ServiceFragmentLayer(R.drawable.service_icon_se_s, R.drawable.service_icon_se, R.string.SEARCH_NUMBER, "hello", 3));
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_mo_s, R.drawable.service_icon_mo, R.string.BUY_PHONE, "hello", 4));
    	DataLayer.getInstance().putServiceFragmentLayer(4, new ServiceFragmentLayer(R.drawable.service_icon_mo_s, R.drawable.service_icon_mo, R.string.BUY_PHONE, "hello", 4));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.CONOP, "hello", 5));
    	DataLayer.getInstance().putServiceFragmentLayer(5, new ServiceFragmentLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.CONOP, "hello", 5));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_calleepay_s, R.drawable.add_item_ic_calleepay, R.string.CALLEEPAY, "hello", 10));
    	DataLayer.getInstance().putServiceFragmentLayer(10, new ServiceFragmentLayer(R.drawable.add_item_ic_calleepay_s, R.drawable.add_item_ic_calleepay, R.string.CALLEEPAY, "hello", 10));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_callkeeper_s, R.drawable.add_item_ic_callkeeper, R.string.CALL_KEEPER, "hello", 12));
    	DataLayer.getInstance().putServiceFragmentLayer(12, new ServiceFragmentLayer(R.drawable.add_item_ic_callkeeper_s, R.drawable.add_item_ic_callkeeper, R.string.CALL_KEEPER, "hello", 12));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_melody_s, R.drawable.add_item_ic_melody, R.string.SKY_MELODY_PLUS, "hello", 14));
    	DataLayer.getInstance().putServiceFragmentLayer(14, new ServiceFragmentLayer(R.drawable.add_item_ic_melody_s, R.drawable.add_item_ic_melody, R.string.SKY_MELODY_PLUS, "hello", 14));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_melody_s, R.drawable.add_item_ic_melody, R.string.SKY_MELODY, "hello", 15));
    	DataLayer.getInstance().putServiceFragmentLayer(15, new ServiceFragmentLayer(R.drawable.add_item_ic_melody_s, R.drawable.add_item_ic_melody, R.string.SKY_MELODY, "hello", 15));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_loan_s, R.drawable.add_item_ic_loan, R.string.SKYPASS, "hello", 19));
    	DataLayer.getInstance().putServiceFragmentLayer(19, new ServiceFragmentLayer(R.drawable.add_item_ic_loan_s, R.drawable.add_item_ic_loan, R.string.SKYPASS, "hello", 19));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_loan_s, R.drawable.add_item_ic_loan, R.string.LOAN_UNIT, "hello", 20));
    	DataLayer.getInstance().putServiceFragmentLayer(20, new ServiceFragmentLayer(R.drawable.add_item_ic_loan_s, R.drawable.add_item_ic_loan, R.string.LOAN_UNIT, "hello", 20));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.DOUBLE_CALL_GET, "hello", 21));
    	DataLayer.getInstance().putServiceFragmentLayer(21, new ServiceFragmentLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.DOUBLE_CALL_GET, "hello", 21));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.DOUNLE_CALL_DO, "hello", 22));
    	DataLayer.getInstance().putServiceFragmentLayer(22, new ServiceFragmentLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.DOUNLE_CALL_DO, "hello", 22));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_calleepay_s, R.drawable.add_item_ic_calleepay, R.string.CALL_PASS, "hello", 23));
    	DataLayer.getInstance().putServiceFragmentLayer(23, new ServiceFragmentLayer(R.drawable.add_item_ic_calleepay_s, R.drawable.add_item_ic_calleepay, R.string.CALL_PASS, "hello", 23));
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.CLIR, "hello", 27));
    	DataLayer.getInstance().putServiceFragmentLayer(27, new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.CLIR, "hello", 27));
    	list.add(new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.CLOR, "hello", 28));
    	DataLayer.getInstance().putServiceFragmentLayer(28, new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.CLOR, "hello", 28));
    	list.add(new ServiceFragmentLayer(R.drawable.add_item_ic_skygroup_s, R.drawable.add_item_ic_skygroup, R.string.PACKAGE, "hello", 31));
    	DataLayer.getInstance().putServiceFragmentLayer(31, new ServiceFragmentLayer(R.drawable.add_item_ic_skygroup_s, R.drawable.add_item_ic_skygroup, R.string.PACKAGE, "hello", 31));
    	// filter later replaces this adapter rather than changing its data.
    	searchListView.setAdapter(new SearchListAdapter(getActivity(), list));
    	return fragment;
	}
	
    // Shows only the services whose title starts with the given text, ignoring case
    @SuppressLint("DefaultLocale")	
	public void filter(String text) 
    {
        // A null text fails here. An empty text falls to the else branch and shows every service
        // again.
        int size = text.length();
        if(size!=0){
            List<ServiceFragmentLayer> matches = new ArrayList<ServiceFragmentLayer>();
            // list and searchListView come from onCreateView, so filter must not be called before
            // the view exists.
            for(ServiceFragmentLayer item : list){
                String title = null;
                // getTitle yields a string resource id, which getString resolves to the current
                // translation; this needs the fragment attached to its activity.
                title  = getString(item.getTitle());
                // Titles shorter than the typed text cannot start with it and are skipped, which
                // also keeps substring in range.
                if(title.length() >= size){
                    // For example, typing "se" (size 2) against a title "Service" takes "Se",
                    // lowercases it to "se" and matches; "Buy" would not match.
                    String halfName = title.substring(0, size);
                    halfName = halfName.toLowerCase();
                    String text1 = text.toString().toLowerCase();
                    if(halfName.equals(text1)){
                        matches.add(item);
                    }
                }
            }
            // Matches keep their order from list, and no matches gives an empty view.
            searchListView.setAdapter(new SearchListAdapter(getActivity(), matches));		
        }else{
        	searchListView.setAdapter(new SearchListAdapter(getActivity(), list));
        }
    }

}
