/*
 * Runs a five-question quiz over a plain socket connection and animates each question in and out
 * of the screen. Creating the fragment connects the socket. The connection callback sends a token
 * Check line, and a successful Check reply triggers the first Query. Each Query reply fills the
 * title, image and up to four option buttons, and startQuestionIn then animates them in and starts
 * the countdown. Tapping an option or letting the countdown end sends one Answer line; its reply
 * records 1 or -1 in questionResult, repaints the five progress slots and, through the NEXT
 * message, either queries again or shows the status panel once currentGame reaches GAME_COUNT.
 * Replies arriving off the main thread are re-posted through mHadnler before any view is touched.
 */
package com.elrofen.activity.game;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.gson.Gson;
import com.linrh.easysocket.EasySocket;
import com.elrofen.R;
import com.elrofen.activity.FG_Share_View;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.activity.game.websocket.JWebSocketClientService;
import com.elrofen.bean.game.socket.BN_SocketAnswer;
import com.elrofen.bean.game.socket.BN_SocketMsg;
import com.elrofen.bean.game.socket.BN_SocketQuestion;
import com.elrofen.bean.game.socket.BN_SocketToken;
import com.elrofen.customview.KeepCountdownView;
import com.elrofen.utils.FinalData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the host activity's key-down listener, so both the back event and key presses end
 * up in handBackEvent.
 */
public class FG_SingleGame_Temp extends FG_SugarbeanBase implements OnKeyDownListener {

