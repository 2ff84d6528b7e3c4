/*
 * Runs a five-question single-player quiz over a text socket and then shows the round's result
 * screen. onCreate opens the socket, and on connect a Check line is sent. A successful Check reply
 * triggers a Query, and each Query reply fills the question views and animates them in before the
 * countdown starts. A tap or a countdown timeout sends an Answer line; its reply marks the chosen
 * button, appends 1 or -1 to questionResult and animates the question out, after which NEXT
 * queries again or, after the fifth question, asks for the totals. A code 1 Answer reply carries
 * the rewards and switches to the result screen, from which tv_again restarts the same chain on
 * the open socket.
 */
package com.elrofen.activity.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.gson.Gson;
import com.linrh.easysocket.Callback;
import com.linrh.easysocket.EasySocket;
import com.elrofen.R;
import com.elrofen.activity.FG_Share_View;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.bean.game.socket.BN_GameEndBody;
import com.elrofen.bean.game.socket.BN_SingleGameEnd;
import com.elrofen.bean.game.socket.BN_SocketAnswer;
import com.elrofen.bean.game.socket.BN_SocketAnswerOver;
import com.elrofen.bean.game.socket.BN_SocketQuestion;
import com.elrofen.bean.game.socket.BN_SocketToken;
import com.elrofen.customview.KeepCountdownView;
import com.elrofen.utils.FinalData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnKeyDownListener so the host activity forwards key presses, which end up in
 * handBackEvent just like onBackEvent.
 */
public class FG_SingleGame extends FG_SugarbeanBase implements OnKeyDownListener {

