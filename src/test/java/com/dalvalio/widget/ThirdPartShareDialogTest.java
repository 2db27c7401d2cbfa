package com.dalvalio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ThirdPartShareDialogTest extends AppTest {

    @Test
    public void sharingACourseToQZoneIsReported() {
        login();
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // as the course detail screen opens it
        ThirdPartShareDialog share = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                new String[]{"朋友圈", "微信好友", "QQ好友", "QQ空间", "新浪微博"}, course, "职场沟通技巧", "<p>十节课学会<b>高效沟通</b></p>", "", "301", 0);
        share.show(share.dialog);
        assertTrue(share.dialog.isShowing());

        GridView targets = share.dialog.findViewById(R.id.gv_share);
        assertEquals(5, targets.getAdapter().getCount());
        targets.performItemClick(targets.getAdapter().getView(3, null, targets), 3, 3);
        finishTasks();

        assertEquals("1", api.last("Beans/share").form.get("type"));
        assertEquals("4", api.last("Beans/share").form.get("channel"));
        assertEquals("QZONE 分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
