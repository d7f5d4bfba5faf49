/*
 * Lets the user choose a unit amount on a wheel and, after a yes/no confirmation dialog, sends
 * that amount alone by SMS to a fixed short code. onCreateView fills the wheel from inputs and
 * connects the send button to sendSMS. There is no phone number field or input check here.
 */
package mn.skytel.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import mn.skytel.app.R;
import mn.skytel.datalayer.DataLayer;

public class LoanFragment2 extends SherlockFragment {
    private WheelView spinner;
    /**
     * Fourteen choices from 100 to 3000; the wheel index maps straight into this array, so index
     * 10 means "1500".
     */
    private String[] inputs = {"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000", "1500", "2000", "2500", "3000"};
    private Button send;
	
	public static Fragment newInstance(){
		return new LoanFragment2();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment =  inflater.inflate(R.layout.loan_unit2, null, true);
		spinner = (WheelView) fragment.findViewById(R.id.city);
		send = (Button) fragment.findViewById(R.id.sent_btn);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getActivity(), inputs);
		adapter.setTextSize(24);
		spinner.setViewAdapter(adapter);
		
		send.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
		            	sendSMS();
					}
				});
		send.setTypeface(DataLayer.getInstance().getFont());
		return fragment;
	}
	
	// Asks for confirmation, then sends the chosen unit amount by SMS to the loan short code
	public void sendSMS() {
			// The wheel position is read twice: once for the question and again when yes is
			// pressed.
			String info = "Та "+ inputs[spinner.getCurrentItem()] +" нэгж зээлэх үү?";
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {
			    // Only the positive button sends, and "no" closes the dialog without a message.
			    switch (which){
			    case DialogInterface.BUTTON_POSITIVE:
			    	String phoneNumber = "1530";
			    	String unit =  inputs[spinner.getCurrentItem()];
			    	// The SMS body is just the amount text, for example "2000". Both result
			    	// intents are null, so the toast does not confirm delivery.
			    	String message = unit;
			    	SmsManager smsManager = SmsManager.getDefault();
			    	smsManager.sendTextMessage(phoneNumber, null, message, null, null);
					Toast.makeText(getActivity(), "Амжилттай илгээлээ", Toast.LENGTH_SHORT).show();
			        break;
			    }
			  }
			};
			builder.setMessage(info).setPositiveButton(R.string.yes, dialogClickListener)
	    	    .setNegativeButton(R.string.no, dialogClickListener).show();				
	}
}
