/*
 * Tests the vote screens end to end on the emulated app: the list, voting once and seeing the
 * results, refused votes, the user's own votes, and starting a new vote. Each test opens a screen,
 * taps its views, and runs the queued background tasks with finishTasks. It then checks two
 * things: the form of the last recorded request for an endpoint key, read through api.last, and
 * the intent, toast or view state that follows. The detail tests reuse the vote and publisher ids
 * that the list test sees in the row extras.
 */
package com.dalvalio.activity.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;
import com.dalvalio.widget.TabBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J51, J52: the vote list, voting once, the results; my votes; starting a vote. */
public class VoteActivityTest extends AppTest {

    @Test
    public void theListOpensAVoteOnceLoggedIn() {
        // Logged out, the list is still requested, and its userId field is sent as an empty
        // string.
        VoteActivity votes = open(VoteActivity.class);
        assertEquals("", api.last("esd/vote/list").form.get("userId"));
        // A tap on a row without a login starts the login screen instead of the vote detail.
        row(votes, R.id.rv_data, 0).performClick();
        assertEquals(LoginActivity.class.getName(), next(votes).getComponent().getClassName());

        login();
        // The screen is reopened after login so that the list is fetched again as the logged-in
        // user.
        votes = open(VoteActivity.class);
        assertEquals("[投票]年会节目投票", ((TextView) row(votes, R.id.rv_data, 0).findViewById(R.id.tv_title)).getText().toString());
        row(votes, R.id.rv_data, 0).performClick();
        Intent vote = next(votes);
        // The detail screen needs both extras, the vote id and the publisher id, and
        // voteOnceThenSeeTheResults opens it with the same values.
        assertEquals("401", vote.getStringExtra("voteId"));
        assertEquals("10002", vote.getStringExtra("votePublisherID"));
        votes.findViewById(R.id.tv_right).performClick();
        assertEquals(MyVoteActivity.class.getName(), next(votes).getComponent().getClassName());
    }

    @Test
    public void voteOnceThenSeeTheResults() {
        login();
        VoteDetailActivity vote = open(VoteDetailActivity.class, "voteId", "401", "votePublisherID", "10002");
        assertEquals("年会节目投票", text(vote, R.id.tv_main));
        // Confirming with no option checked only raises a toast.
        vote.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请选择一个选项进行投票", ShadowToast.getTextOfLatestToast());

        ((RadioButton) vote.findViewById(1)).setChecked(true);
        // The radio button with view id 1 was checked just above, so the confirm now sends the
        // vote.
        vote.findViewById(R.id.bt_confirm).performClick();
        // The vote and then the results are fetched in background tasks, so they must finish
        // before any request or row is read.
        finishTasks();
        Map<String, String> form = api.last("esd/voteresulte/addvote").form;
        assertEquals("4102", form.get("itemId"));
        assertEquals("41", form.get("topicId"));
        // The voting user is the logged-in user, 10001, not the publisher.
        assertEquals("10001", form.get("voteUserId"));
        // The results are requested only after the vote succeeds, keyed by the publisher id from
        // the intent.
        assertEquals("10002", api.last("esd/vote/result").form.get("votePublisherID"));
        assertEquals(View.VISIBLE, vote.findViewById(R.id.rv_result).getVisibility());
        assertEquals("合唱  5票(62.5%)", ((TextView) row(vote, R.id.rv_result, 1).findViewById(R.id.tv_info)).getText().toString());
        // Once the results are shown the confirm button is disabled, so the same user cannot vote
        // twice.
        assertFalse(vote.findViewById(R.id.bt_confirm).isEnabled());
    }

    @Test
    public void aRefusedVoteShowsWhy() throws Exception {
        login();
        // The vote endpoint now answers code 0 with a message, which the screen treats as a
        // refusal.
        ownData("esd/voteresulte/addvote", "{\"code\":0,\"msg\":\"投票已结束\"}");
        VoteDetailActivity vote = open(VoteDetailActivity.class, "voteId", "401", "votePublisherID", "10002");
        ((RadioGroup) vote.findViewById(R.id.rg_option)).check(0);
        vote.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        // The server's message is shown as the tip, and no results request follows, because a
        // refused vote stops before the results.
        assertEquals("投票已结束", tips());
        assertNull(api.last("esd/vote/result"));
    }

