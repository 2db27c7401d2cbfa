/*
 * Checks the courseware list and its document viewer. The list requests by course id and user;
 * tapping a row's check button opens the detail, which loads a viewer URL with the file URL as
 * furl. The tests also cover a file link that has its own query, load-more paging, and a
 * download-notification broadcast this screen did not start.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;


import org.junit.Test;

public class KejianActivityTest extends AppTest {

    @Test
    public void coursewareListOpensTheDocument() {
        login();
        KejianActivity list = open(KejianActivity.class, "id", "501");
        // The course id extra is sent as kid together with the logged-in user id.
        assertEquals("501", api.last("Kecheng/getKejian").form.get("kid"));
        assertEquals("10001", api.last("Kecheng/getKejian").form.get("uid"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());

        // The row's check button, not the row itself, opens the document; the intent carries
        // courseware id 701.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.check).performClick();
        Intent open = next(list);
        assertEquals(KejianDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("701", open.getStringExtra("id"));

        KejianDetailActivity detail = open(KejianDetailActivity.class, open);
        assertEquals("701", api.last("Kecheng/kejianDetail").form.get("kid"));
        assertEquals("管理概论讲义", text(detail, R.id.tv_title));
        assertEquals("大小：2.1MB　格式：pdf", text(detail, R.id.tv_size));
        assertEquals("http://ow365.cn/?i=YOUR_OW365_ID&furl=http://files.learning.example/kj/701.pdf",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aDocumentLinkWithItsOwnQueryReachesTheViewerWhole() throws Exception {
        login();
        // The file path in the answer is replaced with an encoded path that has its own query;
        // ${kid} becomes the requested kid, 701.
        answerWith("Kecheng/kejianDetail", "kj%2F${kid}.pdf", "kj%3Fid%3D${kid}%26type%3Dpdf");
        KejianDetailActivity detail = open(KejianDetailActivity.class, "id", "701");
        // The question mark and equals sign come through plain, but the ampersand stays as %26, so
        // the viewer reads type=pdf as part of furl and not as its own parameter.
        assertEquals("http://ow365.cn/?i=YOUR_OW365_ID&furl=http://files.learning.example/kj?id=701%26type=pdf",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loadMoreAsksForTheNextPageOfCourseware() throws Exception {
        login();
        String kj = "{\"kid\":\"701\",\"kjName\":\"管理概论讲义\",\"kjSize\":\"2.1MB\",\"kjUrl\":\"\"}";
        ownData("Kecheng/getKejian", "{\"code\":1,\"data\":" + fullPage(kj) + "}");
        KejianActivity list = open(KejianActivity.class, "id", "501");
        ListView lv = list.findViewById(R.id.lv_content);
        // the list scrolled to its last row
        ((RefreshLayout) list.findViewById(R.id.pull_refreshLayout)).onScroll(lv, 5, 5, 10);
        finishTasks();
        assertEquals("2", api.last("Kecheng/getKejian").form.get("page"));
    }

    @Test
    public void tappingADownloadNotificationBeforeAnyDownloadHereKeepsTheList() {
        login();
        KejianActivity list = open(KejianActivity.class, "id", "501");
        // Download id 7 was never started by this screen, so the click must leave the list as it
        // was.
        list.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{7}));
        // idle() delivers the broadcast before the list is checked.
        idle();
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_content)).getAdapter().getCount());
    }
}
