package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.TabBarView;

import org.junit.Before;
import org.junit.Test;

/** The old forum: its three tabs, one circle, and the circles of a category. */
public class ForumTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    private static View row(ViewGroup list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void forumShowsHotPostsMyCirclesAndInterestCircles() {
        LunTanActivity forum = open(LunTanActivity.class);
        ListView hot = forum.findViewById(R.id.luntan);
        assertEquals(2 + hot.getHeaderViewsCount(), hot.getAdapter().getCount());
        hot.performItemClick(null, 1, 1);
        assertEquals("301", shadowOf(forum).getNextStartedActivity().getStringExtra("tid"));

        TabBarView tabs = forum.findViewById(R.id.tabbarview);
        tabs.clickItem(1);
        finishTasks();
        GridView mine = forum.findViewById(R.id.wodequan);
        assertEquals(2, mine.getAdapter().getCount());
        mine.performItemClick(null, 1, 1);
        Intent circle = shadowOf(forum).getNextStartedActivity();
        assertEquals(QuanziActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("72", circle.getStringExtra("qid"));

        tabs.clickItem(2);
        finishTasks();
        ExpandableListView types = forum.findViewById(R.id.xingququan);
        assertEquals(6, types.getAdapter().getCount()); // two categories, each open with two circles
        View second = row(types, 2);
        assertEquals("沟通", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        second.performClick();
        Intent level = shadowOf(forum).getNextStartedActivity();
        assertEquals(SecondLevelQuanziActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("12", level.getStringExtra("pid"));
    }

    @Test
    public void circleShowsItsCardAndPostsAndIsFollowed() {
        QuanziActivity circle = open(QuanziActivity.class, "qid", "71", "name", "人力资源");
        assertEquals("人力资源圈", ((TextView) circle.findViewById(R.id.tv_title)).getText().toString());
        ListView posts = circle.findViewById(R.id.lv_content);
        assertEquals(1, posts.getHeaderViewsCount());
        assertEquals(3, posts.getAdapter().getCount());
        assertEquals("成员：128", ((TextView) posts.findViewById(R.id.tv_member)).getText().toString());

        posts.findViewById(R.id.ll_focus).performClick();
        finishTasks();
        assertEquals("1", api.last("Bbs/focusQuan").form.get("type"));
        assertEquals("已关注", ((TextView) posts.findViewById(R.id.tv_focus)).getText().toString());

        circle.findViewById(R.id.tv_post).performClick();
        Intent post = shadowOf(circle).getNextStartedActivity();
        assertEquals(PostTieziActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("71", post.getStringExtra("qid"));
    }

    @Test
    public void categoryShowsItsCircles() {
        SecondLevelQuanziActivity level = open(SecondLevelQuanziActivity.class, "pid", "11", "name", "管理");
        assertEquals("11", api.last("Bbs/getQuans").form.get("pid"));
        GridView grid = level.findViewById(R.id.gv);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("73", shadowOf(level).getNextStartedActivity().getStringExtra("qid"));
    }
}
