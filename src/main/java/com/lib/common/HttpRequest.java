/*
 * AsyncTask that sends a GET to a URL off the main thread and reports one boolean to an
 * HttpCallback on the UI thread. The response body is passed to an IDataProcess, and its return
 * value becomes the result. Without a processor, any 200 response counts as success. Other
 * statuses and IOExceptions give false.
 */
package com.lib.common;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequest extends AsyncTask<Void, Void, Boolean>{

	HttpCallback	Callback;
	IDataProcess 	ProcessInterface;
	String			Url;
	
	public HttpRequest(String Url, HttpCallback Callback, IDataProcess ProcessInterface)
	{		
		this.Url				= Url;
		this.Callback			= Callback;
		this.ProcessInterface	= ProcessInterface;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		String data	= "";
		try {
				HttpGet httpget		= new HttpGet(Url);
		        HttpClient httpclient	= new DefaultHttpClient();
		        HttpResponse response	= httpclient.execute(httpget);
                // Any status other than 200 skips the body and falls through to false.
                if(response.getStatusLine().getStatusCode()==200) {
            	//Read content
	                HttpEntity entity	= response.getEntity();
		        	data				= EntityUtils.toString(entity);
		        	return (ProcessInterface != null)?ProcessInterface.Process(data):true; 
                }
            }catch(IOException e) {
	            e.printStackTrace();
	            Utils.Log("IOException Data " + data);
	        }
		 return false;
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
		// With a null callback the result is dropped.
		if (Callback != null)
		{
			if (result)
				Callback.OnSuccess();
			else
				Callback.OnError();
		}
	}
}
