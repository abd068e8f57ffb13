/*
 * Drives the word-learning screens end to end against the local test server, with a fresh user for
 * each test. The tests choose a course edition, step through a unit's words, reach the
 * unit-complete screen, restart the unit and change units while the network is down. The first
 * test then sees the course added to "my courses". The second test resumes a partly learned course
 * on the offline screen and reaches the VIP offer for a locked unit. Screens started by a tap are
 * picked up with follow, and backTo delivers what a finished screen returns.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static com.lanbelia.sana.ServerTestSupport.await;
import static com.lanbelia.sana.ServerTestSupport.newUser;
import static com.lanbelia.sana.ServerTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.ui.AdvDetailActivity_;
import com.lanbelia.sana.ui.BuyBookListActivity_;
import com.lanbelia.sana.ui.CourseListActivity_;
import com.lanbelia.sana.ui.LearnWordActivity_;
import com.lanbelia.sana.ui.LearnWordOfflineActivity_;
import com.lanbelia.sana.ui.ScreeningListActivity_;
import com.lanbelia.sana.ui.ThroughActivity_;
import com.lanbelia.sana.ui.VideoPlayActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Before
    public void setUp() {
        // server() is called again after stop() in chooseUnitOffTheNetwork to bring the network
        // back, so it is relied on to start the server whenever it is not running.
        server();
    }

    /**
     * The id must belong to a TextView, or the cast throws.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands the result of a finished screen back to the screen that started it, as Android does. */
    static void backTo(Activity caller, Activity finished) {
        // The finished screen's own intent identifies the request. Its result code and data are
        // delivered to the caller, and the always-true await then lets the caller's result
        // handling run.
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        await(() -> true);
    }

    static void tap(ViewGroup list, int position) {
        // Waits until enough rows exist. The position counts laid-out children, not adapter items.
        await(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        await(() -> true);
    }

    /** Chooses the second unit while the network is down: the loading dialog goes once the request has failed. */
    static void chooseUnitOffTheNetwork(Activity learn) throws Exception {
        // Stopping before the unit chooser opens makes the request sent after the choice fail,
        // which is the path under test.
        server().stop();
        click(learn, R.id.widget_top_view_right);
        ScreeningListActivity_ units = follow(ScreeningListActivity_.class);
        tap(units.findViewById(R.id.screening_list_rv), 1);
        backTo(learn, units);
        // The screen shows a loading dialog for the request, and the wait ends once that dialog
        // has closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        server();
    }

    @Test
    public void pickCourseByEditionAndLearnItsFirstUnitWordByWord() throws Exception {
        // Each test uses its own phone number, so saved progress and bought courses do not carry
        // over between tests.
        newUser("13520000301");
        BuyBookListActivity_ mine = open(new Intent(RuntimeEnvironment.getApplication(), BuyBookListActivity_.class));
        GridView myGrid = mine.findViewById(R.id.buy_book_list_gridview);
        // A new user starts with exactly one course in the grid.
        assertEquals(1, myGrid.getAdapter().getCount());
        myGrid.performItemClick(myGrid.getChildAt(0), 0, 0);
        CourseListActivity_ courses = follow(CourseListActivity_.class);

        click(courses, R.id.widget_top_view_right);
        ScreeningListActivity_ editions = follow(ScreeningListActivity_.class);
        RecyclerView editionList = editions.findViewById(R.id.screening_list_rv);
        // There are two editions, and tapping row 1 picks the second one.
        assertEquals(2, editionList.getAdapter().getItemCount());
        tap(editionList, 1);
        backTo(courses, editions);

        GridView courseGrid = courses.findViewById(R.id.frag_course_list_gridview);
        // Filtering is asynchronous, so the test waits for the first tab's grid to hold the one
        // matching course.
        await(() -> courseGrid.getAdapter().getCount() == 1);
        ViewPager tabs = courses.findViewById(R.id.course_list_primary_vp);
        // The second pager page's empty view must show the "no matching course" text for the same
        // filter.
        TextView sprint = ((PagerAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.widget_loading_empty_tv);
        await(() -> "未筛选到符合条件的课程".equals(sprint.getText().toString()));
        tap(courseGrid, 0);
        LearnWordActivity_ learn = follow(LearnWordActivity_.class);
        // The title holds the unit name followed by "(position/total)", here word 1 of 6.
        assertEquals("Module 1 Animals(1/6)", text(learn, R.id.widget_top_view_title));
        assertEquals("cat", text(learn, R.id.learn_word_en));
        // a word with a video: its button plays the server's file
        click(learn, R.id.learn_word_video_lay);
        VideoPlayActivity_ video = follow(VideoPlayActivity_.class);
        // The video address is built on the test server's host and port.
        assertEquals("http://127.0.0.1:4567/files/word.mp4", video.getIntent().getStringExtra("videoUrl"));
        video.finish();
        click(learn, R.id.learn_word_next);
        await(() -> "dog".equals(text(learn, R.id.learn_word_en)));
        // Going back one word restores "cat" at once, with no wait.
        click(learn, R.id.learn_word_previous);
        assertEquals("cat", text(learn, R.id.learn_word_en));
        // Five more taps on next walk from word 2 to word 6 of 6.
        for (String word : new String[]{"dog", "bird", "snake", "cow", "sheep"}) {
            click(learn, R.id.learn_word_next);
            await(() -> word.equals(text(learn, R.id.learn_word_en)));
        }
        assertEquals("Module 1 Animals(6/6)", text(learn, R.id.widget_top_view_title));
        // an example sentence that starts with the word, capitalised, is shown whole
        assertEquals("Sheep are on the hill.", text(learn, R.id.learn_word_example_en));
        // The last word has no video, so its button is hidden but still takes its space.
        assertEquals(View.INVISIBLE, learn.findViewById(R.id.learn_word_video_lay).getVisibility());
        // Next on the last word leaves the word screen and opens the unit-complete screen for unit
        // "V03U1".
        click(learn, R.id.learn_word_next);
        ThroughActivity_ through = follow(ThroughActivity_.class);
        assertEquals("V03U1", through.getIntent().getStringExtra("unitCode"));

        // "重新学习": back to the unit's first word
        click(through, R.id.frag_through_start_continue_btn);
        // The restart button's result sends the word screen back to the unit's first word.
        backTo(learn, through);
        assertEquals("cat", text(learn, R.id.learn_word_en));
        chooseUnitOffTheNetwork(learn);

        // my courses now hold the course just learned
        learn.finish();
        courses.finish();
        backTo(mine, courses);
        // Returning to my courses reloads the grid, which now holds two courses, and the course
        // learned is second with code "V03".
        await(() -> myGrid.getAdapter().getCount() == 2);
        assertEquals("V03", ((CourseBean) myGrid.getAdapter().getItem(1)).getVerVolCode());
    }

    @Test
    public void offlineCourseResumesRestartsAndOffersVipForALockedUnit() throws Exception {
        // Opening V02 online and moving to its second word saves progress. The offline screen
        // reached later resumes at that word, "(2/4)".
        newUser("13520000302");
        // the course list opens every course in LearnWordActivity; the first word learned there
        CourseBean v02 = new CourseBean();
        v02.setVerVolCode("V02");
        LearnWordActivity_ online = open(LearnWordActivity_.intent(RuntimeEnvironment.getApplication()).extra("CourseBean", v02).get());
        await(() -> "Unit 1 My classroom(1/4)".equals(text(online, R.id.widget_top_view_title)));
        click(online, R.id.learn_word_next);
        await(() -> "board".equals(text(online, R.id.learn_word_en)));
        online.finish();

        BuyBookListActivity_ mine = open(new Intent(RuntimeEnvironment.getApplication(), BuyBookListActivity_.class));
        GridView myGrid = mine.findViewById(R.id.buy_book_list_gridview);
        await(() -> myGrid.getAdapter().getCount() == 2);
        // The second grid item is the course just learned, and it opens the offline word screen
        // instead of the online one.
        myGrid.performItemClick(myGrid.getChildAt(1), 1, 1);
        LearnWordOfflineActivity_ offline = follow(LearnWordOfflineActivity_.class);
        assertEquals("Unit 1 My classroom(2/4)", text(offline, R.id.widget_top_view_title));
        assertEquals("board", text(offline, R.id.learn_word_off_en));
        // From word 2, two taps reach word 4, "picture", the last in the unit.
        for (String word : new String[]{"light", "picture"}) {
            click(offline, R.id.learn_word_up_next);
            await(() -> word.equals(text(offline, R.id.learn_word_off_en)));
        }
        assertEquals("Pictures are on the wall.", text(offline, R.id.learn_word_off_example_en));
        click(offline, R.id.learn_word_up_next);
        ThroughActivity_ through = follow(ThroughActivity_.class);
        // For this course the unit-complete screen hides its go button entirely.
        assertEquals(View.GONE, through.findViewById(R.id.frag_through_start_go_btn).getVisibility());
        click(through, R.id.frag_through_start_continue_btn);
        backTo(offline, through);
        // Continuing restarts the unit at its first word, "window", and the title goes back to
        // "(1/4)".
        await(() -> "window".equals(text(offline, R.id.learn_word_off_en)));
        assertEquals("Unit 1 My classroom(1/4)", text(offline, R.id.widget_top_view_title));

        chooseUnitOffTheNetwork(offline);
        // back on the network: the unit learned chosen again, then the locked unit, which offers VIP
        for (int unit = 0; unit < 2; unit++) {
            click(offline, R.id.widget_top_view_right);
            ScreeningListActivity_ units = follow(ScreeningListActivity_.class);
            tap(units.findViewById(R.id.screening_list_rv), unit);
            backTo(offline, units);
        }
        AdvDetailActivity_ vip = follow(AdvDetailActivity_.class);
        // The VIP page is started with type "5".
        assertEquals("5", vip.getIntent().getStringExtra("type"));
    }
}
