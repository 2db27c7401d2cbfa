/*
 * Shows ThirdPartShareDialog over a bare activity and clicks a share target in its grid, the way a
 * user would. For QZone, the test checks the share report posted to Beans/share and the success
 * toast. For WeChat, it swaps the dialog's private wxApi for one that records requests and checks
 * that the request carries a thumbnail made from the item's picture file.
 */
package com.dalvalio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ThirdPartShareDialogTest extends AppTest {

    @Test
    public void sharingACourseToQZoneIsReported() {
        login();
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // as the course detail screen opens it
        ThirdPartShareDialog share = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                new String[]{"朋友圈", "微信好友", "QQ好友", "QQ空间", "新浪微博"}, course, "职场沟通技巧", "<p>十节课学会<b>高效沟通</b></p>", "", "301", 0);
        // show is handed the dialog's own dialog field, and the test then asserts that it is
        // showing.
        share.show(share.dialog);
        assertTrue(share.dialog.isShowing());

        GridView targets = share.dialog.findViewById(R.id.gv_share);
        assertEquals(5, targets.getAdapter().getCount());
        // Position 3 is the fourth name, "QQ空间"; the report posted for it has channel "4", which
        // is one past the position.
        targets.performItemClick(targets.getAdapter().getView(3, null, targets), 3, 3);
        finishTasks();

        assertEquals("1", api.last("Beans/share").form.get("type"));
        assertEquals("4", api.last("Beans/share").form.get("channel"));
        assertEquals("QZONE 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatShareCarriesTheItemsPicture() throws Exception {
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // A 200×200 PNG is written to the cache folder, so the picture path points at a real file
        // the dialog can read.
        File photo = new File(course.getCacheDir(), "course.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThirdPartShareDialog share = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                course.getResources().getStringArray(R.array.share_mianban), course, "职场沟通技巧", "十节课", photo.getPath(), "301", 0);
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // wxApi is private, so reflection is needed to replace it with an IWXAPI that records each
        // request it is sent.
        Field wxApi = ThirdPartShareDialog.class.getDeclaredField("wxApi");
        wxApi.setAccessible(true);
        wxApi.set(share, new IWXAPI() { // WeChat, which takes the request
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                // sendReq answers with the list's add result, true, as if WeChat accepted the
                // request.
                return sent.add(req);
            }
        });
        share.show(share.dialog);
        GridView targets = share.dialog.findViewById(R.id.gv_share);
        targets.performItemClick(targets.getAdapter().getView(1, null, targets), 1, 1);
        // The test waits until a request has been recorded instead of asserting straight after the
        // click.
        idleUntil(() -> !sent.isEmpty());
        assertNotNull(sent.get(0).message.thumbData);
    }
}
