package com.common.android.library_cropper.img;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_cropper.R;

/**
 * Opens the gallery as soon as its view is created; FG_PhotoBase handles the picked image
 * (IMAGE_PICKER_SELECT).
 */
public class FG_PickPhoto extends FG_PhotoBase {
    private static final String KEY_PICKED = "isPickedPhoto";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A recreated fragment does not open the gallery a second time.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(KEY_PICKED)) {
            pickPhoto();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PICKED, true);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ToastUtil.toast(getActivity(), getString(R.string.pic_handler_error));
            getActivity().finish();
            return;
        }
        startActivityForResult(intent, IMAGE_PICKER_SELECT);
    }
}
