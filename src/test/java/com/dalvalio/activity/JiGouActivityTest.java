/*
 * Checks paging on the organisation list. The first page is answered with a full page, so the list
 * allows loading more; a scroll reported at the last row then requests page 2, and the adapter
 * ends with both pages.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;


import org.junit.Test;

public class JiGouActivityTest extends AppTest {

    @Test
    public void loadMoreAsksForTheNextPageOfOrganisations() throws Exception {
        String org = "{\"id\":\"801\",\"name\":\"华信培训学校\",\"photo\":\"\",\"member\":\"200\",\"follow\":\"56\",\"gsType\":\"私企\"}";
        // A full page is what lets the list ask for more; a shorter page would leave no next page
        // to request.
        ownData("Teacher/getJigou", "{\"code\":1,\"data\":" + fullPage(org) + "}");
        JiGouActivity list = open(JiGouActivity.class);
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals("1", api.last("Teacher/getJigou").form.get("page"));

        // the list scrolled to its last row
        ((RefreshLayout) list.findViewById(R.id.pull_refreshLayout)).onScroll(lv, 5, 5, 10);
        finishTasks();
        assertEquals("2", api.last("Teacher/getJigou").form.get("page"));
        // Twenty rows: the first page and the second, each full.
        assertEquals(20, lv.getAdapter().getCount());
    }
}
