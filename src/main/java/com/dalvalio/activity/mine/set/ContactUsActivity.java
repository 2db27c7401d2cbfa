/*
 * Shows the contact screen: it sets the layout, runs ButterKnife binding and titles the bar, and
 * the shown code makes no server calls.
 */
package com.dalvalio.activity.mine.set;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.TaskListener;

public class ContactUsActivity extends BaseActivity implements TaskListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.lianxiwomen);


    }

}
