/*
 * Shows the detail of one additional service. onCreate reads the key from the intent and finds its
 * index in serviceIds, then uses that index in the parallel htmlIds and imgIds arrays to load the
 * HTML into a WebView and, where there is one, the picture. Setting id and isActiveFav lets the
 * inherited menu offer this service as a favorite, and onResume redraws that menu.
 */
package mn.skytel.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * One additional service's detail, opened with its favorite key as the int extra "id": the HTML
 * page and picture that AddMessageFragment and AddCallFragment show for the same key.
 */
public class AdditionalActivity extends ContentMainActivity {

	// Parallel arrays, one entry for each id the service lists send (in AdditionalListAcivity's
	// order). PACKAGE (31) has no page in the fragments and gets its own string.
	private int[] serviceIds = {19, 20, 21, 22, 23, 27, 28, 5, 10, 12, 14, 15, 31};
	private int[] htmlIds = {R.string.add_item_3, R.string.add_item_4, R.string.add_item_5,
			R.string.add_item_6, R.string.add_item_7, R.string.add_item_11, R.string.add_item_12,
			R.string.add_item_c1, R.string.add_item_c5, R.string.add_item_c7, R.string.add_item_c9,
			R.string.add_item_c10, R.string.add_item_package};
	// 0: no picture.
	private int[] imgIds = {0, 0, 0, 0, 0, 0, 0, R.drawable.add_item_c1, R.drawable.add_item_c5,
			R.drawable.add_item_c7, R.drawable.add_item_c9, R.drawable.add_item_c9, 0};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.additional_activity);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		id = getIntent().getIntExtra("id", -1);
		isActiveFav = true;

		// Linear search for the key; e.g. id 10 stops at position 8, which gives add_item_c5 for
		// both the HTML and the picture.
		int position = 0;
		while (serviceIds[position] != id) {
			position++;
		}
		WebView content = (WebView) findViewById(R.id.additem_wv);
		// getDimension gives the size in pixels, cut here to an int font size.
		content.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.web_text));
		content.getSettings().setDefaultTextEncodingName("utf-8");
		// Each "fontfamily" in the HTML becomes three @font-face rules naming font files in the
		// app's files directory, so the page's styles can refer to those fonts.
		String text = getString(htmlIds[position]).replace("fontfamily", "@font-face {font-family: \"myIPA\"; src: url('file:///data/data/mn.skytel.app/files/arial.ttf'); }" +
				"@font-face {font-family: \"myIPAb\"; src: url('file:///data/data/mn.skytel.app/files/arialbd.ttf'); }" +
				"@font-face {font-family: \"myIPAi\"; src: url('file:///data/data/mn.skytel.app/files/ariali.ttf'); }");
		content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

		// Entries of 0 leave the image view as the layout sets it; only the picture entries make
		// it visible.
		if (imgIds[position] != 0) {
			ImageView image = (ImageView) findViewById(R.id.iv);
			image.setVisibility(View.VISIBLE);
			image.setImageResource(imgIds[position]);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes back to the front, so favorite and login state changed
		// on other screens shows here too.
		onMenuRefresh();
	}
}
