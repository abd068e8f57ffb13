/*
 * Runs the unit quiz against the replacement server. It reaches the quiz by stepping through unit
 * 1's words and answers each question by spelling on the letter grid or choosing a meaning, right
 * or wrong on purpose. It then checks the score, the wrong-word book, recreated screens, a resend
 * after a failed answer, moving to the next unit, and paging in the wrong-word list after a failed
 * load. answer reads the shown word and presses keys or options as a user would, and drawn records
 * the texts a custom view paints. Each test registers a new phone number so its wrong words are
 * its own.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.LearnTest.backTo;
import static com.lanbelia.sana.LearnTest.text;
import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static com.lanbelia.sana.Screens.pullUp;
import static com.lanbelia.sana.Screens.recreate;
import static com.lanbelia.sana.ServerTestSupport.await;
import static com.lanbelia.sana.ServerTestSupport.newUser;
import static com.lanbelia.sana.ServerTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.fragment.through.ThroughAnswerFragment;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.ui.LearnWordActivity_;
import com.lanbelia.sana.ui.ThroughActivity_;
import com.lanbelia.sana.ui.WrongTopicActivity_;
import com.lanbelia.sana.ui.WrongTopicListActivity_;
import com.lanbelia.sana.widget.dialog.PromptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThroughTest {

    /**
     * The meaning of each word the unit 1 quiz asks, used to pick the right option or a wrong one.
     */
    private static final Map<String, String> MEANS = Map.of("hello", "你好", "name", "名字", "bag", "书包", "pen", "钢笔");

    @Before
    public void setUp() {
        server();
    }

    private LearnWordActivity_ learnLastWordOfFirstUnit() throws Exception {
        // Only the volume code is set on the course.
        CourseBean v01 = new CourseBean();
        v01.setVerVolCode("V01");
        LearnWordActivity_ learn = open(LearnWordActivity_.intent(RuntimeEnvironment.getApplication()).extra("CourseBean", v01).get());
        // The title counts the current word out of the unit's four.
        await(() -> "Unit 1 Hello!(1/4)".equals(text(learn, R.id.widget_top_view_title)));
        for (int i = 2; i <= 4; i++) {
            click(learn, R.id.learn_word_next);
            String title = "Unit 1 Hello!(" + i + "/4)";
            await(() -> title.equals(text(learn, R.id.widget_top_view_title)));
        }
        // The next press after the fourth word ends the unit; callers follow the quiz screen it
        // starts.
        click(learn, R.id.learn_word_next);
        return learn;
    }

    /** Answers question num (0: don't wait for the next one): spelled (or misspelled) with the letter keys, or by choosing a (wrong) meaning. */
    private static void answer(ThroughActivity_ through, int num, boolean spell, boolean right) {
        String word = text(through, R.id.frag_through_answer_read_word);
        if (spell) {
            // Switches the answer page to spelling with the letter grid.
            click(through, R.id.frag_through_answer_write_model);
            GridView keys = through.findViewById(R.id.frag_through_answer_write_key_gv);
            // a slip of the finger, taken back with "←", before the word
            for (char c : ("x←" + (right ? word : word.replaceAll(".", "x"))).toCharArray()) {
                // The string lists the grid's keys in order, so a character's index is its
                // position: x is 23, y is 25 and ← is 27. A misspelling replaces each letter with
                // x, so hello is typed as x←xxxxx.
                keys.performItemClick(null, "abcdefghijklmnopqrstuvwx清yz←".indexOf(c), 0);
            }
        } else {
            // Switches to reading mode and waits for its four meaning options.
            click(through, R.id.frag_through_answer_read_model);
            GridView options = through.findViewById(R.id.frag_through_answer_read_gv);
            await(() -> options.getChildCount() == 4);
            for (int i = 0; i < 4; i++) {
                TextView option = options.getChildAt(i).findViewById(R.id.answer_list_gv_item_btn);
                // With right true, the option equal to the meaning is clicked; otherwise the first
                // option that differs from it.
                if (MEANS.get(word).equals(option.getText().toString()) == right) {
                    option.performClick();
                    break;
                }
            }
        }
        // After question 4 no 5/4 ever appears, so the result title also ends the wait.
        if (num > 0) {
            String next = (num + 1) + "/4";
            await(() -> next.equals(text(through, R.id.widget_top_view_right)) || "闯关成绩".equals(text(through, R.id.widget_top_view_title)));
        }
    }

    /** The texts the view draws (CircleProgress draws its hint and value). */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        // A Canvas subclass records the strings passed to this drawText overload instead of
        // painting them. The bitmap is at least 1×1 because createBitmap rejects zero sizes.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void passTheUnitQuizThenReviewAndClearTheWrongWords() throws Exception {
        newUser("13520000401");
        learnLastWordOfFirstUnit();
        ThroughActivity_ through = follow(ThroughActivity_.class);
        assertEquals("开始", text(through, R.id.widget_top_view_title));
        click(through, R.id.frag_through_start_go_btn);
        await(() -> "1/4".equals(text(through, R.id.widget_top_view_right)));
        // Spelled right, meaning right, meaning wrong, spelled right: one wrong answer out of four
        // gives a rating of 4.
        answer(through, 1, true, true);
        answer(through, 2, false, true);
        // The word is read before the wrong answer moves the quiz on, so it can be found later in
        // the wrong list.
        String missed = text(through, R.id.frag_through_answer_read_word);
        answer(through, 3, false, false);
        answer(through, 4, true, true);
        assertEquals("闯关成绩", text(through, R.id.widget_top_view_title));
        assertEquals(4f, ((RatingBar) through.findViewById(R.id.frag_through_result_rat)).getRating(), 0f);

        click(through, R.id.frag_through_result_error);
        WrongTopicActivity_ book = follow(WrongTopicActivity_.class);
        // The pager holds two pages once loaded, and the first page's circle progress paints
        // today's count.
        await(() -> ((ViewGroup) book.findViewById(R.id.wrong_topic_vp)).getChildCount() == 2);
        List<String> today = drawn(((ViewGroup) book.findViewById(R.id.wrong_topic_vp)).getChildAt(0).findViewById(R.id.frag_wrong_topic_cp));
        // Today's page counts the one missed word.
        assertTrue(today.toString(), today.contains("今日错题") && today.contains("1"));
        // made again from its saved state (a rotation), the page still counts today's wrong words
        WrongTopicActivity_ turned = recreate(book);
        await(() -> ((ViewGroup) turned.findViewById(R.id.wrong_topic_vp)).getChildCount() == 2);
        today = drawn(((ViewGroup) turned.findViewById(R.id.wrong_topic_vp)).getChildAt(0).findViewById(R.id.frag_wrong_topic_cp));
        assertTrue(today.toString(), today.contains("今日错题") && today.contains("1"));

        click(turned, R.id.wrong_topic_learn_btn);
        WrongTopicListActivity_ list = follow(WrongTopicListActivity_.class);
        RecyclerView words = list.findViewById(R.id.wrong_list_topic__rv);
        // Only the missed word is listed.
        await(() -> words.getChildCount() == 1);
        assertEquals(missed, text(list, R.id.wrong_topic_list_item_title));

        click(list, R.id.widget_top_view_right);
        // The clear prompt is found by its type among the list's fragments.
        PromptDialog prompt = (PromptDialog) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PromptDialog).findFirst().get();
        prompt.getView().findViewById(R.id.dialog_prompt_right_btn).performClick();
        // Confirming empties the list, and the empty text is shown.
        await(() -> words.getAdapter().getItemCount() == 0);
        assertEquals("暂无错题记录", text(list, R.id.widget_loading_empty_tv));

        // the quiz made again from its saved state: its three pages once, the answer frame holding the spelling and reading pages once
        ThroughActivity_ turnedQuiz = recreate(through);
        // The quiz frame holds three child views, each page added once.
        assertEquals(3, ((ViewGroup) turnedQuiz.findViewById(R.id.through_fragment)).getChildCount());
        for (Fragment answers : turnedQuiz.getSupportFragmentManager().getFragments()) {
            if (answers instanceof ThroughAnswerFragment) {
                // Each answer fragment's frame holds two views, spelling and reading.
                assertEquals(2, ((ViewGroup) answers.getView().findViewById(R.id.frag_through_answer_fl)).getChildCount());
            }
        }
    }

    @Test
    public void anAnswerThatFailedIsSentAgainThenContinueGoesToTheNextUnit() throws Exception {
        newUser("13520000402");
        LearnWordActivity_ learn = learnLastWordOfFirstUnit();
        ThroughActivity_ through = follow(ThroughActivity_.class);
        click(through, R.id.frag_through_start_go_btn);
        await(() -> "1/4".equals(text(through, R.id.widget_top_view_right)));
        // Question 1 is answered by choosing its meaning.
        answer(through, 1, false, true);

        // sending the second answer fails (the server no longer knows the login); the next key sends it again
        String token = MyApplication.getToken();
        // The server rejects this token, so sending the next answer fails with a toast.
        MyApplication.setToken("expired");
        // Cleared so the awaited toast is the one from this failure.
        ShadowToast.reset();
        // Number 0 is passed because the counter does not move while the answer is unsent.
        answer(through, 0, true, true);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        MyApplication.setToken(token);
        ((GridView) through.findViewById(R.id.frag_through_answer_write_key_gv)).performItemClick(null, 0, 0);
        // After the key press the earlier answer is accepted and the quiz reaches question 3.
        await(() -> "3/4".equals(text(through, R.id.widget_top_view_right)));
        answer(through, 3, false, true);
        answer(through, 4, false, true);
        // Four right answers give a rating of 5.
        assertEquals(5f, ((RatingBar) through.findViewById(R.id.frag_through_result_rat)).getRating(), 0f);

        click(through, R.id.frag_through_result_continue);
        backTo(learn, through);
        // The learning screen moves on to unit 2, whose first word is red.
        await(() -> "red".equals(text(learn, R.id.learn_word_en)));
        assertEquals("Unit 2 Colours(1/4)", text(learn, R.id.widget_top_view_title));
    }

    @Test
    public void aPageOfWrongWordsThatFailedToLoadLoadsWhenPulledAgain() throws Exception {
        newUser("13520000403");
        // Three units, each answered wrongly four times, give twelve wrong words.
        for (String unit : new String[]{"V01U1", "V01U2", "V02U1"}) {
            // Opened directly with a unit code, without going through the learning screen.
            ThroughActivity_ through = open(ThroughActivity_.intent(RuntimeEnvironment.getApplication()).extra("unitCode", unit).get());
            click(through, R.id.frag_through_start_go_btn);
            await(() -> "1/4".equals(text(through, R.id.widget_top_view_right)));
            for (int num = 1; num <= 4; num++) {
                answer(through, num, true, false);
            }
            through.finish();
        }
        WrongTopicListActivity_ list = open(WrongTopicListActivity_.intent(RuntimeEnvironment.getApplication()).extra("type", "1").get());
        RecyclerView words = list.findViewById(R.id.wrong_list_topic__rv);
        // The first page holds 10 of the 12 wrong words.
        await(() -> words.getAdapter().getItemCount() == 10);

        // pulled up at the end with the network down: the list stays; pulled up again, the next page comes
        server().stop();
        // With the server stopped the pull fails; the toast marks the failed load, and the list
        // stays shown.
        ShadowToast.reset();
        pullUp(words, list.findViewById(R.id.wrong_list_topic_refresh));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(words.isShown());
        // Restarts the server on the same port so the second pull can load.
        server();
        pullUp(words, list.findViewById(R.id.wrong_list_topic_refresh));
        // The second page adds the remaining 2, making 12.
        await(() -> words.getAdapter().getItemCount() == 12);
    }
}
