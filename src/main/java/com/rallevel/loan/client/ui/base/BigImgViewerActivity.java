/*
 * Full-screen image gallery. The static action methods pack a list of image URLs and a start
 * position into the Intent. init turns each URL into a BigImgViewFragment inside a ViewPager, and
 * a page listener keeps the "n/total" indicator in step with the visible page. Tapping any image
 * finishes the activity from the fragment side.
 */
package com.rallevel.loan.client.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.NoExceptionViewPager;

import java.util.ArrayList;
import java.util.List;

public class BigImgViewerActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    NoExceptionViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    List<String> imgUrls;

    /**
     * -1 marks a missing start position, and refreshIndicator ignores it.
     */
    int position = -1;

    List<Fragment> fragments;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_big_img_viewer);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        imgUrls = intent.getStringArrayListExtra("imgUrls");
        position = intent.getIntExtra("position", -1);
        fragments = new ArrayList<>();
        // One fragment per URL is built up front, and the adapter returns those same instances.
        // imgUrls must be non-null, so the activity has to be opened with the "imgUrls" extra, as
        // both action methods do.
        for (int i = 0; i < imgUrls.size(); i++) {
            BigImgViewFragment bigImgViewFragment = new BigImgViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", imgUrls.get(i));
            bigImgViewFragment.setArguments(bundle);
            fragments.add(bigImgViewFragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to three pages on each side of the current one alive, so neighbouring images
        // stay loaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        // For the single-image entry point position is -1. ViewPager clamps a negative index to
        // the first page, and the next line leaves the indicator unset because refreshIndicator
        // skips -1.
        viewPager.setCurrentItem(position);
        refreshIndicator(position);
    }

    /**
     * 打开大图浏览页面
     */
    public static void action(Context context, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    /**
     * 打开大图浏览页面
     */
    public static void action(Context context, String imageUrl) {
        // Puts no position extra, so init reads the -1 default.
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(imageUrl);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 更新指示器
     */
    public void refreshIndicator(int currentPosition) {
        if (currentPosition != -1) {
            // Converts the zero-based page to one-based text: page 0 of 5 images shows "1/5".
            tvIndicator.setText((currentPosition + 1) + "/" + imgUrls.size());
        }
    }
}
