/*
 * Builds a fixed list of eleven service rows and shows it in the list view inherited from
 * ContentListFragment. onCreateView inflates the layout and creates one ServiceFragmentLayer per
 * row. Each row holds two drawables and a title string resource. The rows go to
 * ServiceFragmentAdapter, and a slide-up layout animation is attached so the rows animate in when
 * the list first lays them out.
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

import mn.skytel.adapterList.ServiceFragmentAdapter;
import mn.skytel.app.R;
import mn.skytel.datalayer.ServiceFragmentLayer;

public class ServiceFragment extends ContentListFragment {


    /**
     * Takes no arguments and sets no state, so every instance builds the same list.
     */
    public static Fragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the attach flag has no effect, and the layout_* attributes on the XML
        // root are dropped; the fragment manager attaches the returned view itself.
        View fragment = inflater.inflate(R.layout.service_fragment, null, true);

        // listView is not declared in this class, so it is the field inherited from
        // ContentListFragment; it must be assigned before setAdapter below.
        listView = (ListView) fragment.findViewById(R.id.service_list);

        List<ServiceFragmentLayer> rowItems;
        rowItems = new ArrayList<ServiceFragmentLayer>();

        // Each row passes the "_s" drawable first, then the plain one, then the title resource id;
        // the order of the add calls is the order shown on screen. The two international rows
        // reuse the same icon pair.
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.AFTER_PAY, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_ut_s, R.drawable.service_icon_ut, R.string.BEFORE_PAY, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_nu_s, R.drawable.service_icon_nu, R.string.SERVICE, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_tl_s, R.drawable.service_icon_tl, R.string.TELEMARKETING, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_oy_s, R.drawable.service_icon_oy, R.string.INTERNATIONAL_CALL, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_oy_s, R.drawable.service_icon_oy, R.string.INTERNATIONAL_ROUMING, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_ds_s, R.drawable.service_icon_ds, R.string.DATA_SERVICE, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_lt_s, R.drawable.service_icon_lt, R.string.LOYALTY, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_se_s, R.drawable.service_icon_se, R.string.SEARCH_NUMBER, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.service_icon_mo_s, R.drawable.service_icon_mo, R.string.BUY_PHONE, "hello"));
        rowItems.add(new ServiceFragmentLayer(R.drawable.add_item_ic_loan_s, R.drawable.add_item_ic_loan, R.string.UNIT_LOAN, "hello"));

        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        ServiceFragmentAdapter adapter = new ServiceFragmentAdapter(getActivity(), rowItems);
        listView.setAdapter(adapter);

        // A layout animation plays on the list's children as they are first laid out, not on the
        // list view as a whole.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_bottom_to_top_slide);
        listView.setLayoutAnimation(controller);

        return fragment;
    }
}
