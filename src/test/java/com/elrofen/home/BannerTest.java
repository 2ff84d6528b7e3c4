/*
 * Robolectric tests for the banner fragment inside the gold screen and the personal page. The
 * fragment fetches banners of one type from the server the rule controls and builds an
 * InfiniteIndicatorLayout inside its rlScrlooView container. The helpers find that slider, wait
 * until it holds the expected number of slides, and pick out the pager child currently on screen
 * so a test can click a real page. The tests cover auto-scroll, sizing the container from the
 * first image, routing by link type, refreshing through an EventBus event after the view is
 * rebuilt, and the fallback image when an image fails to load.
 */
package com.elrofen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.activity.my.FG_My;
import com.elrofen.bean.eventtypes.ET_BannerSpecialLogic;
import com.elrofen.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The banner slider: type 1 on the gold screen, type 2 on the personal page. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Rule
    public final TestSupport app = new TestSupport();

    private static InfiniteIndicatorLayout slider(Fragment host) {
        ViewGroup rl = (ViewGroup) host.getView().findViewById(R.id.rlScrlooView);
        // The slider becomes the container's first child only after banners have loaded, so null
        // means it is not built yet.
        return rl.getChildCount() == 0 ? null : (InfiniteIndicatorLayout) rl.getChildAt(0);
    }

    private InfiniteIndicatorLayout awaitSlider(final Fragment host, final int count) throws Exception {
        // Polls through the rule until a slider exists with exactly count slides. This also waits
        // out the network fetch and the rebuild after a refresh.
        app.until("the slides", () -> slider(host) != null && slider(host).getSliderCount() == count);
        return slider(host);
    }

    /** The page view the pager shows now. */
    private static View currentPage(ViewPager pager) throws Exception {
        // ViewPager keeps each child's adapter position in a non-public LayoutParams field, so it
        // is read by reflection to match a child view against getCurrentItem.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ((int) position.get(child.getLayoutParams()) == pager.getCurrentItem()) return child;
        }
        // This is reached when no laid-out child holds the current position, for example if the
        // pager has not been idled since it moved.
        throw new AssertionError("no current page");
    }

    private AC_ContainFGBase open(Class<? extends Fragment> fg) throws Exception {
        // Starts the given fragment inside AC_ContainFGBase through its createIntent factory and
        // opens the resulting activity.
        return (AC_ContainFGBase) app.open(AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), fg.getName(), ""));
    }

    @Test
    public void goldScreenBannersTurnByThemselvesAndRouteByLinkType() throws Exception {
        String h5 = app.store.h5;
        // Link type 1 should route to the game, type 2 to the gold screen, and type 0 to the
        // banner's H5 URL, as the final asserts check.
        app.banners(1, new Store.Banner(h5 + "img/banner1.png", "答题", "", 1),
                new Store.Banner(h5 + "img/banner2.png", "签到", "", 2),
                new Store.Banner(h5 + "img/banner3.png", "活动", h5 + "#/activeties", 0));
        AC_ContainFGBase gold = open(FG_WinGold.class);
        Fragment banner = gold.getFragment().getChildFragmentManager().findFragmentById(R.id.ll_banner);
        InfiniteIndicatorLayout slides = awaitSlider(banner, 3);
        assertTrue(slides.isAutoScroll());
        assertEquals(0, slides.getCurrentSlider());
        // Four seconds of looper time must give exactly one automatic turn, from slide 0 to slide
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(4000, TimeUnit.MILLISECONDS);
        assertEquals(1, slides.getCurrentSlider());

        // the first image sizes the container: screen width, height in proportion (720 x 300)
        final View rl = banner.getView().findViewById(R.id.rlScrlooView);
        final int w = Utils_Screen.getScreenWidth(gold);
        // Example: if the width is 1080 and getDensityDpi returns 3, then 1080 - 72 = 1008 and h =
        // 300 * 1008 / 720 = 420.
        final int h = (int) (300 * ((w - 24.0f * Utils_Screen.getDensityDpi(gold)) / 720));
        app.until("the container sized", () -> rl.getLayoutParams().height == h);
        assertEquals(w, rl.getLayoutParams().width);

        ViewPager pager = slides.getViewPager();
        // The pager's item index is offset from the slide index, so the item that shows slide 0 is
        // the current item minus the current slide.
        int first = pager.getCurrentItem() - slides.getCurrentSlider();
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            // Jumps without animation, then idles so the page for slide i is laid out and can be
            // clicked.
            pager.setCurrentItem(first + i, false);
            shadowOf(Looper.getMainLooper()).idle();
            currentPage(pager).performClick();
            opened[i] = app.next(gold);
        }
        assertEquals(FG_Game.class.getName(), opened[0].getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
        assertEquals(FG_WinGold.class.getName(), opened[1].getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
        assertEquals(AC_WebViewContainBase.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(h5 + "#/activeties", opened[2].getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
    }

    @Test
    public void aBannerViewRebuiltFromTheBackStackStillRefreshesOnTheEvent() throws Exception {
        String h5 = app.store.h5;
        app.banners(1, new Store.Banner(h5 + "img/banner1.png", "答题", "", 1));
        FragmentManager fm = open(FG_WinGold.class).getFragment().getChildFragmentManager();
        Fragment banner = fm.findFragmentById(R.id.ll_banner);
        awaitSlider(banner, 1);
        // Detach and then attach destroy and recreate the banner's view while the fragment itself
        // stays. The rebuilt view must still answer the refresh event below.
        fm.beginTransaction().detach(banner).commitNow();
        fm.beginTransaction().attach(banner).commitNow();
        awaitSlider(banner, 1);
        // The server now answers with two banners, but only the refresh event makes the fragment
        // fetch again.
        app.banners(1, new Store.Banner(h5 + "img/banner1.png", "答题", "", 1), new Store.Banner(h5 + "img/banner2.png", "签到", "", 2));
        EventBus.getDefault().post(new ET_BannerSpecialLogic(ET_BannerSpecialLogic.TASKID_REFRESH));
        awaitSlider(banner, 2);
    }

    @Test
    public void personalPageShowsOneBannerStillWithTheFailImageWhenItCannotLoad() throws Exception {
        app.login();
        // Type 2 is the personal page's banner type. The image URL names a file the server does
        // not serve, so the load fails.
        app.banners(2, new Store.Banner(app.store.h5 + "img/missing.png", "签到", "", 2));
        AC_ContainFGBase my = open(FG_My.class);
        Fragment banner = my.getFragment().getChildFragmentManager().findFragmentById(R.id.ll_banner);
        InfiniteIndicatorLayout slides = awaitSlider(banner, 1);
        // A single slide does not auto-scroll.
        assertFalse(slides.isAutoScroll());
        final ImageView page = (ImageView) currentPage(slides.getViewPager());
        // Gives the image loader time to fail and set its fallback drawable before the drawable is
        // read.
        app.idle(500);
        assertEquals(R.drawable.img_default_banner, shadowOf(page.getDrawable()).getCreatedFromResId());
        page.performClick();
        assertEquals(FG_WinGold.class.getName(), app.next(my).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
    }
}
