/*
 * Shows nine FAQ sections that expand and collapse with animations when tapped. Each section uses
 * the fragment itself as its click listener. onClick then finds the arrow and content inside
 * whichever section was tapped and toggles them. mContent only goes in and out of saved state.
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

public class LoyaltyFaqFragment extends Fragment implements View.OnClickListener {
	private LinearLayout expand_1, expand_2, expand_3, expand_4, expand_5,
			expand_6, expand_7, expand_8, expand_9;
	/**
	 * Key under which mContent round-trips through saved state.
	 */
	private static final String KEY_CONTENT = "DTVipFragment:Content";
	private String mContent = "???";

	public static LoyaltyFaqFragment newInstance() {
		return new LoyaltyFaqFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View fragment = inflater.inflate(R.layout.loyalty_faq_fragment,
				null, true);

		expand_1 = (LinearLayout) fragment.findViewById(R.id.expand_sec1);
		expand_2 = (LinearLayout) fragment.findViewById(R.id.expand_sec2);
		expand_3 = (LinearLayout) fragment.findViewById(R.id.expand_sec3);
		expand_4 = (LinearLayout) fragment.findViewById(R.id.expand_sec4);
		expand_5 = (LinearLayout) fragment.findViewById(R.id.expand_sec5);
		expand_6 = (LinearLayout) fragment.findViewById(R.id.expand_sec6);
		expand_7 = (LinearLayout) fragment.findViewById(R.id.expand_sec7);
		expand_8 = (LinearLayout) fragment.findViewById(R.id.expand_sec8);
		expand_9 = (LinearLayout) fragment.findViewById(R.id.expand_sec9);

		// One handler serves all nine sections; it looks only inside the tapped view, so each
		// section needs an expand_arrow and an expand_content child.
		expand_1.setOnClickListener(this);
		expand_2.setOnClickListener(this);
		expand_3.setOnClickListener(this);
		expand_4.setOnClickListener(this);
		expand_5.setOnClickListener(this);
		expand_6.setOnClickListener(this);
		expand_7.setOnClickListener(this);
		expand_8.setOnClickListener(this);
		expand_9.setOnClickListener(this);
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onClick(View v) {
		final ImageView arrow = (ImageView) v
				.findViewById(R.id.expand_arrow);
		final LinearLayout content = (LinearLayout) v
				.findViewById(R.id.expand_content);
		// Expanding sets the grow animation before making the content visible, so it plays as the
		// content appears.
		if (content.getVisibility() == View.GONE) {
			arrow.setBackgroundResource(R.drawable.arrow_orange_down);
			content.clearAnimation();
			content.setAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.grow_from_top));
			content.setVisibility(View.VISIBLE);
		} else {
			// Collapsing keeps the content visible while it shrinks; it is hidden and the arrow
			// reset only in onAnimationEnd. A tap during the shrink sees it still visible and
			// starts another shrink.
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.shrink_from_bottom);
			content.clearAnimation();
			content.startAnimation(anim);
			// startAnimation only schedules the animation for the next draw, so the listener is
			// attached before it starts.
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {

					content.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_orange1);
				}
			});
		}
	}
}
