package com.dalvalio.activity.doings;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;

/**
 * 活动地点: the place a campaign's detail passes ("location", "latitude", "longitude"). The app
 * names no map library, so the place is shown as text with its coordinates.
 */
public class AddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setTitleBar(R.string.doing_address);
        ((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("location"));
        ((TextView) findViewById(R.id.tv_location)).setText(getString(R.string.doing_coordinates,
                getIntent().getDoubleExtra("longitude", 0), getIntent().getDoubleExtra("latitude", 0)));
    }
}
