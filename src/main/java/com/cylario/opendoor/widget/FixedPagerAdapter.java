/*
 * Pager adapter over a caller-supplied list of BaseFragment that always rebuilds its pages.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged discards every page. Before each
 * page is created, any fragment already registered under the tag FragmentPagerAdapter would give
 * that container and position is looked up and removed at once. searchViewIndex marks one position
 * as the search page, with -1 meaning none.
 */
package com.cylario.opendoor.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;
import java.util.List;

import ui.BaseFragment;

public class FixedPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    /**
     * -1 matches no position, since pager positions start at 0.
     */
    private int searchViewIndex = -1;
    private FragmentManager fm;
    private ViewPager viewPager;

    public void setSearchViewIndex(int index) {
        this.searchViewIndex = index;
    }


    public FixedPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        super(fragmentManager);
        this.fm = fragmentManager;
        this.viewPager = viewPager;
    }

    /**
     * Must be called before the pager uses the adapter, because getItem and getCount read the list
     * directly.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a replaced list is picked up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = null;
        try {
            // Removal failures are printed and ignored so the page is still created.
            removeFragment(container, position);
        } catch (Exception e) {
            //  出现异常直接捕获
            e.printStackTrace();
        }
        fragment = (BaseFragment) super.instantiateItem(container, position);
        return fragment;
    }

    private void removeFragment(ViewGroup container, int index) {
        String tag = getFragmentTag(container.getId(), index);
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
        // Runs the removal immediately, so it is complete before super.instantiateItem runs.
        fm.executePendingTransactions();
    }

    /**
     * Reflectively calls FragmentPagerAdapter's private makeFragmentName(int, long); invoke widens
     * the int index to long. On any failure the lookup falls back to an empty tag.
     */
    private String getFragmentTag(int viewId, int index) {
        try {
            Class<FragmentPagerAdapter> cls = FragmentPagerAdapter.class;
            Class<?>[] parameterTypes = {int.class, long.class};
            Method method = cls.getDeclaredMethod("makeFragmentName", parameterTypes);
            method.setAccessible(true);
            return (String) method.invoke(this, viewId, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    public boolean isSearchItem(int position) {
        return position == searchViewIndex;
    }

}
