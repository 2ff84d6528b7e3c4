/*
 * Checks small view helpers and string utilities on plain widgets built from the Robolectric
 * application context, without opening any screens. The type helper appends each key as a separate
 * edit, so CashierInputFilter sees one insertion at a time. The list and layout helpers give a
 * 60-row ListView a fixed 480×800 size so that scroll position is real. The remaining tests cover
 * a missing webp asset, Glide pausing during list scroll, and the Utils_String formats.
 */
package com.elrofen.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.elrofen.R;
import com.elrofen.customview.CashierInputFilter;
import com.elrofen.customview.CustomSwipRefreshLayout;
import com.elrofen.customview.I_ListViewImageScrollListener;
import com.elrofen.utils.Utils_String;
import com.elrofen.utils.Utils_Webp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Input filter, pull-to-refresh and list-scroll helpers, string formats. */
@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Each string is one append and so one filter call; a multi-character string acts like a
     * paste. Returns the text after all keys.
     */
    private static String type(EditText et, String... keys) {
        for (String k : keys) et.getText().append(k);
        return et.getText().toString();
    }

    @Test
    public void cashierInputKeepsMoneyWithOnePointAndTwoDecimals() {
        EditText et = new EditText(ctx);
        et.setFilters(new InputFilter[]{new CashierInputFilter()});
        // A point as the first character is refused.
        assertEquals("", type(et, "."));
        // After a leading 0 a further digit is refused, so typing 0 then 5 stays 0.
        assertEquals("0", type(et, "0", "5"));
        // A point is accepted after 0, with at most two decimals, so 7 and a second point are
        // dropped, giving 0.56.
        assertEquals("0.56", type(et, ".", "5", "6", "7", "."));
        et.setText("");
        // Letters are dropped: 1, 2, a, ., 3 gives 12.3.
        assertEquals("12.3", type(et, "1", "2", "a", ".", "3"));
    }

    @Test
    public void cashierInputRefusesASecondPointAndTypesOverASelection() {
        EditText et = new EditText(ctx);
        et.setFilters(new InputFilter[]{new CashierInputFilter()});
        // A paste holding two points is refused whole.
        assertEquals("", type(et, "1.2.3"));   // pasted
        // 1.5 is accepted, but appending 2.3 would add a second point and is refused whole.
        assertEquals("1.5", type(et, "1.5", "2.3"));
        et.getText().replace(0, 1, "7");   // "1" selected, "7" typed over it
        // Typing over a selection is allowed even though the text already holds a point.
        assertEquals("7.5", et.getText().toString());
    }

    @Test
    public void webpAnimationOfAMissingAssetKeepsTheViewsImage() {
        ImageView iv = new ImageView(ctx);
        iv.setImageResource(R.drawable.launch_bg);
        // Loading an asset that does not exist must leave the view's earlier drawable in place.
        new Utils_Webp(ctx).startWebpAnimation(ctx, iv, "missing.webp");
        assertEquals(R.drawable.launch_bg, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    private static ListView list(Context ctx) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) rows.add("第" + i + "行");
        ListView lv = new ListView(ctx);
        lv.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, rows));
        return lv;
    }

    private static void layout(View v) {
        // Exact measure and layout give the list laid-out rows, so canChildScrollUp reads a real
        // scroll position.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void swipeRefreshStartsOnlyWhenItsListIsAtTheTop() {
        CustomSwipRefreshLayout refresh = new CustomSwipRefreshLayout(ctx);
        ListView lv = list(ctx);
        refresh.addView(lv);
        layout(refresh);
        assertFalse(refresh.canChildScrollUp());
        // Row 30 of 60 is well below the top, so the list can scroll up.
        lv.setSelection(30);
        layout(refresh);
        assertTrue(refresh.canChildScrollUp());
        refresh.setRefreshing(true);   // brings the refresh circle to the front, after the list
        refresh.setRefreshing(false);
        layout(refresh);
        // With the refresh circle put in front, the check must still read the list, which is still
        // scrolled.
        assertTrue(refresh.canChildScrollUp());
    }

    @Test
    public void listScrollListenerPausesImageLoadsWhileTheListMoves() {
        ListView lv = list(ctx);
        I_ListViewImageScrollListener listener = new I_ListViewImageScrollListener(ctx);
        // Fling and touch scroll pause Glide requests for this context, and idle resumes them.
        listener.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(ctx).isPaused());
        listener.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(ctx).isPaused());
        listener.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertTrue(Glide.with(ctx).isPaused());
        // Ends in idle so Glide is left resumed.
        listener.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void utilsStringAppendsParamsAndFormatsCountsAndTimes() {
        // A url without a query gets ?, and one that already has a query gets &.
        assertEquals("a?y=2", Utils_String.appendHttpUrlParams("a", "y=2"));
        assertEquals("a?x=1&y=2", Utils_String.appendHttpUrlParams("a?x=1", "y=2"));
        assertEquals("9999", Utils_String.convertLiveNumToSpecialStr(9999));
        // From 10000 up, counts are shown in units of 10000 with one decimal.
        assertEquals("1.0万", Utils_String.convertLiveNumToSpecialStr(10000));
        assertEquals("1.1万", Utils_String.convertLiveNumToSpecialStr(11000));
        assertEquals("1.3万", Utils_String.convertLiveNumToSpecialStr(12345));   // rounds up, as its comment says
        // 125 s is 2 min 5 s. At 3725 s, which is 1 h 2 min 5 s, an hours field is added.
        assertEquals("02:05", Utils_String.convertLiveTimeSepcialStr(125));
        assertEquals("01:02:05", Utils_String.convertLiveTimeSepcialStr(3725));
    }
}
