package ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging, the key-value store, device info, store pages and ids shared by the whole app. The
 * store is one preferences file, read and written through activity, which AdSdk sets at start.
 */
public abstract class AdLogger
{
	/** Gates every log call except logInfo, logWarning and error; set by AdSdk.setDebugMode. */
	public static boolean debug = false;
	/** Gates logInfo (the Facebook log); set by FacebookManager.setDebugEnabled. */
	public static boolean debugEnabled = false;
	public static Activity activity;

	private static final String PREFS_NAME = "Cocos2dxPrefsFiles";
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final Random random = new Random();

	// ---- logging

	public static void info(String tag, String msg)
	{
		if(debug) Log.i(tag,msg);
	}

	public static void log(String tag, String msg)
	{
		if(debug) Log.d(tag,msg);
	}

	public static void logInfo(String tag, String msg)
	{
		if(debugEnabled) Log.i(tag,msg);
	}

	public static void logWarning(String tag, String msg)
	{
		Log.w(tag,msg);
	}

	public static void error(String tag, String msg)
	{
		Log.e(tag,msg);
	}

	/** Sends a plain app event (no value, no parameters) to the Facebook app-events logger. */
	public static void logEvent(Activity activity, String eventName)
	{
		AppEventsLogger.newLogger(activity).logEvent(eventName);
	}

	// ---- key-value store (one file)

	private static SharedPreferences prefs(Context context, String file)
	{
		return context.getSharedPreferences(file,Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs()
	{
		return prefs(activity,PREFS_NAME);
	}

	public static void putIntValue(String key, int value)
	{
		prefs().edit().putInt(key,value).apply();
	}

	public static int getIntValue(String key, int defaultValue)
	{
		return prefs().getInt(key,defaultValue);
	}

	public static void putLongValue(String key, long value)
	{
		prefs().edit().putLong(key,value).apply();
	}

	public static long getLongValue(String key, long defaultValue)
	{
		return prefs().getLong(key,defaultValue);
	}

	public static long getLongValue(String key)
	{
		return getLongValue(key,0L);
	}

	public static void putStringValue(String key, String value)
	{
		prefs().edit().putString(key,value).apply();
	}

	/** A missing key reads as "". */
	public static String getStringValue(String key)
	{
		return prefs().getString(key,"");
	}

	public static void putBooleanValue(String key, boolean value)
	{
		prefs().edit().putBoolean(key,value).apply();
	}

	public static boolean getBooleanValue(String key)
	{
		return prefs().getBoolean(key,false);
	}

	/** The array is kept as the text of a JSON array under key in the named file. */
	public static void saveStringArray(Context context, String file, String key, String[] values)
	{
		JSONArray array = new JSONArray();

		for(String v: values)
		{
			array.put(v);
		}

		prefs(context,file).edit().putString(key,array.toString()).apply();
	}

	/** A missing or unreadable entry gives an empty array. */
	public static String[] loadStringArray(Context context, String file, String key)
	{
		try
		{
			JSONArray array = new JSONArray(prefs(context,file).getString(key,"[]"));
			String[] ret = new String[array.length()];

			for(int i = 0; i < ret.length; i++)
			{
				ret[i] = array.optString(i,"");
			}

			return ret;
		}
		catch(JSONException e)
		{
			return new String[0];
		}
	}

	// ---- device info

	/** 0 when the package cannot be read. */
	public static int getVersionCode(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	/** Width and height in pixels, e.g. "1080x2340". */
	public static String getScreenResolution(Activity activity)
	{
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	private static ActivityManager.MemoryInfo memoryInfo()
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	/** Device memory still available, in MB. */
	public static int getAvailableMemory()
	{
		return (int)(memoryInfo().availMem / (1024 * 1024));
	}

	/** Device memory in all, in MB. */
	public static int getTotalMemory()
	{
		return (int)(memoryInfo().totalMem / (1024 * 1024));
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isAppInstalled(Context context, String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName,0);
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static boolean isPackageInstalled(String packageName)
	{
		return isAppInstalled(activity,packageName);
	}

	/** Starts the package's launcher activity; nothing happens when it has none. */
	public static void launchApp(Activity activity, String packageName)
	{
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);

		if(intent != null)
		{
			activity.startActivity(intent);
		}
	}

	// ---- store pages

	/**
	 * target is a full link (anything with "://") or a package name. A package opens the store app's
	 * page, or the store's web page when no store app is there.
	 */
	public static void openMarket(Activity activity, String target)
	{
		if(target.contains("://"))
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(target)));
			return;
		}

		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + target)));
		}
		catch(ActivityNotFoundException e)
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + target)));
		}
	}

	// ---- ids

	/** The advertising id, or "" when there is none. Call it off the main thread. */
	public static String fetchGoogleAdId(Context context)
	{
		try
		{
			String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
			return id == null ? "" : id;
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/** Base64 (no line breaks) of the id's UTF-8 bytes. */
	public static String encodeId(String id)
	{
		return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8),Base64.NO_WRAP);
	}

	public static String randomUuid()
	{
		return UUID.randomUUID().toString();
	}

	/** length letters and digits. */
	public static String randomString(int length)
	{
		StringBuilder sb = new StringBuilder(length);

		for(int i = 0; i < length; i++)
		{
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}

		return sb.toString();
	}

	// ---- bitmaps and bundles

	/** Reads an http(s) or content/file uri; null when it cannot be read. */
	public static Bitmap loadBitmap(Context context, Uri uri)
	{
		String scheme = uri.getScheme();

		try(InputStream in = "http".equals(scheme) || "https".equals(scheme)
				? new URL(uri.toString()).openStream()
				: context.getContentResolver().openInputStream(uri))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static int getBitmapSize(Bitmap bitmap)
	{
		return bitmap.getByteCount();
	}

	/** Each key of the JSON object as a string entry; the literal "null" gives an empty Bundle. */
	public static Bundle jsonToBundle(String json) throws JSONException
	{
		Bundle bundle = new Bundle();

		if("null".equals(json))
		{
			return bundle;
		}

		JSONObject obj = new JSONObject(json);
		Iterator<String> keys = obj.keys();

		while(keys.hasNext())
		{
			String key = keys.next();
			bundle.putString(key,obj.getString(key));
		}

		return bundle;
	}
}
