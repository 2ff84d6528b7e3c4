/*
 * Tests the avatar change from both entry points and the nickname editor on person info.
 * installAppFor registers a media app so the gallery or camera intent resolves. The avatar chooser
 * dialog starts AC_PhotoHandler for a result, and the test opens that request, feeds a written PNG
 * back as the gallery or camera answer, crops it and hands the crop result to the screen that
 * asked. Checks then compare the upload recorded in app.store with the cropped file and wait for
 * headImageUrl in the saved user info. Clicks, toasts and screen opening come from MyPageTest's
 * package helpers.
 */
package com.elrofen.my;

import static com.elrofen.my.MyPageTest.click;
import static com.elrofen.my.MyPageTest.open;
import static com.elrofen.my.MyPageTest.openMyLoggedIn;
import static com.elrofen.my.MyPageTest.text;
import static com.elrofen.my.MyPageTest.toastOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_cropper.CropImageView;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.common.android.library_cropper.img.FG_PhotoBase;
import com.common.android.library_cropper.img.FG_PickPhoto;
import com.common.android.library_cropper.img.FG_TakePhoto;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.my.FG_EditPerson;
import com.elrofen.activity.my.FG_PersonInfo;
import com.elrofen.stub.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Changing the avatar (gallery on the personal page, camera on person info) and person info's nickname editor. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    /**
     * A field initializer, so JUnit's fresh instance per test gives every test its own
     * TestSupport.
     */
    @Rule
    public final TestSupport app = new TestSupport();

    private static final Application APP = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the first test's data folder as its root; each test here has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of the support library's FileProvider; if it is
        // renamed, every test here fails at this line.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A w x h PNG, as a gallery or camera app would hand over. */
    private static void writePng(OutputStream out, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Each pixel's colour grows with its column x, so the image is not one flat colour and a
        // crop or rotation changes its bytes.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0x3366cc + x);
        ImageIO.write(img, "png", out);
        // The stream is closed here, so a caller passes a fresh one; for a content resolver stream
        // the close is what completes the write.
        out.close();
    }

    /** An app on the device that answers this intent. */
    private static void installAppFor(Intent intent) {
        // Robolectric's package manager resolves no activity for an intent until a ResolveInfo is
        // added for it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.media";
        info.activityInfo.name = "com.example.media.Main";
        shadowOf(APP.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Taps a source in the avatar chooser; returns the request that opened AC_PhotoHandler. */
    private Intent choose(AC_ContainFGBase host, int source) {
        // The latest dialog is the chooser opened by the click just before; source is the id of
        // the row to tap in it.
        View chooser = ShadowDialog.getLatestDialog().findViewById(source);
        click(chooser);
        // Reads the next recorded start-for-result, so each call consumes one; the request is
        // returned because the result must be delivered against it.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AC_PhotoHandler.class.getName(), started.intent.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return started.intent;
    }

    /** Crops on the photo screen and hands its result back to the screen that asked. */
    private File cropAndReturn(AC_ContainFGBase photo, AC_ContainFGBase host, Intent request) throws Exception {
        CropImageView crop = (CropImageView) photo.findViewById(R.id.CropImageView);
        assertNotNull(crop.getImageBitmap());
        click(photo, R.id.iv_submit_img);
        // The photo screen finishes only once the crop is written, so the wait guarantees the file
        // exists before it is read.
        app.until("the crop saved", photo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        Intent result = shadowOf(photo).getResultIntent();
        File cropped = new File(result.getStringExtra("cropperPath"));
        assertTrue(cropped.length() > 0);
        // Delivers the crop result to the asking screen's onActivityResult against the same
        // request that started the photo screen.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
        return cropped;
    }

    private void assertUploaded(Store.User u, File cropped) throws Exception {
        // The face URL must lie under the store's h5 base plus upload/; passing faceUrl as the
        // message shows the actual URL on failure.
        assertTrue(u.faceUrl, u.faceUrl.startsWith(app.store.h5 + "upload/"));
        // The last path segment of the face URL is the key under which the store kept the uploaded
        // bytes.
        Store.Upload up = app.store.uploads.get(u.faceUrl.substring(u.faceUrl.lastIndexOf('/') + 1));
        assertEquals(u.id, up.userId);
        // Byte-for-byte equality with the crop file shows the upload sends the cropped image
        // unchanged.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), up.bytes);
    }

    @Test
    public void galleryPickIsCroppedUploadedAndBecomesTheFace() throws Exception {
        Store.User u = app.login();
        File picked = new File(APP.getCacheDir(), "gallery.png");
        writePng(Files.newOutputStream(picked.toPath()), 300, 200);
        Intent gallery = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        installAppFor(gallery);
        // Grants storage read, so a permission check passes without any dialog.
        shadowOf(APP).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        AC_ContainFGBase my = openMyLoggedIn(app);
        click(my, R.id.iv_user_icon);
        Intent request = choose(my, R.id.photosLl);
        // Robolectric records the start but doesn't launch it, so the request is opened here to
        // get the real photo screen.
        AC_ContainFGBase photo = (AC_ContainFGBase) app.open(request);
        assertEquals(FG_PickPhoto.class, photo.getFragment().getClass());
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The gallery's answer is a file Uri to the 300 x 200 PNG written above.
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        File cropped = cropAndReturn(photo, my, request);
        // faceUrl is filled when the store accepts the upload, and the wait also requires the app
        // to have saved the same URL as headImageUrl.
        app.until("the new face saved", () -> !u.faceUrl.isEmpty() && app.userInfo().getString("headImageUrl", "").equals(u.faceUrl));
        assertEquals(my.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertUploaded(u, cropped);
    }

    @Test
    public void personInfoTakesAPhotoAndEditsTheNicknameOnceAfterConfirming() throws Exception {
        Store.User u = app.login();
        // The camera feature, a capture app and the CAMERA permission are all set before the photo
        // screen opens.
        shadowOf(APP.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA);

        AC_ContainFGBase info = open(app, FG_PersonInfo.class);
        assertEquals(u.nickName, text(info, R.id.tv_user_nickname));
        click(info, R.id.ll_change_icon);
        Intent request = choose(info, R.id.cameraLl);
        AC_ContainFGBase photo = (AC_ContainFGBase) app.open(request);
        assertEquals(FG_TakePhoto.class, photo.getFragment().getClass());
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        // The output Uri must come from the app's FileProvider authority; the test writes there as
        // the camera would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.elrofen.fileprovider", output.getAuthority());
        writePng(APP.getContentResolver().openOutputStream(output), 200, 300);
        // No data intent, since a camera writes to EXTRA_OUTPUT and the photo screen must read
        // that Uri itself.
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
        CropImageView crop = (CropImageView) photo.findViewById(R.id.CropImageView);
        assertEquals(200, crop.getImageBitmap().getWidth());
        click(photo, R.id.iv_rotate_pic);                      // turned a quarter
        // A 200 x 300 image turned a quarter becomes 300 wide and 200 high.
        assertEquals(300, crop.getImageBitmap().getWidth());
        assertEquals(200, crop.getImageBitmap().getHeight());

        File cropped = cropAndReturn(photo, info, request);
        app.until("the new face saved", () -> !u.faceUrl.isEmpty() && app.userInfo().getString("headImageUrl", "").equals(u.faceUrl));
        assertUploaded(u, cropped);

        // nickname: at most 12 characters, saved only after the confirm dialog
        click(info, R.id.ll_nickname);
        AC_ContainFGBase edit = (AC_ContainFGBase) app.open(app.next(info));
        assertEquals(FG_EditPerson.class, edit.getFragment().getClass());
        EditText input = (EditText) edit.findViewById(R.id.inputTextEt);
        assertEquals(u.nickName, input.getText().toString());
        input.setText("");
        // An empty nickname is turned away with the hint toast before any confirm dialog.
        assertEquals(edit.getString(R.string.nickname_hint), toastOf(app, edit, R.id.btn_submit_feedback));
        input.setText("一二三四五六七八九十甲乙");
        // The cursor is put after the 12th character, so the append types a 13th at the end, which
        // the editor rejects.
        input.setSelection(12);
        input.append("丙");                                     // typed at the end
        assertEquals("一二三四五六七八九十甲乙", input.getText().toString());
        // With all 12 characters used the counter reads 0/12, so it counts what is left.
        assertEquals("0/12", text(edit, R.id.fontNumTv));

        click(edit, R.id.btn_submit_feedback);
        NiftyDialogBuilder confirm = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.nickname_can_modify_one), ((android.widget.TextView) confirm.findViewById(R.id.tv_nifty_message)).getText().toString());
        // btn_nifty_2 confirms; the toast comes after the server answer, and only then is the new
        // nickname on the store's user.
        assertEquals(edit.getString(R.string.modify_success), toastOf(app, confirm.findViewById(R.id.btn_nifty_2)));
        assertEquals("一二三四五六七八九十甲乙", u.nickName);
        assertTrue(edit.isFinishing());
        assertEquals("一二三四五六七八九十甲乙", text(info, R.id.tv_user_nickname));
        // After one change the nickname row is disabled, so the confirm dialog's one-change rule
        // holds on this screen too.
        assertFalse(info.findViewById(R.id.ll_nickname).isEnabled());
    }

    @Test
    public void cameraPhotoIsFoundByTheScreenRecreatedWhileTheCameraRan() throws Exception {
        shadowOf(APP.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Bundle args = FG_PhotoBase.createBundle(true, true);
        AC_PhotoHandler photo = app.open(AC_PhotoHandler.class,
                AC_PhotoHandler.createIntent(APP, FG_TakePhoto.class.getName(), "", args, AC_PhotoHandler.class));
        Uri output = shadowOf(photo).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(APP.getContentResolver().openOutputStream(output), 200, 300);
        // The controller drives the already open activity, so recreate runs the real destroy and
        // rebuild of it.
        ActivityController<AC_PhotoHandler> c = app.controller(photo);
        c.recreate();                                          // the camera's return rebuilds the screen
        // The result goes straight to the rebuilt fragment, which has only its restored state; a
        // 200-wide bitmap shows it still found the photo written before the rebuild.
        c.get().getFragment().onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(200, ((CropImageView) c.get().findViewById(R.id.CropImageView)).getImageBitmap().getWidth());
    }
}
