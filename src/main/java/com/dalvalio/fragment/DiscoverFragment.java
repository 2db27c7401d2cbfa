/*
 * Builds the discover tab: onCreateView inflates fragment_discover, init fills the title bar, and
 * setOnClickListener wires four rows so that each one opens its own activity without passing any
 * data.
 */
package com.dalvalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.JiGouActivity;
import com.dalvalio.activity.JiangShiActivity;
import com.dalvalio.activity.LunTanActivity;
import com.dalvalio.activity.OnlineExamActivity;
import com.dalvalio.base.BaseFragment;

public class DiscoverFragment extends BaseFragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, the container's layout params are not applied. mActivity,
        // inherited from BaseFragment, serves as the context.
        mView = View.inflate(mActivity, R.layout.fragment_discover, null);
        // Both helpers look up views inside mView, so they must run after the inflate above.
        init();
        setOnClickListener();
        return mView;
    }

    private void init() {
        ((TextView) mView.findViewById(R.id.tv_title)).setText(getString(R.string.faxian));
        // INVISIBLE hides the back button but, unlike GONE, keeps its space in the layout.
        mView.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
    }

    private void setOnClickListener() {
        // Each row starts its activity with a plain Intent. This tab does no login check and
        // expects no result.
        mView.findViewById(R.id.ll_zaixiankaoshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, OnlineExamActivity.class));
            }
        });
        mView.findViewById(R.id.ll_luntan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LunTanActivity.class));
            }
        });
        mView.findViewById(R.id.ll_jigou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, JiGouActivity.class));
            }
        });
        mView.findViewById(R.id.ll_jianshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, JiangShiActivity.class));
            }
        });
    }
}
