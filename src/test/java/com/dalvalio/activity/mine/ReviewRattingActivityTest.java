/*
 * Walks ReviewRattingActivity, started with a gid extra, through one refusal and one success.
 * Whitespace-only text is refused with the you_have_not_commented_yet string and no request. Real
 * text with four stars is then posted to Kecheng/commentClass together with uid and sign, and the
 * screen finishes.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReviewRattingActivityTest extends AppTest {

    @Test
    public void courseReviewNeedsTextThenIsSent() {
        login();
        // The gid extra 501 becomes the id field of the comment request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewRattingActivity.class).putExtra("gid", "501");
        ReviewRattingActivity review = Robolectric.buildActivity(ReviewRattingActivity.class, intent).setup().get();

        type(review, R.id.et_review, "  ");
        review.findViewById(R.id.tv_other).performClick();
        // The refusal shows the localised you_have_not_commented_yet string, and no request is
        // sent.
        assertEquals(review.getString(R.string.you_have_not_commented_yet), ShadowToast.getTextOfLatestToast());
        assertNull(api.last("Kecheng/commentClass"));

        type(review, R.id.et_review, "课件结构清楚");
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4);
        // The second tap has non-blank text and a rating, so it passes the check.
        review.findViewById(R.id.tv_other).performClick();
        finishTasks();

        assertEquals("501", api.last("Kecheng/commentClass").form.get("id"));
        // The rating of 4 arrives as the text 4.0.
        assertEquals("4.0", api.last("Kecheng/commentClass").form.get("star"));
        // uid and sign carry the logged-in user's id 10001 and token.
        assertEquals("10001", api.last("Kecheng/commentClass").form.get("uid"));
        assertEquals("token-10001", api.last("Kecheng/commentClass").form.get("sign"));
        assertEquals("课件结构清楚", api.last("Kecheng/commentClass").form.get("msg"));
        // This screen's success toast is 添加成功, which differs from the 评价成功 shown by
        // RattingActivity for the same endpoint.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
    }
}
