/*
 * Shows a non-cancellable matchmaking dialog with the local player's profile from shared
 * preferences, empty opponent slots and two looping animations. When the view is built it posts a
 * start-match event on the EventBus and re-posts it every 3 seconds through the handler loop. The
 * loop runs until a matching-end event arrives or the view is destroyed. The end event stops the
 * loop, fills in the opponent's nickname, level and avatar, and dismisses the dialog 800 ms later.
 * The close button instead posts a cancel event and dismisses at once. The dialog registers for
 * events in onCreateDialog and unregisters in onDestroyView.
 */
package com.elrofen.activity.game;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.bean.eventtypes.ET_Game;
import com.elrofen.bean.game.socket.BN_SocketUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 寻找玩家
 */
public class FG_GameOnline_Dialog extends FG_Dialog_Base {

    /**
     * Opponent views are kept as fields because they are filled later, when the matching-end event
     * arrives after initView has run.
     */
    TextView tv_nickname_2;

    ImageView iv_icon_2;

    TextView tv_level_2;


    /**
     * Message 1 forms a self-repeating loop, since each time it is handled it posts a start event
     * and schedules itself again. Only removeMessages(1), called on the end event and in
     * onDestroyView, breaks the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    // 获取下一个比赛用户
                    EventBus.getDefault().post(new ET_Game(ET_Game.TASKID_COMPARTOR_START));
                    // 3 * 1000 = 3000 ms between repeated start events.
                    mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // greenrobot EventBus throws if an already registered subscriber registers again, so any
        // earlier registration is cleared first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full screen width, vertically centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//定义宽度
        window.setAttributes(lp);

        // With back and outside-touch dismissal off, the close button is the user's way to leave,
        // and it also posts the cancel event.
        dialog.setCancelable(false);// 不可取消
        dialog.setCanceledOnTouchOutside(false);// 点击外部不关闭


        return dialog;
    }

    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_game_online_dialog, null);
        // initView must run before initData, because a matching-end event delivered right after
        // the start post needs tv_nickname_2 and the other opponent views already set.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // 停止继续寻找玩家
        mHandler.removeMessages(1);
        // Unregistering after the loop is removed stops further events from reaching views that
        // are being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initData() {
        // 寻找对战玩家
        EventBus.getDefault().post(new ET_Game(ET_Game.TASKID_COMPARTOR_START));
        // The first start event goes out immediately and the repeats follow at 3 s, 6 s, 9 s and
        // so on until cancelled.
        mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
    }


    private void initView(View view) {
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消对战玩家
                EventBus.getDefault().post(new ET_Game(ET_Game.TASKID_COMPARTOR_CANCEL));
                // 关闭对话框
                dismiss();
            }
        });


        // 用户信息
        TextView tv_nickname_1 = (TextView) view.findViewById(R.id.tv_nickname_1);
        ImageView iv_icon_1 = (ImageView) view.findViewById(R.id.iv_icon_1);
        TextView tv_level_1 = (TextView) view.findViewById(R.id.tv_level_1);


        // If a key is missing, the nickname and avatar URL fall back to "" and the level shows
        // "0".
        Utils_SharedPreferences userSp = new Utils_SharedPreferences(getActivity(), "USER_INFO");
        String imgUrl = userSp.getString("headImageUrl", "");
        String nickName = userSp.getString("nickName", "");
        int imgLevel = userSp.getInt("GROUP_LEVEL", 0);


        tv_nickname_1.setText(nickName);
        tv_level_1.setText(String.valueOf(imgLevel));
        ImageLoaderFactory.getInstance().obtainImageLoader().
                loadCircleImage(getActivity(), imgUrl, iv_icon_1, R.drawable.img_head);

        tv_nickname_2 = (TextView) view.findViewById(R.id.tv_nickname_2);
        iv_icon_2 = (ImageView) view.findViewById(R.id.iv_icon_2);
        tv_level_2 = (TextView) view.findViewById(R.id.tv_level_2);

        // 动画
        ImageView iv_dq = (ImageView) view.findViewById(R.id.iv_dq);
        // The cast requires iv_dq's drawable in the layout to be an AnimationDrawable, or a
        // ClassCastException is thrown here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_dq.getDrawable();
        animationDrawable.start();


        //星星动画
        ImageView iv_zoom = (ImageView) view.findViewById(R.id.iv_zoom);
        // The four translations, in pixels, play one after another through start offsets of 0,
        // 1000, 2000 and 3000 ms, each lasting 1000 ms, so one cycle takes 4000 ms. The offsets
        // move the view -30 on x, +30 on y, +30 on x and -30 on y, which sum to zero and trace a
        // 30 px square. The fourth animation's end listener starts the set again, which is what
        // makes it loop.
        final AnimationSet animationSet = new AnimationSet(true);

        //设置左移动
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, -30, 0, 0);
        translateAnimation1.setDuration(1000);//持续时间
        translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The cast assumes iv_zoom sits inside a FrameLayout, and each end listener sets
                // one margin to 30 px.
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) iv_zoom.getLayoutParams(); //取控件当前的布局参数
                linearParams.rightMargin = 30;// 右外边距设成30
                iv_zoom.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        //设置下移动
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, 30);
        // This animation starts after the 1000 ms offset, once the left move has finished.
        translateAnimation2.setDuration(1000);//持续时间
        translateAnimation2.setStartOffset(1000);//延迟时间
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) iv_zoom.getLayoutParams(); //取控件当前的布局参数
                linearParams.topMargin = 30;// 上外边距设成30
                iv_zoom.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        //设置右移动
        TranslateAnimation translateAnimation3 = new TranslateAnimation(0, 30, 0, 0);
        translateAnimation3.setDuration(1000);//持续时间
        // The 2000 ms offset starts it after the left and down moves.
        translateAnimation3.setStartOffset(2000);//延迟时间
        translateAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) iv_zoom.getLayoutParams(); //取控件当前的布局参数
                linearParams.leftMargin = 30;// 左外边距设成30
                iv_zoom.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        //设置上移动

        TranslateAnimation translateAnimation4 = new TranslateAnimation(0, 0, 0, -30);
        translateAnimation4.setDuration(1000);//持续时间
        translateAnimation4.setFillAfter(true);//保持动画结束状态
        // The 3000 ms offset makes this the last step of the cycle.
        translateAnimation4.setStartOffset(3000);
        translateAnimation4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) iv_zoom.getLayoutParams(); //取控件当前的布局参数
                linearParams.bottomMargin = 30;// 下外边距设成30
                iv_zoom.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
                // Restarting the same set from here keeps the star moving for as long as the view
                // lives.
                iv_zoom.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //四个移动动画加入到动画集合
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);
        animationSet.addAnimation(translateAnimation3);
        animationSet.addAnimation(translateAnimation4);

        //动画集合被应用
        iv_zoom.startAnimation(animationSet);
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so views can be updated directly.
     * Events with other task ids, including the start and cancel events this dialog posts, fall to
     * default and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Game et) {
        switch (et.taskId) {
            case ET_Game.TASKID_COMPARTOR_END: {
                // 取消比赛任务
                mHandler.removeMessages(1);

                // 对手玩家数据
                BN_SocketUser socketUser = et.socketUser;
                tv_nickname_2.setText(socketUser.getNickName());
                tv_level_2.setText(String.valueOf(socketUser.getLevel()));
                ImageLoaderFactory.getInstance().obtainImageLoader().
                        loadCircleImage(getActivity(), socketUser.getFaceUrl(), iv_icon_2, R.drawable.img_head);


                // 关闭对话框
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 800);
                break;
            }
            default:
                break;
        }
    }
}
