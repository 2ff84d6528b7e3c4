/*
 * Bottom-sheet dialog that shares content through the umeng socialize SDK. Callers put the content
 * in the arguments through one of the createBundle factories. onCreate reads those arguments and
 * decodes any byte-array image into shareBitmap. A target tap sets mShare_meidia and calls
 * startShare, which shares a bare image when there is no share URL and a web link with title,
 * description and thumbnail otherwise. QQ and QZone first need WRITE_EXTERNAL_STORAGE. Permission
 * answers and activity results arrive through listeners registered on the host activity in
 * onCreate, and dismissing the dialog recycles the bitmap.
 */
package com.elrofen.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.elrofen.R;
import com.elrofen.application.LotteryApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class FG_Share_View extends DialogFragment
        implements View.OnClickListener, OnActivityForResultListener, OnActivityForPermissionListener {
    /**
     * Set in onCreate. It is used only to pass activity results on to the SDK.
     */
    UMShareAPI mShareAPI;
    LinearLayout ll_friends, ll_wechat, ll_sina_weibo, ll_qqzone, ll_qq;
    TextView tv_cancel;
    /**
     * Decoded from the "bitmap" argument and freed in onDismiss. When present, it wins over
     * imageUrl in both share modes.
     */
    protected Bitmap shareBitmap;
    protected String subjectId, mShareUrl, mTitle, mContent, imageUrl;
    private UMImage mImage = null;
    /**
     * Set by onClick before sharing. After a permission prompt, startShare still relies on it
     * holding the platform chosen before the prompt.
     */
    private SHARE_MEDIA mShare_meidia;
    public final int MY_PERMISSIONS_REQUEST_WRITE_STORE = 1;

    /**
     * The keys written by these overloads match those read in onCreate. Bundles without "shareUrl"
     * lead to an image-only share.
     */
    public static Bundle createBundle(byte[] bytes) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("bitmap", bytes);
        return bundle;
    }

    public static Bundle createBundle(String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        return bundle;
    }

    /**
     * Link share whose thumbnail is loaded from imageUrl.
     */
    public static Bundle createBundle(String subjectId, String title, String content, String imageUrl, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("subjectId", subjectId);
        bundle.putString("desc", content);
        bundle.putString("url", imageUrl);
        bundle.putString("shareUrl", shareUrl);
        return bundle;
    }

    /**
     * Link share whose thumbnail is the bitmap decoded from bytes.
     */
    public static Bundle createBundle(String subjectId, String title, String content, byte[] bytes, String shareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("subjectId", subjectId);
        bundle.putString("desc", content);
        bundle.putByteArray("bitmap", bytes);
        bundle.putString("shareUrl", shareUrl);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be an AC_ContainFGBase for these casts. Both listeners are needed: results
        // feed the SDK and permission answers feed startShare.
        super.onCreate(savedInstanceState);
        ((AC_ContainFGBase) getActivity()).setOnActivityForResultListener(this);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);

        mShareAPI = UMShareAPI.get(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            mContent = args.getString("desc");
            imageUrl = args.getString("url");
            mShareUrl = args.getString("shareUrl");
            subjectId = args.getString("subjectId");
            byte[] bytes = args.getByteArray("bitmap");
            // decodeByteArray returns null for undecodable bytes, and startShare then falls back
            // to imageUrl.
            if (bytes != null) {
                shareBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nulling the field after recycling stops a later startShare from using a recycled bitmap.
        // The isRecycled check guards repeated dismiss calls.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomTransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before initShareDialogUI, which looks up the rows on the
        // dialog. The window is then pinned to the bottom at full width with the slide animation.
        dialog.setContentView(R.layout.fg_share_view);
        dialog.setCanceledOnTouchOutside(true);
        initShareDialogUI(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty grantResults count as a denial. On a grant, startShare uses the platform saved in
        // onClick.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_STORE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startShare();
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.sdcard_permission_hint));
                }
                break;
        }
    }

    private void initShareDialogUI(Dialog dialog) {
        ll_friends = (LinearLayout) dialog.findViewById(R.id.ll_friends);
        ll_wechat = (LinearLayout) dialog.findViewById(R.id.ll_wechat);
        ll_sina_weibo = (LinearLayout) dialog.findViewById(R.id.ll_sina_weibo);
        ll_qqzone = (LinearLayout) dialog.findViewById(R.id.ll_qqzone);
        ll_qq = (LinearLayout) dialog.findViewById(R.id.ll_qq);

        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        ll_friends.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_sina_weibo.setOnClickListener(this);
        ll_qqzone.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Only WeChat, Moments and cancel stay visible, although all rows keep their listeners.
        ll_sina_weibo.setVisibility(View.GONE);
        ll_qq.setVisibility(View.GONE);
        ll_qqzone.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // WeChat, Moments and Weibo share at once. QZone and QQ check the storage permission first
        // and defer to onRequestPermissionsResult if it is missing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ll_wechat:
                mShare_meidia = SHARE_MEDIA.WEIXIN;
                startShare();
                break;
            case R.id.ll_friends:
                mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                startShare();
                break;
            case R.id.ll_sina_weibo:
                mShare_meidia = SHARE_MEDIA.SINA;
                startShare();
                break;
            case R.id.ll_qqzone:
                mShare_meidia = SHARE_MEDIA.QZONE;
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORE);
                } else {
                    startShare();
                }
                break;
            case R.id.ll_qq:
                mShare_meidia = SHARE_MEDIA.QQ;
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORE);
                } else {
                    startShare();
                }
                break;
        }
    }

    private void startShare() {
        ShareAction shareAction = new ShareAction(getActivity());
        // An empty mShareUrl means an image-only share. If both shareBitmap and imageUrl are null,
        // the UMImage is built from a null URL.
        if (TextUtils.isEmpty(mShareUrl)) {
            // 只分享图片时，优先使用传入的位图
            if (shareBitmap != null) {
                mImage = new UMImage(LotteryApplication.getInstance(), shareBitmap);
            } else {
                mImage = new UMImage(LotteryApplication.getInstance(), imageUrl);
            }
            // The SCALE/PNG compression is set only in this image-only branch.
            mImage.compressStyle = UMImage.CompressStyle.SCALE;
            mImage.compressFormat = Bitmap.CompressFormat.PNG;
            shareAction.withMedia(mImage);
        } else {
            // The thumbnail is chosen in order: the bitmap, then imageUrl, then the launcher icon.
            // For example, no bitmap and an empty imageUrl give ic_launcher.
            if (shareBitmap == null) {
                if (TextUtils.isEmpty(imageUrl)) {
                    mImage = new UMImage(LotteryApplication.getInstance(), R.drawable.ic_launcher);
                } else {
                    mImage = new UMImage(LotteryApplication.getInstance(), imageUrl);
                }
            } else {
                mImage = new UMImage(LotteryApplication.getInstance(), shareBitmap);
            }

            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mTitle);
            web.setThumb(mImage);
            web.setDescription(mContent);
            shareAction.withMedia(web);
        }
        // The callback is attached before share() so that the result toasts fire.
        shareAction.setCallback(umShareListener);
        shareAction.setPlatform(mShare_meidia).share();

    }

    @Override
    public void activityForResultHandler(int requestCode, int resultCode, Intent data) {
        // Passes results on to the SDK so that shares which return through an activity result can
        // complete.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toasts use the application instance rather than the activity, so they can still show
     * after the dialog is gone. Errors are only logged, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(LotteryApplication.getInstance(), " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LotteryApplication.getInstance(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
