package com.elrofen.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 答题倒计时：圆环加剩余秒数。startCountDown 从 maxNum 秒倒数，归零时在主线程回调 onEnd；reset 停止并复位。
 */
public class KeepCountdownView extends View {

    public interface CountdownListener {
        void onStart();

        void onEnd();
    }

    private static final long TICK = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int maxNum = 10;
    private int currentNum = maxNum;
    private boolean running;
    private CountdownListener countdownListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            currentNum--;
            invalidate();
            if (currentNum <= 0) {
                running = false;
                if (countdownListener != null) countdownListener.onEnd();
            } else {
                mainHandler.postDelayed(this, TICK);
            }
        }
    };

    public KeepCountdownView(Context context) {
        this(context, null);
    }

    public KeepCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#D6D6D6"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(Color.parseColor("#FF8A00"));
        textPaint.setColor(Color.parseColor("#FF8A00"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /** 倒计时秒数 */
    public void setMaxNum(int maxNum) {
        this.maxNum = Math.max(1, maxNum);
        if (!running) {
            currentNum = this.maxNum;
            invalidate();
        }
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public boolean isRunning() {
        return running;
    }

    public void startCountDown() {
        mainHandler.removeCallbacks(tick);
        currentNum = maxNum;
        running = true;
        invalidate();
        if (countdownListener != null) countdownListener.onStart();
        mainHandler.postDelayed(tick, TICK);
    }

    public void reset() {
        mainHandler.removeCallbacks(tick);
        running = false;
        currentNum = maxNum;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mainHandler.removeCallbacks(tick);
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        if (size <= stroke * 2) return;
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        arcRect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(arcRect, ringPaint);
        canvas.drawArc(arcRect, -90, 360f * currentNum / maxNum, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(currentNum), getWidth() / 2f, baseline, textPaint);
    }
}
