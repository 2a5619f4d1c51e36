/*
 * Collects install-attribution data on Android and hands it to native code through the static
 * native methods. The sources are the Facebook deferred app link, the Meta install-referrer
 * content provider, the Google Play Install Referrer and the Google advertising ID. init must run
 * first, because every preferences read, provider query and referrer client uses the stored
 * activity. _isCocosEngineReady is set by the entry points the native side calls, and the
 * IDFA-finished and server-data callbacks send nothing to native until it is set. Referrer
 * broadcasts that arrive early are buffered, and the deferred link is fetched only once both the
 * Java and native sides have asked for it.
 */
package com.facebook.appevents.b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.appevents.a.AdUtils;
import com.facebook.applinks.AppLinkData;
import com.belvalix.libbulldog.R;

import adid.GoogleAdIdStore;

import java.net.URLDecoder;

import ads.AdLogger;

import org.json.JSONObject;

public class AdSourceUtils
{
    /**
     * Holds the stored, encoded ad ID, which is null until one has been saved to preferences.
     */
    private static String _googleIDFA;

    private static boolean _isCocosEngineReady = false;
    private static Activity _activity = null;
    private static String _googleInstallReferrer;
    /**
     * These two flags record which side has asked for the deferred link, so the fetch starts on
     * the second call, whichever side makes it.
     */
    private static boolean _isFacebookApiCalled_java = false;
    private static boolean _isFacebookApiCalled_cocos = false;

    private static void _callFacebookApi()
    {
        _isCocosEngineReady = true;
        // Both flags are cleared, so a further fetch again needs one call from each side.
        _isFacebookApiCalled_cocos = false;
        _isFacebookApiCalled_java = false;
        AppLinkData.fetchDeferredAppLinkData( _activity, new AppLinkData.CompletionHandler()
        {
            public void onDeferredAppLinkDataFetched( AppLinkData appLinkData )
            {
                // The native side receives the literal text "null" when there is no deferred link
                // or the link has no target URL.
                String fbStringData = "null";
                if( null != appLinkData )
                {
                    fbStringData = _processStringForJson( appLinkData.getArgumentBundle().getString( "target_url", "null" ) );
                }

                receiveFacebookApi( fbStringData );
            }
        } );
    }

    // 去掉引号，便于放入 JSON
    private static String _processStringForJson( String text )
    {
        // Strips quote characters so the value can sit inside a JSON string. text must not be
        // null.
        return text.replaceAll( "'", "" ).replaceAll( "'", "" ).replaceAll( "\"", "" );
    }

    // Google AdID 的获取。如果已有ID则从 SP 中读取即可。
    private static void _requestGoogleIDFA()
    {
        // 从 SP 中读取 ID
        _googleIDFA = getStringForKey( SP_KEY_IDFA, null );
        // Only the ID in SP_KEY_IDFA decides whether a fetch is needed; SP_KEY_IDFA_REAL holds the
        // raw value the fetch thread writes.
        getStringForKey( SP_KEY_IDFA_REAL, "do not get" );

        // The ID is fetched only when none is stored, so onGoogleIDFARequestFinished is triggered
        // only on a run that fetches and stores the ID.
        if( _googleIDFA == null )
        {
            // 请注意这里的 getId 方法必须在子线程中调用，否则无法获取具体 ID
            new Thread( new Runnable()
            {
                public void run()
                {
                    try 
                    {
                        String adId = AdLogger.fetchGoogleAdId( _activity );
                        // The raw result is saved before the empty check, so an empty fetch is
                        // recorded as an empty string.
                        setStringForKey( SP_KEY_IDFA_REAL, adId );
                        if( adId.equals( "" ) )
                        {
                            AdLogger.log( "adsource", "GoogleAdId不存在" );
                            // An empty ID falls back to the ID cached by GoogleAdIdStore.
                            adId = GoogleAdIdStore.getCachedAdId();
                        }

                        // 存入SP供其他模块调用。
                        setStringForKey( SP_KEY_IDFA, AdLogger.encodeId( adId ) );

                        // Google链接创建完成后，触发其他
                        onGoogleIDFARequestFinished();
                    }
                    catch( Exception e )
                    {
                    }
                }
            } ).start();
        }
    }