    @BindView(R.id.tv_question_no)
    TextView tvQuestionNo;
    @BindView(R.id.tv_question_owner)
    TextView tvQuestionOwner;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.cv_question)
    CardView cvQuestion;
    @BindView(R.id.tv_result_1)
    TextView tvResult1;
    @BindView(R.id.tv_result_2)
    TextView tvResult2;
    @BindView(R.id.tv_result_3)
    TextView tvResult3;
    @BindView(R.id.tv_result_4)
    TextView tvResult4;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.kv_countdown)
    KeepCountdownView kvCountdown;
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
    @BindView(R.id.iv_result_1)
    ImageView ivResult1;
    @BindView(R.id.iv_result_2)
    ImageView ivResult2;
    @BindView(R.id.iv_result_3)
    ImageView ivResult3;
    @BindView(R.id.iv_result_4)
    ImageView ivResult4;
    @BindView(R.id.iv_result_5)
    ImageView ivResult5;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_game_content)
    LinearLayout llGameContent;
    @BindView(R.id.ll_win)
    LinearLayout llWin;
    @BindView(R.id.tv_win_count)
    TextView tvWinCount;
    @BindView(R.id.tv_lose_count)
    TextView tvLoseCount;
    @BindView(R.id.ll_top_score)
    LinearLayout llTopScore;
    @BindView(R.id.tv_win_1)
    TextView tvWin1;
    @BindView(R.id.tv_win_2)
    TextView tvWin2;
    @BindView(R.id.tv_win_3)
    TextView tvWin3;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.iv_win_bg_1)
    ImageView ivWinBg1;
    @BindView(R.id.iv_win_bg_2)
    ImageView ivWinBg2;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.ll_question_content)
    LinearLayout ll_question_content;
    @BindView(R.id.ll_win_1)
    LinearLayout ll_win_1;
    @BindView(R.id.ll_win_2)
    LinearLayout ll_win_2;
    @BindView(R.id.ll_win_3)
    LinearLayout ll_win_3;
    @BindView(R.id.ll_question_owner)
    LinearLayout llQuestionOwner;

    /**
     * Created in initSocket during onCreate and set to null by closeConnect; sendMsg skips sending
     * while it is null, so sends after the view is destroyed are dropped.
     */
    EasySocket socket;
    /**
     * Gives a 500 ms buzz when a new miss is recorded; onPause cancels it.
     */
    Vibrator mVibrator;

    //存放每题的结果
    protected List<Integer> questionResult = new ArrayList<>();
    /**
     * Number of questions shown in this round. startQuestionIn raises it as a question appears, so
     * it already counts the question on screen; tv_again resets it to 0.
     */
    protected int currentGame = 0;

    /**
     * The progress row, the lose count (GAME_COUNT - win) and the win threshold in setGameEndData
     * all assume five questions.
     */
    protected static final int GAME_COUNT = 5;
    /**
     * Question currently on screen, replaced by each Query reply. It is null before the first
     * reply of a round and after tv_again, and both answer() and the countdown end check for that.
     */
    BN_SocketQuestion question;

    /**
     * Message ids for mHadnler, consecutive so they stay distinct as case labels.
     */
    protected static final int NEXT = 17;
    protected static final int COUNT_DOWN = NEXT + 1;
    protected static final int RESET_DOWN = COUNT_DOWN + 1;
    /**
     * True from a button tap or the timed-out answer until the next question is shown; it stops
     * the countdown end from sending a second, timed-out answer.
     */
    protected boolean answering = false;
    /**
     * Drives the round between animations and socket replies. NEXT fetches the next question or
     * the totals, COUNT_DOWN starts the timer, and RESET_DOWN re-enables the answer buttons and
     * rewinds the timer.
     */
    protected Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEXT:
                    // currentGame counts questions already shown. After the fifth question it is
                    // 5, so this sends the over request instead of a sixth Query; after the third
                    // it is 3 and a Query follows.
                    if (currentGame < GAME_COUNT) {
                        sendSocketQueryMsg();
                    } else {
                        //发送算总分
                        sendSocketQueryResultMsg();
                    }
                    break;
                case COUNT_DOWN:
                    kvCountdown.startCountDown();
                    break;
                // Queued from startQuestionIn, so the buttons become tappable again only when the
                // looper reaches this message, after the previous answer has been handled.
                case RESET_DOWN:
                    resultBtnStatus(true);
                    kvCountdown.reset();
                    break;
            }
        }
    };

    /**
     * The dialog currently shown, kept so its own button listeners can dismiss it and errorDialog
     * can dismiss a pending quit dialog before replacing it.
     */
    NiftyDialogBuilder dialog;
    /**
     * Set by setGameEndData once the result screen is up and cleared by each Query reply; while it
     * is true, handBackEvent skips the quit confirmation.
     */
    boolean gameEnd;

    /**
     * The socket is opened here, before any view exists. The host activity is cast to
     * AC_ContainFGBase, which throws ClassCastException for any other host, and this fragment is
     * registered for its key presses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocket();
        ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
    }

    /**
     * initView runs only after bindView and addChildView, because it uses the bound views and
     * draws the empty progress row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_single_game, container);
        view = addChildView(view, getResources().getString(R.string.single_game));
        initView();
        return view;
    }

    /**
     * Progress slot helpers: successView and failView set the slot background and show the result
     * icon, while normalView resets the background and hides the icon.
     */
    protected void successView(ImageView ivBg, ImageView ivResult) {
        ivBg.setImageResource(R.drawable.ba1);
        ivResult.setImageResource(R.drawable.ba01);
        ivResult.setVisibility(View.VISIBLE);
    }

    protected void failView(ImageView ivBg, ImageView ivResult) {
        ivBg.setImageResource(R.drawable.ba2);
        ivResult.setImageResource(R.drawable.ba02);
        ivResult.setVisibility(View.VISIBLE);
    }

    protected void normalView(ImageView ivBg, ImageView ivResult) {
        ivBg.setImageResource(R.drawable.ba3);
        ivResult.setVisibility(View.GONE);
    }

    /**
     * Paints one slot from questionResult at index. A 1 gives successView and a -1 gives failView;
     * any other value, null included, leaves the slot as normalView left it.
     */
    protected void refreshOneProgress(int index, ImageView ivBg, ImageView ivResult) {
        Integer result = questionResult.get(index);
        if (result != null) {
            if (result == 1) {
                successView(ivBg, ivResult);
            } else if (result == -1) {
                failView(ivBg, ivResult);
            }
        }
    }

    /**
     * Redraws all five slots from scratch, first resetting them and then painting one per recorded
     * result in order; results beyond the fifth have no slot and are skipped. With results [1,
     * -1], slot one shows success, slot two shows fail, and slots three to five stay normal.
     */
    protected void updateGameProgress() {
        normalView(iv1, ivResult1);
        normalView(iv2, ivResult2);
        normalView(iv3, ivResult3);
        normalView(iv4, ivResult4);
        normalView(iv5, ivResult5);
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
     * Plays the exit sequence after an answer. The question block animates out, then the progress
     * row is redrawn with the new result, then the options animate out. Only after that and a
     * further 500 ms does NEXT fetch the next question or the totals.
     */
    protected void endQuesstionOut() {
        final Animation titleOut = AnimationUtils.loadAnimation(getActivity(), R.anim.question_title_out);
        titleOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The progress update, and any vibration it triggers, waits until the title has
                // left the screen.
                updateGameProgress();
                tvQuestionTitle.setVisibility(View.INVISIBLE);
                Animation questionOut = AnimationUtils.loadAnimation(getActivity(), R.anim.question_out);
                questionOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llResult.setVisibility(View.INVISIBLE);
                        // The 500 ms gap separates the old options leaving from the next Query.
                        mHadnler.sendEmptyMessageDelayed(NEXT, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llResult.startAnimation(questionOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_question_content.startAnimation(titleOut);
    }

    /**
     * Resets the four buttons to the neutral gamebt3 look and color_39 text, counts the new
     * question, and animates the title and then the options in. The countdown starts only in the
     * options' onAnimationEnd, so the timer never runs while the choices are still hidden.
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

        // answerPos goes back to -1 here, so a timeout, which never sets it, marks no button in
        // answerMsgResult.
        currentGame++;
        answerPos = -1;
        // Sent rather than called directly, so the button re-enable and timer reset run after this
        // method returns, on a later turn of the looper.
        mHadnler.sendEmptyMessage(RESET_DOWN);

        llResult.setVisibility(View.INVISIBLE);

        // Cleared before the countdown is restarted, so this question's countdown end can send its
        // own timeout answer.
        answering = false;
        final Animation titleIn = AnimationUtils.loadAnimation(getActivity(), R.anim.question_title_in);
        titleIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvQuestionTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Animation questionIn = AnimationUtils.loadAnimation(getActivity(), R.anim.question_in);
                questionIn.setAnimationListener(new Animation.AnimationListener() {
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
                llResult.startAnimation(questionIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_question_content.startAnimation(titleIn);
    }


    /**
     * Stops any running miss vibration when the screen is left; the null check covers a pause
     * before initView obtained the vibrator.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVibrator != null) mVibrator.cancel();
    }

    /**
     * Marks an answer button with a gamebt2 background for a correct reply or gamebt1 for a wrong
     * one, with color_05 text in both cases.
     */
    protected void resultStauts(TextView tvResult, boolean result) {
        tvResult.setBackgroundResource(result ? R.drawable.gamebt2 : R.drawable.gamebt1);
        tvResult.setTextColor(getResources().getColor(R.color.color_05));
    }

    /**
     * Handles the server's verdict for the current question. Only the tapped button, given by
     * answerPos 0 to 3, is restyled; a timeout leaves answerPos at -1, so no button changes, yet
     * the result is still recorded. updateGameProgress later paints the new entry in
     * questionResult, and the exit animation starts after 800 ms.
     */
    protected void answerMsgResult(boolean result) {
        if (answerPos == 0) {
            resultStauts(tvResult1, result);
        } else if (answerPos == 1) {
            resultStauts(tvResult2, result);
        } else if (answerPos == 2) {
            resultStauts(tvResult3, result);
        } else if (answerPos == 3) {
            resultStauts(tvResult4, result);
        }
        questionResult.add(result ? 1 : -1);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endQuesstionOut();
            }
        }, 800);

    }

    /**
     * Styles the reward and top-score panels as color_39 rounded rectangles, wires the countdown,
     * and draws the initial all-normal progress row.
     */
    private void initView() {

        Drawable winBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_39), getResources().getColor(R.color.color_39), 0, 5);
        ll_win_1.setBackgroundDrawable(winBg);
        ll_win_2.setBackgroundDrawable(winBg);
        ll_win_3.setBackgroundDrawable(winBg);
        Drawable scoreTopBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_39), getResources().getColor(R.color.color_39), 0, 5);
        llTopScore.setBackgroundDrawable(scoreTopBg);

        // Must be set before updateGameProgress below, which uses it.
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // onStart does nothing; only the end of the countdown affects the round.
        kvCountdown.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // A timeout is sent as an answer with option id -1, and like a tap it disables the
                // buttons. It is skipped if the user already answered or no question has arrived yet.
                if (!answering && question != null) {
                    answering = true;
                    resultBtnStatus(false);
                    sendSocketAnswerMsg(question.getID(), -1);
                }
            }
        });

        updateGameProgress();
    }

    /**
     * While the round is still running (gameEnd false), back asks for confirmation; once the
     * results are showing, it closes immediately. Both exits set backClose before finishActivity,
     * so errorDialog does nothing for a disconnect or error that follows leaving.
     */
    private void handBackEvent() {
        if (currentGame <= GAME_COUNT && !gameEnd) {
            dialog = Utils_CustomDialog.getInstance(getActivity())
                    .createDialog(null, null,
                            getResources().getString(R.string.quit_msg),
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.sure),
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    backClose = true;
                                    finishActivity();
                                    dialog.dismiss();
                                }
                            });
            dialog.show();
        } else {
            backClose = true;
            finishActivity();
        }
    }

    /**
     * Index 0 to 3 of the tapped option button for the current question, or -1 while no button has
     * been tapped; answerMsgResult uses it to pick the button to restyle.
     */
    protected int answerPos = -1;

    /**
     * Sends the option at pos as the answer and disables all four buttons, which is what blocks a
     * second tap. pos stays within the options because each Query reply shows only the buttons
     * that have an option. Does nothing if no question has arrived.
     */
    protected void answer(int pos) {
        if (question != null) {
            answerPos = pos;
            answering = true;
            resultBtnStatus(false);
            sendSocketAnswerMsg(question.getID(), question.getOpts().get(pos).getID());
        }

    }

    /**
     * Plays the tap animation on the chosen button; it runs even when answer ignored the tap
     * because question was null.
     */
    protected void resultAnimation(TextView textView) {
        Animation answer = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_anim);
        textView.startAnimation(answer);
    }

    /**
     * For answer taps, the answer is sent first and the button is animated afterwards. tv_again
     * resets the round's local state, swaps back to the game layout, redraws the empty progress
     * row, and sends a new Check on the existing socket, which restarts the Check and Query chain.
     */
    @OnClick({R.id.tv_result_1, R.id.tv_result_2, R.id.tv_result_3, R.id.tv_result_4, R.id.tv_again, R.id.tv_share
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_result_1:
                answer(0);
                resultAnimation(tvResult1);
                break;
            case R.id.tv_result_2:
                answer(1);
                resultAnimation(tvResult2);
                break;
            case R.id.tv_result_3:
                answer(2);
                resultAnimation(tvResult3);
                break;
            case R.id.tv_result_4:
                answer(3);
                resultAnimation(tvResult4);
                break;
            case R.id.tv_again:
                questionResult.clear();
                currentGame = 0;
                answering = false;
                answerPos = -1;
                // Clearing question makes the countdown end and answer taps do nothing until the
                // new round's first Query reply arrives.
                question = null;
                llStatus.setVisibility(View.GONE);
                llGameContent.setVisibility(View.VISIBLE);
                updateGameProgress();
                sendSocketTokenMsg();
                break;
            case R.id.tv_share:
                String shareTitle = getResources().getString(R.string.live_share_title);
                String shareDesc = getResources().getString(R.string.live_share_desc);
                // The share link is built from FinalData.h5_domian_api and ENCRYPT_USER_ID and
                // handed to an FG_Share_View dialog.
                String url = FinalData.h5_domian_api + "share?userId=" + ENCRYPT_USER_ID;
                Bundle shareArgument = FG_Share_View.createBundle("", shareTitle, shareDesc, "", url);
                FG_Share_View shareView = new FG_Share_View();
                shareView.setArguments(shareArgument);
                shareView.show(getChildFragmentManager(), "shareView");
                break;
        }
    }

    /**
     * Enables or disables the four answer buttons together. They are disabled on a tap or timeout
     * and re-enabled by RESET_DOWN for the next question.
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
     * keyCode is not checked, so every key press the activity forwards is handled as back.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        handBackEvent();
    }

    /**
     * Closes the socket together with the view, because every reply handler writes to the bound
     * views.
     */
    @Override
    public void onDestroyView() {
        closeConnect();
        super.onDestroyView();
    }

    /**
     * Disconnect failures are only printed; the finally block clears socket either way, so sendMsg
     * does nothing afterwards.
     */
    private void closeConnect() {
        try {
            if (socket != null) socket.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            socket = null;
        }

    }

    /**
     * Builds and connects the socket. The IP comes from the SOCKET_IP preference and the port from
     * FinalData.SOCKET_SERVER_PORT; Integer.parseInt throws NumberFormatException if the port is
     * not a number. Heartbeats are turned off by setNeedHeart(false), though the heart package and
     * timings are still configured. All game traffic starts from onConnected.
     */
    protected void initSocket() {

        String ip = appSharedPreferences.getString("SOCKET_IP", "");
        EasySocket.Builder builder = new EasySocket.Builder();
        socket = builder.setIp(ip)
                .setPort(Integer.parseInt(FinalData.SOCKET_SERVER_PORT))
                .setNeedHeart(false)
                .setHeartPackage("HB\r\n".getBytes())
                .setHeartInterval(10 * 1000)
                .setMaxSeverResponseHeartOutTime(5 * 1000)
                .setCallback(new Callback() {
                    @Override
                    public void onConnected() {
                        Log.i("EasySocket", "connection");
                        // The Check line is the first message of every round; its success reply
                        // triggers the first Query.
                        sendSocketTokenMsg();
                    }

                    @Override
                    public void onDisconnected() {
                        Log.i("EasySocket", "onDisconnected");
                        // A disconnect ends the game through errorDialog, which shows at most once
                        // and not after the user chose to leave.
                        errorDialog();
                    }

                    @Override
                    public void onReconnected() {
                        Log.i("EasySocket", "onReconnected");
                    }

                    @Override
                    public void onSend() {
                        Log.i("EasySocket", "onSend");
                    }

                    @Override
                    public void onReceived(byte[] resp) {
                        try {
                            // The reply is decoded as UTF-8 and handled on the UI thread because
                            // every branch touches views. If the fragment is detached,
                            // getActivity() is null, and the resulting exception is caught below,
                            // dropping the reply.
                            final String content = new String(resp, "UTF-8");

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject jsonObject = null;
                                    int code;
                                    String msg;
                                    String cmd;
                                    String data;
                                    try {
                                        // Each reply is a JSON object with code, msg, cmd and
                                        // data. The opt calls give 0 or empty strings for missing
                                        // keys, so a reply without cmd matches no branch. data is
                                        // taken as a string (the JSON text for a nested object)
                                        // and parsed by Gson per command; malformed JSON is
                                        // printed and ignored.
                                        jsonObject = new JSONObject(content);
                                        code = jsonObject.optInt("code");
                                        msg = jsonObject.optString("msg");
                                        cmd = jsonObject.optString("cmd");
                                        data = jsonObject.optString("data");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    // code 0 is a normal reply and code 1 with cmd Answer carries
                                    // the end-of-round body; any other reply only shows msg as a
                                    // toast.
                                    if (code == 0) {
                                        //成功
                                        if (cmd.equals("Check")) {
                                            sendSocketQueryMsg();
                                        } else if (cmd.equals("Query")) {
                                            // Each question reply resets gameEnd, so back asks for
                                            // confirmation again during the new round. Gson
                                            // returns null for empty data, in which case nothing
                                            // is shown and startQuestionIn is not called.
                                            gameEnd = false;
                                            question = gson.fromJson(data, BN_SocketQuestion.class);
                                            if (question != null) {
                                                tvQuestionNo.setText(getResources().getString(R.string.current_question_no, question.getIndex()));
                                                if (!TextUtils.isEmpty(question.getAuthorName())) {
                                                    llQuestionOwner.setVisibility(View.VISIBLE);
                                                    tvQuestionOwner.setText(question.getAuthorName());
                                                } else {
                                                    llQuestionOwner.setVisibility(View.GONE);
                                                }

                                                tvQuestionTitle.setText(question.getTitle());
                                                if (TextUtils.isEmpty(question.getImgUrl())) {
                                                    ivQuestion.setVisibility(View.GONE);
                                                } else {
                                                    ivQuestion.setVisibility(View.VISIBLE);
                                                    ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), question.getImgUrl(), ivQuestion, 0);
                                                }

                                                // All four buttons are hidden first and only those
                                                // with an option are shown. A question with two
                                                // options shows two buttons, and options beyond the
                                                // fourth are not shown.
                                                tvResult1.setVisibility(View.GONE);
                                                tvResult2.setVisibility(View.GONE);
                                                tvResult3.setVisibility(View.GONE);
                                                tvResult4.setVisibility(View.GONE);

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

                                                // Called only after the views are filled, so the
                                                // question counted by currentGame is the one now on
                                                // screen.
                                                startQuestionIn();


                                            }
                                        } else if (cmd.equals("Answer")) {
                                            // Only a data value of exactly 1 counts as correct; 0,
                                            // any other number, or missing data count as wrong.
                                            Integer answerResult = gson.fromJson(data, Integer.class);
                                            if (answerResult != null && answerResult == 1) {
                                                answerMsgResult(true);
                                            } else {
                                                answerMsgResult(false);
                                            }
                                        }
                                    } else if (code == 1 && "Answer".equals(cmd)) {
                                        // The end body holds the rewards, while the win count
                                        // shown comes from questionResult. The extra prize dialog
                                        // appears only when other.times is 3 or 5; for example,
                                        // times 4 shows no dialog.
                                        BN_GameEndBody body = gson.fromJson(data, BN_GameEndBody.class);
                                        setGameEndData(body.getAnswer());
                                        if (body.getOther() != null && body.getOther().getTimes() > 0
                                                && (body.getOther().getTimes() == 3 || body.getOther().getTimes() == 5)) {
                                            //显示额外奖励dialog
                                            FG_GameExtraPrize_Dialog frag_extra = new FG_GameExtraPrize_Dialog();
                                            Bundle args = FG_GameExtraPrize_Dialog.createBundle(body.getOther());
                                            frag_extra.setArguments(args);
                                            frag_extra.show(getChildFragmentManager(), "FG_GameExtraPrize_Dialog");

                                        }
                                    } else {
                                        ToastUtil.toast(SApplication.getContext(), msg);
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        Log.i("EasySocket", "onError:" + e);
                        // An error takes the same path as a disconnect.
                        errorDialog();
                    }

                    @Override
                    public void onSendHeart() {
                        Log.i("EasySocket", "onSendHeart:");
                    }
                }).build();
        socket.connect();
    }


    boolean backClose = false;

    /**
     * Shows a non-cancellable dialog whose only button finishes the activity. Setting backClose
     * first means only the first disconnect or error shows it, and none shows after the user left
     * through back. It can be called from the socket callback, so the dialog is built on the UI
     * thread and replaces any quit dialog still open.
     */
    protected void errorDialog() {
        try {
            if (getActivity() != null && !backClose) {
                backClose = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismiss();
                        dialog = Utils_CustomDialog.getInstance(getActivity())
                                .createDialog(null, null,
                                        getResources().getString(R.string.question_quit_msg),
                                        null,
                                        getResources().getString(R.string.sure),
                                        null,
                                        null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finishActivity();
                                                dialog.dismiss();
                                            }
                                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every outgoing command is a text line: the command word, then a space and Gson JSON where
     * there is a body, then \r\n, encoded by getBytes() with the platform default charset. Check
     * sends TOKEN with type and clean both set to "1".
     */
    protected void sendSocketTokenMsg() {
        BN_SocketToken token = new BN_SocketToken();
        token.setToken(TOKEN);
        token.setType("1");
        token.setClean("1");
        Gson gson = new Gson();
        String json = gson.toJson(token);
        String tokenMsg = "Check " + json + "\r\n";
        sendMsg(tokenMsg.getBytes());
    }

    protected void sendMsg(byte[] msg) {
        if (socket != null) socket.send(msg);
    }

    /**
     * Query has no body; its reply is the next question.
     */
    protected void sendSocketQueryMsg() {
        String query = "Query" + "\r\n";
        sendMsg(query.getBytes());
    }

    /**
     * Sends over = 1 instead of a question answer to ask for the round's totals; the code 1 Answer
     * branch of onReceived handles the reply.
     */
    protected void sendSocketQueryResultMsg() {
        BN_SocketAnswerOver answer = new BN_SocketAnswerOver();
        answer.setOver(1);
        Gson gson = new Gson();
        String json = gson.toJson(answer);
        String tokenMsg = "Answer " + json + "\r\n";
        sendMsg(tokenMsg.getBytes());
    }

    /**
     * qdId is the chosen option's ID, or -1 when the countdown ran out.
     */
    protected void sendSocketAnswerMsg(int qId, int qdId) {
        BN_SocketAnswer answer = new BN_SocketAnswer();
        answer.setQId(qId);
        answer.setQdId(qdId);
        Gson gson = new Gson();
        String json = gson.toJson(answer);
        String tokenMsg = "Answer " + json + "\r\n";
        sendMsg(tokenMsg.getBytes());
    }

    /**
     * Shows the result screen. Wins are counted from the local questionResult and losses are
     * GAME_COUNT minus wins. More than two wins selects the win layout: 3 wins shows 3 and 2 with
     * the win images, while 2 wins shows 2 and 3 with the lose text.
     */
    protected void setGameEndData(BN_SingleGameEnd end) {
        gameEnd = true;
        int win = 0;

        for (int i = 0; i < questionResult.size(); i++) {
            Integer result = questionResult.get(i);
            if (result != null && result == 1) {
                win++;
            }
        }
        tvWinCount.setText(String.valueOf(win));
        tvLoseCount.setText(String.valueOf(GAME_COUNT - win));
        if (win > 2) {
            llWin.setVisibility(View.VISIBLE);
            tvLose.setVisibility(View.GONE);
            ivWinBg1.setImageResource(R.drawable.win1line);
            ivWinBg2.setImageResource(R.drawable.win1);
        } else {
            llWin.setVisibility(View.GONE);
            tvLose.setVisibility(View.VISIBLE);
            ivWinBg1.setImageResource(R.drawable.win2line);
            ivWinBg2.setImageResource(R.drawable.win2);
        }

        // Stars, coins and experience come from the server body. A reward row is hidden when its
        // value is 0, so stars 0, coin 10 and exp 5 show only x10 and x5.
        int coin = end.getCoin();
        int exp = end.getExp();
        int stars = end.getWin();
        llStatus.setVisibility(View.VISIBLE);
        llGameContent.setVisibility(View.GONE);
        tvWin1.setText("x" + stars);
        tvWin2.setText("x" + coin);
        tvWin3.setText("x" + exp);
        if (stars == 0) {
            ll_win_1.setVisibility(View.GONE);
        } else {
            ll_win_1.setVisibility(View.VISIBLE);
        }
        if (coin == 0) {
            ll_win_2.setVisibility(View.GONE);
        } else {
            ll_win_2.setVisibility(View.VISIBLE);
        }
        if (exp == 0) {
            ll_win_3.setVisibility(View.GONE);
        } else {
            ll_win_3.setVisibility(View.VISIBLE);
        }

    }
}
