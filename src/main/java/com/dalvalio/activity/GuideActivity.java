/*
 * Shows the three guide images in a ViewPager whose adapter makes one ImageView per page. A page
 * listener shows the start button only on the last page. Tapping the button stores IS_FIRST as
 * false, opens MainActivity and closes the guide.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.util.SPUtils;

/**
 * The guide shown on the first launch: its pages one by one; the last one's button opens the main
 * screen, and the guide is not shown again (IS_FIRST false).
 */
public class GuideActivity extends BaseActivity {

    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        View start = findViewById(R.id.tv_guide_start);
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page's key, so comparing
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key is the view, so removing it is all the cleanup a page needs.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last page, index 2 of three, shows the start button; swiping back to an
                // earlier page hides it again.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(v -> {
            // The flag is stored before the main screen opens; finish() takes the guide off the
            // back stack, so Back from the main screen does not return to it.
            SPUtils.put(this, "IS_FIRST", false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