    // 被c++调用接口
    // -------------------------------------------------------------------------------------

    // FacebookApi受到 cocos 端调用
    public static void callFacebookApi_cocos()
    {
        if( _isFacebookApiCalled_cocos == false )
        {
            _isFacebookApiCalled_cocos = true;
        }

        // For example, if the Java side called first, its flag is already true here, so this call
        // starts the fetch.
        if( _isFacebookApiCalled_java == true )
        {
            _callFacebookApi();
        }
    }

    // FacebookApi受到 Java 端调用接口
    public static void callFacebookApi_java()
    {
        if( _isFacebookApiCalled_java == false )
        {
            _isFacebookApiCalled_java = true;
        }

        // Mirrors callFacebookApi_cocos: whichever side calls second triggers _callFacebookApi.
        if( _isFacebookApiCalled_cocos == true )
        {
            _callFacebookApi();
        }
    }

    public static void callFacebookContentProvider()
    {
        // Returns without work until init has stored an activity.
        if( _activity == null )
        {
            return;
        }
        new Thread( () ->
        {
            Cursor cursor = null;
            try 
            {
                String authority = "com.facebook.katana.provider.InstallReferrerProvider";
                String [] cols = { "install_referrer", "is_ct", "actual_timestamp" };
                String facebookAppId = _activity.getString( R.string.facebook_app_id );
                String encryptionKey = _activity.getString( R.string.facebook_referral_key );
                // Tries the Facebook provider first and then the Instagram one, and returns when
                // neither is installed.
                if ( _activity.getPackageManager().resolveContentProvider( authority, 0 ) == null )
                {
                    authority = "com.instagram.contentprovider.InstallReferrerProvider";
                    if ( _activity.getPackageManager().resolveContentProvider( authority, 0 ) == null )
                    {
                        return;
                    }
                }
                Uri uri = Uri.parse( "content://" + authority + "/" + facebookAppId );
                cursor = _activity.getContentResolver().query( uri, cols, null, null, null );

                // An empty result or a missing cursor sends nothing; the finally block still runs
                // on this return.
                if ( cursor == null || !cursor.moveToFirst() ) return;

                String referrerUrl = cursor.getString( cursor.getColumnIndex( "install_referrer" ) );
                // The "?" prefix makes Uri read the referrer text as a query string, so
                // getQueryParameter can pick out utm_content.
                Uri referrerUri = Uri.parse( "?" + referrerUrl );

                // Get the 'utm_content' param, which contains info for attribution.
                String facebookUtmContent = referrerUri.getQueryParameter( "utm_content" );
                facebookUtmContent = URLDecoder.decode( facebookUtmContent, "UTF-8" );
                JSONObject facebookUtmObject = new JSONObject( facebookUtmContent );
                JSONObject fbSourceMetaData = facebookUtmObject.getJSONObject( "source" );
                String encryptedData = fbSourceMetaData.getString( "data" );
                String nonce = fbSourceMetaData.getString( "nonce" );

                // Decrypt the encrypted data to retrieve attribution data.
                // The decryption key is the facebook_referral_key string resource.
                String decryptedJSON = FacebookReferralDecryptionUtils.decrypt( encryptedData, nonce, encryptionKey );

                JSONObject attributionJSON = new JSONObject( decryptedJSON );
                String campaignID = attributionJSON.getString( "campaign_id" );
                String adName = attributionJSON.getString( "campaign_group_name" );

                // Native receives the campaign only when the group name is non-empty.
                if( false == adName.isEmpty() )
                {
                    receiveFacebookContentProvider( campaignID, adName );
                }
            }
            catch( Exception e ) 
            {
                // A missing parameter or key, bad JSON, or a failed decrypt all end here: the
                // trace is printed and native receives nothing.
                e.printStackTrace();
            }
            finally
            {
                // Runs on every exit, including the early returns, so the cursor is always closed
                // once it has been opened.
                if( cursor != null )
                {
                    cursor.close();
                }
            }
        } ).start();
    }

