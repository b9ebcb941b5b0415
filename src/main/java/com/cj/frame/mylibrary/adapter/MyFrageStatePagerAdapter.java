/*
 * Feeds a pager from a caller-supplied fragment list. getItemPosition always returns
 * POSITION_NONE, so the pager discards and rebuilds its pages on each notifyDataSetChanged and
 * list edits become visible. The static helper rebuilds the "android:switcher:<viewId>:<itemId>"
 * tag that FragmentPagerAdapter gives the fragments it attaches, so one can be looked up in a
 * FragmentManager.
 */
package com.cj.frame.mylibrary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    /**
     * The caller's list reference is kept, so the caller's edits to it show up after
     * notifyDataSetChanged.
     */
    public List<Fragment> fragments;

    public MyFrageStatePagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * 默认ViewPager的getItemPosition()方法返回POSITION_UNCHANGED
     * 所以要重写getItemPosition返回POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * 根据ViewPager的ID和位置查找已添加的Fragment
     *
     * @param fragmentManager FragmentManager
     * @param vId             ViewPager的ID
     * @param fragmentAdapter 不为null时用它的getItemId拼接tag
     * @param position        Fragment对应的位置
     * @return fragment，找不到时为null
     */
    public static Fragment findSwitcherFragment(FragmentManager fragmentManager, int vId, FragmentPagerAdapter fragmentAdapter, int position) {
        if (fragmentManager != null) {
            String name;
            if (fragmentAdapter != null) {
                // With an adapter, its getItemId value forms the tag; without one, the position is
                // used directly. For example, vId 5 and position 2 with no adapter give
                // "android:switcher:5:2".
                name = "android:switcher:" + vId + ":" + fragmentAdapter.getItemId(position);
            } else {
                name = "android:switcher:" + vId + ":" + position;
            }
            return fragmentManager.findFragmentByTag(name);
        }
        return null;
    }
}
