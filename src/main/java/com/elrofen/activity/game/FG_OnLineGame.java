/*
 * Runs a two-player online quiz match over a line-based socket protocol and draws it on screen.
 * The socket opens in onCreate and sends a "Check" token line once connected. EventBus events and
 * the "Join" reply pair the player with an opponent, after which each "Query" reply fills one
 * question and animates it in. A tap or a countdown timeout sends an "Answer", and the per-round
 * reply marks both players' picks and bumps the scores. The animate-out chain then posts NEXT,
 * which asks for another question or, after GAME_COUNT rounds, the final result, shown on the end
 * screen. Round counter, scores, current question, opponent and several flags are fields shared by
 * the UI handlers and the socket callbacks, which reach the UI thread through runOnUiThread.
 */
package com.elrofen.activity.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.FrameLayout;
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
import com.linrh.easysocket.EasySocket;
import com.elrofen.R;
import com.elrofen.activity.FG_Share_View;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.bean.eventtypes.ET_Game;
import com.elrofen.bean.game.socket.BN_GameEndBody;
import com.elrofen.bean.game.socket.BN_SingleGameEnd;
import com.elrofen.bean.game.socket.BN_SocketAnswer;
import com.elrofen.bean.game.socket.BN_SocketAnswerOver;
import com.elrofen.bean.game.socket.BN_SocketImMsg;
import com.elrofen.bean.game.socket.BN_SocketJoin;
import com.elrofen.bean.game.socket.BN_SocketOnlineAnswer;
import com.elrofen.bean.game.socket.BN_SocketQuestion;
import com.elrofen.bean.game.socket.BN_SocketToken;
import com.elrofen.bean.game.socket.BN_SocketUser;
import com.elrofen.customview.KeepCountdownView;
import com.elrofen.utils.FinalData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FG_OnLineGame extends FG_SugarbeanBase implements OnKeyDownListener {
    @BindView(R.id.tv_nickname_1)
    TextView tvNickname1;
    @BindView(R.id.tv_level_1)
    TextView tvLevel1;
    @BindView(R.id.tv_result_1)
    TextView tvResult1;
    @BindView(R.id.fl_left_1)
    FrameLayout flLeft1;
    @BindView(R.id.tv_result_2)
    TextView tvResult2;
    @BindView(R.id.fl_left_2)
    FrameLayout flLeft2;
    @BindView(R.id.tv_result_3)
    TextView tvResult3;
    @BindView(R.id.fl_left_3)
    FrameLayout flLeft3;
    @BindView(R.id.tv_result_4)
    TextView tvResult4;
    @BindView(R.id.fl_left_4)
    FrameLayout flLeft4;
    @BindView(R.id.iv_icon_1)
    ImageView ivIcon1;
    @BindView(R.id.iv_win_bg_1)
    ImageView ivWinBg1;
    @BindView(R.id.tv_nickname_2)
    TextView tvNickname2;
    @BindView(R.id.tv_level_2)
    TextView tvLevel2;
    @BindView(R.id.fl_right_1)
    FrameLayout flRight1;
    @BindView(R.id.fl_right_2)
    FrameLayout flRight2;
    @BindView(R.id.fl_right_3)
    FrameLayout flRight3;
    @BindView(R.id.fl_right_4)
    FrameLayout flRight4;
    @BindView(R.id.iv_icon_2)
    ImageView ivIcon2;
    @BindView(R.id.iv_win_bg_2)
    ImageView ivWinBg2;
    @BindView(R.id.iv_left_score)
    ImageView ivLeftScore;
    @BindView(R.id.kv_countdown)
    KeepCountdownView kvCountdown;
    @BindView(R.id.iv_right_score)
    ImageView ivRightScore;
    @BindView(R.id.iv_left_result_1)
    ImageView ivLeftResult1;
    @BindView(R.id.iv_left_result_2)
    ImageView ivLeftResult2;
    @BindView(R.id.iv_left_result_3)
    ImageView ivLeftResult3;
    @BindView(R.id.iv_left_result_4)
    ImageView ivLeftResult4;
    @BindView(R.id.iv_right_result_1)
    ImageView ivRightResult1;
    @BindView(R.id.iv_right_result_2)
    ImageView ivRightResult2;
    @BindView(R.id.iv_right_result_3)
    ImageView ivRightResult3;
    @BindView(R.id.iv_right_result_4)
    ImageView ivRightResult4;
    @BindView(R.id.iv_score_1)
    ImageView ivScore1;
    @BindView(R.id.iv_score_2)
    ImageView ivScore2;
    @BindView(R.id.tv_question_no)
    TextView tvQuestionNo;
    @BindView(R.id.cv_question)
    CardView cvQuestion;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.ll_question_content)
    LinearLayout llQuestionContent;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_win_1)
    LinearLayout llWin1;
    @BindView(R.id.tv_win_1)
    TextView tvWin1;
    @BindView(R.id.ll_win_2)
    LinearLayout llWin2;
    @BindView(R.id.tv_win_2)
    TextView tvWin2;
    @BindView(R.id.ll_win_3)
    LinearLayout llWin3;
    @BindView(R.id.tv_win_3)
    TextView tvWin3;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_result_1)
    LinearLayout ll_result_1;
    @BindView(R.id.ll_result_2)
    LinearLayout ll_result_2;
    @BindView(R.id.ll_result_3)
    LinearLayout ll_result_3;
    @BindView(R.id.ll_result_4)
    LinearLayout ll_result_4;
    @BindView(R.id.ll_win)
    LinearLayout llWin;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.ll_question_owner)
    LinearLayout llQuestionOwner;
    @BindView(R.id.tv_question_owner)
    TextView tvQuestionOwner;
    @BindView(R.id.tv_user_nickname_1)
    TextView tvUserNickname1;
    @BindView(R.id.iv_user_icon_1)
    ImageView ivUserIcon1;
    @BindView(R.id.tv_level_name_1)
    TextView tvLevelName1;
    @BindView(R.id.tv_user_nickname_2)
    TextView tvUserNickname2;
    @BindView(R.id.iv_user_icon_2)
    ImageView ivUserIcon2;
    @BindView(R.id.tv_level_name_2)
    TextView tvLevelName2;
    @BindView(R.id.fl_right_msg)
    FrameLayout fl_right_msg;
    @BindView(R.id.tv_msg_1)
    TextView tv_msg_1;
    @BindView(R.id.fl_left_msg)
    FrameLayout fl_left_msg;
    @BindView(R.id.tv_msg_2)
    TextView tv_msg_2;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.ll_game_content)
    LinearLayout llGameContent;

    /**
     * Message codes for mHadnler; each one names a delayed UI step that handleMessage dispatches.
     */
    protected static final int MSG_DISAPPEAR_LEFT = 9;
    protected static final int MSG_DISAPPEAR_RIGHT = 16;
    protected static final int MSG_QUESTION_END = 8;

    /**
     * Number of rounds in a match: once currentGame reaches it, NEXT requests the match result
     * instead of another question.
     */
    protected static final int GAME_COUNT = 5;
    protected static final int NEXT = 17;
    protected static final int COUNT_DOWN = 18;
    protected static final int RESET_DOWN = 19;
    /**
     * Incremented in startQuestionIn, so it holds the 1-based number of the round on screen, and 0
     * before the first question and after "again".
     */
    protected int currentGame = 0;

    /**
     * Correct answers so far for the local player (left) and the opponent (right), counted from
     * state 1 in each round reply; refreshProgress draws values 0 to 5 and leaves the image
     * unchanged for any other value.
     */
    protected int leftTotalScore;
    protected int rightTotalScore;

    /**
     * True once the player has answered the current round or its timeout answer went out. It
     * stops the timeout answer and is cleared at each round start.
     */
    protected boolean answering = false;

    /**
     * One dialog slot shared by the quit confirmation and the connection error dialog; errorDialog
     * dismisses whatever is here before replacing it.
     */
    NiftyDialogBuilder dialog;
    /**
     * Fetched in initView and cancelled in onPause.
     */
    Vibrator mVibrator;

    /**
     * Set true when the end screen is filled and false on each new question; with currentGame it
     * decides whether back asks for confirmation.
     */
    boolean gameEnd;

    /**
     * Opponent's profile, taken from the TASKID_COMPARTOR_END event and cleared by "again";
     * initAnswerIcon reads its face URL for the right-side markers.
     */
    BN_SocketUser socketUser;

    /**
     * Makes the token line go out only on the first onConnected callback, not on any later one.
     */
    boolean connection = false;
    EasySocket socket;

    /**
     * Question of the current round, parsed from the "Query" reply; answering, the timeout and
     * result marking all read its option list, and "again" clears it.
     */
    BN_SocketQuestion question;

    /**
     * Marks a deliberate close, so errorDialog does nothing afterwards; errorDialog also sets it,
     * so at most one error dialog is shown.
     */
    boolean backClose = false;

    /**
     * Handler created with the no-argument constructor, so it runs on the looper of the thread
     * that builds the fragment; all delayed UI steps go through it.
     */
    protected Handler mHadnler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QUESTION_END:
                    endQuesstionOut();
                    break;
                case MSG_DISAPPEAR_LEFT:
                    fl_left_msg.setVisibility(View.GONE);
                    break;
                case MSG_DISAPPEAR_RIGHT:
                    fl_right_msg.setVisibility(View.GONE);
                    break;
                // Example: after the fifth question is shown currentGame is 5, which is not below
                // GAME_COUNT, so the result request is sent instead of a sixth Query.
                case NEXT:
                    if (currentGame < GAME_COUNT) {
                        sendSocketQueryMsg();
                    }else{
                        sendSocketQueryResultMsg();
                    }
                    break;
                // Sent only when the question-in animations have finished, so the timer does not
                // run while the question is still sliding in.
                case COUNT_DOWN:
                    kvCountdown.startCountDown();
                    break;
                // Sent at the start of each round to re-enable the four option buttons disabled by
                // the previous answer and to reset the timer.
                case RESET_DOWN:
                    resultBtnStatus(true);
                    kvCountdown.reset();
                    break;
            }
        }
    };

    /**
     * The socket is opened here, before any view exists; its callbacks touch views only inside
     * runOnUiThread after a server reply, and getActivity is checked first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
        // The cast requires the host activity to be an AC_ContainFGBase; registering here routes
        // its key presses to onKeyDown.
        initSocket();
        ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_online_game, container);
        view = addChildView(view,
                getResources().getString(R.string.online_game));
        // initView reads bound views, so it must run after bindView has inflated and bound the
        // layout.
        initView();
        return view;
    }

    /**
     * Stops any running vibration when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    // 本轮游戏结束
    protected void endQuesstionOut() {
        // First step of a two-stage chain: the question content animates out, then in its end
        // callback the answer area animates out, and only that second end posts NEXT; each stage
        // waits for the previous one through its listener.
        Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.question_title_out);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Scores were already incremented in answerMsgResult; the bars are redrawn here so
                // the change appears as the question leaves.
                refreshProgress(ivLeftScore, ivRightScore);
                tvQuestionTitle.setVisibility(View.INVISIBLE);
                Animation resultAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.question_out);
                resultAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llResult.setVisibility(View.INVISIBLE);
                        // Short pause before the next Query or result request, so the empty board
                        // is visible between rounds.
                        mHadnler.sendEmptyMessageDelayed(NEXT, 500);
                    }
                });
                llResult.startAnimation(resultAnimation);
            }
        });
        llQuestionContent.startAnimation(titleAnimation);
    }

    /**
     * Prepares and plays one round: hides both players' answer markers, restores the four option
     * buttons to the neutral style, advances the round counter, then plays the title-in and
     * answer-in animations in sequence.
     */
    protected void startQuestionIn() {
        flLeft1.setVisibility(View.INVISIBLE);
        flLeft2.setVisibility(View.INVISIBLE);
        flLeft3.setVisibility(View.INVISIBLE);
        flLeft4.setVisibility(View.INVISIBLE);
        flRight1.setVisibility(View.INVISIBLE);
        flRight2.setVisibility(View.INVISIBLE);
        flRight3.setVisibility(View.INVISIBLE);
        flRight4.setVisibility(View.INVISIBLE);

        tvResult1.setTextColor(getResources().getColor(R.color.color_39));
        tvResult2.setTextColor(getResources().getColor(R.color.color_39));
        tvResult3.setTextColor(getResources().getColor(R.color.color_39));
        tvResult4.setTextColor(getResources().getColor(R.color.color_39));
        tvResult1.setBackgroundResource(R.drawable.gamebt3);
        tvResult2.setBackgroundResource(R.drawable.gamebt3);
        tvResult3.setBackgroundResource(R.drawable.gamebt3);
        tvResult4.setBackgroundResource(R.drawable.gamebt3);

        // The counter rises when a question is shown, not when it is answered, so NEXT compares
        // the number of questions already displayed.
        currentGame++;
        // Goes through the message queue, so buttons are re-enabled and the timer reset only after
        // this method returns.
        mHadnler.sendEmptyMessage(RESET_DOWN);
        llResult.setVisibility(View.INVISIBLE);
        // Cleared so the timeout of this new round may send its own answer.
        answering = false;
        // 单轮游戏开始
        Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.question_title_in);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                tvQuestionTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation resultAnimation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.question_in);
                resultAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        llResult.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The countdown starts only after both entrance animations end; its onEnd
                        // handles the timeout answer.
                        mHadnler.sendEmptyMessage(COUNT_DOWN);
                    }
                });
                llResult.startAnimation(resultAnimation);
            }
        });
        llQuestionContent.startAnimation(titleAnimation);
    }

    /**
     * One-time view setup: shared rounded background for the three reward badges, vibrator lookup,
     * the countdown timeout listener and the local player's header.
     */
    private void initView() {
        // A single drawable instance is set on all three reward rows.
        Drawable winBg = Utils_Shape.getGradientDrawable(getActivity(),
                Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_39),
                getResources().getColor(R.color.color_39), 0F, 5F);
        llWin1.setBackgroundDrawable(winBg);
        llWin2.setBackgroundDrawable(winBg);
        llWin3.setBackgroundDrawable(winBg);
        mVibrator = (Vibrator) getActivity().getSystemService(
                Context.VIBRATOR_SERVICE);
        kvCountdown.setCountdownListener(new KeepCountdownView.CountdownListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // On timeout an answer is still sent, with -1 as the option id, so the server can
                // close the round, and the buttons are disabled as after a tap. It is skipped if the
                // player already answered this round or no question has arrived yet.
                if (!answering && question != null) {
                    answering = true;
                    resultBtnStatus(false);
                    sendSocketAnswerMsg(question.getID(), -1);
                }
            }
        });
        // The left header always shows the local player; the right one is filled when the opponent
        // event arrives.
        tvUserNickname1.setText(NICKNAME);
        tvLevelName1.setText(IMAGE_NAME);
        ImageLoaderFactory.getInstance().obtainImageLoader()
                .loadCircleImage(getActivity(), HEAD_IMG, ivUserIcon1, R.drawable.img_head);
    }

    /**
     * pos is the option index 0 to 3 from the tapped button; rows beyond the question's option
     * count are hidden, so only existing options can be tapped. Does nothing if no question has
     * arrived yet.
     */
    protected void answer(int pos) {
        if (null != question) {
            answering = true;
            resultBtnStatus(false);
            sendSocketAnswerMsg(question.getID(), question.getOpts().get(pos)
                    .getID());
        }
    }

    /**
     * Applies a round result from the server: marks where each player answered, counts correct
     * answers (state 1) into the running scores, then after one second starts the round's exit
     * animation.
     */
    protected void answerMsgResult(BN_SocketOnlineAnswer onlineAnswer) {
        BN_SocketOnlineAnswer.MyBean myBean = onlineAnswer.getMy();
        BN_SocketOnlineAnswer.MyBean vsBean = onlineAnswer.getVs();

        initSelectAnswer(myBean, true);
        initSelectAnswer(vsBean, false);

        // Scores change here but are drawn only when the exit animation runs refreshProgress.
        if (myBean.getState() == 1) {
            leftTotalScore++;
        }

        if (vsBean.getState() == 1) {
            rightTotalScore++;
        }

        // The one-second delay leaves both players' marks visible before the question leaves.
        mHadnler.sendEmptyMessageDelayed(MSG_QUESTION_END, 1000);
    }

    /**
     * Styles an option button by outcome, using gamebt2 when success is true and gamebt1
     * otherwise, with color_05 text; startQuestionIn restores the neutral style.
     */
    protected void resultStauts(TextView tvResult, boolean success) {
        tvResult.setBackgroundResource(success ? R.drawable.gamebt2
                : R.drawable.gamebt1);
        tvResult.setTextColor(getResources().getColor(R.color.color_05));
    }

    /**
     * Finds the option whose id matches the player's chosen id and styles that button and that
     * player's marker. A timeout answer (id -1) or any id not in the list leaves answerPos at -1,
     * so nothing is marked. When both players picked the same option the button is styled twice
     * and the opponent's call, made second, decides its look.
     */
    protected void initSelectAnswer(BN_SocketOnlineAnswer.MyBean playerAnswer,
                                    boolean my) {
        if (null != question) {
            int answerPos = -1;

            List<BN_SocketQuestion.OptsBean> optsBeen = question.getOpts();

            // Linear search in option order; the index found selects one of the four fixed button
            // and marker slots.
            for (int i = 0; i < optsBeen.size(); i++) {
                BN_SocketQuestion.OptsBean optsBean = optsBeen.get(i);
                if (optsBean.getID() == playerAnswer.getQdId()) {
                    answerPos = i;
                    break;
                }
            }

            // Only indexes 0 to 3 have slots; an option found at a higher index is not marked.
            if (answerPos == 0) {
                resultStauts(tvResult1, playerAnswer.getState() == 1);
                initAnswerIcon(my ? flLeft1 : flRight1, my ? ivLeftResult1
                        : ivRightResult1, my);
            } else if (answerPos == 1) {
                resultStauts(tvResult2, playerAnswer.getState() == 1);
                initAnswerIcon(my ? flLeft2 : flRight2, my ? ivLeftResult2
                        : ivRightResult2, my);
            } else if (answerPos == 2) {
                resultStauts(tvResult3, playerAnswer.getState() == 1);
                initAnswerIcon(my ? flLeft3 : flRight3, my ? ivLeftResult3
                        : ivRightResult3, my);
            } else if (answerPos == 3) {
                resultStauts(tvResult4, playerAnswer.getState() == 1);
                initAnswerIcon(my ? flLeft4 : flRight4, my ? ivLeftResult4
                        : ivRightResult4, my);
            }
        }
    }

    /**
     * Shows the marker frame and loads the answering player's round avatar into it: the local
     * image for the left side and the opponent's face URL for the right side.
     */
    protected void initAnswerIcon(FrameLayout fl_icon, ImageView ivResult,
                                  boolean my) {
        fl_icon.setVisibility(View.VISIBLE);
        ImageLoaderFactory.getInstance().obtainImageLoader()
                .loadCircleImage(getActivity(), my ? HEAD_IMG : socketUser.getFaceUrl(), ivResult,
                        R.drawable.img_head);
    }

    /**
     * Maps a score of 0 to 5 onto a bar image per side, online_b* on the left and online_r* on the
     * right; used for the in-game bars and the end screen. Scores outside 0 to 5 keep the previous
     * image.
     */
    protected void refreshProgress(ImageView ivLeftScore, ImageView ivRightScore) {

        if (leftTotalScore == 0) {
            ivLeftScore.setImageResource(R.drawable.online_b0);
        } else if (leftTotalScore == 1) {
            ivLeftScore.setImageResource(R.drawable.online_b1);
        } else if (leftTotalScore == 2) {
            ivLeftScore.setImageResource(R.drawable.online_b2);
        } else if (leftTotalScore == 3) {
            ivLeftScore.setImageResource(R.drawable.online_b3);
        } else if (leftTotalScore == 4) {
            ivLeftScore.setImageResource(R.drawable.online_b4);
        } else if (leftTotalScore == 5) {
            ivLeftScore.setImageResource(R.drawable.online_b5);
        }

        if (rightTotalScore == 0) {
            ivRightScore.setImageResource(R.drawable.online_r0);
        } else if (rightTotalScore == 1) {
            ivRightScore.setImageResource(R.drawable.online_r1);
        } else if (rightTotalScore == 2) {
            ivRightScore.setImageResource(R.drawable.online_r2);
        } else if (rightTotalScore == 3) {
            ivRightScore.setImageResource(R.drawable.online_r3);
        } else if (rightTotalScore == 4) {
            ivRightScore.setImageResource(R.drawable.online_r4);
        } else if (rightTotalScore == 5) {
            ivRightScore.setImageResource(R.drawable.online_r5);
        }
    }

    /**
     * Immediate pressed feedback with the gamebt4 style and a short animation, shown before the
     * server's round result restyles the button.
     */
    protected void resultAnimation(TextView tvResult) {
        tvResult.setBackgroundResource(R.drawable.gamebt4);
        tvResult.setTextColor(getResources().getColor(R.color.color_05));
        Animation resultAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.answer_anim);
        tvResult.startAnimation(resultAnimation);
    }

    /**
     * The option cases send the answer first and then animate the tapped button.
     */
    @OnClick({R.id.tv_result_1, R.id.tv_result_2, R.id.tv_result_3,
            R.id.tv_result_4, R.id.iv_message, R.id.tv_again, R.id.tv_share})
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
            // Opens the chat picker; a chosen message comes back as a TASKID_SEND_MSG event.
            case R.id.iv_message:
                FG_Message_Dialog messageDialog = new FG_Message_Dialog();
                messageDialog.show(getChildFragmentManager(),
                        "FG_Message_Dialog");
                break;
            // "Again" sends a Join with 0, as the cancel event does, then wipes all match state
            // and resets the headers and bars before starting over.
            case R.id.tv_again:
                sendSocketJoinMsg(0);

                leftTotalScore = 0;
                rightTotalScore = 0;
                currentGame = 0;
                answering = false;

                // Cleared so a timeout or tap before the next question sends nothing.
                question = null;

                ivQuestion.setImageResource(R.drawable.img_default_list);
                ivLeftScore.setImageResource(R.drawable.online_b0);
                ivRightScore.setImageResource(R.drawable.online_r0);

                ivIcon2.setImageResource(R.drawable.img_head);
                tvNickname2.setText("--");
                tvLevel2.setText("--");
                socketUser = null;

                llStatus.setVisibility(View.GONE);
                llGameContent.setVisibility(View.VISIBLE);
                // Restarts the handshake; the server's "Check" reply shows the matching dialog
                // again.
                sendSocketTokenMsg();
                break;
            // Builds a share link from the H5 domain and the encrypted user id and shows it in the
            // share sheet.
            case R.id.tv_share:
                String title = getResources().getString(R.string.live_share_title);
                String content = getResources().getString(R.string.live_share_desc);
                Bundle shareBundle = FG_Share_View.createBundle("", title, content,
                        "", FinalData.h5_domian_api + "share?userId=" + ENCRYPT_USER_ID);
                FG_Share_View linkShareView = new FG_Share_View();
                linkShareView.setArguments(shareBundle);
                linkShareView.show(getChildFragmentManager(), "shareView");
                break;
        }
    }

    private void handBackEvent() {
        // The quit confirmation appears only while a match is running, that is, up to and during
        // round GAME_COUNT and before the end screen.
        if (currentGame <= GAME_COUNT && !gameEnd) {
            // Two-button confirmation; only the confirm button closes the screen.
            dialog = Utils_CustomDialog.getInstance(getActivity())
                    .createDialog(
                            null,
                            null,
                            getResources().getString(R.string.quit_msg),
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.sure),
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // backClose is set before closing, so a disconnect caused by
                                    // the teardown does not raise the error dialog.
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
     * Both back paths use the same logic.
     */
    @Override
    public void onBackEvent() {
        handBackEvent();
    }

    /**
     * keyCode is not checked, so every key event the host forwards here runs the back logic.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        handBackEvent();
    }

    /**
     * The socket is closed before the base class tears down the views, while the fragment is still
     * attached.
     */
    @Override
    public void onDestroyView() {
        closeConnect();
        super.onDestroyView();
    }

    /**
     * Options are disabled after an answer and re-enabled by RESET_DOWN at the next round start,
     * which allows one answer per round.
     */
    protected void resultBtnStatus(boolean enable) {
        tvResult1.setEnabled(enable);
        tvResult2.setEnabled(enable);
        tvResult3.setEnabled(enable);
        tvResult4.setEnabled(enable);
    }

    /**
     * Handles in-app events on the main thread: sending a chat line, starting or cancelling
     * matching, and receiving the matched opponent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Game et) {
        if (et.taskId == ET_Game.TASKID_SEND_MSG) {
            String msgContent = et.msgContent;
            sendSocketIMMsg(msgContent);
            fl_left_msg.setVisibility(View.VISIBLE);
            tv_msg_1.setText(msgContent);
            // Removing the pending hide first restarts the 2-second timer, so a second message
            // sent within the window stays up for a full 2 seconds.
            mHadnler.removeMessages(MSG_DISAPPEAR_LEFT);
            mHadnler.sendEmptyMessageDelayed(MSG_DISAPPEAR_LEFT, 2000);
        } else if (et.taskId == ET_Game.TASKID_COMPARTOR_START) {
            sendSocketJoinMsg(1);
        } else if (et.taskId == ET_Game.TASKID_COMPARTOR_CANCEL) {
            sendSocketJoinMsg(0);
            backClose = true;
            finishActivity();
        } else if (et.taskId == ET_Game.TASKID_COMPARTOR_END) {
            socketUser = et.socketUser;
            tvUserNickname2.setText(socketUser.getNickName());
            tvLevelName2.setText(socketUser.getLevelName());
            ImageLoaderFactory.getInstance().obtainImageLoader()
                    .loadCircleImage(getActivity(), socketUser.getFaceUrl(), ivUserIcon2,
                            R.drawable.img_head);
        }
    }

    /**
     * Called from socket callbacks, which may run off the main thread, so the dialog is built
     * inside runOnUiThread.
     */
    protected void errorDialog() {
        try {
            // The backClose test and set happen on the calling thread before posting, so when both
            // onError and onDisconnected fire only the first queues a dialog.
            if (getActivity() != null && !backClose) {
                backClose = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = Utils_CustomDialog.getInstance(getActivity())
                                .createDialog(null, null, getResources().getString(R.string.question_quit_msg),
                                        null, getResources().getString(R.string.sure),
                                        null, null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finishActivity();
                                                dialog.dismiss();
                                            }
                                        });
                        // Not cancelable, so the only way out is the confirm button, which closes
                        // the screen.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnect errors are only logged.
     */
    private void closeConnect() {
        try {
            if (socket != null) {
                socket.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling in finally makes later sendMsg calls do nothing even when disconnect threw.
            socket = null;
        }
    }

    /**
     * 创建socket，连接socket
     */
    protected void initSocket() {
        // The server address comes from shared preferences with an empty default; the port string
        // is parsed with Integer.parseInt, so a non-numeric value throws here.
        String socketIp = appSharedPreferences.getString("SOCKET_IP", "");
        EasySocket.Builder builder = new EasySocket.Builder();
        // A heartbeat line goes out every 5000 ms with a 4000 ms limit for the server's heartbeat
        // response; every protocol line, heartbeat included, ends with CR LF.
        socket = builder.setIp(socketIp).setPort(Integer.parseInt(FinalData.SOCKET_SERVER_PORT))
                .setNeedHeart(true).setHeartPackage("HB\r\n".getBytes())
                .setHeartInterval(5000L).setMaxSeverResponseHeartOutTime(4000L)
                .setCallback(new com.linrh.easysocket.Callback() {

                             @Override
                             public void onConnected() {
                                 Log.i("EasySocket", "connection");
                                 // Later onConnected calls do not resend the token.
                                 if (!connection) {
                                     connection = true;
                                     sendSocketTokenMsg();
                                 }
                             }

                             // Any disconnect, including one during normal play, leads to the
                             // error dialog unless a deliberate close already set backClose.
                             @Override
                             public void onDisconnected() {
                                 Log.i("EasySocket", "onDisconnected");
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
                             public void onReceived(byte[] msg) {
                                 final String content = new String(msg);
                                 Log.i("EasySocket", "onReceived-->" + content);
                                 try {
                                     if (getActivity() != null) {
                                         // Replies are handled on the UI thread; when the fragment
                                         // is detached getActivity is null and the reply is
                                         // dropped.
                                         getActivity().runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 int code;
                                                 String message;
                                                 String cmd;
                                                 String data;
                                                 try {
                                                     // Each reply is a JSON envelope with code, msg, cmd
                                                     // and data; optInt yields 0 and optString yields an
                                                     // empty string for missing keys, and unparseable
                                                     // text is logged and ignored.
                                                     JSONObject json = new JSONObject(content);
                                                     code = json.optInt("code");
                                                     message = json.optString("msg");
                                                     cmd = json.optString("cmd");
                                                     data = json.optString("data");
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                     return;
                                                 }
                                                 Gson gson = new Gson();
                                                 // Dispatch: code 0 with Check, Query or Talk; code 1
                                                 // with Join or Answer; code 2 with Answer; any other
                                                 // pair shows msg as a toast. A code 0 reply with
                                                 // another cmd is ignored.
                                                 if (code == 0) {
                                                     if (cmd.equals("Check")) {
                                                         FG_GameOnline_Dialog gameOnline_dialog = new FG_GameOnline_Dialog();
                                                         gameOnline_dialog.show(getChildFragmentManager(), "FG_GameOnline_Dialog");
                                                     } else if (cmd.equals("Query")) {
                                                         // A new question means the match is running, so back
                                                         // asks for confirmation again.
                                                         gameEnd = false;
                                                         question = gson.fromJson(
                                                                 data, BN_SocketQuestion.class);
                                                         if (null != question) {
                                                             tvQuestionNo.setText(getResources()
                                                                     .getString(
                                                                             R.string.current_question_no,
                                                                             question.getIndex()));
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
                                                                 ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(getActivity(), question.getImgUrl(), ivQuestion,
                                                                         R.drawable.img_default_list);
                                                             }

                                                             // All four option rows are hidden first and one is
                                                             // shown per option, so a question with 2 options
                                                             // shows only the first two buttons; options past the
                                                             // fourth get no button.
                                                             ll_result_1.setVisibility(View.GONE);
                                                             ll_result_2.setVisibility(View.GONE);
                                                             ll_result_3.setVisibility(View.GONE);
                                                             ll_result_4.setVisibility(View.GONE);
                                                             for (int i = 0; i < question.getOpts()
                                                                     .size(); i++) {
                                                                 BN_SocketQuestion.OptsBean optsBean = question.getOpts()
                                                                         .get(i);
                                                                 if (i == 0) {
                                                                     tvResult1.setText(optsBean
                                                                             .getAnswer());
                                                                     ll_result_1.setVisibility(View.VISIBLE);
                                                                 } else if (i == 1) {
                                                                     tvResult2.setText(optsBean
                                                                             .getAnswer());
                                                                     ll_result_2.setVisibility(View.VISIBLE);
                                                                 } else if (i == 2) {
                                                                     tvResult3.setText(optsBean
                                                                             .getAnswer());
                                                                     ll_result_3.setVisibility(View.VISIBLE);
                                                                 } else if (i == 3) {
                                                                     tvResult4.setText(optsBean
                                                                             .getAnswer());
                                                                     ll_result_4.setVisibility(View.VISIBLE);
                                                                 }
                                                             }
                                                             // Starts the round and advances currentGame.
                                                             startQuestionIn();
                                                         }
                                                     } else if (cmd.equals("Talk")) {
                                                         // Opponent chat appears in the right bubble for 2
                                                         // seconds, with the same timer restart as the local
                                                         // bubble.
                                                         String msg = gson.fromJson(data, String.class);
                                                         fl_right_msg.setVisibility(View.VISIBLE);
                                                         tv_msg_2.setText(msg);
                                                         mHadnler.removeMessages(MSG_DISAPPEAR_RIGHT);
                                                         mHadnler.sendEmptyMessageDelayed(MSG_DISAPPEAR_RIGHT, 2000);
                                                     }
                                                 } else if (code == 1
                                                         && "Join".equals(cmd)) {
                                                     // Match found: the opponent is handed to
                                                     // onEventMainThread through EventBus, and the first
                                                     // question is requested 800 ms later.
                                                     BN_SocketUser socketUser = gson.fromJson(
                                                             data,
                                                             BN_SocketUser.class);
                                                     ET_Game gameEt = new ET_Game(ET_Game.TASKID_COMPARTOR_END);
                                                     gameEt.socketUser = socketUser;
                                                     EventBus.getDefault().post(gameEt);
                                                     handler.postDelayed(new Runnable() {

                                                         @Override
                                                         public void run() {
                                                             sendSocketQueryMsg();
                                                         }
                                                     }, 800);
                                                 } else if (code == 1
                                                         && "Answer".equals(cmd)) {
                                                     // Final result: fills the end screen from the answer
                                                     // part of the body.
                                                     BN_GameEndBody endBody = gson
                                                             .fromJson(
                                                                     data,
                                                                     BN_GameEndBody.class);
                                                     setGameEndData(endBody.getAnswer());
                                                     // The extra prize dialog appears only when times is
                                                     // exactly 3 or 5.
                                                     if (endBody.getOther() != null && endBody.getOther().getTimes() > 0) {
                                                         if (endBody.getOther().getTimes() == 3 || endBody.getOther().getTimes() == 5) {
                                                             FG_GameExtraPrize_Dialog extraPrize_dialog = new FG_GameExtraPrize_Dialog();
                                                             extraPrize_dialog.setArguments(FG_GameExtraPrize_Dialog.createBundle(endBody.getOther()));
                                                             extraPrize_dialog.show(getChildFragmentManager(), "FG_GameExtraPrize_Dialog");
                                                         }
                                                     }
                                                 } else if (code == 2
                                                         && "Answer".equals(cmd)) {
                                                     // Per-round result with both players' choices and
                                                     // states.
                                                     BN_SocketOnlineAnswer onlineAnswer = gson
                                                             .fromJson(
                                                                     data,
                                                                     BN_SocketOnlineAnswer.class);
                                                     answerMsgResult(onlineAnswer);
                                                 } else {
                                                     // Covers server errors and any unexpected code and
                                                     // cmd pair.
                                                     ToastUtil.toast(SApplication.getContext(), message);
                                                 }
                                             }
                                         });
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }

                             // Closes the socket and shows the error dialog.
                             @Override
                             public void onError(String msg) {
                                 Log.i("EasySocket", "onError:" + msg);
                                 closeConnect();
                                 errorDialog();
                             }

                             @Override
                             public void onSendHeart() {
                                 Log.i("EasySocket", "onSendHeart:");
                             }
                         }
                ).build();
        socket.connect();
    }

    /**
     * Handshake line "Check " followed by the token JSON, with type "2" and clean "1", as sent on
     * first connect and on "again".
     */
    protected void sendSocketTokenMsg() {
        BN_SocketToken socketToken = new BN_SocketToken();
        socketToken.setToken(TOKEN);
        socketToken.setType("2");
        socketToken.setClean("1");
        Gson gson = new Gson();
        String tokenMsg = gson.toJson(socketToken);
        // The prefix matches the mask test in sendMsg, so the token never reaches the log.
        String msg = "Check " + tokenMsg + "\r\n";
        sendMsg(msg.getBytes());
    }

    /**
     * Logs every outgoing line decoded as UTF-8 with the token line masked, then sends the raw
     * bytes; a logging failure does not stop the send.
     */
    protected void sendMsg(byte[] msg) {
        try {
            String temp = new String(msg, "UTF-8");
            // the check message carries the login token, keep it out of the log
            if (temp.startsWith("Check ")) {
                temp = "Check ***";
            }
            Log.e("sendmessage", temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After closeConnect the socket is null and the line is dropped.
        if (socket != null) {
            socket.send(msg);
        }
    }

    /**
     * Bare command with no body; the reply is a code 0 "Query" with the next question.
     */
    protected void sendSocketQueryMsg() {
        String msg = "Query\r\n";
        sendMsg(msg.getBytes());
    }

    /**
     * Asks for the match result by sending "Answer" with over set to 1; the reply is a code 1
     * "Answer" carrying the end data.
     */
    protected void sendSocketQueryResultMsg() {
        BN_SocketAnswerOver answerOver = new BN_SocketAnswerOver();
        answerOver.setOver(1);
        Gson gson = new Gson();
        String answerOverMsg = gson.toJson(answerOver);
        String msg = "Answer " + answerOverMsg + "\r\n";
        sendMsg(msg.getBytes());
    }

    /**
     * qdid is the chosen option id, or -1 when the countdown ran out.
     */
    protected void sendSocketAnswerMsg(int qid, int qdid) {
        BN_SocketAnswer socketAnswer = new BN_SocketAnswer();
        socketAnswer.setQId(qid);
        socketAnswer.setQdId(qdid);
        Gson gson = new Gson();
        String answerMsg = gson.toJson(socketAnswer);
        String msg = "Answer " + answerMsg + "\r\n";
        sendMsg(msg.getBytes());
    }

    /**
     * Value 1 joins matching and 0 leaves it.
     */
    protected void sendSocketJoinMsg(int value) {
        Gson gson = new Gson();
        BN_SocketJoin socketJoin = new BN_SocketJoin();
        socketJoin.setJoin(String.valueOf(value));
        String joinMsg = gson.toJson(socketJoin);
        String msg = "Join " + joinMsg + "\r\n";
        sendMsg(msg.getBytes());
    }

    /**
     * Wraps the chat text in JSON so spaces and line breaks in it stay inside the body.
     */
    protected void sendSocketIMMsg(String value) {
        Gson gson = new Gson();
        BN_SocketImMsg socketImMsg = new BN_SocketImMsg();
        socketImMsg.setMsg(value);
        String talkMsg = gson.toJson(socketImMsg);
        String msg = "Talk " + talkMsg + "\r\n";
        sendMsg(msg.getBytes());
    }

    /**
     * Fills the end screen: both players' headers, final bars, outcome art and rewards, then
     * switches from the game area to the status area.
     */
    protected void setGameEndData(BN_SingleGameEnd singleGameEnd) {
        if (socketUser != null) {
            tvNickname2.setText(socketUser.getNickName());
            tvLevel2.setText(String.valueOf(socketUser.getLevelName()));
            ImageLoaderFactory.getInstance().obtainImageLoader()
                    .loadCircleImage(getActivity(), socketUser.getFaceUrl(), ivIcon2,
                            R.drawable.img_head);
        }
        tvNickname1.setText(NICKNAME);
        tvLevel1.setText(String.valueOf(IMAGE_NAME));
        ImageLoaderFactory.getInstance().obtainImageLoader()
                .loadCircleImage(getActivity(), HEAD_IMG, ivIcon1, R.drawable.img_head);
        refreshProgress(ivScore1, ivScore2);
        gameEnd = true;
        // Winning needs at least 3 correct answers. Example: 3 to 3 uses the tie art (win3), 4 to
        // 2 the win art, 3 to 4 the loss art, and any score under 3 loses whatever the opponent
        // scored.
        if (leftTotalScore >= 3) {
            if (leftTotalScore == rightTotalScore) {
                llWin.setVisibility(View.VISIBLE);
                tvLose.setVisibility(View.GONE);
                ivWinBg1.setImageResource(R.drawable.win1line);
                ivWinBg2.setImageResource(R.drawable.win3);
            } else if (leftTotalScore > rightTotalScore) {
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

        } else {
            llWin.setVisibility(View.GONE);
            tvLose.setVisibility(View.VISIBLE);
            ivWinBg1.setImageResource(R.drawable.win2line);
            ivWinBg2.setImageResource(R.drawable.win2);
        }
        // Reward counts from the server are shown as "x" plus the number.
        int coin = singleGameEnd.getCoin();
        int exp = singleGameEnd.getExp();
        int win = singleGameEnd.getWin();
        llStatus.setVisibility(View.VISIBLE);
        llGameContent.setVisibility(View.GONE);
        tvWin1.setText("x" + win);
        tvWin2.setText("x" + coin);
        tvWin3.setText("x" + exp);

        // Each reward row is hidden when its count is zero, so a loss with only experience shows
        // only the experience row.
        if (win == 0) {
            llWin1.setVisibility(View.GONE);
        } else {
            llWin1.setVisibility(View.VISIBLE);
        }
        if (coin == 0) {
            llWin2.setVisibility(View.GONE);
        } else {
            llWin2.setVisibility(View.VISIBLE);
        }
        if (exp == 0) {
            llWin3.setVisibility(View.GONE);
        } else {
            llWin3.setVisibility(View.VISIBLE);
        }
    }
}
