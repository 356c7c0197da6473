/*
 * Takes a land number, checks that it parses as a double, and passes the unparsed text plus the
 * projection index to MainMapActivity under the land-number search tag. Invalid input shows a
 * modal alert and keeps this screen open.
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

public class SearchByLandNumberActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_by_land_no_layout);
		final EditText myLandNo=findViewById(R.id.verifyphonenumber2);
		Button searchButton=findViewById(R.id.verify_continue_first_phonenumber2);
		final Spinner spinner1 =findViewById(R.id.spinner2);
	
		searchButton.setOnClickListener( new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				
			// This only validates; the value stored below is the raw text, so input such as "0042"
			// or "1e3" is sent exactly as typed.
			if(	isValidNumber(double.class, myLandNo.getText().toString())){	
			
			Bundle bundle = new Bundle();
			bundle.putString("FROM", "SEARCH_BY_LAND_NO");
			bundle.putString("landno",myLandNo.getText().toString() );
			bundle.putInt("projection",spinner1.getSelectedItemPosition() );
			
			Intent newIntent = new Intent(getApplicationContext(),MainMapActivity.class);
			newIntent.putExtras(bundle);
			// The negative request code means no result is delivered back, and finish() closes
			// this screen once the map is launched.
			startActivityForResult(newIntent,-1);
			finish();
			}
			else{
			    AlertDialog.Builder builder = new AlertDialog.Builder(SearchByLandNumberActivity.this);
			
			    builder.setMessage("Please, type valid value for land No.")
			           .setCancelable(false)
			           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			               // The handler is empty because the dialog closes itself when the button
			               // is pressed, and setCancelable(false) makes this button the only way
			               // out.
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
	 * Returns true only if the parse for the named type succeeds and false on any exception, null
	 * included. An unlisted class is never parsed, so it always yields true.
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
