/*
 * Lists a fixed set of additional services and opens AdditionalActivity for the entry that is
 * tapped. Each entry is an AdditionalLayer built from two drawables, a title string, a text and a
 * number. Each onResume replays a bottom-to-top list animation. When a login item with status code
 * 0 exists, it also posts lang and token to the GETSERVICE link, stores the parsed result in the
 * DataLayer singleton and redraws the list.
 */
package mn.skytel.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.AdditionalListAdapter;
import mn.skytel.connection.HttpConnectionManager;
import mn.skytel.connection.OnHttpConnectionLoad;
import mn.skytel.datalayer.AdditionalGsonItem;
import mn.skytel.datalayer.AdditionalLayer;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.tools.ProgressHUD;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdditionalListAcivity extends ContentMainActivity implements AdditionalListAdapter.AdditionalOnItemClickListener, AdditionalListAdapter.AdditionalDialogs{

	private ListView listView;

	private AdditionalListAdapter adapter; 
	
	private ProgressHUD dialog;
	private HttpConnectionManager manager;
	private List<NameValuePair> params;
	private AdditionalGsonItem item;
	/**
	 * Backing entries for the adapter; a clicked position indexes straight into this list in
	 * onItemClick.
	 */
	private List<AdditionalLayer> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_item_list);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
		
		listView = (ListView) findViewById(R.id.service_list);
		manager = new HttpConnectionManager(this);
		params = new ArrayList<NameValuePair>();
		list = new ArrayList<AdditionalLayer>();

		// The order of these calls is the list order; the numeric arguments do not follow it,
		// running 19 to 23, then 27 and 28, then 5, 10, 12, 14, 15 and 31.
		list.add(new AdditionalLayer(R.drawable.add_item_ic_loan_s, R.drawable.add_item_ic_loan, R.string.SKYPASS, "hello", 19));

		list.add(new AdditionalLayer(R.drawable.add_item_ic_loan_s,
				R.drawable.add_item_ic_loan, R.string.LOAN_UNIT, "hello", 20));

		list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s,
				R.drawable.add_item_ic_contact, R.string.DOUBLE_CALL_GET,
				"hello", 21));
		
		list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s,
				R.drawable.add_item_ic_contact, R.string.DOUNLE_CALL_DO,
				"hello", 22));

		list.add(new AdditionalLayer(R.drawable.add_item_ic_calleepay_s,
				R.drawable.add_item_ic_calleepay, R.string.CALL_PASS,
				"hello", 23));
		
		list.add(new AdditionalLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.CLIR, "hello", 27));
		list.add(new AdditionalLayer(R.drawable.service_icon_dt_s, R.drawable.service_icon_dt, R.string.CLOR, "hello", 28));
		
		
		list.add(new AdditionalLayer(R.drawable.add_item_ic_contact_s, R.drawable.add_item_ic_contact, R.string.CONOP, "hello", 5));
		list.add(new AdditionalLayer(R.drawable.add_item_ic_calleepay_s, R.drawable.add_item_ic_calleepay, R.string.CALLEEPAY , "hello", 10));
		list.add(new AdditionalLayer(R.drawable.add_item_ic_callkeeper_s, R.drawable.add_item_ic_callkeeper,R.string.CALL_KEEPER, "hello", 12));
		list.add(new AdditionalLayer(R.drawable.add_item_ic_melody_s, R.drawable.add_item_ic_melody, R.string.SKY_MELODY_PLUS, "hello",14));
		list.add(new AdditionalLayer(R.drawable.add_item_ic_melody_s, R.drawable.add_item_ic_melody, R.string.SKY_MELODY, "hello", 15));
		list.add(new AdditionalLayer(R.drawable.add_item_ic_skygroup_s, R.drawable.add_item_ic_skygroup, R.string.PACKAGE, "hello", 31));

		// The adapter also gets the add_item_ids string array, and this activity registers itself
		// for its item clicks.
		adapter = new AdditionalListAdapter(this, list, getResources()
				.getStringArray(R.array.add_item_ids));

		adapter.setOnAdditionalItemClickListener(this);
		
		listView.setAdapter(adapter);
		isActiveFav = true;
		id = 2;

	}

	@Override
	public void onItemClick(int position) {

		Intent intent = new Intent(this, AdditionalActivity.class);
		// Only the entry's getId() value is passed on, under the extra key "id".
		intent.putExtra("id", list.get(position).getId());
		startActivity(intent);

	}

	public void showDialog() {
		this.dialog = ProgressHUD.show(this, getString(R.string.LOADING), true,
				true, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});

	}

	/**
	 * The null check covers calls made before showDialog has ever run.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		onMenuRefresh();
		
		// Reloaded on every resume so the rows slide in again each time the screen comes back.
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(this, R.anim.layout_bottom_to_top_slide);

		listView.setLayoutAnimation(controller);

		if (DataLayer.getInstance().getLoginItem() != null) {
			if (DataLayer.getInstance().getLoginItem().getStatusCode() == 0) {
				
					// This fetch runs on every qualifying resume, with no check of a stored item
					// as the paged screen does; params is cleared first so only one lang and one
					// token are sent.
					params.clear();
					params.add(new BasicNameValuePair("lang", DataLayer
							.getInstance().getLang()));
					params.add(new BasicNameValuePair("token", DataLayer
							.getInstance().getLoginItem().getToken()));
					showDialog();
					manager.sendRequest(R.string.LINK_GETSERVICE, params,
							new OnHttpConnectionLoad() {

								@Override
								public void onHttpConnectionFailed() {
									// On failure DataLayer is left as it was and the list is not
									// notified.
									dialog.dismiss();
									Toast.makeText(AdditionalListAcivity.this, R.string.CONNECTION_ERROR,
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onHttpConnectionExecuted(
										String response, Header[] header) {

								}

								@Override
								public void onHttpConnectionExecuted(
										String response) {
									Log.v("RESPONCE", response);

									Gson gson = new Gson();
									item = gson.fromJson(response,
											AdditionalGsonItem.class);
									DataLayer.getInstance().setAdditionalItem(
											item);
									
									// The response goes only into DataLayer, not into list; the
									// notify asks the ListView to rebind its rows from the
									// adapter.
									adapter.notifyDataSetChanged();
									
									dialog.dismiss();
								}
							});
				
			}
		}

	}

}
