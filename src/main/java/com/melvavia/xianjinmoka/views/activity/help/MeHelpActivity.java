/*
 * Hosts the help screen: a title bar above a tab strip and a pager with three pages, the third
 * being HelpTab3's feedback form. onCreate sets the layout, binds the views, styles the window and
 * title bar, and then builds the pages.
 */
package com.melvavia.xianjinmoka.views.activity.help;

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

/**
 * 个人中心帮助界面
 */

public class MeHelpActivity extends FragmentActivity {
    @BindView(R.id.tl_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_order_viewpager)
    ViewPager Vporder;
    HelpTab1 fragmenttab1;
    HelpTab2 fragmenttab2;
    HelpTab3 fragmenttab3;
    /**
     * list_fragment and list_title are kept in matching order, index by index.
     */
    List<Fragment> list_fragment;
    private List<String> list_title;
    OrderfragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_help);
        // Binding must follow setContentView and come before initFragment, which uses the bound
        // pager and tab layout.
        ButterKnife.bind(this);
        initView();
        initFragment();
    }

    private void initFragment() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        //获取三个Fragment
        fragmenttab1 = new HelpTab1();
        fragmenttab2 = new HelpTab2();
        fragmenttab3 = new HelpTab3();
        //添加到集合
        list_fragment.add(fragmenttab1);
        list_fragment.add(fragmenttab2);
        list_fragment.add(fragmenttab3);

        list_title.add("常见问题");
        list_title.add("联系客服");
        list_title.add("意见反馈");

        // The adapter gets this activity's support fragment manager and both lists.
        pagerAdapter = new OrderfragmentAdapter(getSupportFragmentManager(), list_fragment, list_title);
        Vporder.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
        // setAdapter.
        tabLayout.setupWithViewPager(Vporder);
    }

    private void initView() {
        // Stays false below API 19; both branches set it, so from 19 up the title bar is made
        // immersive.
        boolean isAboveKitkat = false;
        // Only APIs 19 and 20 take this branch; on 21, hasKitKat is also true, but hasLollipop
        // sends it to the next branch.
        if (hasKitKat() && !hasLollipop()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            isAboveKitkat = true;
        } else if (hasLollipop()) {
            Window window = getWindow();
            // From API 21 the translucent flags are cleared, and the window draws a transparent
            // status bar itself, with the content laid out beneath it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            isAboveKitkat = true;
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setImmersive(isAboveKitkat);
        titleBar.setBackgroundColor(getResources().getColor(R.color.global));
        titleBar.setTitle("钱包攻略");
        titleBar.setTitleColor(Color.WHITE);

        titleBar.setLeftImageResource(R.mipmap.back_green);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only finishes this activity.
                finish();
            }
        });
    }

    //4.4以上系统状态栏透明
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    //5.0以上系统状态栏透明
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
