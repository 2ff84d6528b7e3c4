/*
 * Base Rx subscriber that hands results to a subclass's _onNext and turns errors into a
 * BN_Exception for _onError. Optionally, each item is also saved with Hawk under cacheKey before
 * it is delivered. Errors carrying certain codes also post ET_TokenLogic token events on the
 * default EventBus. The shared progress dialog from Utils_Dialog is shown only if the caller
 * invokes showProgressDialog. It is closed in onNext or onError, and cancelling it goes through
 * onCancelProgress, which unsubscribes.
 */
package com.common.android.library_common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.common.android.library_common.R;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.http.exception.HttpTimeException;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    /**
     * Both flags stay false unless a constructor sets them, so by default no dialog is shown and
     * nothing is saved.
     */
    private boolean showProgressDialog = false;
    private Context mContext;
    private  String cacheKey;
    private boolean isSave;

    public ProgressSubscriber(Context context) {
        this.mContext=context;
    }

    public ProgressSubscriber(Context context,String cacheKey,boolean isSave){
        this.mContext=context;
        this.cacheKey = cacheKey;
        this.isSave = isSave;
    }

    /**
     * 是否保存数据
     * @param context
     * @param cacheKey
     * @param isSave
     * @param showProgressDialog
     */
    public ProgressSubscriber( Context context , String cacheKey , boolean isSave  , boolean showProgressDialog  ){
        this.mContext=context;
        this.cacheKey = cacheKey;
        this.isSave = isSave;
        this.showProgressDialog = showProgressDialog;

    }

    /**
     * 是否显示加载dialog
     * @param context
     * @param showProgressDialog
     */
    public ProgressSubscriber( Context context , boolean showProgressDialog ){
        this.mContext=context;
        this.showProgressDialog = showProgressDialog;

    }

    public String getCacheKey() {
        return cacheKey;
    }


    @Override
    public void onNext(T t) {
        try {
            // Saving happens before delivery and needs both isSave and a non-empty key; it also
            // runs when mContext is null.
            if (isSave && !TextUtils.isEmpty(cacheKey)) {
                Hawk.put(cacheKey, t);
            }
            // With a null context the item is saved but never reaches _onNext, and only the dialog
            // is closed.
            if(mContext == null){
                Utils_Dialog.dismessProgressDialog();
            }else{
                onNextHandle(t);
            }
        } catch (Exception e) {
            // Exceptions thrown by _onNext go on to onError, which reports them and closes the dialog.
            onError(e);
        }
    }

    /**处理ok部分逻辑**/
    protected void onNextHandle(T t) {

        // The dialog closes after _onNext returns and only when showProgressDialog is set; a
        // subclass overriding onNextHandle takes over both steps.
        _onNext(t);
        if(showProgressDialog){
            Utils_Dialog.dismessProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // With a null context the whole error path is skipped: _onError is not called, no
            // event is posted and the dialog stays open.
            if(mContext != null){
                BN_Exception iExceptionResponse = null;
                // When the network is down, only a toast is shown; _onError is not called and no
                // token event can follow, because iExceptionResponse stays null.
                if (!isNetworkReachable(SApplication.getContext())) {
                    ToastUtil.toast(SApplication.getContext() ,  R.string.no_network );
                }else{
                    if (e instanceof HttpTimeException) {//自定义exception错误
                        Gson gson = new Gson();
                        // The exception message must be JSON for BN_Exception; Gson returns null
                        // for a null or empty message, and _onError then receives null.
                        iExceptionResponse = gson.fromJson(e.getMessage(), BN_Exception.class);
                        _onError(iExceptionResponse);
                    } else {
                        // Every error other than HttpTimeException, including ones thrown from
                        // _onNext, reaches _onError as code 1002 with an empty description.
                        iExceptionResponse = new BN_Exception(1002, "");
                        _onError(iExceptionResponse);
                    }

                }

                if (iExceptionResponse != null){
                    // Codes 17031701 and -2 show the server description and post a token-invalid
                    // event; 17031702 posts a token-less event; these run after _onError has
                    // returned.
                    if (iExceptionResponse.getErrorCode() == 17031701 || iExceptionResponse.getErrorCode() == -2){
                        ToastUtil.toast(SApplication.getContext() , iExceptionResponse.getErrorDesc() );
                        EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_INVALIDE));
                    }else if (iExceptionResponse.getErrorCode() == 17031702){
                        ToastUtil.toast(SApplication.getContext() , iExceptionResponse.getErrorDesc() );
                        EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_LESS));
                    }
                }

                e.printStackTrace();
                // Closed whatever the showProgressDialog flag, unlike the success path.
                Utils_Dialog.dismessProgressDialog();
            }
        } catch (Exception e1) {
            // Errors thrown while handling an error, including from _onError, are printed and
            // dropped, so they never propagate out of onError.
            e1.printStackTrace();
        }
    }
    /**
     * 错误回调
     * @param errorBundle
     */
    protected abstract void _onError(BN_Exception errorBundle);
    /**
     * 成功后的回调
     * @param t
     */
    protected abstract void _onNext(T t);

    /**
     * Completion does nothing; the dialog is closed only in onNext or onError.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onCancelProgress() {
        // Passed to Utils_Dialog as the cancel listener; unsubscribing once stops further
        // delivery, and the check avoids a second call.
        if(!this.isUnsubscribed()){
            this.unsubscribe();
        }
    }

    /**显示ProgressDialog**/
    public void showProgressDialog(Context mContext) {
        // Has an effect only when the constructor set showProgressDialog; the caller must invoke
        // this method itself, since nothing here calls it.
        if(showProgressDialog){
            Utils_Dialog.showProgressDialog(mContext,this);
        }
    }
    /**
     * 判断当前是否有可用网络
     * @param context
     * @return
     */
    public static Boolean isNetworkReachable(Context context) {
        // Same check as OkHttp3Utils.isNetworkReachable: false with no active network, otherwise
        // NetworkInfo.isAvailable().
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo current = cm.getActiveNetworkInfo();
        if (current == null) {
            return false;
        }
        return (current.isAvailable());
    }
}
