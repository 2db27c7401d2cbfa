/*
 * Checks the report list reached from the "mine" page after login. It checks that the list asks
 * for the logged-in user's reports and shows each row's reason and description with their label
 * prefixes.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;

public class MyJubaoActivityTest extends AppTest {

    @Test
    public void myReportsAreListed() {
        login();
        // As "my reports" of "mine" opens it.
        MyJubaoActivity reports = open(MyJubaoActivity.class);
        assertEquals("10001", api.last("Bbs/myJubao").form.get("uid"));
        ListView lv = reports.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        // A null convertView makes the adapter inflate a new row, so the second report's texts can
        // be read without laying out the list.
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("举报原因：广告", text(second, R.id.tv_jubao_msg));
        assertEquals("具体描述：无", text(second, R.id.tv_jubao_content));
    }
}
