/*
 * Binds one image URL string into the prize ImageView through the shared image loader, with
 * img_default_list passed as the default drawable.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.customview.adapter.BaseHolder;

public class VH_GamePrize_Content extends BaseHolder<String> {
    @BindView(R.id.iv_prize)
    ImageView iv_prize;
    private Context mContext;

    public VH_GamePrize_Content(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setData(final int position, String data) {

        // The loader is fetched from the factory singleton on every bind rather than being cached
        // in the holder.
        ImageLoaderFactory.getInstance().obtainImageLoader()
            .loadImage(mContext, data, iv_prize, R.drawable.img_default_list);
    }
}