    @Test
    public void myVotesInvolvedAndCreatedStopAndDelete() {
        login();
        MyVoteActivity mine = open(MyVoteActivity.class);
        // The "involved" list, the first tab, is fetched by the user's id.
        assertEquals("10001", api.last("esd/vote/participationVote").form.get("userId"));
        row(mine, R.id.rv_data, 1).performClick();
        assertEquals("403", next(mine).getStringExtra("voteId"));

        ((TabBarView) mine.findViewById(R.id.tabbarview)).selectItem(1);
        // The tab switch loads the created list, and finishTasks then lets that request complete.
        idleUntil(() -> true);
        finishTasks();
        // The created list is fetched by publisher id, which here is the logged-in user.
        assertEquals("10001", api.last("esd/vote/myVote").form.get("votePublisherID"));
        View first = createdRow(mine, 0);
        assertEquals("参与人数：6", text(first, R.id.tv_num));
        // Only the first created vote can be stopped; the second row's stop entry is disabled.
        assertFalse(createdRow(mine, 1).findViewById(R.id.ll_menu_stop).isEnabled());
        first.findViewById(R.id.ll_menu_stop).performClick();
        // Stopping asks for confirmation, and no stop request goes out until it is accepted.
        confirm();
        assertEquals("411", api.last("esd/vote/stop").form.get("voteId"));
        // After the stop succeeds, the row's label changes to the stopped text in place.
        assertEquals("已停止", ((TextView) createdRow(mine, 0).findViewById(R.id.tv_menu_stop)).getText().toString());

        // Deleting also waits for confirmation, and it is confirmed by a toast.
        createdRow(mine, 1).findViewById(R.id.ll_menu_del).performClick();
        confirm();
        assertEquals("412", api.last("esd/vote/del").form.get("voteId"));
        assertEquals("投票已删除", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.tv_right).performClick();
        assertEquals(AddVoteActivity.class.getName(), next(mine).getComponent().getClassName());
    }

    /** A row of the created votes, the second list of the tab screen. */
    private static View createdRow(MyVoteActivity mine, int position) {
        // Both tab lists live under fl_main, so the created list is the second RecyclerView found
        // there, at index 1.
        return item(find(mine.findViewById(R.id.fl_main), RecyclerView.class, 1), position);
    }

    @Test
    public void startAMultipleChoiceVote() {
        login();
        AddVoteActivity add = open(AddVoteActivity.class);
        add.findViewById(R.id.bt_confirm).performClick();
        // The title is checked before the options, so an empty form reports the missing title
        // first.
        assertEquals("请输入投票标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_title, "午餐选哪家");
        ((EditText) row(add, R.id.rv_data, 1).findViewById(R.id.edt_option)).setText("面馆");
        add.findViewById(R.id.bt_confirm).performClick();
        // A single filled option fails the two-option rule.
        assertEquals("请至少填写两个选项", ShadowToast.getTextOfLatestToast());

        // tv_add on row 3 adds a new option row in that position, which is then filled. The delete
        // on row 2 removes the option that was never filled, so only "面馆" and "快餐" remain.
        row(add, R.id.rv_data, 3).findViewById(R.id.tv_add).performClick();
        ((EditText) row(add, R.id.rv_data, 3).findViewById(R.id.edt_option)).setText("快餐");
        row(add, R.id.rv_data, 2).findViewById(R.id.iv_del).performClick();
        ((RadioButton) add.findViewById(R.id.rb_multiple)).setChecked(true);
        // The end time is typed straight into its text view.
        type(add, R.id.tv_end_time, "2026-12-31");
        add.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("esd/vote/add").form;
        assertEquals("午餐选哪家", form.get("voteName"));
        // Checking rb_multiple sends voteType 2.
        assertEquals("2", form.get("voteType"));
        // The options go as one JSON array string holding only a description per option, in list
        // order.
        assertEquals("[{\"description\":\"面馆\"},{\"description\":\"快餐\"}]", form.get("items"));
        // After a successful add, the last posted event is RefreshMyCreate, so the created list
        // can reload, and the add screen finishes.
        assertTrue(events.get(events.size() - 1) instanceof CEvent.RefreshMyCreate);
        assertTrue(add.isFinishing());
    }
}