    // Cocos侧调用这个接口来请求 Google Install Referrer 数据
    public static void callGoogleReferrerApi()
    {
        // 允许触发回调
        _isCocosEngineReady = true;
        // The referrer connection is started from a new thread. Its result arrives through
        // handleReferrerSetupFinished.
        new Thread( () ->
        {
            initializeReferrerClient();
        } ).start();
    }

    private static void initializeReferrerClient()
    {
        // Builds the client from the stored activity, so init must have run before
        // callGoogleReferrerApi.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder( _activity ).build();
        try 
        {
            referrerClient.startConnection( new InstallReferrerStateListener() 
            {
                @Override
                public void onInstallReferrerSetupFinished( int responseCode )
                {
                    handleReferrerSetupFinished( responseCode, referrerClient );
                }
    
                @Override
                public void onInstallReferrerServiceDisconnected() {}
            } );
        }
        catch( Exception e ) {}
    }

    private static void handleReferrerSetupFinished( int responseCode, InstallReferrerClient referrerClient ) 
    {
        // Only OK continues. Any other response code ends the connection and sends nothing to native.
        if( responseCode != InstallReferrerClient.InstallReferrerResponse.OK )
        {
            referrerClient.endConnection();
            return;
        }
        // Fetching happens on a task submitted through AdUtils.runTaskInThread rather than on the
        // listener callback.
        fetchReferrerDetails( referrerClient );
        return;
    }

    private static void setStringForKey( String key, String value )
    {
        // apply writes to disk asynchronously, while the in-memory value is updated at once for
        // later reads.
        SharedPreferences prefs = _activity.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString( key, value );
        editor.apply();
    }

    private static String getStringForKey( String key, String defaultValue )
    {
        SharedPreferences settings = _activity.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
        try 
        {
            return settings.getString( key, defaultValue );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // Used when getString throws, which SharedPreferences does with ClassCastException
            // when the stored value is not a String; the raw value is then converted with
            // toString.
            return settings.getAll().get( key ).toString();
        }
    }

    // Android 主动触发接口
    // --------------------------------------------------------------

    // 初始化
    public static void init( Activity activity )
    {
        // The activity is stored first, because _requestGoogleIDFA reads and writes preferences
        // through it.
        _activity = activity;

        // Google IDFA 的触发。
        _requestGoogleIDFA();
    }

    public static void requestServerDate()
    {
    }

    public static void onServerDataRequestFinished( long duration )
    {
        // Nothing is sent until one of the native-facing entry points has set the ready flag.
        if( !_isCocosEngineReady )
            return;

        // 发送日志
        nativeSendLog();
    }

    public static void sendUserRetain()
    {
    }

    // 注意此方法一定要链接创建完成才触发
    // 此方法被调用，标志着 Google IDFA 已经整理完成，此时可以发起广告链接了
    public static void onGoogleIDFARequestFinished()
    {
        // If the ID thread finishes before the ready flag is set, this call triggers neither S2S
        // nor the log send.
        if( !_isCocosEngineReady )
            return;

        // 广告请求 S2S
        nativeCallS2S();
        // 发送日志
        nativeSendLog();
    }

    public static void requestGoogleReferrerBroadcast()
    {
        _isCocosEngineReady = true;
        // Replays a referrer buffered before the ready flag was set, then clears it so it is sent
        // only once.
        if( null != _googleInstallReferrer ) 
        {
            receiveGoogleReferrerBroadcast( _googleInstallReferrer );
            _googleInstallReferrer = null;
        }
    }

