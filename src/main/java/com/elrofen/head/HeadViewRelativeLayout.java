/*
 * Title bar view that inflates its own layout and routes taps on the back, title, custom text,
 * image and more buttons to one HeadViewEvent listener. It also shows a red dot on the more button
 * when a BN_RefreshItemPoint event arrives over EventBus. It registers for events while attached
 * to a window and unregisters on detach. The dot appears only if message hints are on and the more
 * item is visible, and a tap on the more button clears it.
 */
package com.elrofen.head;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrofen.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用标题栏：返回、标题、右侧自定义文字（可带箭头）、图片按钮（头像位）、更多按钮（消息红点）、底部分割线。
 * 点击通过 HeadViewEvent 回调给页面。
 */
public class HeadViewRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Set through setHeadViewEvent; while no listener is set, taps are ignored.
     */
    public interface HeadViewEvent {
        void onBackEvent();

        void onCustomTextEvent();

        void onScannerEvent();

        void onSearchEvent();

        void onImageEvent();

        void onMoreBtnEvent();

        void onShoppingCartEvent();

        void onCenterEvent();

        void onAvatorEvent();

        void onMessageForward(int itemTextId);
    }

    private HeadViewEvent headViewEvent;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvCustom;
    private ImageView ivAvator;
    private FrameLayout flMore;
    private TextView tvMore;
    private View redPoint;
    /**
     * Public, so callers can change the divider's visibility directly.
     */
    public View bottomLineView;
    /** 更多按钮上是否提示新消息（红点） */
    private boolean showMessageItem = true;

    public HeadViewRelativeLayout(Context context) {
        this(context, null);
    }

    public HeadViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.head_view_relative, this, true);
        tvBack = (TextView) findViewById(R.id.tv_head_back);
        tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvCustom = (TextView) findViewById(R.id.tv_head_custom);
        ivAvator = (ImageView) findViewById(R.id.iv_head_avator);
        flMore = (FrameLayout) findViewById(R.id.fl_head_more);
        tvMore = (TextView) findViewById(R.id.tv_head_more);
        redPoint = findViewById(R.id.v_head_red_point);
        bottomLineView = findViewById(R.id.v_head_bottom_line);
        tvBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvCustom.setOnClickListener(this);
        ivAvator.setOnClickListener(this);
        // Only tvMore gets a listener, so taps on the rest of flMore do nothing.
        tvMore.setOnClickListener(this);
    }

    public void setHeadViewEvent(HeadViewEvent headViewEvent) {
        this.headViewEvent = headViewEvent;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * @param drawableRes 标题栏背景
     */
    public void setBgColor(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /** 右侧“更多”整项 */
    public void setMoreItemVisible(int visibility) {
        flMore.setVisibility(visibility);
    }

    /** “更多”按钮本身 */
    public void setMoreBtnVisible(int visibility) {
        tvMore.setVisibility(visibility);
    }

    public void setShowMessageItem(boolean showMessageItem) {
        this.showMessageItem = showMessageItem;
        // Turning hints off hides any dot now; turning them back on shows nothing until the next
        // event.
        if (!showMessageItem) {
            redPoint.setVisibility(View.GONE);
        }
    }

    /** 图片按钮（头像位）的图片 */
    public void setImageBtn(int drawableRes) {
        ivAvator.setImageResource(drawableRes);
    }

    public void showAvatorItem(int visibility) {
        ivAvator.setVisibility(visibility);
    }

    public void showCustomTextView(String text) {
        // Clears an arrow left by showCustomTextViewWithArrow; null or empty text hides the view.
        tvCustom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvCustom.setText(text);
        tvCustom.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void showCustomTextViewWithArrow(String text, boolean showArrow) {
        tvCustom.setText(text);
        tvCustom.setCompoundDrawablesWithIntrinsicBounds(0, 0, showArrow ? R.drawable.icon_head_arrow : 0, 0);
        // Visible even for empty text, unlike showCustomTextView.
        tvCustom.setVisibility(View.VISIBLE);
    }

    public void hideCustomTextViewWithArrow() {
        tvCustom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvCustom.setVisibility(View.GONE);
    }

    public TextView getCustomTextView() {
        return tvCustom;
    }

    @Override
    public void onClick(View v) {
        if (headViewEvent == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_head_back) {
            headViewEvent.onBackEvent();
        } else if (id == R.id.tv_head_title) {
            headViewEvent.onCenterEvent();
        } else if (id == R.id.tv_head_custom) {
            headViewEvent.onCustomTextEvent();
        } else if (id == R.id.iv_head_avator) {
            headViewEvent.onAvatorEvent();
        } else if (id == R.id.tv_head_more) {
            // Tapping more clears the dot before the listener is told.
            redPoint.setVisibility(View.GONE);
            headViewEvent.onMoreBtnEvent();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration when the view is attached again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    public void unregisterEventBus() {
        // Guarded, so calling it early and then again on detach does nothing the second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 有新消息：更多按钮上显示红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BN_RefreshItemPoint point) {
        // With MAIN thread mode the view is changed on the main thread whatever thread posted the
        // event; the visibility check skips the dot while the more item is hidden, and the dot
        // does not appear when the item is shown later.
        if (showMessageItem && flMore.getVisibility() == View.VISIBLE) {
            redPoint.setVisibility(View.VISIBLE);
        }
    }
}
