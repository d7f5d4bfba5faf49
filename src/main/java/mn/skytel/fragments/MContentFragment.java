/*
 * Shows a fixed list of four service entries (number search, cash payment, unit purchase, phone
 * purchase). Each entry pairs two icons with a title string and the text "hello". The list is
 * bound through MContentListAdapter and given a bottom-to-top slide layout animation.
 */
package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.MContentListAdapter;
import mn.skytel.app.R;
import mn.skytel.datalayer.ServiceFragmentLayer;

public class MContentFragment extends ContentListFragment {
	public static Fragment newInstance() {
		return new MContentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.service_fragment, null,
				true);
		listView = (ListView) view.findViewById(R.id.service_list);

		// Built again on every onCreateView; nothing is loaded from storage or the network.
		List<ServiceFragmentLayer> itemList = new ArrayList<ServiceFragmentLayer>();
		// Each entry takes two drawables whose names differ only by an "_s" suffix, a title string
		// resource and a text value.
		itemList.add(new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt,
				R.string.SEARCH_NUMBER, "hello"));
		itemList.add(new ServiceFragmentLayer(R.drawable.service_icon_ut_s, R.drawable.service_icon_ut,
				R.string.PAY_CASH, "hello"));
		itemList.add(new ServiceFragmentLayer(R.drawable.service_icon_nu_s, R.drawable.service_icon_nu,
				R.string.BUY_UNIT, "hello"));
		itemList.add(new ServiceFragmentLayer(R.drawable.service_icon_mo_s, R.drawable.service_icon_mo,
				R.string.BUY_PHONE, "hello"));

		// The adapter is given the activity context and the four-item list in the order they were
		// added.
		listView.setAdapter(new MContentListAdapter(getActivity(), itemList));
		// The layout animation is attached after the adapter, so the rows slide in when the list
		// first lays them out.
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(getActivity(),
						R.anim.layout_bottom_to_top_slide);
		listView.setLayoutAnimation(controller);
		return view;
	}
}