    public static void onGoogleReferrerBroadcastGot( String referrer )
    {
        // Quotes are stripped on both paths, and the buffer keeps only the latest referrer.
        referrer = _processStringForJson( referrer );
        if( _isCocosEngineReady )
        {
            receiveGoogleReferrerBroadcast( referrer );
        }
        else
        {
            _googleInstallReferrer = referrer;
        }
    }

    private static void sendReferrerToGame( String referrer) 
    {
        receiveGoogleReferrerApi( referrer );
    }

    private static void fetchReferrerDetails( final InstallReferrerClient referrerClient )
    {
        AdUtils.runTaskInThread( () ->
        {
            try 
            {
                if ( referrerClient.isReady() ) 
                {
                    final ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                    if( referrerDetails != null ) 
                    {
                        // The referrer text has its quotes stripped before it goes to native
                        // through receiveGoogleReferrerApi.
                        sendReferrerToGame( _processStringForJson( referrerDetails.getInstallReferrer() ));
                    }
                    // The connection is closed here when the client reports ready, or below when the
                    // read fails.
                    referrerClient.endConnection();
                }
            }
            catch( RemoteException e ) 
            {
                e.printStackTrace();
                referrerClient.endConnection();
            }
        } );
    }

    // C++ 调用接口，这些接口会在 C++ 层声明
    // ，并以“ Java_包路径_类名_接口名 ”的命名规范进行命名。
    // --------------------------------------------------------------
    
    // Native Call

    // 调用广告请求
    public static native void nativeCallS2S();

    // 调用日志发送
    public static native void nativeSendLog();

    // 向cocos发送Adjust相关数据
    public static native void receiveAdjustAdSource( String network, String campaign, String adgroup, double revenue );

    // facebook深链返回函数
    public static native void receiveFacebookApi( String fbStringData );

    // facebook content provider 返回函数
    public static native void receiveFacebookContentProvider( String campaignId, String campaignGroupName );

    // google referrer长链返回函数
    public static native void receiveGoogleReferrerApi( String value );

    // Google referrer 服务器短链返回函数
    public static native void receiveGoogleReferrerBroadcast( String value );

    /**
     * Replaces every non-overlapping match from left to right. oldString must not be empty,
     * because indexOf of an empty string returns position and position would never advance. For
     * example, replace("a-b-c", "-", "+") first appends "a+" and sets position to 2, then appends
     * "b+" and sets it to 4. It then appends the tail "c", which gives "a+b+c".
     */
    public static String replace( String source, String oldString, String newString )
    {
        StringBuffer buffer = new StringBuffer();
        int sourceLength = source.length();
        int oldLength = oldString.length();
        int position = 0;
        int lastPosition = 0;
        //查找子字符串在字符串中的位置。如果没有找到，返回 -1
        while( ( lastPosition = source.indexOf( oldString, position ) ) >= 0 )
        {
            //将字符串的startIndex（开始索引）位置到endIndex（结束索引）位置之间的字符生成一个新的字符串返回
            //将旧的子字符串替换成新的子字符串
            buffer.append( source.substring( position, lastPosition ) ).append( newString );
            // Scanning resumes after the whole match, so a replacement that itself contains
            // oldString is not matched again.
            position = lastPosition + oldLength;
        }
        // When the source ends with a match, position equals its length and there is no tail to
        // append.
        if( position < sourceLength )
        {
            //将新的字符串追加到buffer后面
            buffer.append( source.substring( position ) );
        }
        return buffer.toString();
    }

    /**
     * The preferences file used by every getStringForKey and setStringForKey call.
     */
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * key for sp
     */
    private static final String SP_KEY_LOG = "adsource_logs3";
    /**
     * Holds the encoded ad ID, while SP_KEY_IDFA_REAL holds the raw value returned by the fetch.
     */
    private static final String SP_KEY_IDFA = "adsource_idfa";
    private static final String SP_KEY_IDFA_REAL = "adsource_idfa_real";
    private static final String SP_KEY_isLogSynched = "asd213_d1";
}
