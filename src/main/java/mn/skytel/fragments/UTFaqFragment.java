/*
 * Shows six collapsible sections with no web content. onCreateView registers this fragment as the
 * click listener of each section. onClick then grows the tapped section's hidden content or
 * shrinks its visible content, and swaps the arrow image. mContent is saved to and restored from
 * the Bundle under KEY_CONTENT.
 */
package mn.skytel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mn.skytel.app.R;

public class UTFaqFragment extends Fragment implements View.OnClickListener {
    private static final String KEY_CONTENT = "DTVipFragment:Content";
    /**
     * Fields expand_1 to expand_6 map to expand_sec1 to expand_sec6 in ut_faq_fragment.
     */
    private LinearLayout expand_1, expand_2, expand_3, expand_4,expand_5,expand_6;
    private String mContent = "???";

    public static UTFaqFragment newInstance() {
        return new UTFaqFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved value replaces "???" only when the Bundle exists and holds the key.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null root drops the XML root's layout params; the fragment manager attaches
        // the view.
        View fragment = inflater.inflate(R.layout.ut_faq_fragment, null, true);

        // Each of the six ids must exist in the layout, or setOnClickListener below throws on a
        // null view.
        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
        expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
        expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);


        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);
        expand_5.setOnClickListener(this);
        expand_6.setOnClickListener(this);

        return fragment;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_CONTENT, mContent);
    }
    @Override
    public void onClick(View v) {
        // Searching inside v picks the tapped section's own arrow and content, even though every
        // section reuses the same child ids.
        final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);

        // A section counts as collapsed only when its content is GONE.
        if(content.getVisibility() == View.GONE){
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            content.clearAnimation();
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_top));
            content.setVisibility(View.VISIBLE);
        }else{
            // The collapse waits for the shrink animation to finish before hiding the content, so
            // a tap mid-shrink restarts it.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
            content.clearAnimation();
            content.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {   }
                @Override public void onAnimationRepeat(Animation animation) {  }
                // Hides the content and restores the collapsed arrow once the shrink has played
                // out.
                @Override public void onAnimationEnd(Animation animation) {

                    content.setVisibility(View.GONE);
                    arrow.setBackgroundResource(R.drawable.arrow_orange1);
                }
            });
        }
    }
}
