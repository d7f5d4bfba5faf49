/*
 * Lists services suggested as favorites. On each resume it walks a fixed set of service ids, keeps
 * those not yet in DataLayer's favorite list in the order of that set, and shows them through
 * SuggListAdapter. Building the list in onResume means services favorited on another screen drop
 * out when the user returns.
 */
package mn.skytel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.adapterList.SuggListAdapter;
import mn.skytel.datalayer.DataLayer;
import mn.skytel.datalayer.ServiceFragmentLayer;

public class FavoriteSuggActivity extends SherlockActivity {
	
	private ListView listView;
	private List<ServiceFragmentLayer> list;
	/**
	 * Eighteen ids, shown in this order rather than in numeric order.
	 */
	private int[] serviceIds = {0,1,2,3,4,19,20,21,22,23,27,28,5,10,12,14,15,31};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_fragment);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		
		listView = (ListView) findViewById(R.id.service_list);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		list = new ArrayList<ServiceFragmentLayer>();
		List<Integer> ids = DataLayer.getInstance().getFavlist();
		int index = -1;
		for(int i = 0; i< serviceIds.length; i++) {
			// indexOf takes an Object, so the int is boxed and compared by value. For example,
			// with favorites [3, 19], ids 3 and 19 are skipped and 16 entries remain.
			index = ids.indexOf(serviceIds[i]);
			if(index == -1) {
				list.add(DataLayer.getInstance().getServiceFragmentLayer(serviceIds[i]));
			}
			
		}
		Log.v("FAVSUGG", String.valueOf(list.size()) + " ");
		listView.setAdapter(new SuggListAdapter(this, list));
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
		    	 // Up returns to MainActivity with the CLEAR_TOP and CLEAR_TASK flags and a
		    	 // slide-from-left animation.
		    	 Intent intent = new Intent(this, MainActivity.class);
		    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		    			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    	 startActivity(intent);
		    	 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		     break;
		}
		return false;
	}
}
