/*
 * Lets the user pick an amount of units on a wheel and send it to an eight-character number by SMS
 * after a yes/no dialog. onCreateView fills the wheel from inputs and ties the send button to
 * sendSMS. sendSMS checks the number length, builds the confirmation text and sends to a fixed
 * short code only on the positive button.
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
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import mn.skytel.app.R;
import mn.skytel.datalayer.DataLayer;

public class LoanFragment1 extends SherlockFragment {
    private WheelView spinner;
    /**
     * The wheel's current item indexes this array, so index 2 means "300".
     */
    private String[] inputs = {"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"};
    private Button send;
	private EditText number, message;
	
	public static Fragment newInstance(){
		return new LoanFragment1();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment =  inflater.inflate(R.layout.loan_unit1, null, true);
		number = (EditText) fragment.findViewById(R.id.login_email);
		message = (EditText) fragment.findViewById(R.id.message);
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
	
	// Asks for confirmation, then sends "<units> <number>" by SMS to the transfer short code
	public void sendSMS() {
		// The length picks the branch: 0 shows the empty error, exactly 8 opens the dialog, and
		// any other length shows the wrong-number error.
		if (number.getText().length() == 0){
			Toast.makeText(getActivity(), R.string.NUMBER_EMPTY_ERROR, Toast.LENGTH_SHORT).show();
		}else if(number.getText().length() == 8){
			
			String info = "Та "+number.getText().toString() + " дугаарт " + inputs[spinner.getCurrentItem()] +" нэгж шилжүүлэх үү?";
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {
			    // Only the positive button has a case, so "no" just dismisses the dialog.
			    switch (which){
			    case DialogInterface.BUTTON_POSITIVE:
			    	String phoneNumber = "1525";
			    	String sentNumber = number.getText().toString();
			    	String unit =  inputs[spinner.getCurrentItem()];
			    	// The body is "<unit> <number>": wheel index 4 and number 99112233 give "500
			    	// 99112233". This local hides the EditText field of the same name.
			    	String message = unit + " " + sentNumber;
			    	SmsManager smsManager = SmsManager.getDefault();
			    	// Both intents are null, so no send result comes back, and the toast shows
			    	// once the message is handed over.
			    	smsManager.sendTextMessage(phoneNumber, null, message, null, null);
					Toast.makeText(getActivity(), "Амжилттай илгээлээ", Toast.LENGTH_SHORT).show();
					// After clearing, the next press shows the empty-number error until a new
					// number is typed.
					number.setText("");
			        break;
			    }
			  }
			};
			builder.setMessage(info).setPositiveButton(R.string.yes, dialogClickListener)
	    	    .setNegativeButton(R.string.no, dialogClickListener).show();				
		}else{
			Toast.makeText(getActivity(), R.string.NUMBER_WRONG_ERROR, Toast.LENGTH_SHORT).show();
		}
	}
}
