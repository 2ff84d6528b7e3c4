/*
 * Binds FG_WinGold's view fields to the inflated layout, wires its click handlers, and later
 * undoes both. The constructor looks up each id in source and stores the view in the matching
 * target field. For the five clickable views it also keeps the view in a private field and sets a
 * listener that forwards to target.onClick, which tells them apart by id. unbind clears every
 * target field, removes those five listeners and drops target, so it can succeed only once per
 * binding.
 */
package com.elrofen.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

public class FG_WinGold_ViewBinding<T extends FG_WinGold> implements Unbinder {
    /**
     * Held from construction until unbind; null means the bindings have been cleared.
     */
    protected T target;

    /**
     * These five fields hold the clickable views only so that unbind can remove their listeners.
     */
    private View view2131755526;
    private View view2131755527;
    private View view2131755543;
    private View view2131755546;
    private View view2131755549;

    @UiThread
    public FG_WinGold_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so the layout and the field types must agree.
        target.tvGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'tvGoldCount'", TextView.class);
        View view;
        // Clickable views are fetched as plain Views and then cast, so the same reference serves
        // both the target field and the listener setup.
        view = Utils.findRequiredView(source, R.id.ll_gold_count, "field 'llGoldCount' and method 'onClick'");
        target.llGoldCount = Utils.castView(view, R.id.ll_gold_count, "field 'llGoldCount'", LinearLayout.class);
        view2131755526 = view;
        // DebouncingOnClickListener drops further clicks on bound views until the main thread
        // posts its reset after a handled click, so a quick double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
        target.llGift = Utils.castView(view, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
        view2131755527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", RelativeLayout.class);
        target.ivSign1 = Utils.findRequiredViewAsType(source, R.id.iv_sign_1, "field 'ivSign1'", ImageView.class);
        target.tvSignCount1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_1, "field 'tvSignCount1'", TextView.class);
        target.ivSign2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_2, "field 'ivSign2'", ImageView.class);
        target.tvSignCount2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_2, "field 'tvSignCount2'", TextView.class);
        target.ivSign3 = Utils.findRequiredViewAsType(source, R.id.iv_sign_3, "field 'ivSign3'", ImageView.class);
        target.tvSignCount3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_3, "field 'tvSignCount3'", TextView.class);
        target.ivSign4 = Utils.findRequiredViewAsType(source, R.id.iv_sign_4, "field 'ivSign4'", ImageView.class);
        target.tvSignCount4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_4, "field 'tvSignCount4'", TextView.class);
        target.ivSign5 = Utils.findRequiredViewAsType(source, R.id.iv_sign_5, "field 'ivSign5'", ImageView.class);
        target.tvSignCount5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_5, "field 'tvSignCount5'", TextView.class);
        target.ivSign6 = Utils.findRequiredViewAsType(source, R.id.iv_sign_6, "field 'ivSign6'", ImageView.class);
        target.tvSignCount6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_6, "field 'tvSignCount6'", TextView.class);
        target.ivSign7 = Utils.findRequiredViewAsType(source, R.id.iv_sign_7, "field 'ivSign7'", ImageView.class);
        target.tvSignCount7 = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_7, "field 'tvSignCount7'", TextView.class);
        // The sign button gets the same forwarding listener. FG_WinGold disables the button once
        // signed, and a disabled view does not deliver clicks.
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view2131755543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSignHint = Utils.findRequiredViewAsType(source, R.id.tv_sign_hint, "field 'tvSignHint'", TextView.class);
        target.llSignProgress = Utils.findRequiredViewAsType(source, R.id.ll_sign_progress, "field 'llSignProgress'", LinearLayout.class);
        target.tvGameGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_game_gold_count, "field 'tvGameGoldCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.to_game, "field 'toGame' and method 'onClick'");
        target.toGame = Utils.castView(view, R.id.to_game, "field 'toGame'", TextView.class);
        view2131755546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
        target.tvFriendGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_friend_gold_count, "field 'tvFriendGoldCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.to_share, "field 'toShare' and method 'onClick'");
        target.toShare = Utils.castView(view, R.id.to_share, "field 'toShare'", TextView.class);
        view2131755549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because the first call ends by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the fragment no longer holds its old views, and any later access
        // to these fields from the fragment sees null.
        target.tvGoldCount = null;
        target.llGoldCount = null;
        target.llGift = null;
        target.llBanner = null;
        target.ivSign1 = null;
        target.tvSignCount1 = null;
        target.ivSign2 = null;
        target.tvSignCount2 = null;
        target.ivSign3 = null;
        target.tvSignCount3 = null;
        target.ivSign4 = null;
        target.tvSignCount4 = null;
        target.ivSign5 = null;
        target.tvSignCount5 = null;
        target.ivSign6 = null;
        target.tvSignCount6 = null;
        target.ivSign7 = null;
        target.tvSignCount7 = null;
        target.tvSign = null;
        target.tvSignHint = null;
        target.llSignProgress = null;
        target.tvGameGoldCount = null;
        target.toGame = null;
        target.tvShareCount = null;
        target.tvFriendGoldCount = null;
        target.toShare = null;

        // Each stored view has its listener removed before the reference is dropped, so the view
        // no longer holds a listener that points back to target.
        view2131755526.setOnClickListener(null);
        view2131755526 = null;
        view2131755527.setOnClickListener(null);
        view2131755527 = null;
        view2131755543.setOnClickListener(null);
        view2131755543 = null;
        view2131755546.setOnClickListener(null);
        view2131755546 = null;
        view2131755549.setOnClickListener(null);
        view2131755549 = null;

        // Clearing target marks this binding as used, which makes the null check above reject any
        // further unbind.
        this.target = null;
    }
}
