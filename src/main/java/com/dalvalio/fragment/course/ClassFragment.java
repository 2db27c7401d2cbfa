/*
 * Hosts two child fragments behind a two-tab TabBarView under a status-bar spacer. initTabBarView
 * supplies the tab views and a selection listener. Each selection opens a child transaction, hides
 * whichever fragments already exist, adds the chosen fragment on its first selection, shows it and
 * commits. Fragments are created lazily and kept, so returning to a tab reuses the same instance
 * and its state. initData selects tab 0, which relies on the adapter and listener already being
 * set.
 */
package com.dalvalio.fragment.course;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.util.Utility;
import com.dalvalio.widget.TabBarView;

public class ClassFragment extends BaseFragment {

    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.tabbrrview)
    TabBarView tabbrrview;
    /**
     * Replaced on every tab selection. dismissFragment writes into it, so it must only run after
     * beginTransaction.
     */
    private FragmentTransaction mTransaction;

    private DianboFragment mDianboFragment;
    private ZhiboFragment mZhiboFragment;

    @Override
    public void initData() {

        tabbrrview.selectItem(0);
    }
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_classroom, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // -1 is MATCH_PARENT. The spacer's height equals the status bar height, pushing the
        // content below it.
        viewTop.setLayoutParams(new LinearLayout.LayoutParams(-1, Utility.getStateBarHeight(getActivity())));

        initTabBarView();

    }
    private void initTabBarView() {
        final String[] texts = getResources().getStringArray(R.array.classroom_fragment_tabbarview);
        tabbrrview.setAdapter(new TabBarView.TabBarAdapter() {
            // Indexed by position: the left-rounded background for tab 0, the right one for tab 1.
            // getCount is fixed at 2, so texts must hold at least two entries.
            private int[] pictures = {R.drawable.bg_tabbarview1_left_widht , R.drawable.bg_tabbarview1_right_widht};
            @Override
            public void onFocus(View onView, boolean anim) {
            }
            @Override
            public int getCount() {
                return 2;
            }
            @Override
            public View getOnView(int position, View convertView) {
                // Reuses convertView when given. The selected look sets a coloured title over the
                // tab's background.
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.item_tabbarview1, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                tv.setText(texts[position]);
                tv.setTextColor(Color.parseColor("#8D2037"));
                convertView.setBackgroundResource(pictures[position]);
                return convertView;
            }
            @Override
            public View getOffView(int position, View convertView) {
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.item_tabbarview1, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                tv.setText(texts[position]);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                // Resource 0 removes any background left on a reused view from its selected state.
                convertView.setBackgroundResource(0);
                return convertView;
            }
        });

        tabbrrview.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mTransaction = getChildFragmentManager().beginTransaction();
                switch (position){
                    case 0:
                        // Each tab hides the existing fragments first.
                        dismissFragment();
                        // On first selection the fragment is added into fl_main; later selections
                        // only show the existing instance.
                        if (null == mDianboFragment){
                            mDianboFragment = new DianboFragment();
                            mTransaction.add(R.id.fl_main, mDianboFragment);
                            mTransaction.show(mDianboFragment);
                        }else {
                            mTransaction.show(mDianboFragment);
                        }
                        break;
                    case 1:
                        dismissFragment();
                        if (null == mZhiboFragment){
                            mZhiboFragment = new ZhiboFragment();
                            mTransaction.add(R.id.fl_main, mZhiboFragment);
                            mTransaction.show(mZhiboFragment);
                        }else {
                            mTransaction.show(mZhiboFragment);
                        }
                        break;
                }
                // Commits even after the host state is saved, where commit would throw; such a
                // change may be lost on restore.
                mTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Hides only the fragments that have been created, since hide needs an existing instance.
     */
    private void dismissFragment() {
        if (null != mDianboFragment){
            mTransaction.hide(mDianboFragment);
        }
        if (null != mZhiboFragment){
            mTransaction.hide(mZhiboFragment);
        }
    }
}
