/*
 * Exercises shared screen helpers with small local activities and fragments. The parts covered are
 * the ActivityMgr stack, the AC_ContainFGBase and AC_Translucent containers, the FG_TabPager and
 * FG_ViewPager bases, the picture banner and the image-and-title slider. Most tests launch a
 * container through TestSupport with an intent that names the fragment class, find views by id,
 * act as a user would, and idle the main looper after actions that may post work. ActivityMgr is
 * reached through getInstance and may already hold activities, so the stack test clears it first
 * and checks the whole stack after each finish call.
 */
package com.elrofen.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.ImgAndTitleSliderView;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.common.android.library_common.util_common.view.tab.PagerSlidingTab;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Translucent;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.FG_TabPager;
import com.elrofen.activity.FG_ViewPager;
import com.elrofen.activity.tab.AD_Tab_Base;
import com.elrofen.customview.FG_PictureBanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helper parts no screen uses yet, each driven as its caller would: stack, containers, pagers, banners. */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Two bare activity classes let finishActivity finish by class while an activity of the other
     * class stays.
     */
    public static class One extends Activity {
    }

    public static class Two extends Activity {
    }

    /**
     * Built and created but not resumed; the stack holds the activity objects directly, so this is
     * enough.
     */
    private static Activity make(Class<? extends Activity> cls) {
        return Robolectric.buildActivity(cls).create().get();
    }

    @Test
    public void activityMgrKeepsTheStackAndFinishesWhatItIsAsked() {
        ActivityMgr mgr = ActivityMgr.getInstance();
        // getStack may return null before anything was pushed, hence the guard.
        if (mgr.getStack() != null) mgr.getStack().clear();
        Activity a = make(One.class), b = make(Two.class), c = make(One.class);
        mgr.push(a);
        mgr.push(b);
        mgr.push(c);
        assertSame(c, mgr.peek());
        // Removing b and pushing it again leaves the order a, c, b.
        mgr.remove(b);
        assertFalse(mgr.contains(b));
        mgr.push(b);

        // Finishing by class hits every One, both a and c, and drops them from the stack, leaving
        // only b.
        mgr.finishActivity(One.class);
        assertTrue(a.isFinishing() && c.isFinishing() && !b.isFinishing());
        assertEquals(Arrays.asList(b), new ArrayList<>(mgr.getStack()));

        Activity d = make(One.class), e = make(Two.class);
        mgr.push(d);
        mgr.push(e);
        // d and e are finished and removed, while b is kept.
        mgr.finishAllExcept(b);
        assertTrue(d.isFinishing() && e.isFinishing() && !b.isFinishing());
        assertEquals(Arrays.asList(b), new ArrayList<>(mgr.getStack()));

        mgr.finishAllActivity();
        assertTrue(b.isFinishing() && mgr.empty());
        Activity f = make(Two.class);
        mgr.push(f);
        mgr.AppExit(true);   // in the background: finishes all, the process goes on
        assertTrue(f.isFinishing() && mgr.empty());
    }

    @Test
    public void aScreenRecreatedOnRotationLeavesTheStackWithItsNewSelfOnly() {
        // A plain Fragment is hosted here; only the container's stack bookkeeping is under test.
        AC_ContainFGBase screen = app.open(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), Fragment.class.getName(), ""));
        ActivityController<AC_ContainFGBase> c = app.controller(screen);
        // recreate destroys the old instance and builds a new one. The container must drop the old
        // instance from ActivityMgr and add the new one.
        c.recreate();
        assertFalse(ActivityMgr.getInstance().contains(screen));
        assertTrue(ActivityMgr.getInstance().contains(c.get()));
    }

    /** A fragment that asks for its zoom-in entry, as FG_WebviewPage does. */
    public static class Zoomed extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requests its own zoom transition from onCreate, as a fragment hosted in the
            // translucent container may do.
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    @Test
    public void translucentContainerShowsTheFragmentWithNoTransition() {
        AC_Translucent screen = app.open(AC_Translucent.class,
                AC_Translucent.createIntent(RuntimeEnvironment.getApplication(), Zoomed.class.getName()));
        assertTrue(screen.getFragment() instanceof Zoomed && screen.getFragment().isAdded());
        // Reads the translucent flag from the container's theme.
        TypedArray a = screen.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        assertTrue(a.getBoolean(0, false));
        a.recycle();
        // The fragment's request is recorded on open. After pause, both pending transition ids
        // read 0, so the container has replaced the transition with none.
        assertEquals(R.anim.zoomin, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        app.controller(screen).pause();
        assertEquals(0, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(0, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    public static class Tabs extends FG_TabPager {
        @Override
        protected void initFGAdapter() {
            AD_Tab_Base adapter = new AD_Tab_Base(getActivity(), getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return new Fragment();
                }
            };
            adapter.setTitles(new String[]{"签到", "答题", "兑换"});
            fgAdapter = adapter;
        }
    }

    @Test
    public void tabPagerShowsTheTitlesAsTabsAndATapSelectsThePage() {
        Activity screen = app.open(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), Tabs.class.getName(), ""));
        PagerSlidingTab tabs = (PagerSlidingTab) screen.findViewById(R.id.title_indicator);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.tab1ViewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("兑换", ((TextView) tabs.getTabAt(2)).getText().toString());
        tabs.getTabAt(2).performClick();
        // Runs any work posted by the tab click before reading the pager.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // The selected tab uses color_01 and an unselected one uses color_03.
        assertEquals(screen.getResources().getColor(R.color.color_01), ((TextView) tabs.getTabAt(2)).getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.color_03), ((TextView) tabs.getTabAt(0)).getCurrentTextColor());
    }

    public static class Pages extends FG_ViewPager {
        final List<Integer> shown = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // super builds the layout holding the pager; the three text pages are handed in before
            // the view is returned.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            List<View> pages = new ArrayList<>();
            for (String s : new String[]{"第一页", "第二页", "第三页"}) {
                TextView t = new TextView(getActivity());
                t.setText(s);
                pages.add(t);
            }
            initViewPagerData(pages);
            return view;
        }

        @Override
        protected void initViewData(int position) {
            // Records each page index as the base reports it, so the test can tell which pages
            // were initialised.
            shown.add(position);
        }
    }

    @Test
    public void viewPagerPointsFollowThePage() {
        AC_ContainFGBase screen = app.open(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), Pages.class.getName(), ""));
        Pages pages = (Pages) screen.getFragment();
        LinearLayout points = (LinearLayout) screen.findViewById(R.id.ll_point);
        int on = screen.getResources().getColor(R.color.color_02), off = screen.getResources().getColor(R.color.color_08);
        assertEquals(3, points.getChildCount());
        // There is one point per page, and the first point is highlighted at start.
        assertEquals(Arrays.asList(on, off, off), colors(points));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        assertEquals(Arrays.asList(off, off, on), colors(points));
        // Jumping from 0 straight to 2 reports only 0 and 2; page 1 is never reported.
        assertEquals(Arrays.asList(0, 2), pages.shown);
    }

    /**
     * Reads each point's background colour; the cast requires the base to set plain ColorDrawable
     * backgrounds.
     */
    private static List<Integer> colors(LinearLayout points) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < points.getChildCount(); i++) out.add(((ColorDrawable) points.getChildAt(i).getBackground()).getColor());
        return out;
    }

    @Test
    public void pictureBannerSlidesThePicturesAndATapPreviewsThatPicture() {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= 3; i++) urls.add(app.store.h5 + "img/banner" + i + ".png");
        Activity screen = app.open(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(),
                FG_PictureBanner.class.getName(), "", FG_PictureBanner.createBundle(urls)));
        RelativeLayout holder = (RelativeLayout) screen.findViewById(R.id.rlScrlooView);
        // The banner places its slider as the holder's first child.
        InfiniteIndicatorLayout slider = (InfiniteIndicatorLayout) holder.getChildAt(0);
        assertEquals(3, slider.getSliderCount());
        ViewPager vp = slider.getViewPager();
        // Steps one page on from whatever the current item is, without animation, rather than to a
        // fixed index.
        vp.setCurrentItem(vp.getCurrentItem() + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View current = null;
        // Finds the child whose left edge equals the scroll offset, which is the page now on
        // screen; child index need not match item index.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) current = vp.getChildAt(i);
        }
        current.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PhotoPreview && preview.isShowing());
        // The preview opens at the slider's current picture index.
        assertEquals(slider.getCurrentSlider(), ((PhotoPreview) preview).getCurrentPosition());
    }

    @Test
    public void imgAndTitleSliderShowsImageAndTitle() {
        final List<BaseSliderView> clicked = new ArrayList<>();
        ImgAndTitleSliderView s = new ImgAndTitleSliderView(RuntimeEnvironment.getApplication());
        s.setTitle("每日答题赛");
        // The listener records each clicked slider; clicking the built page must deliver the
        // slider object itself.
        s.image(app.store.h5 + "img/banner1.png").setOnSliderClickListener(clicked::add);
        View page = s.getView();
        // These ids come from the slider library's own R, not the app's.
        assertEquals("每日答题赛", ((TextView) page.findViewById(com.common.android.library_autoscrollview.R.id.title)).getText().toString());
        assertTrue(page.findViewById(com.common.android.library_autoscrollview.R.id.slider_image) != null);
        page.performClick();
        assertEquals(Arrays.asList((BaseSliderView) s), clicked);
    }
}
