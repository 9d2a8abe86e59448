/*
 * Shows banner images in a ViewPager with indicator dots and an auto-advance timer. setData
 * rebuilds the pages, dots and adapter, then starts the timer. The page listener keeps the dots in
 * step, and when a scroll settles on an end copy it jumps without animation to the real page that
 * copy mirrors, so both swiping and auto-advance appear to loop. The runnable reposts itself while
 * cycle holds and is removed in setData and onDetachedFromWindow. Call setIndicators before
 * setData, because setData lights the first dot.
 */
package com.melvavia.xianjinmoka.widgit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner: pages of images over a row of indicator dots, advancing by itself every delay. With
 * more than one banner it cycles: the last banner stands before the first page and the first after
 * the last, so the pager's position is one past the banner's index, and the click reports that
 * position.
 */
public class CycleViewPager extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * The handler uses the main looper, so the advance step runs on the UI thread, where the pager
     * may be moved.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * views holds the pages in pager order, including the two end copies when cycling; indicators
     * holds one dot per real banner.
     */
    private final List<View> views = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    private int selectedRes;
    private int unselectedRes;
    /**
     * The period in milliseconds is read at every repost, so setDelay also changes a running timer
     * from its next step.
     */
    private int delay = 4000;
    private boolean cycle;
    private List<AppConfig.BannerAdsBean> infos;
    private ImageCycleViewListener listener;

    /**
     * Moves one page forward with animation and reposts itself; once cycle is false it stops
     * reposting. From the last real page it lands on the copy of the first banner, which the idle
     * handler then swaps for page 1.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (cycle) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delay);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView);
    }

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(index(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // at an end copy, jump to the page it stands for
                if (state == ViewPager.SCROLL_STATE_IDLE && cycle) {
                    int position = viewPager.getCurrentItem();
                    if (position == 0) {
                        viewPager.setCurrentItem(views.size() - 2, false);
                    } else if (position == views.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setIndicators(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isCycle() {
        return cycle;
    }

    /** The banners to show; a tap on one reports it and its page's position. */
    public void setData(List<AppConfig.BannerAdsBean> list, ImageCycleViewListener listener) {
        // The pending step is removed first, so calling setData again never leaves two timers
        // running.
        handler.removeCallbacks(advance);
        this.infos = list;
        this.listener = listener;
        // With a single banner or none, no copies, dots or timer are made.
        cycle = list.size() > 1;
        views.clear();
        if (cycle) {
            views.add(image(list.get(list.size() - 1)));
        }
        for (AppConfig.BannerAdsBean info : list) {
            views.add(image(info));
        }
        if (cycle) {
            views.add(image(list.get(0)));
        }
        indicators.clear();
        indicatorLayout.removeAllViews();
        // The size test is inside the loop condition, so dots exist only when there are at least
        // two banners.
        for (int i = 0; list.size() > 1 && i < list.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 6, 6, 12);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // The listener captures the pager position. It reports infos.get(index(position))
                // together with that raw position, so a tap on an end copy reports the banner that
                // copy mirrors.
                view.setOnClickListener(v -> {
                    if (CycleViewPager.this.listener != null) {
                        CycleViewPager.this.listener.onImageClick(infos.get(index(position)), position, v);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Cycling starts on page 1, the first real banner, so there is a copy to swipe back into.
        viewPager.setCurrentItem(cycle ? 1 : 0, false);
        // Dot 0 matches the first real banner, which the pager now shows in both modes.
        showIndicator(0);
        if (cycle) {
            handler.postDelayed(advance, delay);
        }
    }

    /** The banner's index for a page's position. */
    private int index(int position) {
        if (!cycle) {
            return position;
        }
        // Shifts by one for the leading copy and wraps both copies: with 3 banners, positions 0 to
        // 4 give 2, 0, 1, 2, 0. Adding infos.size() keeps position 0 from going negative before
        // the modulo.
        return (position - 1 + infos.size()) % infos.size();
    }

    private void showIndicator(int index) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == index ? selectedRes : unselectedRes);
        }
    }

    private ImageView image(AppConfig.BannerAdsBean info) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(info.thumb).placeholder(R.drawable.banner).error(R.drawable.banner).into(view);
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending step stops the handler from moving a pager that is no longer
        // attached; only setData starts it again.
        handler.removeCallbacks(advance);
    }
}
