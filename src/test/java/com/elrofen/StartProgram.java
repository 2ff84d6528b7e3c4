/*
 * Runs the app start once end to end and records what it shows. A later start is set up through
 * the VERSION preferences, and LaunchActivity is driven until AC_Main has started. AC_Main is then
 * waited on until both notice flippers and the FG_AD_Dialog popup are up. show prints each screen
 * and every dialog showing over it, and passes their decor views to save, which draws them into
 * PNG files numbered by shots. The native graphics mode and the fixed 360x640 dp qualifier make
 * the drawn bitmaps real and of a known size.
 */
package com.elrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.LaunchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (`mvn -B test -Dtest=StartProgram`): the stand-ins up, LaunchActivity launched
 * as a later start, the clock run through the launch ad's countdown until AC_Main shows. Each
 * screen reached is printed (activity, fragments, visible texts) and drawn to
 * target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Output folder relative to the working directory, created at the start of the test.
     */
    private final File dir = new File("target/screens");
    /**
     * Counts saved images, so file names run 01, 02 and onward in the order they were saved.
     */
    private int shots;

    @Test
    public void startShowsMainWithItsNotices() throws Exception {
        // The result of mkdirs is ignored, so a missing folder shows up only when save opens the
        // file.
        dir.mkdirs();
        // Storing the installed versionCode makes this a later start, so LaunchActivity shows the
        // ad and not the guide.
        new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "VERSION").put("versionCode",
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode);
        LaunchActivity launch = app.open(LaunchActivity.class, null);
        app.until("the launch ad", () -> launch.findViewById(R.id.ll_jump_over).getVisibility() == View.VISIBLE);
        final ImageView ad = (ImageView) launch.findViewById(R.id.im_first_top);
        // Waits for the ad bitmap, 360 pixels wide, so the picture is taken with the image in
        // place.
        app.until("the ad image", () -> ad.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 360);   // the stand-in's img/launch.png
        show(launch);
        // Advances the clock in 100 ms steps, up to 100 steps or 10 s of looper time, until
        // LaunchActivity starts a screen.
        for (int i = 0; i < 100 && shadowOf(launch).peekNextStartedActivity() == null; i++) app.idle(100);

        // Opens the screen that was started; the cast fails if it is not AC_Main.
        AC_Main main = (AC_Main) app.open(app.next(launch));
        final ViewFlipper top = (ViewFlipper) main.findViewById(R.id.vf_notice);
        final ViewFlipper bottom = (ViewFlipper) main.findViewById(R.id.vf_bottom_notice);
        app.until("the notices and the popup", () -> top.getChildCount() > 0 && bottom.getChildCount() > 0
                && main.getSupportFragmentManager().findFragmentByTag("FG_AD_Dialog") != null);
        app.idle(1000);   // the popup's image
        show(main);
        // The top flipper holds one child per scroll notice, and the bottom one exactly three.
        assertEquals(app.store.scrollNotices().size(), top.getChildCount());
        assertEquals(3, bottom.getChildCount());
        // Only visible text views are collected, so the shown child of each flipper counts. The
        // first notice and the first type-5 banner title must be among them.
        List<String> texts = TestSupport.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.store.scrollNotices().get(0)));
        assertTrue(texts.toString(), texts.contains(app.store.banners.get(5).get(0).title));
    }

    /** Prints the screen and the dialogs over it and saves each as a PNG. */
    private void show(FragmentActivity activity) throws Exception {
        List<String> fragments = new ArrayList<>();
        // The fragment names are printed with the screen; the same list is walked again below for
        // dialogs.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) fragments.add(f.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + "  fragments " + fragments);
        System.out.println("   texts " + TestSupport.texts(decor));
        System.out.println("   png   " + save(decor, activity.getClass().getSimpleName()));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only DialogFragments whose dialog is showing get their own print and image; all
            // other fragments are skipped.
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d == null || !d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName() + " / dialog " + f.getClass().getSimpleName());
            System.out.println("   texts " + TestSupport.texts(dv));
            System.out.println("   png   " + save(dv, activity.getClass().getSimpleName() + "-" + f.getClass().getSimpleName()));
        }
    }

    private String save(View view, String name) throws Exception {
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap rejects a zero width
        // or height from a view that has no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Takes the next counter value padded to two digits; for example, the third shot of
        // AC_Main gives 03-AC_Main.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
