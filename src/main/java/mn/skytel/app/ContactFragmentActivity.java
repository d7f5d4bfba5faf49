/*
 * Shows a contact screen with five call buttons, three email buttons, a map with one marker at
 * fixed coordinates, and two buttons that open web pages. Each call button asks for confirmation
 * in a dialog before opening the dialer. Everything is wired once in onCreate. Every handler reads
 * its target from the shared data array by a fixed index, so the array order must match the button
 * order. The up button in the action bar goes back to MainActivity.
 */
package mn.skytel.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressLint("InlinedApi") public class ContactFragmentActivity extends SherlockFragmentActivity {
	
	/**
	 * One builder serves all five call dialogs. Each click sets the message and both buttons again
	 * before show(), so nothing from an earlier click carries over.
	 */
	AlertDialog.Builder builder;
	/**
	 * Overwritten on every call-button click with a listener tied to that button's entry in data.
	 * The dialog built right after passes that listener to both of its buttons.
	 */
	DialogInterface.OnClickListener dialogClickListener;
	private Button phone1,phone2,phone3,phone4,phone5,
				   email1,email2,email3;
	private GoogleMap mMap;
	/**
	 * Indices 0 to 4 are tel: URIs for phone1 to phone5, and indices 5 to 7 are addresses for
	 * email1 to email3. The handlers index this array directly, so inserting an entry shifts every
	 * later button.
	 */
	private String[] data = {"tel:11110001","tel:11110002","tel:11110003","tel:1001","tel:1002",
			"marketing@exampleco.example", "support@exampleco.example", "corporate@exampleco.example"};
	LatLng businessLocation;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.contact);
		 getSupportActionBar().setDisplayUseLogoEnabled(true);
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		 getSupportActionBar().setDisplayShowTitleEnabled(false);
		 
		 phone1 = (Button)findViewById(R.id.contact_phone1);
		 phone2 = (Button)findViewById(R.id.contact_phone2);
		 phone3 = (Button)findViewById(R.id.contact_phone3);
		 phone4 = (Button)findViewById(R.id.contact_phone4);
		 phone5 = (Button)findViewById(R.id.contact_phone5);
		 
		 email1 = (Button)findViewById(R.id.contact_email1);
		 email2 = (Button)findViewById(R.id.contact_email2);
		 email3 = (Button)findViewById(R.id.contact_email3);
	     // Created after setContentView, with the activity as its context, so every dialog shown
	     // by the call buttons belongs to this screen.
	     builder = new AlertDialog.Builder(this);
	     
		 phone1.setOnClickListener(new View.OnClickListener() {
		 	  public void onClick(View arg0) {
		 		 // Built fresh on each click. Only the positive button does anything; the negative
		 		 // case just lets the dialog close.
		 		 dialogClickListener = new DialogInterface.OnClickListener() {
		 		     @Override
		 		     public void onClick(DialogInterface dialog, int which) {
		 		         switch (which){
		 		         case DialogInterface.BUTTON_POSITIVE:
		 				  	    // ACTION_DIAL opens the dialer with the number filled in but does
		 				  	    // not place the call, so the user still confirms the call there.
		 				  	    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		 				  	    dialIntent.setData(Uri.parse(data[0]));
		 				  	    startActivity(dialIntent);
		 		             break;
		 		         case DialogInterface.BUTTON_NEGATIVE:
		 		             break;
		 		         }
		 		     }
		 		 };
		 	     // The message text is written separately from data[0], so changing this number
		 	     // means changing both places.
		 	     builder.setMessage("11110001").setPositiveButton(R.string.CONTACT_CALL, dialogClickListener)
		 	         .setNegativeButton(R.string.CONTACT_CANCEL, dialogClickListener).show();
		       }
		 });
		 
		 
		 phone2.setOnClickListener(new View.OnClickListener() {
		 	  public void onClick(View arg0) {
		 		 dialogClickListener = new DialogInterface.OnClickListener() {
		 		     @Override
		 		     public void onClick(DialogInterface dialog, int which) {
		 		         switch (which){
		 		         case DialogInterface.BUTTON_POSITIVE:
		 		        	Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			 		  	    dialIntent.setData(Uri.parse(data[1]));
			 		  	    startActivity(dialIntent);
		 		             break;
		 		         case DialogInterface.BUTTON_NEGATIVE:
		 		             break;
		 		         }
		 		     }
		 		 };
		 		builder.setMessage("11110002").setPositiveButton(R.string.CONTACT_CALL, dialogClickListener)
	 	            .setNegativeButton(R.string.CONTACT_CANCEL, dialogClickListener).show();
		       }
		 });
		 
		 phone3.setOnClickListener(new View.OnClickListener() {
		 	  public void onClick(View arg0) {
		 		 dialogClickListener = new DialogInterface.OnClickListener() {
		 		     @Override
		 		     public void onClick(DialogInterface dialog, int which) {
		 		         switch (which){
		 		         case DialogInterface.BUTTON_POSITIVE:
		 		        	    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		 			  	        dialIntent.setData(Uri.parse(data[2]));
		 			  	        startActivity(dialIntent);
		 		             break;
		 		         case DialogInterface.BUTTON_NEGATIVE:
		 		             break;
		 		         }
		 		     }
		 		 };
		       builder.setMessage("11110003").setPositiveButton(R.string.CONTACT_CALL, dialogClickListener)
		           .setNegativeButton(R.string.CONTACT_CANCEL, dialogClickListener).show();
		       }
		 });
		 
		 phone4.setOnClickListener(new View.OnClickListener() {
		 	  public void onClick(View arg0) {
		 		 dialogClickListener = new DialogInterface.OnClickListener() {
		 		     @Override
		 		     public void onClick(DialogInterface dialog, int which) {
		 		         switch (which){
		 		         case DialogInterface.BUTTON_POSITIVE:
		 		        	Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			 		  	    dialIntent.setData(Uri.parse(data[3]));
			 		  	    startActivity(dialIntent);
		 		             break;
		 		         case DialogInterface.BUTTON_NEGATIVE:
		 		             break;
		 		         }
		 		     }
		 		 };
		 		builder.setMessage("1001").setPositiveButton(R.string.CONTACT_CALL, dialogClickListener)
	 	                .setNegativeButton(R.string.CONTACT_CANCEL, dialogClickListener).show();
		       }
		 });
		 phone5.setOnClickListener(new View.OnClickListener() {
		 	  public void onClick(View arg0) {
		 		 dialogClickListener = new DialogInterface.OnClickListener() {
		 		     @Override
		 		     public void onClick(DialogInterface dialog, int which) {
		 		         switch (which){
		 		         case DialogInterface.BUTTON_POSITIVE:
		 		        	    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		 			  	        dialIntent.setData(Uri.parse(data[4]));
		 			  	        startActivity(dialIntent);
		 		             break;
		 		         case DialogInterface.BUTTON_NEGATIVE:
		 		             break;
		 		         }
		 		     }
		 		 };
		 		 builder.setMessage("1002").setPositiveButton(R.string.CONTACT_CALL, dialogClickListener)
	 	          .setNegativeButton(R.string.CONTACT_CANCEL, dialogClickListener).show();
		       }
		 });
		 
		 email1.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 // ACTION_SEND with type text/plain and EXTRA_EMAIL as a one-element array lets
				 // the user pick any app that sends text, with data[5] filled in as the recipient.
				 Intent intent = new Intent(Intent.ACTION_SEND);
				 intent.setType("text/plain");
				 intent.putExtra(Intent.EXTRA_EMAIL, new String[] { data[5] });
				 startActivity(intent);
			 }
		 });
		 
		 email2.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 Intent intent = new Intent(Intent.ACTION_SEND);
				 intent.setType("text/plain");
				 intent.putExtra(Intent.EXTRA_EMAIL, new String[] { data[6] });
				 startActivity(intent);
			 }
		 });
		 
		 
		 email3.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
			     Intent intent = new Intent(Intent.ACTION_SEND);
				 intent.setType("text/plain");
				 intent.putExtra(Intent.EXTRA_EMAIL, new String[] { data[7] });
				 startActivity(intent);
			 }
		 });
		 
		 
		// Initializes the Maps API before CameraUpdateFactory is used below. If Play Services is
		// missing, the exception is dropped and the map setup is skipped by the null check that
		// follows.
		try {
			MapsInitializer.initialize(this);
		} catch (GooglePlayServicesNotAvailableException e) {
			// without Play Services the map is simply left out
		}
		 
		 
		// getMap() can return null when the map is not available, so the camera and marker code
		// runs only when it returns a map.
		mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
							.getMap();
				
		businessLocation = new LatLng(47.913325, 106.914350);
		if(mMap!=null){
			 // Moves the camera to the fixed point at zoom 15, a street-level view, and then
			 // places a single marker at the same coordinates.
			 mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(businessLocation, 15));
		     mMap.addMarker(new MarkerOptions()
				                            .position(businessLocation)
				                            .title("ExampleCo"));
		}
		
		
		 Button face = (Button)findViewById(R.id.contact_face);
		 Button twit = (Button)findViewById(R.id.contact_twit);
		 
		 face.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
			     // Opens a fixed https page in whatever app handles ACTION_VIEW for that URI. The
			     // button below works the same way with its own URL.
			     String face_url = "https://www.facebook.com/exampleco";
			     Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(face_url));
			     startActivity(browserIntent);
			 }
		});
		
		twit.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
			     String twit_url = "https://twitter.com/ExampleCo";
			     Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twit_url));
			     startActivity(browserIntent);
			 }
		});
		
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
		    	 // Starts MainActivity with the CLEAR_TOP and CLEAR_TASK flags. The left-to-right
		    	 // slide animation makes the up action look like a step back.
		    	 Intent intent = new Intent(this, MainActivity.class);
		    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		    			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    	 startActivity(intent);
		    	 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		     break;
		}
		// Returns false for every item, including home, after any work for that item is done.
		return false;
	}
}
