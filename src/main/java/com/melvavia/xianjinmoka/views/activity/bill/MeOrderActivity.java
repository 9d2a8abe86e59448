/*
 * Shows the user's bills as three tabbed fragment pages: all, repaying and finished. As a
 * FragmentActivity, it sets its own layout and binds views itself, then initView runs. initView
 * first adjusts the status bar for the API level, then sets up the title bar with a back action,
 * and last builds the fragments. The fragments and their titles go into parallel lists handed to
 * OrderfragmentAdapter, and the TabLayout takes its tabs from the ViewPager.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.views.adapter.OrderfragmentAdapter;
import com.melvavia.xianjinmoka.widgit.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MeOrderActivity extends FragmentActivity {
    @BindView(R.id.vp_order_viewpager)
    ViewPager Vporder;
    @BindView(R.id.tl_tab)
    TabLayout tabLayout;
    /**
     * Parallel to list_title: the title at index i labels the fragment at index i, so both lists
     * must keep the same order and length.
     */
    List<Fragment> list_fragment;
    private List<String> list_title;
    OrderfragmentAdapter orderfragment;
    OrderTab1 fragment_qb;
    OrderTab2 fragmenttab2;
    OrderTab3 fragmenttab3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_order);
        // Binding must follow setContentView, because the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        initView();

    }


    private void initFragment() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();

        fragment_qb = new OrderTab1();
        fragmenttab2 = new OrderTab2();
        fragmenttab3 = new OrderTab3();
        list_fragment.add(fragment_qb);
        list_fragment.add(fragmenttab2);
        list_fragment.add(fragmenttab3);
        list_title.add("全部");
        list_title.add("还款中");
        list_title.add("已结束");
        orderfragment = new OrderfragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        Vporder.setAdapter(orderfragment);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(Vporder);
    }


    private void initView() {

        // Tells the title bar whether content draws under the status bar: true from API 19 up, and
        // false below it, where neither branch runs.
        boolean useThemestatusBarColor = false;
        // On API 19–20 only, the status bar is made translucent. From API 21 on, content is laid
        // out full screen under a transparent status bar.
        if (hasKitKat() && !hasLollipop()) {
            useThemestatusBarColor = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (hasLollipop()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            useThemestatusBarColor = true;
        }
        // Looked up by hand because this activity has no base class that provides a title bar.
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setImmersive(useThemestatusBarColor);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("我的账单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeOrderActivity.this.finish();
            }
        });

        // Fragments are created last, after the window and title bar are set up.
        initFragment();


    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


}
