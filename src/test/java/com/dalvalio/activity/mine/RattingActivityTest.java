/*
 * Starts RattingActivity with a gid extra and checks two paths. A star rating and non-blank review
 * are posted to Kecheng/commentClass, then a toast, a RatingEvent and finishing follow. A blank
 * review is stopped with a toast before any request.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.RatingEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RattingActivityTest extends AppTest {

    private RattingActivity activity;

    @Before
    public void openFromOrderDetail() {
        login();
        // The gid extra 301 becomes the id field of the comment request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RattingActivity.class).putExtra("gid", "301");
        activity = Robolectric.buildActivity(RattingActivity.class, intent).setup().get();
    }

    @Test
    public void ratingAndReviewAreSentForTheCourse() {
        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        type(activity, R.id.et_review, "讲得很清楚");
        // tv_other is the submit control on this screen.
        activity.findViewById(R.id.tv_other).performClick();
        finishTasks();

        assertEquals("301", api.last("Kecheng/commentClass").form.get("id"));
        // The rating bar's float value 4 is sent as the text 4.0.
        assertEquals("4.0", api.last("Kecheng/commentClass").form.get("star"));
        assertEquals("讲得很清楚", api.last("Kecheng/commentClass").form.get("msg"));
        // The request is also expected to carry the logged-in user's token in sign.
        assertEquals("token-10001", api.last("Kecheng/commentClass").form.get("sign"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A RatingEvent must be among the events posted during the test, in addition to the
        // request.
        assertTrue(events.stream().anyMatch(e -> e instanceof RatingEvent));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankReviewIsRefused() {
        // Three spaces count as no review, so the check ignores whitespace rather than only
        // refusing an empty field.
        type(activity, R.id.et_review, "   ");
        activity.findViewById(R.id.tv_other).performClick();
        finishTasks();

        assertEquals("您还没有填写评价内容", ShadowToast.getTextOfLatestToast());
        // No comment request is recorded, even after pending work has run.
        assertNull(api.last("Kecheng/commentClass"));
        assertFalse(activity.isFinishing());
    }
}
