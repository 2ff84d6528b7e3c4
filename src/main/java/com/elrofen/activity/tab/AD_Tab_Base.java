/*
 * Pager adapter whose page count and titles both come from the string array set through setTitles.
 * Here getItem returns null, so this class supplies titles but no fragments.
 */
package com.elrofen.activity.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * @Description 通用tab 页
 */
public class  AD_Tab_Base extends FragmentPagerAdapter {

    public Context context;
    protected String[] fragmentTitles;

    public AD_Tab_Base(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        // Starts as an empty array, so getCount is 0 until titles are set.
        fragmentTitles = new String[0];
    }

    public void setTitles(String[] titles){
        // A null array is ignored and the old titles stay. A new array triggers
        // notifyDataSetChanged so the pager reads getCount again.
        if(titles != null){
            fragmentTitles = titles;
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return fragmentTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps positions past the end: with 3 titles, position 4 gets title 1.
        return fragmentTitles[position % fragmentTitles.length];
    }
}
