/*
 * Sets up the home data container and, in response to its own launch-picture event, fetches the
 * launch picture banner, saves its link data to preferences and queues its image for download.
 * onCreateView inflates the content, hides the base view and posts two events, a message-list
 * fetch and a launch-picture fetch. onEventMainThread handles only the launch-picture task. The
 * first returned banner becomes the launch picture. An empty result clears the stored values.
 */
package com.elrofen.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DL_Util;
import com.common.android.library_common.devDownload.DownloadHelper;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.elrofen.bean.home.banner.BN_HomeBanner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Home_Data extends FG_SugarbeanBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // The base view is hidden after this, so only this inflated content is visible.
        View view = addChildView(bindView(R.layout.fg_home_data, container), "");
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.commitAllowingStateLoss();
        parentView.setVisibility(View.GONE);
        // Posting both events here starts the two loads each time the view is created; this class
        // reacts only to TASKID_LAUNCH_PIC.
        EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_FETCH_MESSAGE_LIST));
        EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_LAUNCH_PIC));

        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomePageDataSpecailLogic et) {
        if (et.taskId == ET_HomePageDataSpecailLogic.TASKID_LAUNCH_PIC) {
            API_Service_ASP_NET.bannerByType3(getActivity(), new ProgressSubscriber<List<BN_HomeBanner>>(getActivity()) {
                @Override
                protected void _onNext(List<BN_HomeBanner> homeBanners) {
                    if (homeBanners != null && homeBanners.size() > 0) {
                        // Only the first banner is used; any others in the list are ignored.
                        BN_HomeBanner launch = homeBanners.get(0);
                        if (!TextUtils.isEmpty(launch.getIconUrl())) {
                            // The image is queued for download only when the URL is non-empty, but
                            // the preferences below are written either way.
                            addDLFile(launch.getIconUrl(), "jpg");
                        }
                        // Writes the launch banner's link data into the "VERSION" preferences
                        // under PreUrl, connurl, title and type.
                        Utils_SharedPreferences utils_sharedPreferences = new Utils_SharedPreferences(getActivity(), "VERSION");
                        utils_sharedPreferences.put("PreUrl", launch.getIconUrl());
                        utils_sharedPreferences.put("connurl", launch.getLinkUrl());
                        utils_sharedPreferences.put("title", launch.getTitle());
                        utils_sharedPreferences.put("type", launch.getLinkType());
                    }else{
                        // An empty or null result resets every key to an empty string or 0, so a
                        // launch picture saved earlier is not reused.
                        Utils_SharedPreferences utils_sharedPreferences = new Utils_SharedPreferences(getActivity(), "VERSION");
                        utils_sharedPreferences.put("PreUrl","");
                        utils_sharedPreferences.put("connurl","");
                        utils_sharedPreferences.put("title", "");
                        utils_sharedPreferences.put("type",0);
                    }
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    if (getActivity() != null) {
                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    }
                }
            }, false, mLifeCycleEvents);
        }
    }

    public String getFileName(String url, String fileType) {
        // The name comes from the URL's hash code in hex plus the extension, so the same URL
        // always maps to the same file; a hash of -1 gives "ffffffff.jpg". Distinct URLs with
        // equal hash codes share a name.
        return Integer.toHexString(url.hashCode()) + "." + fileType;

    }

    private void addDLFile(String fileUrl, String fileType) {
        // Runs before FILE_PATH is read for the file's location.
        DL_Util.InitPath(getActivity());
        DLFileInfo dLFileInfo = new DLFileInfo();
        dLFileInfo.setFilePath(DL_Util.FILE_PATH);
        dLFileInfo.setFileUrl(fileUrl);
        dLFileInfo.setFileType(fileType);

        dLFileInfo.setFileName(getFileName(fileUrl, fileType));
        DebugLog.d("Add DL File() --> = " + dLFileInfo.getFilePath() + dLFileInfo.getFileName());

        // Each listener method shows a toast and nothing else: one for unreadable or unwritable
        // storage, one for no SD card and one for a full task list.
        DownloadHelper.addNewTask(getActivity(), dLFileInfo, new DownloadHelper.PreDownloadStatusListener() {

            @Override
            public void sdCardCannotWriteOrRead(int errorCode, String errorInfo) {
                Toast.makeText(getActivity(), "不能读写SD卡", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void notFoundSDCard(int errorCode, String errorInfo) {
                Toast.makeText(getActivity(), "没有SD卡", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void moreTaskCount(int errorCode, String errorInfo) {
                Toast.makeText(getActivity(), "任务列表已满", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
