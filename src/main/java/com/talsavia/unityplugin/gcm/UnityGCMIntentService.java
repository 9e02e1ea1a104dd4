/*
 * Receives cloud-messaging callbacks and relays them to Unity and to the status bar. Error,
 * registration and unregistration events go to the Unity game object named in
 * UnityGCMManager.gameObjectName through UnitySendMessage. onMessage builds a notification whose
 * tap opens either a web link or the imported in-app activity. onRegistered sends the token to a
 * registration server over HTTP and tells Unity only after that request succeeds or fails.
 */
package com.talsavia.unityplugin.gcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.app.supp.shinrun.AdcropsCustomizeDemoActivity;
import com.google.android.gcm.GCMBaseIntentService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unity3d.player.UnityPlayer;

public class UnityGCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "com.talsavia.unityplugin.gcm.UnityGCMIntentService";
	public static String googleProjectId;
	public static String gameObjectName;
	public static String apiKey;
	public static String registrationID;

	public static String appPushName;
	/**
	 * コンストラクタ
	 */
	public UnityGCMIntentService(){
		// The sender id handed to the base class is whatever the static googleProjectId holds when
		// the system creates this service.
		super(googleProjectId);
		Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm UnityGCMIntentService\ufffd\u0303R\ufffd\ufffd\ufffdX\ufffdg\ufffd\ufffd\ufffdN\ufffd^\ufffd@googleProjectId="+googleProjectId+"/googleProjectId2="+UnityGCMManager.googleProjectId);
	}

	/**
	 * The exception from the Unity bridge is caught and logged, so the callback never throws back
	 * into the base service.
	 */
	@Override
	protected void onError(Context context, String errorstr) {
		Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","onError!!!\ufffd@error="+errorstr);
		try{
	    	UnityPlayer.UnitySendMessage(UnityGCMManager.gameObjectName,"OnError",errorstr);	    	
		}
		catch(Exception ex){
			Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm eOnError\ufffd\u0312\u0292m\ufffd\ufffd\ufffds\ufffd@error="+errorstr);

		};
	}

	
	@SuppressLint("NewApi")
	@Override
	protected void onMessage(Context context, Intent intent) {
		try{
			Bundle extras = intent.getExtras();
			
			// A missing tickerText, contentTitle or contentText extra makes toString throw a
			// NullPointerException. The catch below handles it, so no notification is posted.
			String msg = extras.get("tickerText").toString();
			
			Log.v(TAG,"ticker="+msg);			
			Log.v(TAG,"contentTitle="+extras.get("contentTitle").toString());
			Log.v(TAG,"contentText="+extras.get("contentText").toString());
			
			
			
			// startsWith checks only the first four characters, so a ticker beginning "https" also
			// takes the link branch.
			if(msg != "" && msg.startsWith("http"))
			{
				Log.v(TAG,"\ufffd\ufffd\u90a2\ufffd]\ufffd[\ufffd\ufffd1");
				// ACTION_VIEW lets the system pick an app for the URI. NEW_TASK is needed because
				// the intent comes from a service context rather than an activity.
				Uri uri = Uri.parse(msg);
				Intent it= new Intent(Intent.ACTION_VIEW, uri);
		    	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


		    	Log.v(TAG,"\ufffd\ufffd\u90a2\ufffd]\ufffd[\ufffd\ufffd1");
				// Both branches use request code 1111 with FLAG_CANCEL_CURRENT, so each message
				// replaces the pending intent left by the previous one.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 1111, it,PendingIntent.FLAG_CANCEL_CURRENT);
				Notification.Builder notificationBuilder = new Notification.Builder(context.getApplicationContext());
				notificationBuilder.setContentIntent(contentIntent);
				// In this branch the ticker shows the title, since the ticker extra holds the URL.
				notificationBuilder.setTicker(extras.get("contentTitle").toString());
				notificationBuilder.setContentText(extras.get("contentText").toString());
				notificationBuilder.setContentTitle(extras.get("contentTitle").toString());
			
				notificationBuilder.setWhen(System.currentTimeMillis());
				notificationBuilder.setAutoCancel(true);
				Resources res = context.getResources();
				// The drawable is looked up by name at runtime. getIdentifier returns 0 when no
				// resource of that name exists.
				int iconid = res.getIdentifier("app_icon_ero", "drawable", context.getPackageName());
				notificationBuilder.setSmallIcon(iconid);
				notificationBuilder.setDefaults(Notification.DEFAULT_SOUND//ここによって音
						| Notification.DEFAULT_LIGHTS
						| Notification.DEFAULT_VIBRATE);
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The fixed id 1 makes each new message replace the earlier notification instead
				// of adding another.
				notificationManager.notify(1, notificationBuilder.build());
			}
			else
			{
				// Any ticker not starting with "http" opens the imported activity class when
				// tapped.
				Intent it= new Intent(context, AdcropsCustomizeDemoActivity.class);
		    	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	
		    	
				PendingIntent contentIntent = PendingIntent.getActivity(context, 1111, it,PendingIntent.FLAG_CANCEL_CURRENT);
				Notification.Builder notificationBuilder = new Notification.Builder(context.getApplicationContext());
				notificationBuilder.setContentIntent(contentIntent);
				notificationBuilder.setTicker(extras.get("tickerText").toString());
				notificationBuilder.setContentText(extras.get("contentText").toString());
				notificationBuilder.setContentTitle(extras.get("contentTitle").toString());
			
				notificationBuilder.setWhen(System.currentTimeMillis());
				notificationBuilder.setAutoCancel(true);
				Resources res = context.getResources();
				int iconid = res.getIdentifier("app_icon", "drawable", context.getPackageName());
				notificationBuilder.setSmallIcon(iconid);
				notificationBuilder.setDefaults(Notification.DEFAULT_SOUND//ここによって音
						| Notification.DEFAULT_LIGHTS
						| Notification.DEFAULT_VIBRATE);
				
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(1, notificationBuilder.build());
			}
			
		    
			
		}
		catch (Exception e) {
			// Every failure while building or posting the notification is only logged.
			Log.e(TAG, "notification error", e);
		}
	}
	
	 
	@Override
	protected void onRegistered(Context context, final String token) {
		
		Log.d(TAG, "onRegistered !!!! token="+token);
		
		
		// The HTTP client and its callbacks are created on the main thread by posting to the
		// context's main looper.
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				AsyncHttpClient client = new AsyncHttpClient();
				// The query carries the token, UnityGCMManager.appPushName, a fixed client_id of 2
				// and the project id.
				final String STR_URL = "http://push.example/GCM/regist.php/?registration_id="+token+"&app_id="+UnityGCMManager.appPushName+"&client_id=2"+"&google_project_id="+UnityGCMManager.googleProjectId;
				
				
				Log.d(TAG, "URL="+STR_URL);
				// The token reaches Unity's OnRegistSuccess only after the server answers with
				// success.
				client.get(STR_URL, new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^\ufffdJ\ufffdn");
					}
					@Override
					public void onSuccess(String res) {
						Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^\ufffd\ufffd\ufffd\ufffdonSuccess\ufffd@res="+res);
						
						try{
					    	UnityPlayer.UnitySendMessage(UnityGCMManager.gameObjectName,"OnRegistSuccess",token);
						}
						catch(Exception ex){
							Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^\ufffd\ufffd\ufffd\ufffdOnRegistSuccess\ufffd\u0312\u0292m\ufffd\ufffd\ufffds\ufffd@res="+res);

						};

					}
					
					@Override
					public void onFailure(Throwable error, String res) {
						// On failure the Throwable's message, not the token, is sent to
						// OnRegistError.
						Log.e("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^\ufffd\ufffd\ufffdsonFailure\ufffd@res="+res,error);
						
						try{
					    	UnityPlayer.UnitySendMessage(UnityGCMManager.gameObjectName,"OnRegistError",error.getMessage());
						}
						catch(Exception ex){
							Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^\ufffd\ufffd\ufffds onFailure\ufffd\u0312\u0292m\ufffd\ufffd\ufffds\ufffd@res="+res);

						};


					}
					
					@Override
					public void onFinish() {
						Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^\ufffdI\ufffd\ufffd\ufffd@onFinish");
					}
				});
			}
		});
	}

	/**
	 * Passes the unregistered id to Unity's OnUnregistered and only logs any bridge exception.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","onUnregistered!!!"+registrationId);
		try{
	    	UnityPlayer.UnitySendMessage(UnityGCMManager.gameObjectName,"OnUnregistered",registrationId);	    	
		}
		catch(Exception ex){
			Log.v("com.talsavia.unityplugin.gcm.UnityGCMIntentService","gcm\ufffdo\ufffd^ OnUnregistered\ufffd\u0312\u0292m\ufffd\ufffd\ufffds\ufffd@message="+registrationId);

		};
	}
}
