package com.km.util;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Notifies the server of usage with an HTTP GET request
 * 
 */
public class AsyncNotifyUsage extends AsyncTask<String,Object,Object> {
	private static final String TAG = "Foghlama";

	@Override
	protected void onPostExecute(Object result){
		
	}

	@Override
	protected Object doInBackground(String... params) {

		 	Log.i(TAG, "String passed:"+params[0]);
		 	postData(Integer.parseInt(params[0]),Integer.parseInt(params[1]),Integer.parseInt(params[2]),Integer.parseInt(params[3])
			);
		
		return null;
	}
	
	public void postData(int width, int height, int cwidth, int cheight) {
		// Create a new HttpClient and GET request
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet("http://www.stats.example/logghostify?width="+width+"&height="+height+"&cwidth="+cwidth +"&cheight="+cheight);

		// Failures are only logged, and the response is never read.
		try {
			// Execute HTTP GET request
			httpclient.execute(httpGet);

		} catch (Exception e) {

			Log.i(TAG, "Error while notifying Server", e);
		}
		// Closes the client's connections, read or not.
		httpclient.getConnectionManager().shutdown();
	}
}
