/*
 * Lets a screen get an image from either the camera or the gallery. createChooseSelectPhotoMethod
 * shows a dialog with a camera row and a gallery row. A tap on a row checks the runtime permission
 * it needs, then either asks for it or goes straight to forwardToCamera or forwardToPickPic. Both
 * of those start the cropping photo handler for a result. Permission answers reach
 * onRequestPermissionsResult because onCreate registers this fragment with the host activity.
 * onActivityResult keeps the returned photoPath and cropperPath, and subclasses read the chosen
 * image through fetchAlumnOrTakePic.
 */
package com.elrofen.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForPermissionListener;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.common.android.library_cropper.img.FG_PickPhoto;
import com.common.android.library_cropper.img.FG_TakePhoto;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.elrofen.R;

public class FG_PhotoSelectBase extends FG_SugarbeanBase implements OnActivityForPermissionListener {

    /**
     * Request codes for the handler launches: 6 for the camera, 5 for the gallery.
     * onActivityResult reads the same two extras whichever code comes back.
     */
    public final static int FLAG_CHOOSE_PHONE = 6;
    public final static int FLAG_CHOOSE_IMG = 5;
    /**
     * Set from the handler's result extras. Either path may be null, since getStringExtra returns
     * null for an absent key.
     */
    protected String photoPath;
    protected String cropperPath;
    /**
     * The chooser dialog. It is null until createChooseSelectPhotoMethod runs, and each call to
     * that method replaces it.
     */
    protected NiftyDialogBuilder dialog;
    /**
     * Permission request codes that onRequestPermissionsResult switches on. Being final and
     * constant-initialised lets them serve as case labels.
     */
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA = 2;

    /**
     * The host activity must be an AC_ContainFGBase, or the cast throws ClassCastException.
     * Registering is what routes permission results to this fragment.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AC_ContainFGBase) getActivity()).setOnActivityForPermissionListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here before the extras are read, so the paths from an
        // earlier pick are kept. On RESULT_OK, data is taken to be non-null.
        if (resultCode != Activity.RESULT_OK) // 此处的 RESULT_OK
            // 是系统自定义得一个常量
            return;
        photoPath = data.getStringExtra("photoPath");
        cropperPath = data.getStringExtra("cropperPath");
    }

    /**
     * The cropped file wins when there is one. For example, cropperPath null or "" with photoPath
     * "/a.jpg" yields "/a.jpg".
     */
    protected String fetchAlumnOrTakePic() {
        return TextUtils.isEmpty(cropperPath) ? photoPath : cropperPath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for a single permission, so only grantResults[0] is checked. An empty
        // array, as in an interrupted request, counts as a denial and shows the hint toast. Other
        // request codes are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    forwardToPickPic();
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.pick_pic_permission_hint));
                }
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    forwardToCamera();
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.take_pic_permission_hint));
                }
                break;
        }
    }

    protected void forwardToCamera() {
        // Asks the handler to crop the image. The handler is created to host FG_TakePhoto, with
        // the edit_pic string as its title.
        Bundle args = new Bundle();
        args.putBoolean("cropper", true);
        args.putBoolean("isXEQY", true);
        Intent intent = AC_PhotoHandler.createIntent(getActivity(),
                FG_TakePhoto.class.getName(), getResources().getString(R.string.edit_pic),
                args, AC_PhotoHandler.class);
        startActivityForResult(intent, FLAG_CHOOSE_PHONE);
        // The dialog is dismissed after the launch. The null check covers a subclass calling this
        // without having shown the chooser.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void forwardToPickPic() {
        // Same as forwardToCamera, except that it hosts FG_PickPhoto and uses FLAG_CHOOSE_IMG.
        Bundle args = new Bundle();
        args.putBoolean("cropper", true);
        args.putBoolean("isXEQY", true);
        Intent intent = AC_PhotoHandler.createIntent(getActivity(),
                FG_PickPhoto.class.getName(), getResources().getString(R.string.edit_pic),
                args, AC_PhotoHandler.class);
        startActivityForResult(intent, FLAG_CHOOSE_IMG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void createChooseSelectPhotoMethod() {
        // Inflated with a null parent because the view's only container is the dialog, which
        // receives it as its content view and is shown before the listeners are set.
        View alumnOrPortactOrPhotodView = getActivity().getLayoutInflater()
                .inflate(R.layout.headselect, null);
        dialog = Utils_CustomDialog
                .getInstance(getActivity())
                .createDialog(null, null, null, null, null,
                        alumnOrPortactOrPhotodView, null, null);
        dialog.show();
        LinearLayout cameraLl = (LinearLayout) alumnOrPortactOrPhotodView
                .findViewById(R.id.cameraLl);
        LinearLayout photosLl = (LinearLayout) alumnOrPortactOrPhotodView
                .findViewById(R.id.photosLl);
        cameraLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without CAMERA the system prompt is raised with code 1. If it is granted,
                // onRequestPermissionsResult calls forwardToCamera, so both paths end in the same
                // launch.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    forwardToCamera();
                }
            }
        });
        photosLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The gallery path does the same with READ_EXTERNAL_STORAGE and code 2, which
                // leads to forwardToPickPic.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTNETAL_DATA);
                } else {
                    forwardToPickPic();
                }
            }
        });
    }

}
