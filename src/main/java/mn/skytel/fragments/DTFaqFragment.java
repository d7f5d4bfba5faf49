/*
 * Shows the dt_faq_fragment layout as eight sections that open and close on tap. onCreateView
 * inflates the layout and registers the fragment as the click listener on each section. onClick
 * then opens or closes the tapped section's content based on its visibility, with an animation and
 * an arrow image swap. One string is carried across recreation through the saved-state Bundle,
 * written in onSaveInstanceState and read back in onCreate.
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

/**
 * One instance handles clicks for all eight registered sections.
 */
public class DTFaqFragment extends Fragment implements View.OnClickListener  {

    /**
     * Default used when there is no saved value; onCreate and onSaveInstanceState move it through
     * the Bundle under KEY_CONTENT.
     */
    private String mContent = "???";
    private static final String KEY_CONTENT = "DTVipFragment:Content";
    /**
     * Sections are numbered from 1 to 8, and each must hold children with the ids expand_arrow and
     * expand_content.
     */
    private LinearLayout expand_1;
    private LinearLayout expand_2;
    private LinearLayout expand_3;
    private LinearLayout expand_4;
    private LinearLayout expand_5;
    private LinearLayout expand_6;
    private LinearLayout expand_7;
    private LinearLayout expand_8;

    public static DTFaqFragment newInstance () {
        return new DTFaqFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, and containsKey keeps the default when the key is
        // absent.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root the view is returned unattached, and the fragment framework places it
        // in the container.
        final View fragment = inflater.inflate(R.layout.dt_faq_fragment, null, true);

        expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
        expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
        expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
        expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
        expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
        expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);
        expand_7 = (LinearLayout) fragment.findViewById(R.id.expand_sec7);
        expand_8 = (LinearLayout) fragment.findViewById(R.id.expand_sec8);

        // The sections share one listener, so onClick relies only on the view passed to it.
        expand_1.setOnClickListener(this);
        expand_2.setOnClickListener(this);
        expand_3.setOnClickListener(this);
        expand_4.setOnClickListener(this);
        expand_5.setOnClickListener(this);
        expand_6.setOnClickListener(this);
        expand_7.setOnClickListener(this);
        expand_8.setOnClickListener(this);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putString(KEY_CONTENT, mContent);
    }

    @Override
    public void onClick(final View v) {
        // The lookups are scoped to the tapped section, so only its own arrow and content change.
        final ImageView arrow = (ImageView) v.findViewById(R.id.expand_arrow);
        final LinearLayout content = (LinearLayout) v.findViewById(R.id.expand_content);
        // GONE means collapsed, and any other visibility is treated as open.
        if (content.getVisibility() == View.GONE) {
            arrow.setBackgroundResource(R.drawable.arrow_orange_down);
            content.clearAnimation();
            content.setAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.grow_from_top));
            // The grow animation is only scheduled and plays when the now-visible content is
            // drawn.
            content.setVisibility(View.VISIBLE);
        } else {
            // The content stays visible while the shrink plays.
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_from_bottom);
            content.clearAnimation();
            content.startAnimation(anim);
            // Hiding and the arrow reset happen only at the end, and a tap before then repeats the
            // collapse branch.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    content.setVisibility(View.GONE);
                    arrow.setBackgroundResource(R.drawable.arrow_orange1);
                }
            });
        }
    }
}
