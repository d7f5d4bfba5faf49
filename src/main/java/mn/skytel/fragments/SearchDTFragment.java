/*
 * Searches phone numbers by category, prefix and typed digits. The user picks a category with a
 * button and a prefix from the spinner, types at least three characters and presses Enter or the
 * search button. request posts the prefix and text to LINK_NUMBER behind a ProgressHUD. On success
 * it parses NumberGsonItem with Gson, fills the list through NumberListAdapter, shows a result
 * count in the title and hides the keyboard. The category index in selected is shared by buttons
 * and beginNumbers, so the order in which onCreateView adds the resource arrays must match the
 * indexes that onClick assigns.
 */
package mn.skytel.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.NumberListAdapter;
import mn.skytel.app.R;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.NumberGsonItem;
import mn.skytel.tools.ProgressHUD;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchDTFragment extends Fragment implements View.OnClickListener {

	private EditText input;
	private Button nice_btn;
	private Button open_btn;
	private Button vip_btn;
	private Button bc_btn;
	private Button search;
	private LinearLayout list_back;
	private ListView list;
	private Spinner spin;
	private HttpConnectionManager manager;
	private List<NameValuePair> params;
	private NumberGsonItem item;
	/**
	 * Category index into buttons and beginNumbers; it starts at 0, the VIP category.
	 */
	int selected = 0;
	private Button[] buttons = new Button[4];
	private String[] ids = new String[4];
	/**
	 * One prefix array per category, in the order VIP, BC, OPEN, NICE; the spinner position
	 * indexes into the selected one.
	 */
	private List<String[]> beginNumbers;
	private List<String[]> beginIds;
	/**
	 * The HUD of the latest request; each request replaces it, so a callback dismisses whichever
	 * HUD is current.
	 */
	private ProgressHUD dialog;
	private TextView title;

	// instance method to create a new instance of our fragment
	public static Fragment newInstance() {
		return new SearchDTFragment();
	}

	private static final String KEY_CONTENT = "DTOpenFragment:Content";

	private String mContent = "???";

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

		manager = new HttpConnectionManager(getActivity());
		params = new ArrayList<NameValuePair>();
		View fragment = inflater.inflate(R.layout.search_dt, null, true);
		vip_btn = (Button) fragment.findViewById(R.id.search_btn_vip);
		bc_btn = (Button) fragment.findViewById(R.id.search_btn_bc);
		nice_btn = (Button) fragment.findViewById(R.id.search_btn_nice);
		search = (Button) fragment.findViewById(R.id.search);
		input = (EditText) fragment.findViewById(R.id.search_input);
		spin = (Spinner) fragment.findViewById(R.id.spin);
		list_back = (LinearLayout) fragment.findViewById(R.id.list_back);
		title = (TextView) fragment.findViewById(R.id.title);
		list = (ListView) fragment.findViewById(R.id.news_list);
		vip_btn.setOnClickListener(this);
		bc_btn.setOnClickListener(this);
		nice_btn.setOnClickListener(this);
		// Enter is handled only on ACTION_DOWN, so one key press sends one request rather than one
		// for the down and one for the up event.
		input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						request();
						break;
					}
				// Returning false leaves the key event to the EditText as well.
				return false;
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request();
			}
		});

		// Slot positions mirror the indexes set in onClick: VIP 0, BC 1, OPEN 2, NICE 3.
		buttons[0] = vip_btn;
		buttons[1] = bc_btn;
		buttons[2] = open_btn;
		buttons[3] = nice_btn;

		ids = getActivity().getResources().getStringArray(R.array.DT_IDS);

		beginNumbers = new ArrayList<String[]>();
		beginIds = new ArrayList<String[]>();

		beginNumbers.add(getActivity().getResources().getStringArray(
				R.array.VIP_NUMBERS));
		beginIds.add(getActivity().getResources().getStringArray(
				R.array.VIP_IDS));

		beginNumbers.add(getActivity().getResources().getStringArray(
				R.array.BC_NUMBERS));
		beginIds.add(getActivity().getResources()
				.getStringArray(R.array.BC_IDS));

		beginNumbers.add(getActivity().getResources().getStringArray(
				R.array.OPEN_NUMBERS));
		beginIds.add(getActivity().getResources().getStringArray(
				R.array.OPEN_IDS));

		beginNumbers.add(getActivity().getResources().getStringArray(
				R.array.NICE_NUMBERS));
		beginIds.add(getActivity().getResources().getStringArray(
				R.array.NICE_IDS));

		// The spinner starts with the first category's prefixes, matching selected = 0.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spin_item, beginNumbers.get(0));
		spin.setAdapter(adapter);
		input.requestFocus();
		return fragment;
	}

	public void request() {
		// At least three characters are needed; shorter input does nothing and shows no message.
		if (input.getText().length() > 2) {
			showDialog();
			Log.v("PARAMS", "" + ids[selected] + "  "
					+ beginNumbers.get(selected)[spin.getSelectedItemPosition()]
					+ " " + input.getText().toString());
			// Each search sends only its own fields.
			params.clear();
			// The prefix text itself is sent; for example, with selected 1 and spinner position 2
			// the phone field is BC_NUMBERS[2].
			params.add(new BasicNameValuePair("phone", beginNumbers
					.get(selected)[spin.getSelectedItemPosition()]));
			params.add(new BasicNameValuePair("num",
					(input.getText().toString())));
			manager.sendRequest(R.string.LINK_NUMBER, params,
					new OnHttpConnectionLoad() {

						@Override
						public void onHttpConnectionFailed() {
							// The HUD is dismissed first, so it closes even when the fragment is
							// detached and no toast is shown.
							dialog.dismiss();
							if (getActivity() != null)
								Toast.makeText(getActivity(),
										R.string.CONNECTION_ERROR,
										Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onHttpConnectionExecuted(String response) {
							Log.v("RESPONSE", response);
							Gson gson = new Gson();
							try {
								item = gson.fromJson(response,
										NumberGsonItem.class);
								NumberListAdapter adapter = new NumberListAdapter(
										getActivity(), item.getItems());
								// Example: SEARCH_RESULT1, a space, 12, then SEARCH_RESULT2
								// directly after the number, with no space added there.
								title.setText(getActivity().getString(
										R.string.SEARCH_RESULT1)
										+ " "
										+ item.getItems().size()
										+ getActivity().getString(
												R.string.SEARCH_RESULT2));
								list.setAdapter(adapter);
								// The results panel appears only after a successful parse.
								list_back.setVisibility(View.VISIBLE);
								InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
									      Activity.INPUT_METHOD_SERVICE);
								// The keyboard is hidden using the fragment root's window token.
								imm.hideSoftInputFromWindow(SearchDTFragment.this.getView().getWindowToken(), 0);
							} catch (Exception e) {
								if (getActivity() != null)
									Toast.makeText(getActivity(),
											R.string.SERVER_ERROR,
											Toast.LENGTH_SHORT).show();
							}
							// Reached after both a good parse and a parse exception.
							dialog.dismiss();
						}

						@Override
						public void onHttpConnectionExecuted(String response,
								Header[] header) {

						}

					});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * The spinner gets a fresh adapter, so it resets to the new category's first prefix. Old
	 * results are hidden because they belong to the previous category.
	 */
	private void change() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spin_item, beginNumbers.get(selected));
		spin.setAdapter(adapter);
		list_back.setVisibility(View.GONE);
	}

	/**
	 * The HUD can be cancelled by the user, which only dismisses it; the request keeps running,
	 * and its callback dismisses again.
	 */
	public void showDialog() {
		dialog = ProgressHUD.show(getActivity(), getString(R.string.LOADING),
				true, true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The previous category's button is re-enabled before the clicked one is disabled. For
		// example, with VIP selected, a tap on BC enables buttons[0], sets selected to 1, loads
		// BC_NUMBERS into the spinner and disables BC.
		buttons[selected].setEnabled(true);
		// An id not listed leaves selected unchanged, but the spinner is still rebuilt and the
		// view disabled.
		switch (v.getId()) {
		case R.id.search_btn_vip:
			selected = 0;
			break;
		case R.id.search_btn_nice:
			selected = 3;
			break;
		case R.id.search_btn_bc:
			selected = 1;
			break;
		}
		change();
		v.setEnabled(false);

	}
}
