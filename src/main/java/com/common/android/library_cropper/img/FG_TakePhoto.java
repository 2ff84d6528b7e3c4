/*
 * A camera-launching subclass of FG_PhotoBase that starts a capture the first time its view is
 * made. It writes the photo into a new cache file and records that file as photoSavedPath before
 * launching, so the base class can read it in onActivityResult. onSaveInstanceState always stores
 * isTakedPhoto as true, so a recreated fragment waits for the pending result instead of launching
 * again. If takePhoto() returns a nonzero code, the user sees an error and the activity closes.
 */
package com.common.android.library_cropper.img;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.fileutil.AppFileManager;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_cropper.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FG_TakePhoto extends FG_PhotoBase {

    /**
     * Returned when the device lacks a camera or no activity handles the capture intent.
     */
    private final static int error_camara_notfound = 2;
    /**
     * Returned when the cache file can't be created or comes back null.
     */
    private final static int error_create_saveFile = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        DebugLog.e("-AAAAAA##### onCreateView-----");
        int retVal = 0;
        if(savedInstanceState != null){
            boolean isTakedPhoto = savedInstanceState.getBoolean("isTakedPhoto");
            DebugLog.e("-AAAAAA##### onCreateView isTakedPhoto-->"+isTakedPhoto);
            // getBoolean gives false when the key is absent, so only a state saved by some other
            // path would relaunch here.
            if(!isTakedPhoto) {
                retVal = takePhoto();
            }
        }else{
            retVal = takePhoto();
        }
        // No camera launched: say so and close, as a failed gallery pick does.
        if (retVal != 0) {
            ToastUtil.toast(getActivity(), getResources().getString(R.string.pic_handler_error));
            getActivity().finish();
        }

        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.d("AAAAAA##### onSaveInstanceState");
        outState.putBoolean("isTakedPhoto",true);
    }

    /**
     * 调起相机拍照，返回 0 或错误码
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private int takePhoto(){
        DebugLog.v("AAAAAA##### takePhoto");
        Context context = getActivity();
        // The start value covers the case where no activity resolves the intent; it moves to 3
        // once a handler exists, then to 0 on launch.
        int retVal = error_camara_notfound;
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(
                PackageManager.FEATURE_CAMERA)){
            return error_camara_notfound;

        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            retVal = error_create_saveFile;
            File photoFile = null;
            try {
                // The file prefix is "JPEG_" plus the current time in yyyyMMdd_HHmmss form and an
                // underscore.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
                String imageFileName = "JPEG_" + timeStamp + "_";
                photoFile = AppFileManager.getInstance(SApplication.getContext()).createCachePic(imageFileName);

            } catch (Exception e) {
                // Error occurred while creating the File
                return retVal;
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera writes the full image to this Uri rather than returning it in the
                // result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        getUriForFile(getActivity(), photoFile));
                photoSavedPath = photoFile;
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                retVal = 0;
            }
        }
        return retVal;
    }


    /**
     * Used to get Uri from File.
     * @param context   context
     * @param file      file
     * @return      uri
     */
    public Uri getUriForFile(Context context, File file) {
        Uri uri;
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    getActivity().getPackageName()+".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
