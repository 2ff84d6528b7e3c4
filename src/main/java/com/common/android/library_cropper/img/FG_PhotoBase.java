/*
 * A photo fragment that either returns a captured or picked image path at once or, when cropping
 * is requested, shows it in a CropImageView first. Subclasses launch the camera or gallery with
 * the request codes here, and onActivityResult loads the file named by photoSavedPath into bm.
 * Rotate taps replace bm, and submit crops, compresses to a cache file on a pool thread, then
 * posts back to return both paths. photoSavedPath is saved and restored across recreation so a
 * result arriving after a process restart still finds its file.
 */
package com.common.android.library_cropper.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.fileutil.AppFileManager;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Image;
import com.common.android.library_common.util_common.tools.Utils_Bitmap;
import com.common.android.library_common.util_ui.FG_Base;
import com.common.android.library_cropper.CropImageView;
import com.common.android.library_cropper.R;
import com.common.android.library_cropper.util.ImageViewUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class FG_PhotoBase extends FG_Base {
    /**
     * Set on the result only when cropping is on and a cropped path exists; PHOTOPATH_KEY is
     * always set.
     */
    public static final String CROPPERPATH_KEY = "cropperPath";
    private static final String CROPPER_KEY = "cropper";
    private static final  String ISXEQY_KEY = "isXEQY";
    private static final String ISORDERRATIO_KEY = "ISORDERRATIO_KEY";
    public static final String PHOTOPATH_KEY = "photoPath";
    private CropImageView cropImageView;
    protected boolean isCropper;
    protected boolean isXEQY = false; //是否正方形图片
    protected boolean isOrderRatio = false; //是否按指定188:82的比例进行裁剪图片

    /**
     * Leaves the 188:82 ratio off, so callers choose only cropping and square mode.
     */
    public static Bundle createBundle(boolean isCropper, boolean isXeqY){
        return createBundle(isCropper,isXeqY,false);
    }

    public static Bundle createBundle(boolean isCropper, boolean isXeqY, boolean isOrderRatio){
        Bundle bundle = new Bundle();
        bundle.putBoolean(CROPPER_KEY,isCropper);
        bundle.putBoolean(ISXEQY_KEY,isXeqY);
        bundle.putBoolean(ISORDERRATIO_KEY,isOrderRatio);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }
    protected LinearLayout back_layout;
    protected ImageView ivSubmitImg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;
        // With no arguments all three flags stay false, so the fragment takes the non-crop branch
        // and FG_Base's view.
        Bundle bundle = getArguments();
        if(bundle != null){
            isCropper = bundle.getBoolean(CROPPER_KEY);
            isXEQY = bundle.getBoolean(ISXEQY_KEY);
            isOrderRatio = bundle.getBoolean(ISORDERRATIO_KEY);
        }
        // A fragment recreated while the camera ran (the process was killed) gets its photo path back.
        if (savedInstanceState != null && savedInstanceState.getString(PHOTOPATH_KEY) != null) {
            photoSavedPath = new File(savedInstanceState.getString(PHOTOPATH_KEY));
        }
        if (isCropper) {
            rootView = inflater.inflate(R.layout.fg_take_photo, container, false);
            cropImageView = (CropImageView) rootView.findViewById(R.id.CropImageView);
            back_layout = (LinearLayout) rootView.findViewById(R.id.back_layout);
            ivSubmitImg = (ImageView) rootView.findViewById(R.id.iv_submit_img);
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });

            ivSubmitImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProgressDialog pdDialog=new ProgressDialog(getActivity());
                    pdDialog.setMessage(getResources().getString(R.string.pic_handlering));
                    // If the dialog is never shown, isShowing() stays false and the posted step
                    // below skips setResult, so nothing is returned.
                    if(isActivityAlive()){
                        pdDialog.show();
                    }
                    final Bitmap bmpCropper = cropImageView.getCroppedImage();
                    // getCroppedImage() gave no bitmap: the user is told the picture is too small
                    // and the activity closes without a result.
                    if (bmpCropper == null) {
                        ToastUtil.toast(getContext(), R.string.pic_too_small);
                        if(pdDialog.isShowing()){
                            pdDialog.dismiss();
                        }
                        getActivity().finish();
                    } else {
                        // A new pool is made on each tap and runs just one compression task.
                        ExecutorService threadPool = Executors.newFixedThreadPool(3);
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The cache name is "Cropper_" plus the source file's name, e.g.
                                // "Cropper_a.jpg" for a.jpg, so it depends on photoSavedPath
                                // already being set.
                                final File saveFile = AppFileManager.getInstance(SApplication.getContext()).createCachePic("Cropper_" + photoSavedPath.getName());
                                Utils_Image.compressPicture(bmpCropper, saveFile.getAbsolutePath());
                                // The dialog and activity are touched through handler rather than
                                // from the pool thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dismissal and result go together, so a dialog already
                                        // dismissed means no result is sent.
                                        if(pdDialog.isShowing()){
                                            pdDialog.dismiss();
                                            setResult(photoSavedPath.getAbsolutePath(), saveFile.getAbsolutePath());
                                        }
                                    }
                                });
                            }
                        });
                        // The pool's one task still runs; its threads end after it.
                        threadPool.shutdown();
                    }
                }
            });
            cropImageView.setGuidelines(CropImageView.GUIDELINES_OFF);
            // isOrderRatio sets the 188:82 ratio and isXEQY turns on a fixed ratio, but neither
            // applies when Utils_Common.isMeizu() is true.
            if(isOrderRatio && !Utils_Common.isMeizu()){
                cropImageView.setAspectRatio(MIN_X,MIN_Y);
            }
            if(isXEQY&& !Utils_Common.isMeizu()){
                cropImageView.setFixedAspectRatio(true);
            }
            rootView.findViewById(R.id.iv_rotate_pic).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // rotateDegree flips after each tap, so taps alternate +90 and -90: the first
                    // turns the image, the second turns it back, and so on.
                    if (bm != null) {
                        bm = ImageViewUtil.rotateBitmap(rotateDegree, bm);
                        cropImageView.setImageBitmap(bm);
                        if (rotateDegree == 90) {
                            rotateDegree = -90;
                        } else {
                            rotateDegree = 90;
                        }
                    }
                }
            });

        } else {
            // Without cropping there is no crop view, so cropImageView, bm rotation and submit are
            // never used.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }
    protected void setResult(String photoPath, String cropperPath) {
        Intent intent = new Intent();
        intent.putExtra(PHOTOPATH_KEY, photoPath);
        // An empty or null cropperPath leaves the extra out, as the non-crop callers pass null.
        if (isCropper && !TextUtils.isEmpty(cropperPath)) {
            intent.putExtra(CROPPERPATH_KEY, cropperPath);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private static final int MIN_X = 188,MIN_Y = 82;

    /**
     * onActivityResult tells camera and gallery results apart by these codes, so launches must use
     * them.
     */
    protected static final int REQUEST_TAKE_PHOTO = 1;
    protected static final int IMAGE_PICKER_SELECT = 999;
    protected File photoSavedPath;
    private int rotateDegree = 90; //旋转的角度

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoSavedPath != null) {
            outState.putString(PHOTOPATH_KEY, photoSavedPath.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoSavedPath must be set before the camera is launched, because the captured image is
        // read from that file. It is kept in the saved state, so a recreated fragment has it too.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) { //拍照
            DebugLog.v(photoSavedPath.getAbsolutePath());
            // In crop mode the image waits in the view for submit; otherwise the path goes back at
            // once.
            if (isCropper) {
                bm = Utils_Bitmap.decodeSampledBitmapFromFile(getActivity(), photoSavedPath.getAbsolutePath(), 480, 800);
                cropImageView.setImageBitmap(bm);
            } else {
                setResult(photoSavedPath.getAbsolutePath(), null);
            }

        } else if (requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK) {//相册选择
            // A gallery pick replaces photoSavedPath, so the cropped file name later comes from
            // the picked file.
            String imgPath = com.common.android.library_cropper.imgUtils.Utils_Image.getBitmapFromCameraData(data, getActivity());

            photoSavedPath = new File(imgPath);
            DebugLog.v(imgPath);
            if (photoSavedPath.exists()) {
                bm = Utils_Bitmap.decodeSampledBitmapFromFile(getActivity(), photoSavedPath.getAbsolutePath(), 480, 800);
                // A file that exists but will not decode is treated like a missing file: toast and
                // close.
                if (bm == null) {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.pic_handler_error));
                    getActivity().finish();
                } else {
                    if (isCropper) {
                        cropImageView.setImageBitmap(bm);
                    } else {
                        setResult(photoSavedPath.getAbsolutePath(), null);
                    }
                }
            } else {
                DebugLog.v("imgPath-->" + imgPath);
                ToastUtil.toast(getActivity(), getResources().getString(R.string.pic_handler_error));
                getActivity().finish();
            }
        } else {
            // Any other request code, or a cancelled or failed result, closes the activity without
            // setting a result.
            getActivity().finish();
        }
    }

    private Bitmap bm;

    private boolean isActivityAlive(){
        // True only while attached to an activity that is not finishing.
        if(getActivity()!=null && !getActivity().isFinishing()){
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cropImageView != null) {
            cropImageView = null;
        }
        // bm is recycled here, so it must not be shown or rotated after the view is destroyed.
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
    }
}
