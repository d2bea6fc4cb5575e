/*
 * Pages one DiyChildFragment per entry in ids, passing that entry as the "type" argument and using
 * its number as the page title. Fragments are cached by position in mFragmentHashMap, so repeat
 * getItem calls return the same instance. The page count is fixed from ids.size() at construction,
 * so replacing ids later does not change getCount.
 */
package com.hh.keyboard.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hh.keyboard.fragment.DiyChildFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class DiyFragmentAdapter extends FragmentPagerAdapter {
    private int num;

    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();

    public ArrayList<Integer> ids = new ArrayList<>();

    public DiyFragmentAdapter(FragmentManager fm, ArrayList<Integer> ids) {
        super(fm);
        num = ids.size();
        this.ids = ids;
    }

    private Fragment createFragment(int position) {
        Fragment fragment = mFragmentHashMap.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("type", ids.get(position));
        if (fragment == null) {
            fragment = new DiyChildFragment();
            fragment.setArguments(bundle);
            mFragmentHashMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // For ids [3, 7], position 1 is titled "7".
        return "" + ids.get(position);
    }
}
