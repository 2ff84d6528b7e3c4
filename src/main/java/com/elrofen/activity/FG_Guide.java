/*
 * Runs a three-page swipeable introduction. onCreateView inflates the pager layout and builds
 * three page views, each with its own image and a hidden bottom area. It then adds one dot
 * indicator per page and attaches the GuidePageAdapter and GuidePageListener, which share the
 * pageViews list and the imageViews array. When the last page is selected and FIRST_HOME_PAGE is
 * true, a close button appears. Tapping it stores the app's version code in the "VERSION"
 * preferences, starts AC_Main, posts a finish-page event and finishes the host activity.
 */
package com.elrofen.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.android.library_common.util_common.Utils_Pix;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.R;
import com.elrofen.bean.eventtypes.ET_LaunchLogic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FG_Guide extends FG_SugarbeanBase {

    /**
     * Read only in onPageSelected. When it is false, the close button keeps the hidden state set
     * in onCreateView.
     */
    protected boolean FIRST_HOME_PAGE = true;

    private ViewGroup viewPics;//根布局
    private ViewPager viewPager;//设置显示图片的容器  
    protected ArrayList<View> pageViews;//用来将各个图片进行Adapter  

    /**
     * A scratch reference reused while the dots are built; after the loop it points at the last
     * dot.
     */
    private ImageView imageView;//小圆点图片控件
    /**
     * Holds one dot per page, indexed by page position. The listener uses its length to detect the
     * last page.
     */
    private ImageView[] imageViews;//引导图片标识数组  
    private ViewGroup viewPoints;//小圆点容器  

    protected ImageView guideImg1;
    protected ImageView guideImg2;
    protected ImageView guideImg3;

    protected GuidePageAdapter mGuidePageAdapter;

    protected ImageView iv_close_guide;
    protected LinearLayout pointsLl;


    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        viewPics = (ViewGroup) inflater.inflate(R.layout.fg_guide, container, false);
        pointsLl = (LinearLayout) viewPics.findViewById(R.id.ll_viewpiont);

        iv_close_guide = (ImageView) viewPics.findViewById(R.id.iv_close_guide);

        pageViews = new ArrayList<View>();
        // 新版本引导页
        View v1 = inflater.inflate(R.layout.viewpager_page_new_4, null);
        View v2 = inflater.inflate(R.layout.viewpager_page_new_2, null);
        View v3 = inflater.inflate(R.layout.viewpager_page_new_5, null);

        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);

        LinearLayout bottom_views_1 = (LinearLayout) v1.findViewById(R.id.ll_bottom_views);
        LinearLayout bottom_views_2 = (LinearLayout) v2.findViewById(R.id.ll_bottom_views);
        LinearLayout bottom_views_3 = (LinearLayout) v3.findViewById(R.id.ll_bottom_views);

        ImageView iv1 = (ImageView) v1.findViewById(R.id.guide_img_1);
        ImageView iv2 = (ImageView) v2.findViewById(R.id.guide_img_1);
        ImageView iv3 = (ImageView) v3.findViewById(R.id.guide_img_1);

        bottom_views_1.setVisibility(View.GONE);
        bottom_views_2.setVisibility(View.GONE);
        bottom_views_3.setVisibility(View.GONE);

        iv1.setImageResource(R.drawable.guide_information_1);
        iv2.setImageResource(R.drawable.guide_information_2);
        iv3.setImageResource(R.drawable.guide_information_3);

        // The array is sized after the three pages are added, so it holds three dots. Adding a
        // page above this line adds a dot automatically.
        imageViews = new ImageView[pageViews.size()];

        iv_close_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeGuide();
            }
        });
        // The button starts hidden and is shown only from onPageSelected on the last page.
        iv_close_guide.setVisibility(View.GONE);

        //小圆点的指示器
        viewPoints = (ViewGroup) viewPics.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) viewPics.findViewById(R.id.guidePages);

        for (int i = 0; i < pageViews.size(); i++) {
            // Each dot is 10dp square with 10dp margins on the left and right, so each dot takes
            // 30dp of row width. Three dots take 90dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils_Pix.dip2px(getActivity(), 10), Utils_Pix.dip2px(getActivity(), 10));
            params.setMargins(Utils_Pix.dip2px(getActivity(), 10), 0, Utils_Pix.dip2px(getActivity(), 10), 0);
            imageView = new ImageView(getActivity());
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            // Dot 0 starts highlighted to match the pager's initial page, since onPageSelected is
            // not called for the first page shown.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.guide_point_highlight_white);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.guide_point_white);
            }
            viewPoints.addView(imageViews[i]);
        }


        //设置Adapter
        mGuidePageAdapter = new GuidePageAdapter();
        // The adapter serves the same views stored in pageViews, so pages are never re-created
        // while swiping.
        viewPager.setAdapter(mGuidePageAdapter);
        //设置滑动监听
        viewPager.setOnPageChangeListener(new GuidePageListener());
        return viewPics;
    }

    // 关闭引导页
    private void closeGuide() {
        try {
            // getPackageInfo throws the checked NameNotFoundException. If it is thrown, nothing is
            // stored, no activity starts and the guide stays open.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            int currVersionCode = info.versionCode;
            Utils_SharedPreferences usPreferences = new Utils_SharedPreferences(getActivity(), "VERSION");
            // The version code is saved before navigating, so it is persisted even though the
            // activity finishes right after.
            usPreferences.put("versionCode", currVersionCode);
            Intent intent = new Intent();
            intent.setClass(getActivity(), AC_Main.class);
            startActivity(intent);
            // The event is posted before finishActivity, so subscribers hear of the finish while
            // this fragment is still attached.
            EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));
            finishActivity();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指引页面更改事件监听器
     */
    class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every dot except the selected one is reset to plain, and the selected one is
            // highlighted. For position 2 with three dots, dots 0 and 1 become plain and dot 2
            // becomes highlighted.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.guide_point_highlight_white);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.guide_point_white);
                }
            }
            if (position == imageViews.length - 1) {
                viewPoints.setVisibility(View.VISIBLE);
            } else {
                viewPoints.setVisibility(View.VISIBLE);
            }

            if (FIRST_HOME_PAGE) {
                // With three pages this shows the button only at position 2 and hides it again
                // when the user swipes back.
                if (position == imageViews.length - 1) {
                    iv_close_guide.setVisibility(View.VISIBLE);
                } else {
                    iv_close_guide.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 引导页面adapter
     */
    class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count follows pageViews, which must stay the same size as imageViews, or
            // onPageSelected would index outside the dot array.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page view is itself the key object returned by instantiateItem, so an identity
            // comparison is enough.
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed by position from pageViews, which is the same object as the one
            // passed in, so the view can be re-added later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is added and also returned as its own key, which isViewFromObject
            // then matches by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        // The same finish-page event as closeGuide is posted here, so it fires whenever this view
        // is destroyed, including when the guide is closed by other means.
        EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));
        super.onDestroyView();
    }
}
