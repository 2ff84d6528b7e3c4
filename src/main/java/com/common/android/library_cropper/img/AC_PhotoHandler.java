package com.common.android.library_cropper.img;

import com.common.android.library_common.util_ui.AC_ContainFGBase;

/**
 * Container of the photo screens (FG_TakePhoto, FG_PickPhoto). Their result intent ("photoPath",
 * "cropperPath") goes back to whoever started it for a result.
 */
public class AC_PhotoHandler extends AC_ContainFGBase {
}
