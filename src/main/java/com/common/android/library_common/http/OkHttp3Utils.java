/*
 * Builds one shared OkHttp client and adds headers, a sign, failure events and body caching to
 * every call made through it. Each request first passes MyIntercepter, which adds the common
 * headers and an MD5 sign, then LogInterceptor, which logs the call and may swap the body for a
 * stored copy. The two interceptors share state through shared preferences. LogInterceptor stores
 * a stamp and body per URL, and interceptJavaRequestUrl sends that stamp back as the "stamp"
 * header on the next call to the same URL. Connection failures, timeouts and non-200 codes are
 * reported as ET_TokenLogic events on the default EventBus.
 */
package com.common.android.library_common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.FinalDataBase;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Md5;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class OkHttp3Utils {

    /**
     * Created on the first getOkHttpClient call and reused afterwards; gson is set in the same
     * step, so LogInterceptor can parse bodies only once this client exists.
     */
    private static  OkHttpClient mOkHttpClient ;

    /**
     * Static initialisers run when the class loads and call SApplication.getContext(), so the
     * application context must be set before this class is first touched.
     */
    private static File cacheDirectory =  new File( SApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");

    /**
     * Disk cache limited to 10 MiB (10*1024*1024 bytes) in the MyCache folder inside the app cache
     * directory.
     */
    private static Cache cache = new Cache( cacheDirectory,10*1024*1024 );

    private static Gson gson ;


    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient==null){
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added, so MyIntercepter signs the
            // request before LogInterceptor sees it, and it gets LogInterceptor's rebuilt response
            // back before checking its status code; all three timeouts are 30 seconds.
            builder.addInterceptor(new MyIntercepter())
                    .connectTimeout( 30 , TimeUnit.SECONDS )
                    .writeTimeout( 30 , TimeUnit.SECONDS )
                    .readTimeout( 30 , TimeUnit.SECONDS )
                    .cache( cache );

            builder.addInterceptor( new OkHttp3Utils.LogInterceptor() ) ;

            mOkHttpClient = builder.build();
            gson = new Gson();
        }
        return mOkHttpClient;
    }

    /**
     * Returns a copy of the request with the common headers plus a sign header; the stamp header
     * carries the value LogInterceptor stored for this exact URL, or 0 when nothing is stored.
     */
    private static Request interceptJavaRequestUrl(Request oldrequest){
        String stamp = (System.currentTimeMillis()/1000) + "";

        //开启 stamp 缓存
        Utils_SharedPreferences CacheSp = new Utils_SharedPreferences(SApplication.getContext(), FinalDataBase.APP_USER_INFO);
        long timeStamp = CacheSp.getLong(oldrequest.url().url().toString() + FinalDataBase.CACHE_URL_STAMP, 0);


        Utils_SharedPreferences util_siteInfo = new Utils_SharedPreferences(SApplication.getContext(),FinalDataBase.APP_INFO);
        Utils_SharedPreferences sp = new Utils_SharedPreferences(SApplication.getContext(),FinalDataBase.APP_USER_INFO);
        String user_token = sp.getString("S_USER_TOKEN", "");
        String cityName = sp.getString(FinalDataBase.CITY_NAME, "");
        String regionId = util_siteInfo.getInt(FinalDataBase.APP_REGION_ID, 0)+"";

        try {
            // OkHttp rejects header values that contain non-ASCII characters, so the city name is
            // percent-encoded before it is used as a header; if encoding fails, the raw name is
            // kept.
            cityName = URLEncoder.encode(cityName, "UTF-8");//编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils_SharedPreferences jPushInfo =  new Utils_SharedPreferences(SApplication.getContext(),"jpushInfo");
        String jpushid = jPushInfo.getString( "S_REGISTRATION_ID", "" );
        Utils_SharedPreferences miPushInfo =  new Utils_SharedPreferences(SApplication.getContext(),"mipushInfo");
        String miid = miPushInfo.getString( "S_REGISTRATION_ID_Mi", "" );
        Utils_SharedPreferences huaweiPushInfo =  new Utils_SharedPreferences(SApplication.getContext(),"huaweipushInfo");
        String huaweiid = huaweiPushInfo.getString( "S_REGISTRATION_ID_Huawei", "");
        Log.i("jpushid",jpushid);
        Log.i("miid",miid);

        // Offset in milliseconds added to the device clock for the timestamp header, 0 when none
        // is stored.
        long timeStampOffset =  util_siteInfo.getLong("server_time_stamp", 0);


        // getIdentifier returns 0 when the app_type string resource is missing, and getString(0)
        // then throws Resources.NotFoundException, so every app using this code must define that
        // resource.
        int id = SApplication.getContext().getResources().getIdentifier(
                "app_type", "string", SApplication.getContext().getPackageName());
        String appType=SApplication.getContext().getResources().getString(id);
        // The stored region is sent only when the app type equals CAIDIAN_TYPE; every other app
        // type sends region "0".
        if (!String.valueOf(FinalDataBase.CAIDIAN_TYPE).equals(appType)){
            regionId = "0";
        }
        String marketChannel = Utils_Common.getMetaData(SApplication.getContext(), FinalDataBase.UMENG_CHANNEL);

        // The default push ID is replaced by a brand-specific one only when both the app type and
        // the lower-cased device brand match; when the chosen ID is absent, an empty string is
        // sent.
        String pushid = jpushid;
        if (appType.equals(FinalDataBase.APP_XIAOMI_SSQ)||appType.equals(FinalDataBase.APP_CAIMIN)||appType.equals(FinalDataBase.APP_DONGCAIDI)){
            if (Build.BRAND.toLowerCase().equals(FinalDataBase.BRAND_MI)){
                pushid = miid;
            }
        }
        if (appType.equals(FinalDataBase.APP_HUAWEI_PCDANDAN_NEW)){
            if (Build.BRAND.toLowerCase().equals(FinalDataBase.BRAND_HUAWEI.toLowerCase())){
                pushid = huaweiid;
            }
        }
        String host = FinalDataBase.CAI_DI;
        // addHeader appends rather than replaces, so a header of the same name already on the
        // incoming request stays alongside the new one.
        Request request = oldrequest.newBuilder()
                .addHeader("token", user_token)
                .addHeader("appCode", appType)
                .addHeader("channel",marketChannel)
                .addHeader("lat", "")
                .addHeader("lng", "")
                .addHeader("timestamp",  String.valueOf(System.currentTimeMillis() + timeStampOffset))
                .addHeader("deviceType", "Android")
                .addHeader("deviceCode", Utils_Common.getDeviceId(SApplication.getContext()))
                .addHeader("pushDeviceCode",pushid)
                .addHeader("version", Utils_Common.getVersionName( SApplication.getContext() ))
                .addHeader("city", cityName)
                .addHeader("phoneModel",Build.MODEL)
                .addHeader("brand",Build.BRAND)
                .addHeader("stamp",timeStamp+"")
                .addHeader("region",regionId)
                .build();


        //签名参数：timestamp 与 token，按名称排序
        TreeMap<String, String> params = new TreeMap<>();

        StringBuilder sBuilder = new StringBuilder("SIGN_SECRET_PLACEHOLDER");
        Headers headers  = request.headers();
        // names() lists each header name once and get() returns the last value for a repeated
        // name; only timestamp and token go into the sign, and the other headers are only logged,
        // with the token masked.
        for (String name : headers.names()) {
            String value = headers.get(name);
            if (name.equals("timestamp") || name.equals("token")){
                params.put(name, value);
            }
            DebugLog.i("header name ",name + "-" + (name.equals("token") ? "***" : value));

        }
        // TreeMap iterates its keys in sorted order, so timestamp always comes before token: with
        // timestamp 123 and token ab, the hashed string is the fixed prefix followed by
        // "timestamp123tokenab".
        for (String key : params.keySet()) {
            key = key.trim();
            sBuilder.append(key).append(params.get(key));
        }
        String sign = Utils_Md5.MD5Sign(sBuilder.toString());
        Request newRequest = request.newBuilder().addHeader("sign",sign).build();
        return newRequest;
    }

    /**
     * Points the request at the host taken from the domian_api_asp_net string resource on port 80,
     * keeping scheme, path and query; HttpUrl.Builder.host throws IllegalArgumentException if the
     * resource is not a bare host name.
     */
    protected static Request interceptASPNETRquestUrl(Request oldrequest){
        //动态修改url

        int id = SApplication.getContext().getResources().getIdentifier(
        "domian_api_asp_net", "string", SApplication.getContext().getPackageName());
        String APP_API_BASE_URL =SApplication.getContext().getResources().getString(id);

        HttpUrl newUrl = oldrequest.url()
                .newBuilder()
                .host( APP_API_BASE_URL )
                .port( 80 )
                .build();

        Request newRequest = oldrequest.newBuilder()
                .url( newUrl )
                .build();

        return newRequest;
    }

    private static class MyIntercepter implements Interceptor{

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldrequest = chain.request();
            String action ;
            // Handler URLs name their operation in the action query parameter (null if absent),
            // while other URLs use their encoded path; the label appears only in error event
            // descriptions.
            if (oldrequest.url().toString().contains("Handler.ashx")){
                action = oldrequest.url().queryParameter( "action"  );
            }else {
                action = oldrequest.url().encodedPath();
            }

            Request newRequest = interceptJavaRequestUrl(oldrequest);
            Response response = null;
            try {
                response = chain.proceed( newRequest );

                // Any code other than 200, including 3xx and other 2xx codes, posts a
                // network-invalid event such as "(/user/info:500)", but the response is still
                // returned to the caller.
                if (response.code() != 200 ){
                    ET_TokenLogic networkEvent = new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE);
                    networkEvent.setErrorDesc( "(" + action + ":" + response.code() + ")");
                    EventBus.getDefault().post(networkEvent);
                }
            } catch (ConnectException e) {
                e.printStackTrace();
                // Connect failures and timeouts post the event with only the action, and the
                // exception is rethrown so the Rx chain still receives the error.
                ET_TokenLogic networkEvent = new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE);
                networkEvent.setErrorDesc( "(" + action + ")");
                EventBus.getDefault().post(networkEvent);
                throw e;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                ET_TokenLogic networkEvent = new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE);
                networkEvent.setErrorDesc( "(" + action + ")");
                EventBus.getDefault().post(networkEvent);
                throw e;
            } catch (Exception e){
                // Other exceptions are only printed; no event is posted. Each failure is thrown on,
                // so the caller gets its real cause.
                e.printStackTrace();
                throw e;
            }
            return response;
        }
    }

    /**
     * 日志
     */
    public static   class LogInterceptor implements Interceptor{

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            DebugLog.v("GifHeaderParser","------------------start--------------------");

            // Measures only the downstream call and not the body read below; the duration is
            // logged in milliseconds at the end.
            long t1 = System.nanoTime();
            Response response = chain.proceed(chain.request());
            long t2 = System.nanoTime();
            MediaType mediaType = response.body().contentType();
            // string() consumes the body stream, so the response is rebuilt at the end with a new
            // body of the same media type.
            String content = response.body().string();
            DebugLog.i("GifHeaderParser","response body:"+request.url().url().toString()+"\ncontent:" + content);
            long timeStamp = 0;
            // Without Gson or a parsed object (a body that is no JSON object, such as an HTML page)
            // the stamp stays 0, which never matches a stored entry.
            if (gson != null){
                try {
                    BN_BaseObj baseObj = gson.fromJson( content , BN_BaseObj.class );
                    if (baseObj != null){
                        timeStamp = baseObj.getStamp();
                    }
                } catch (JsonParseException e) {
                    // the body is delivered as it came
                }
            }

            Utils_SharedPreferences CacheSp = new Utils_SharedPreferences(SApplication.getContext(), FinalDataBase.APP_USER_INFO);
            long cacheTimeStamp = CacheSp.getLong(request.url().url().toString() + FinalDataBase.CACHE_URL_STAMP, 0);
            String cacheValue = CacheSp.getString( request.url().url().toString() , "{}");

            // When the stored stamp for this URL is non-zero and equals the stamp in the new body,
            // the stored body (default "{}") is returned in place of the received one; otherwise
            // the new stamp and body overwrite the stored pair, e.g. stored 5 and received 6 saves
            // 6.
            if (cacheTimeStamp == timeStamp && cacheTimeStamp != 0 ){//缓存匹配
                content = cacheValue;
            }else {
                CacheSp.put(request.url().url().toString() + FinalDataBase.CACHE_URL_STAMP, timeStamp );
                CacheSp.put( request.url().url().toString() , content );
            }


            DebugLog.v("GifHeaderParser","------------------end in "+String.format(Locale.getDefault(),"%.1fms",(t2-t1)/1e6d)+"--------------------");
            // Status, headers and other response fields are kept; only the body is replaced by the
            // possibly cached content.
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }

    /**
     * 判断当前是否有可用网络
     * @param context
     * @return
     */
    public static Boolean isNetworkReachable(Context context) {
        // A null active network means no connection and returns false; otherwise the result is
        // NetworkInfo.isAvailable().
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo current = cm.getActiveNetworkInfo();
        if (current == null) {
            return false;
        }
        return (current.isAvailable());
    }
}
