/*
 * Takes a northing and an easting typed by the user and checks that both parse as doubles. It then
 * hands them, with the chosen projection index, to MainMapActivity, tagged so the map screen knows
 * which search it came from. Invalid input keeps the user here behind a modal alert.
 */
package com.norrivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verify_phone_number_activity_layout);
		final EditText myNorthing=findViewById(R.id.verifyphonenumber);
		final EditText myEasting=findViewById(R.id.easting);
		Button searchButton=findViewById(R.id.verify_continue_first_phonenumber);
		final Spinner spinner1 =findViewById(R.id.spinner1);
	
		searchButton.setOnClickListener( new View.OnClickListener() {
			
		

			@Override
			public void onClick(View v) {
				
			// Each field is parsed twice, here to validate and below to store; an empty field
			// fails because parsing "" throws.
			if(	isValidNumber(double.class, myNorthing.getText().toString()) && isValidNumber(double.class, myEasting.getText().toString())){	
			Bundle bundle = new Bundle();
			bundle.putString("FROM", "SEARCH_BY_EASTING_NORTHING");
			bundle.putDouble("northing",Double.parseDouble(myNorthing.getText().toString()) );
			bundle.putDouble("easting",Double.parseDouble(myEasting.getText().toString()) );
			// The stored value is the zero-based spinner position, not a projection code.
			bundle.putInt("projection",spinner1.getSelectedItemPosition() );
			
			Intent newIntent = new Intent(getApplicationContext(),MainMapActivity.class);
			newIntent.putExtras(bundle);
			// A negative request code means no result comes back, and finish() then closes this
			// screen.
			startActivityForResult(newIntent,-1);
			finish();
			}
			else{
			    AlertDialog.Builder builder = new AlertDialog.Builder(DialogActivity.this);
			
			    builder.setMessage("Please, type valid value for northing and Easting?")
			           .setCancelable(false)
			           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			
			               }
			           });
			
			    AlertDialog alert = builder.create();
			    alert.show();
			}
			}
		});
				
		
		
		
		
		
		
	}
	
	
	
	
	/**
	 * Returns true when numString parses as the given primitive or its wrapper, e.g. "12.5" passes
	 * for double.class and "12,5" fails. A class outside those four skips parsing, so any string
	 * is accepted. Null input throws inside the parse, is caught, and yields false.
	 */
	public static boolean isValidNumber(Class c,String numString) {
	    boolean valid = false;
	    try {
	        if (c == double.class
			    || c == Double.class) {
				Double.parseDouble(numString);
			} else if (c == int.class
			    || c == Integer.class) {
				Integer.parseInt(numString);
			} else if (c == float.class
			    || c == Float.class) {
				Float.parseFloat(numString);
			} else if (c == long.class
			    || c == Long.class) {
				Long.parseLong(numString);
			}
	        valid = true;
	    } catch (Exception e) {
	        // do nothing
	    }
	    return valid;
	}
	
	

}
