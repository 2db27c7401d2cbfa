/*
 * Hosts four tab pages (NewHomePageFragment, ClassFragment, DiscoverFragment, MeFragment) under a
 * bottom TabBarView and shows one at a time in fl_main. Each fragment is created only the first
 * time its tab is selected, and it is added with its class name as the tag. init looks fragments
 * up by those same tags, so instances that the FragmentManager restored are reused rather than
 * added twice. Each selection runs one transaction: hide every existing fragment, then add or show
 * the chosen one, then commit. The first tab is selected at setup and again when a
 * FillInfoSuccessEvent arrives.
 */
package com.dalvalio.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.fragment.ClassFragment;
import com.dalvalio.fragment.DiscoverFragment;
import com.dalvalio.fragment.MeFragment;
import com.dalvalio.fragment.NewHomePageFragment;
import com.dalvalio.widget.TabBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    private TabBarView mTabBarView;

    private FragmentManager mFragmentManager;
    /**
     * A new transaction is begun on every selection; dismissFragment adds its hide calls to
     * whatever transaction this field holds, so it must be set first.
     */
    private FragmentTransaction mFragmentTransaction;

    private NewHomePageFragment mHomePageFragment;
    private ClassFragment mClassroomFragment;
    private DiscoverFragment mDiscoverFragment;
    private MeFragment mMeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is paired with the unregister in onDestroy, and it is what lets onEventMainThread
        // receive FillInfoSuccessEvent.
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {
        mFragmentManager = getFragmentManager();
        // When the FragmentManager has restored previously added fragments, finding them by the
        // tag used in add keeps these fields pointing at them. Otherwise the fields stay null
        // until the tab is first chosen.
        mHomePageFragment = (NewHomePageFragment) mFragmentManager.findFragmentByTag(NewHomePageFragment.class.getName());
        mClassroomFragment = (ClassFragment) mFragmentManager.findFragmentByTag(ClassFragment.class.getName());
        mDiscoverFragment = (DiscoverFragment) mFragmentManager.findFragmentByTag(DiscoverFragment.class.getName());
        mMeFragment = (MeFragment) mFragmentManager.findFragmentByTag(MeFragment.class.getName());
        initTabBarView();

    }







    private void initTabBarView() {
        // texts, images and images_nor are all indexed by the same tab position, so they must line
        // up entry for entry. getCount takes its count from texts.
        final String[] texts = getResources().getStringArray(R.array.main_tabbarview);
        final int[] images = {R.drawable.b_layer_56, R.drawable.b_layer_48, R.drawable.b_layer_55, R.drawable.b_layer_54};
        mTabBarView = (TabBarView) findViewById(R.id.tabbarview_bottom);

        final int[] images_nor = {R.drawable.b_layer_56_, R.drawable.b_layer_48_, R.drawable.b_layer_55_, R.drawable.b_layer_54_};
        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {

            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public View getOnView(int position, View convertView) {

                if (convertView == null) {
                    convertView = View.inflate(MainActivity.this, R.layout.item_main_tabbarview, null);
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_miantab);
                imageView.setImageResource(images[position]);

                ((TextView) convertView.findViewById(R.id.tv_miantab)).setText(texts[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setTextColor(Color.parseColor("#A61B39"));// 选中

                return convertView;
            }

            @Override
            public View getOffView(int position, View convertView) {
                if (convertView == null) {
                    convertView = View.inflate(MainActivity.this, R.layout.item_main_tabbarview, null);
                }

                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_miantab);
                imageView.setImageResource(images_nor[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setText(texts[position]);
                ((TextView) convertView.findViewById(R.id.tv_miantab)).setTextColor(Color.parseColor("#6B7782"));
                return convertView;
            }

            @Override
            public void onFocus(View v, boolean hasFocus) {

            }
        });

        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // This also hides the fragment about to be shown. Operations in one transaction
                // apply in order, so the later show leaves only the chosen fragment visible.
                dismissFragment();
                switch (position) {

                    case 0:
                        // For example, the first time tab 0 is picked the field is null, so the
                        // fragment is created and added under its class-name tag; later picks only
                        // show it.
                        if (mHomePageFragment == null) {
                            mHomePageFragment = new NewHomePageFragment();
                            mFragmentTransaction.add(R.id.fl_main, mHomePageFragment, NewHomePageFragment.class.getName());
                            mFragmentTransaction.show(mHomePageFragment);
                        } else {
                            mFragmentTransaction.show(mHomePageFragment);
                        }
                        break;
                    case 1:
                        if (mClassroomFragment == null) {
                            mClassroomFragment = new ClassFragment();
                            mFragmentTransaction.add(R.id.fl_main, mClassroomFragment, ClassFragment.class.getName());
                            mFragmentTransaction.show(mClassroomFragment);
                        } else {
                            mFragmentTransaction.show(mClassroomFragment);
                        }
                        break;
                    case 2:
                        if (mDiscoverFragment == null) {
                            mDiscoverFragment = new DiscoverFragment();
                            mFragmentTransaction.add(R.id.fl_main, mDiscoverFragment, DiscoverFragment.class.getName());
                            mFragmentTransaction.show(mDiscoverFragment);
                        } else {
                            mFragmentTransaction.show(mDiscoverFragment);
                        }
                        break;
                    case 3:
                        if (mMeFragment == null) {
                            mMeFragment = new MeFragment();
                            mFragmentTransaction.add(R.id.fl_main, mMeFragment, MeFragment.class.getName());
                            mFragmentTransaction.show(mMeFragment);
                        } else {
                            mFragmentTransaction.show(mMeFragment);
                        }
                        break;
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, at the cost that this change may not be restored.
                mFragmentTransaction.commitAllowingStateLoss();
            }
        });

        mTabBarView.selectItem(0);
    }

    /**
     * Each null check is needed because a fragment exists only after its tab has been selected
     * once or it was found by tag in init.
     */
    private void dismissFragment() {
        if (mHomePageFragment != null)
            mFragmentTransaction.hide(mHomePageFragment);
        if (mClassroomFragment != null)
            mFragmentTransaction.hide(mClassroomFragment);
        if (mDiscoverFragment != null)
            mFragmentTransaction.hide(mDiscoverFragment);
        if (mMeFragment != null)
            mFragmentTransaction.hide(mMeFragment);
    }

    @Subscribe
    public void onEventMainThread(FillInfoSuccessEvent event) {
        // After a FillInfoSuccessEvent the tab bar goes back to the first tab.
        mTabBarView.selectItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
