/*
 * Hosts the four-tab main screen. onCreate builds every tab fragment and adds all four to
 * fl_content in one transaction, leaving only the first visible, then calls selectTab(0) to record
 * it as current. A tab click finds the tapped view's index in tabs and calls selectTab. selectTab
 * hides the current fragment, shows the new one and marks only the matching tab view selected.
 * fragments and tabs share indexes, so both must list the tabs in the same order.
 */
package com.hh.keyboard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hh.keyboard.fragment.CategoryFragment;
import com.hh.keyboard.fragment.DiyFragment;
import com.hh.keyboard.fragment.HomeFragment;
import com.hh.keyboard.fragment.MineFragment;

/**
 * Main screen: four tabs, all added once and switched with hide/show, so each fragment hears
 * onHiddenChanged instead of being rebuilt.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Indexed 0 to 3 in the same order as tabs; filled once in onCreate and never replaced
     * afterwards.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    /**
     * -1 means no tab has been shown yet, so the first selectTab call has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tv_tabHome), findViewById(R.id.tv_tabCategory),
                findViewById(R.id.tv_tabDiy), findViewById(R.id.tv_tabMine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        fragments[0] = new HomeFragment();
        fragments[1] = new CategoryFragment();
        fragments[2] = new DiyFragment();
        fragments[3] = new MineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_content, fragments[i], "tab" + i);
            if (i != 0) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the adds and hides before selectTab(0) opens its own transaction on
        // the same fragments.
        transaction.commitNow();
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    public void selectTab(int index) {
        // Repeat taps on the tab already open do nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[index]).commitNow();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }
}
