/*
 * Shows a lecturer's introduction that arrives as a sticky EventBus event. The fragment subscribes
 * while setting up its views and unsubscribes in onDestroy.
 */
package com.dalvalio.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.event.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LecturerInfoFragment extends BaseV4Fragment {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_lecturer_info, null);
    }

    @Override
    protected void initFindViewById(View view) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Because the event is sticky, one posted before this fragment registers is still delivered
     * when it registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(CEvent.LecturerHtml event) {
        tvContent.setText(event.strHtml);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
