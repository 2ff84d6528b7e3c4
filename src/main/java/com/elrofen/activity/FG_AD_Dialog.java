/*
 * Shows one banner image in a centred dialog that fills the window's width. The banner arrives
 * through the arguments Bundle built by createBundle. dialogView reads it back, inflates the
 * layout and hands off to initView, which loads the image and resizes the ImageView to the screen
 * width once the bitmap arrives. Tapping the image opens a destination chosen by the banner's link
 * type and then dismisses the dialog. Tapping the close view only dismisses it.
 */
package com.elrofen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;

public class FG_AD_Dialog extends FG_Dialog_Base  implements View.OnClickListener {
    View view_1_close;
    ImageView iv_ad;
    BN_HomeBanner banner;

    /**
     * The "banner" key must match the key dialogView reads, and BN_HomeBanner must be Serializable
     * for putSerializable.
     */
    public static Bundle createBundle(BN_HomeBanner homeHB) {
        Bundle data = new Bundle();
        data.putSerializable("banner", homeHB);
        return data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the base dialog's window attributes change here: gravity becomes centred and width
        // matches the parent, while the height stays as the base set it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.CENTER;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected View dialogView() {
        Bundle data = getArguments();
        // The arguments must carry a banner. initView and onClick read its fields without a null
        // check.
        if (data != null) {
            banner = (BN_HomeBanner)data.getSerializable("banner");
        }

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // The layout is inflated with a null parent, so the dialog base decides how the returned
        // view is attached.
        View view = mInflater.inflate(R.layout.fg_home_ad, null);
        // 初始化控件
        initView(view);
        return view;
    }

    /**
     * init view
     * @param view
     */
    private void initView(View view){
        view_1_close =view.findViewById(R.id.view_1_close);
        iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), banner.getIconUrl(), iv_ad, new BitmapLoadingListener() {
            @Override
            public void onSuccess(Bitmap bm) {
                // A null bitmap leaves the ImageView's size and content untouched.
                if (bm!=null) {
                    int imageWidth = bm.getWidth();
                    int imageHeight = bm.getHeight();

                    // The 1280 fallback width is used only when the fragment is no longer attached
                    // to an activity by the time the image arrives.
                    int screenW = 1280;
                    if (getActivity() != null) {
                        screenW = Utils_Screen.getScreenWidth(getActivity());
                    }

                    // scale the image to the screen width, keeping its aspect ratio
                    float scale = screenW * 1.0F / imageWidth;
                    int viewW = screenW;
                    int viewH = (int) (imageHeight * scale);

                    // The cast assumes the ImageView's parent in fg_home_ad is a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_ad.getLayoutParams();
                    layoutParams.height = viewH;
                    layoutParams.width = viewW;
                    iv_ad.setLayoutParams(layoutParams);
                    iv_ad.setImageBitmap(bm);
                }
            }

            @Override
            public void onError() {

            }
        });

        // Both clickable views share this fragment's onClick, which dispatches on their id.
        view_1_close.setOnClickListener(this);
        iv_ad.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_ad:
                // Only link types 0, 1 and 2 lead anywhere. Any other value opens nothing, but the
                // dialog is still dismissed below.
                if (banner.getLinkType() == 0) {
                    // H5
                    H5_PageForward.h5ForwardToH5Page(getActivity(), banner.getLinkUrl(),
                            banner.getTitle(), PluginParams.PAGE_OUTER_LINLK, true);
                } else if (banner.getLinkType() == 1) {
                    // The empty third argument is passed as is to createIntent, which hosts the
                    // named fragment class in a container activity.
                    Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Game.class.getName(), "");
                    startActivity(intent);
                } else if (banner.getLinkType() == 2) {
                    Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_WinGold.class.getName(), "");
                    startActivity(intent);
                }
                // Dismissing after startActivity means the dialog closes whether or not a
                // destination was opened.
                dismiss();
                break;
            case R.id.view_1_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
