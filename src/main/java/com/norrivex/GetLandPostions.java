package com.norrivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLandPostions {

	private String SERVER_URL=System.getProperty("server.url", "http://www.parcel-server.example");
	private boolean dialogNetworkFlag;
	private String land_no;
	public MainMapActivity castvastActivity; 
	GetDataWithProgessBarTask getDataWithProgessBarTask;
	
	public GetLandPostions() {
	}
	
	
	/**
	 * Each call overwrites the fields the background task reads and starts a new task. A task
	 * still running will see the newer values.
	 */
	public void send (String land_no,MainMapActivity castvastActivity){
		
		this.land_no=land_no;
		this.castvastActivity=castvastActivity;
		getDataWithProgessBarTask = new GetDataWithProgessBarTask();
		getDataWithProgessBarTask.execute();
	}
	
	/**
	 * Each entry is a double array ordered min1, min2, max1, max2. Malformed JSON stops the loop
	 * and returns the entries collected so far. A non-numeric value throws NumberFormatException,
	 * which is not caught here.
	 */
	public Vector anylyizeResponse (String response){
		
		Vector v = new Vector();
		
		try {
			
			JSONObject jsonRootObject = new JSONObject(response);
			
			//Get the instance of JSONArray that contains JSONObjects
			JSONArray mypoints = jsonRootObject.getJSONArray("points");
					
			//Iterate the jsonArray and collect the corner values of each point
			for(int i=0; i < mypoints.length(); i++){
				JSONObject onePoint = mypoints.getJSONObject(i);
			
				String min1 = onePoint.getString("min1");
				String min2 = onePoint.getString("min2");
				String max1 = onePoint.getString("max1");
				String max2 = onePoint.getString("max2");
				
				double [] m={Double.parseDouble(min1),Double.parseDouble(min2),Double.parseDouble(max1),Double.parseDouble(max2)};
			     v.add(m);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v;
	}
	
	
	/**
	 * The Handler binds to the calling thread's Looper, so call this from the UI thread. The alert
	 * appears only if the flag is still set, meaning no answer has come before the delay ends or
	 * the request failed.
	 */
	public void timerDelayRemoveDialog(long time, final Dialog d){
		new Handler().postDelayed(new Runnable(){
			public void run() {
				d.dismiss();		
				
				if(dialogNetworkFlag ){
					new AlertDialog.Builder(castvastActivity)
	                .setTitle("")
	                .setMessage("Sorry, it seems Internet connection not available, please, check Intenet connection and try again.")
	                .setNeutralButton("OK", null)
	                .show();
				}
				dialogNetworkFlag=false;
			}
		}, time); 
	}
	
	
	private String post2(String land_no,Activity castvastActivity) throws IOException {
		
		// The URL for making the POST request
		final String serverUrl = SERVER_URL+ "/get_land_postion.jsp";
		// Create a new HttpClient and Post Header
		StringBuilder message=new StringBuilder();
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		nameValuePairs.add(new BasicNameValuePair("land_no",	land_no));
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(serverUrl);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
	            final HttpResponse responce = httpclient.execute(httppost);
	            return EntityUtils.toString(responce.getEntity(),"UTF-8");
	            
		} catch (Exception e) {
			Log.d("send message", "Coud Send Message, No Internet Connection Avilable.");
			// Every failure, including non-network errors, is rethrown as an IOException with the
			// original message appended.
			throw new IOException("Coud Send Message, No Internet Connection Avilable."+e.getMessage());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	
	private class GetDataWithProgessBarTask extends AsyncTask<Void, Void, String> {

		ProgressDialog dialog;

		public GetDataWithProgessBarTask() {
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(castvastActivity);
			dialog.setMessage(castvastActivity.getString(R.string.updatingsttaus));
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			dialogNetworkFlag=true;
			dialog.show();
			
			// 40000 ms is a 40-second limit before the spinner is dropped and the no-connection
			// alert may appear.
			timerDelayRemoveDialog(40000,dialog);
			
			
		}

		protected String doInBackground(Void... params) {
			String response=null;
			try {
				
				response = post2(land_no,castvastActivity);
				
			} catch (IOException e) {
			
			
			}
			// Null means the request failed. onPostExecute then shows the no-connection alert.
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			if (response == null) {
				// The flag is still set, so the timer drops the spinner and shows the alert now.
				timerDelayRemoveDialog(0, dialog);
				return;
			}
			try {
				// The timer may already have dismissed this dialog, so the call is wrapped in a
				// try.
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
						
			}
			
			// Clearing the flag stops the pending timer from showing the no-connection alert.
			dialogNetworkFlag=false;
			
			Vector resultHolder = anylyizeResponse(response);
			castvastActivity.drawMutipleMarker(resultHolder);

		}
	}

}