    @BindView(R.id.cv_question)
    CardView cvQuestion;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.ll_question_owner)
    LinearLayout llQuestionOwner;
    @BindView(R.id.ll_win_1)
    LinearLayout ll_win_1;
    @BindView(R.id.ll_win_2)
    LinearLayout ll_win_2;
    @BindView(R.id.ll_win_3)
    LinearLayout ll_win_3;
    @BindView(R.id.ll_top_score)
    LinearLayout llTopScore;
    @BindView(R.id.tv_win_1)
    TextView tvWin1;
    @BindView(R.id.tv_win_2)
    TextView tvWin2;
    @BindView(R.id.tv_win_3)
    TextView tvWin3;
    @BindView(R.id.ll_win)
    LinearLayout llWin;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_question_no)
    TextView tvQuestionNo;
    @BindView(R.id.tv_lose_count)
    TextView tvLoseCount;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_question_owner)
    TextView tvQuestionOwner;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.iv_result_1)
    ImageView ivResult1;
    @BindView(R.id.tv_result_1)
    TextView tvResult1;
    @BindView(R.id.iv_result_2)
    ImageView ivResult2;
    @BindView(R.id.tv_result_2)
    TextView tvResult2;
    @BindView(R.id.iv_result_3)
    ImageView ivResult3;
    @BindView(R.id.tv_result_3)
    TextView tvResult3;
    @BindView(R.id.iv_result_4)
    ImageView ivResult4;
    @BindView(R.id.tv_result_4)
    TextView tvResult4;
    @BindView(R.id.iv_result_5)
    ImageView ivResult5;
    @BindView(R.id.ll_question_content)
    LinearLayout ll_question_content;
    @BindView(R.id.kv_countdown)
    KeepCountdownView kvCountdown;
    @BindView(R.id.ll_game_content)
    LinearLayout llGameContent;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.iv_win_bg_1)
    ImageView ivWinBg1;
    @BindView(R.id.iv_win_bg_2)
    ImageView ivWinBg2;
    @BindView(R.id.tv_win_count)
    TextView tvWinCount;


    /**
     * Number of questions in one game; it matches the five progress slots iv1 to iv5, and NEXT
     * stops querying once currentGame reaches it.
     */
    protected static final int GAME_COUNT = 5;
    /**
     * What codes for mHadnler: NEXT asks for the next question or ends the game, COUNT_DOWN starts
     * the timer, RESET_DOWN re-enables the options and resets the timer.
     */
    protected static final int NEXT = 17;
    protected static final int COUNT_DOWN = 18;
    protected static final int RESET_DOWN = 19;

    /**
     * One entry per answered question in order, 1 for correct and -1 for wrong or timed out; index
     * i is drawn in progress slot i+1. For example [1, -1] paints slot one as a win and slot two
     * as a miss.
     */
    protected List<Integer> questionResult = new ArrayList<>();

    /**
     * Count of questions shown so far, raised in startQuestionIn as each question appears, so it
     * is already 5 when the fifth answer's NEXT arrives.
     */
    protected int currentGame = 0;
    /**
     * True from the moment an answer is sent until the next question is shown; it keeps the
     * countdown end from sending a second answer after a tap.
     */
    protected boolean answering = false;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    NiftyDialogBuilder dialog;

    /**
     * Runs the steps that must wait for an animation or run after the current message, and
     * receives socket replies re-posted from the socket thread.
     */
    protected Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEXT:
                    // currentGame counts questions already shown: after the fifth answer it is 5,
                    // so 5 < 5 fails and the status panel replaces the game content instead of a
                    // new Query.
                    if (currentGame < GAME_COUNT)
                        sendSocketQueryMsg();
                    else {
                        llStatus.setVisibility(View.VISIBLE);
                        llGameContent.setVisibility(View.GONE);
                    }
                    break;
                // Sent only after the options have finished animating in, so the timer never runs
                // while the options are still sliding on screen.
                case COUNT_DOWN:
                    kvCountdown.startCountDown();
                    break;
                // Queued rather than run directly, so it happens after startQuestionIn returns and
                // before COUNT_DOWN, which comes later from the animation end.
                case RESET_DOWN:
                    resultBtnStatus(true);
                    kvCountdown.reset();
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connecting here starts the whole chain: onConnected sends the token Check and the rest
        // of the game is driven by server replies.
        initSocket();
        // The receiver is paired with the unregister in onDestroyView; the cast after it requires
        // the host activity to be an AC_ContainFGBase.
        doRegisterReceiver();
        ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(FG_SingleGame_Temp.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base class wraps the inflated layout with the single-game title; initView must
        // follow because it reads the annotated view fields and sets up the countdown listener.
        View view = addChildView(bindView(R.layout.fg_single_game, container), getResources().getString(R.string.single_game));
        initView();
        return view;
    }

    /**
     * successView, failView and normalView paint one progress slot: a background image on bg, plus
     * a mark on result that is shown for a win or miss and hidden for an unplayed slot.
     */
    protected void successView(ImageView bg, ImageView result) {
        bg.setImageResource(R.drawable.ba1);
        result.setImageResource(R.drawable.ba01);
        result.setVisibility(View.VISIBLE);
    }

    protected void failView(ImageView bg, ImageView result) {
        bg.setImageResource(R.drawable.ba2);
        result.setImageResource(R.drawable.ba02);
        result.setVisibility(View.VISIBLE);
    }

    protected void normalView(ImageView bg, ImageView result) {
        bg.setImageResource(R.drawable.ba3);
        result.setVisibility(View.GONE);
    }


    /**
     * Paints slot pos from questionResult; a value other than 1 or -1 keeps the normal look that
     * updateGameProgress set first. The caller keeps pos below the list size.
     */
    protected void refreshOneProgress(int pos, ImageView bg, ImageView result) {
        Integer res = questionResult.get(pos);
        if (res != null) {
            if (res == 1) {
                successView(bg, result);
            } else if (res == -1) {
                failView(bg, result);
            }
        }
    }

    /**
     * Repaints all five slots from scratch, so it can be called after any number of results; [1,
     * 1, -1] gives two wins, a miss and two blank slots.
     */
    protected void updateGameProgress() {
        normalView(iv1, ivResult1);
        normalView(iv2, ivResult2);
        normalView(iv3, ivResult3);
        normalView(iv4, ivResult4);
        normalView(iv5, ivResult5);
        // Entries past index 4 match no branch and are not drawn.
        for (int i = 0; i < questionResult.size(); i++) {
            if (i == 0) {
                refreshOneProgress(i, iv1, ivResult1);
            } else if (i == 1) {
                refreshOneProgress(i, iv2, ivResult2);
            } else if (i == 2) {
                refreshOneProgress(i, iv3, ivResult3);
            } else if (i == 3) {
                refreshOneProgress(i, iv4, ivResult4);
            } else if (i == 4) {
                refreshOneProgress(i, iv5, ivResult5);
            }
        }
        // Only a newest result that is a miss vibrates, not every earlier miss the redraw repaints.
        if (!questionResult.isEmpty() && questionResult.get(questionResult.size() - 1) == -1) mVibrator.vibrate(500);
    }

    /**
     * Plays the question-out sequence: the title slides out, then the progress slots are repainted
     * and the options slide out, and only after that NEXT is scheduled. The repaint waits for the
     * title animation, so the coloured answer buttons stay in view while the title leaves.
     */
    protected void endQuesstionOut() {
        Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.question_title_out);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateGameProgress();
                tvQuestionTitle.setVisibility(View.INVISIBLE);
                final Animation resultAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.question_out);
                resultAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llResult.setVisibility(View.INVISIBLE);
                        // NEXT arrives 500 ms after the options are hidden and either sends Query
                        // or ends the game.
                        mHadnler.sendEmptyMessageDelayed(NEXT, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llResult.startAnimation(resultAnimation);



            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_question_content.startAnimation(titleAnimation);


    }

    /**
     * Shows a freshly filled question: restores the option buttons' neutral colour and background,
     * counts the question, clears the previous selection and answering flag, then animates the
     * title in and the options after it, ending with COUNT_DOWN.
     */
    protected void startQuestionIn() {
        tvResult1.setTextColor(getResources().getColor(R.color.color_39));
        tvResult2.setTextColor(getResources().getColor(R.color.color_39));
        tvResult3.setTextColor(getResources().getColor(R.color.color_39));
        tvResult4.setTextColor(getResources().getColor(R.color.color_39));
        tvResult1.setBackgroundResource(R.drawable.gamebt3);
        tvResult2.setBackgroundResource(R.drawable.gamebt3);
        tvResult3.setBackgroundResource(R.drawable.gamebt3);
        tvResult4.setBackgroundResource(R.drawable.gamebt3);
        // Counting happens when a question is displayed, not when its answer returns, so
        // currentGame equals the number of questions shown.
        currentGame++;
        // -1 means no option chosen; if the timer runs out, answerMsgResult finds no matching
        // button and styles none.
        answerPos=-1;

        mHadnler.sendEmptyMessage(RESET_DOWN);
        llResult.setVisibility(View.INVISIBLE);

        // Cleared for the new question, so a tap or the countdown end may send an answer again.
        answering = false;

        final Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.question_title_in);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvQuestionTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Animation resultAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.question_in);
                resultAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        llResult.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHadnler.sendEmptyMessage(COUNT_DOWN);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llResult.startAnimation(resultAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_question_content.startAnimation(titleAnimation);


    }


    /**
     * Stops a miss vibration that is still running when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVibrator != null)
            mVibrator.cancel();
    }

    /**
     * gamebt2 marks a correct pick and gamebt1 a wrong one; startQuestionIn sets the buttons back
     * to gamebt3.
     */
    protected void resultStauts(TextView tvResult, boolean success) {
        tvResult.setBackgroundResource(success ? R.drawable.gamebt2 : R.drawable.gamebt1);
        tvResult.setTextColor(getResources().getColor(R.color.color_05));

    }

    /**
     * Handles the server's verdict: styles the button at answerPos, records 1 or -1, then starts
     * the out animation, which repaints progress and schedules NEXT. With answerPos -1 after a
     * timeout no button is styled but the result is still recorded.
     */
    protected void answerMsgResult(boolean success) {
        if (answerPos == 0) {
            resultStauts(tvResult1, success);
        } else if (answerPos == 1) {
            resultStauts(tvResult2, success);
        } else if (answerPos == 2) {
            resultStauts(tvResult3, success);
        } else if (answerPos == 3) {
            resultStauts(tvResult4, success);
        }
        questionResult.add(success?1:-1);
        endQuesstionOut();

    }

    /**
     * Sets the panel backgrounds, obtains the vibrator before updateGameProgress can use it, hooks
     * the countdown end to a timeout answer, and draws the empty progress row.
     */
    private void initView() {

        // One drawable built from color_39 is set on all three win panels; the top score panel
        // gets its own.
        Drawable winBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_39),
                getResources().getColor(R.color.color_39), 0f, 5f);
        ll_win_1.setBackgroundDrawable(winBg);
        ll_win_2.setBackgroundDrawable(winBg);
        ll_win_3.setBackgroundDrawable(winBg);

        Drawable scoreTopBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_39)
                , getResources().getColor(R.color.color_39), 0f, 5f);
        llTopScore.setBackgroundDrawable(scoreTopBg);

        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        kvCountdown.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // A timeout answer goes out only if no answer has been sent and a question exists;
                // -1 is sent as the option id, and answerPos is still -1 from startQuestionIn.
                if (!answering&&question!=null) {
                    answering=true;
                    resultBtnStatus(false);
                    sendSocketAnswerMsg(question.getID(), -1);
                }
            }
        });
        // With questionResult empty this only sets all five slots to the normal look and does not
        // vibrate.
        updateGameProgress();

    }

    /**
     * A visible status panel means all questions are done, so leaving needs no confirmation;
     * during a game the confirm button sends Exit before finishing.
     */
    private void handBackEvent() {
        if (llStatus.getVisibility() != View.VISIBLE) {
            dialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null, null,
                    getResources().getString(R.string.quit_msg), getResources().getString(R.string.cancel),
                    getResources().getString(R.string.sure), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exit is sent before finishActivity, while the socket has not yet
                            // been closed by onDestroyView.
                            sendSocketExitMsg();
                            finishActivity();
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            finishActivity();
        }
    }

    /**
     * Sends the chosen option's id for the current question, and does nothing until the first
     * Query reply has set question. pos 0 to 3 maps to the buttons, which are visible only for
     * options the question has.
     */
    protected void answer(int pos) {
        if (question != null) {
            answerPos = pos;
             /*
        ID	    int	Y	    答题ID
        QdId	int	Y	    答案选项ID
         */
            answering=true;
            // Buttons stay disabled until RESET_DOWN for the next question, so taps can send only
            // one answer per question.
            resultBtnStatus(false);
            sendSocketAnswerMsg(question.getID(), (question.getOpts().get(pos)).getID());
        }
    }

    /**
     * Each option button passes its index to answer; the share button opens a share sheet whose
     * link is built from the H5 domain and the user id.
     */
    @OnClick({R.id.tv_result_1, R.id.tv_result_2, R.id.tv_result_3, R.id.tv_result_4, R.id.tv_share, R.id.tv_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_result_1:
                answer(0);
                break;
            case R.id.tv_result_2:
                answer(1);
                break;
            case R.id.tv_result_3:
                answer(2);
                break;
            case R.id.tv_result_4:
                answer(3);
                break;
            case R.id.tv_share:
                String title = getResources().getString(R.string.live_share_title);
                String content = getResources().getString(R.string.live_share_desc);
                Bundle bundle = FG_Share_View.createBundle("", title, content, "", FinalData.h5_domian_api + "share?userId=" + ENCRYPT_USER_ID);
                FG_Share_View shareView = new FG_Share_View();
                shareView.setArguments(bundle);
                shareView.show(getChildFragmentManager(), "shareView");
                break;
        }
    }

    /**
     * Toggles all four option buttons together; they are disabled when an answer is sent and
     * re-enabled by RESET_DOWN.
     */
    protected void resultBtnStatus(boolean enable) {
        tvResult1.setEnabled(enable);
        tvResult2.setEnabled(enable);
        tvResult3.setEnabled(enable);
        tvResult4.setEnabled(enable);
    }

    @Override
    public void onBackEvent() {
        handBackEvent();
    }

    /**
     * Every key reported by the host activity is treated as a request to leave.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        handBackEvent();
    }

    /**
     * Unregisters the receiver from onCreate and closes both connections before the view goes
     * away.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null && chatMessageReceiver != null) {
            getActivity().unregisterReceiver(chatMessageReceiver);
        }
        closeConnect();
        super.onDestroyView();
    }

    /**
     * Filled when the bound service connects; client is the connection that sendMsg writes to and
     * closeConnect closes.
     */
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClient client;
    /**
     * Current question, null until the first Query reply; both the countdown end and answer check
     * it before sending.
     */
    BN_SocketQuestion question;


    private void bindService() {
        Intent bindIntent = new Intent(getActivity(), JWebSocketClientService.class);
        getActivity().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * On connect it keeps the binder, the service and the service's client; disconnect only logs.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "服务与活动成功断开");
        }
    };

    //接收消息的广播
    ChatMessageReceiver chatMessageReceiver;
    Vibrator mVibrator;
    /**
     * Index of the tapped option for the current question, or -1 when none has been tapped.
     */
    protected int answerPos = -1;

    //用于接收服务器消息 与广播接收器绑定
    private void doRegisterReceiver() {
        // Listens for the service's callback action; registered in onCreate and unregistered in
        // onDestroyView.
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("com.elrofen.servicecallback.content");
        getActivity(). registerReceiver(chatMessageReceiver, filter);
    }

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
        }
    }

    /**
     * 发送消息
     */
    protected void sendMsg(String msg) {
        // A message is written only when client exists and is open; otherwise it is dropped
        // without notice.
        if (null != client) {
            if (client != null && client.isOpen()) {
                client.send(msg);
            }
        }
    }

    /**
     * 关闭WebSocket连接
     */
    private void closeConnect() {
        // Each connection is closed in its own try, so a failure in one still lets the other
        // close, and each finally nulls its field, which turns later send calls into no-ops.
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
        try {
            if (null != socket) {
                socket.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            socket = null;
        }
    }

    /**
     * socket
     */
    EasySocket socket;

    /**
     * Builds the socket with heartbeat settings and a callback that drives the game, then connects
     * at once; each outgoing message is a command word, optional JSON and CRLF.
     */
    protected void initSocket() {
        socket = new EasySocket.Builder().setIp("192.168.1.212")
                .setPort(2019).setNeedHeart(false)
                .setHeartPackage("HB\r\n".getBytes())   //心跳包
                .setHeartInterval(10 * 1000)                        //心跳间隔
                .setMaxSeverResponseHeartOutTime(5 * 1000)          //服务器回应
                .setCallback(new com.linrh.easysocket.Callback() {
                    @Override
                    public void onConnected() {
                        //连接成功
                        Log.i("EasySocket", "connection");
                        // The token Check is the first message; its successful reply triggers the
                        // first Query.
                        sendSocketTokenMsg();
                    }

                    @Override
                    public void onDisconnected() {
                        //断开连接
                        Log.i("EasySocket", "onDisconnected");
                    }

                    @Override
                    public void onReconnected() {
                        //重连成功
                        Log.i("EasySocket", "onReconnected");
                    }

                    @Override
                    public void onSend() {
                        //发送数据
                        Log.i("EasySocket", "onSend");
                    }

                    @Override
                    public void onReceived(final byte[] data) {
                        //接收数据
                        // It arrives on the socket's thread; the views below are touched on the UI thread.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            // The posted runnable calls this method again; on the handler's thread
                            // the looper check passes and parsing goes ahead.
                            mHadnler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onReceived(data);
                                }
                            });
                            return;
                        }
                        String returnMsg = new String(data);
                        try {
                            JSONObject jsonObject = new JSONObject(returnMsg);
                            // optInt gives 0 when code is absent, so such a reply is taken as
                            // success and dispatched by cmd.
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            String command = jsonObject.optString("cmd");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // Only the Check, Query and Answer commands are acted on; any
                                // other cmd with code 0 does nothing.
                                if (command.equals("Check")) {
                                    BN_SocketMsg socketMsg = gson.fromJson(returnMsg, BN_SocketMsg.class);
                                    sendSocketQueryMsg();
                                } else if (command.equals("Query")) {
                                    BN_SocketMsg socketMsg = gson.fromJson(returnMsg, BN_SocketMsg.class);
                                    // data is untyped in BN_SocketMsg (Gson makes it a map), so it is read again as a question.
                                    question = gson.fromJson(gson.toJson(socketMsg.getData()), BN_SocketQuestion.class);
                                    tvQuestionTitle.setText(question.getTitle());
                                    if (TextUtils.isEmpty(question.getImgUrl())) {
                                        ivQuestion.setVisibility(View.GONE);
                                    } else {
                                        ivQuestion.setVisibility(View.VISIBLE);
                                        ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), question.getImgUrl(), ivQuestion, 0);
                                    }
                                    // Hidden first, so a question with fewer options leaves no earlier button to tap.
                                    tvResult1.setVisibility(View.GONE);
                                    tvResult2.setVisibility(View.GONE);
                                    tvResult3.setVisibility(View.GONE);
                                    tvResult4.setVisibility(View.GONE);
                                    // Options beyond the fourth have no button and are skipped.
                                    for (int i = 0; i < question.getOpts().size(); i++) {
                                        BN_SocketQuestion.OptsBean opt = question.getOpts().get(i);
                                        if (i == 0) {
                                            tvResult1.setText(opt.getAnswer());
                                            tvResult1.setVisibility(View.VISIBLE);
                                        } else if (i == 1) {
                                            tvResult2.setText(opt.getAnswer());
                                            tvResult2.setVisibility(View.VISIBLE);
                                        } else if (i == 2) {
                                            tvResult3.setText(opt.getAnswer());
                                            tvResult3.setVisibility(View.VISIBLE);
                                        } else if (i == 3) {
                                            tvResult4.setText(opt.getAnswer());
                                            tvResult4.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Called after the options are filled, so the in animation
                                    // shows the new content.
                                    startQuestionIn();
                                } else if (command.equals("Answer")) {
                                    BN_SocketMsg socketMsg = gson.fromJson(returnMsg, BN_SocketMsg.class);
                                    // Gson makes a number in the untyped data a Double, so it is read again as an Integer.
                                    Integer status = gson.fromJson(gson.toJson(socketMsg.getData()), Integer.class);
                                    // Only a status of exactly 1 counts as correct; null, 0 or any
                                    // other number is recorded as a miss.
                                    if (status != null && status == 1) {
                                        answerMsgResult(true);
                                    } else
                                        answerMsgResult(false);
                                    // The next Query goes out from NEXT, after the answer's out-animation.
                                }
                            } else if (code == -2) {  // 登录失效通知
                                // Code -2 posts a token event for other listeners and closes the
                                // screen.
                                EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_LESS));
                                finishActivity();
                            } else {
                                // Any other nonzero code shows the server's msg as a toast.
                                ToastUtil.toast(SApplication.getContext(), msg);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is logged and dropped.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        //错误回调
                        Log.i("EasySocket", "onError:" + msg);
                    }

                    @Override
                    public void onSendHeart() {
                        //发送心跳包回调
                        Log.i("EasySocket", "onSendHeart:");
                    }
                })
                .build();
        socket.connect();
    }

    //token校验 登录
    protected void sendSocketTokenMsg() {
        // Sends the word Check, the token JSON with type "1", and CRLF; nothing is sent when the
        // socket has been closed.
        if (socket != null) {
            BN_SocketToken socketToken = new BN_SocketToken();
            socketToken.setToken(TOKEN);
            socketToken.setType("1");
            Gson gson = new Gson();
            String data = gson.toJson(socketToken);
            String jsonStr = "Check " + data + "\r\n";
            socket.send(jsonStr.getBytes());
        }
    }

    //取下一道题目
    protected void sendSocketQueryMsg() {
        if (socket != null) {
            String jsonStr = "Query\r\n";
            socket.send(jsonStr.getBytes());
        }
    }

    //提交答案
    protected void sendSocketAnswerMsg(int qId, int qdId) {
        // Sends the question id and chosen option id as JSON after the word Answer; a qdId of -1
        // marks a timeout.
        if (socket != null) {
            BN_SocketAnswer socketAnswer = new BN_SocketAnswer();
            socketAnswer.setQId(qId);
            socketAnswer.setQdId(qdId);
            Gson gson = new Gson();
            String data = gson.toJson(socketAnswer);
            String jsonStr = "Answer " + data + "\r\n";
            socket.send(jsonStr.getBytes());
        }
    }

    //退出
    protected void sendSocketExitMsg() {
        // Exit carries no payload; the confirm dialog sends it just before finishing the screen.
        if (socket != null) {
            String jsonStr = "Exit\r\n";
            socket.send(jsonStr.getBytes());
        }
    }
}
