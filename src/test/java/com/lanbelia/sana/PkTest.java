/*
 * Plays PK matches against a server robot, then checks the result dialog and the win and rank
 * figures. answerAll reads each question's right meaning from the match data that started the
 * answer screen. It then taps the right or a wrong choice, or lets a question time out, and waits
 * for the result dialog. Time passes by idling the main looper, so the ten-second countdown runs
 * without real waiting. The tests also cover a tap in the last countdown second and the ranking
 * list's paged loading.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.pullUp;
import static com.lanbelia.sana.Screens.recreate;
import static com.lanbelia.sana.ServerTestSupport.await;
import static com.lanbelia.sana.Ui.dialog;
import static com.lanbelia.sana.Ui.first;
import static com.lanbelia.sana.Ui.shows;
import static com.lanbelia.sana.Ui.tab;
import static com.lanbelia.sana.Ui.text;
import static com.lanbelia.sana.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.model.network.PKMatchResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.PKAnswerActivity_;
import com.lanbelia.sana.ui.PKMatchingActivity_;
import com.lanbelia.sana.ui.PKRankingActivity_;
import com.lanbelia.sana.widget.dialog.PKResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** On a phone's screen: the answer screen's four choices fit below the players (Robolectric's default screen is smaller). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PkTest {

    @Before
    public void setUp() {
        ServerTestSupport.server();
        // the host has no audio: the answer screen's looping music is a silent hour-long clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** Picks the right (or a wrong) meaning of every word, and returns the result dialog's view. Wrong: the first word is left to time out. */
    private static View answerAll(PKAnswerActivity_ answer, boolean right) {
        // The answers come from the serialized match response, so the test knows every right
        // meaning without asking the server.
        List<WordDetailResponse> exams = ((PKMatchResponse) answer.getIntent().getSerializableExtra("PKMatchResponse")).getExaminations();
        for (int i = 0; i < exams.size(); i++) {
            String word = exams.get(i).getLearnWordCode(), mean = exams.get(i).getRightMean();
            // The title counts questions from 1, as in "(答题1/5)".
            assertEquals("(答题" + (i + 1) + "/" + exams.size() + ")", text(answer, R.id.widget_top_view_title));
            await(() -> word.equals(text(answer, R.id.pk_answer_question)));
            GridView choices = answer.findViewById(R.id.pk_answer_gv);
            View pick = null;
            // The pick is the choice whose text equals the right meaning, or for a wrong run one
            // whose text differs. If several differ, the last one is kept.
            for (int c = 0; c < choices.getChildCount(); c++) {
                TextView choice = choices.getChildAt(c).findViewById(R.id.answer_list_gv_item_btn);
                if (mean.equals(choice.getText().toString()) == right) {
                    pick = choice;
                }
            }
            // In a wrong run the first question starts at "10 S", and idling ten seconds lets it
            // time out.
            if (!right && i == 0) {
                assertEquals("10 S", text(answer, R.id.pk_answer_time));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            } else {
                pick.performClick();
            }
            // Lets the answer's handling move on to the next question before the loop reads the
            // title again.
            await(() -> true);
        }
        await(() -> dialog(answer, PKResultDialog.class) != null);
        return dialog(answer, PKResultDialog.class);
    }

    @Test
    public void pkAgainstARobotThenAgainAndBackCountsInTheRanking() throws Exception {
        ServerTestSupport.newUser("13530007001");
        MainActivity_ main = tab(R.id.main_tab_pk);
        // A new user has played no matches, so the count shows 0.
        shows("0", main, R.id.frag_pk_number);
        click(main, R.id.frag_pk_random_primary_school);
        PKMatchingActivity_ matching = follow(PKMatchingActivity_.class);
        assertEquals("1", matching.getIntent().getStringExtra("type"));
        PKAnswerActivity_ answer = follow(PKAnswerActivity_.class);
        // The matching screen finishes itself once the answer screen starts.
        assertTrue(matching.isFinishing());
        assertEquals("用户7001", text(answer, R.id.pk_answer_my_name));
        String robot = text(answer, R.id.pk_answer_rival_name);

        // all right: 100 points each; the winner (a tie is the robot's) comes first
        View result = answerAll(answer, true);
        // Five right answers at 100 points each give 500.
        assertEquals("500分", text(answer, R.id.pk_answer_my_score));
        String robotScore = text(answer, R.id.pk_answer_rival_score).replace("分", "");
        // A tie goes to the robot, so the player counts as the winner only when the robot did not
        // also score 500.
        boolean won = !"500".equals(robotScore);
        assertEquals(won ? "用户7001" : robot, text(result, R.id.dialog_pk_restul_name1));
        assertEquals(won ? "500" : robotScore, text(result, R.id.dialog_pk_restul_score1));
        // made again from its saved state (a rotation), the result stays
        answer = recreate(answer);
        result = dialog(answer, PKResultDialog.class);
        assertEquals(won ? "500" : robotScore, text(result, R.id.dialog_pk_restul_score1));

        // again: a new match; all wrong (the first word timed out) is a loss
        result.findViewById(R.id.dialog_pk_restul_again_btn).performClick();
        assertTrue(answer.isFinishing());
        follow(PKMatchingActivity_.class);
        answer = follow(PKAnswerActivity_.class);
        result = answerAll(answer, false);
        assertEquals("0分", text(answer, R.id.pk_answer_my_score));
        // With every answer wrong the player scores 0. The rival is listed first and the player
        // second with 0.
        assertEquals(text(answer, R.id.pk_answer_rival_name), text(result, R.id.dialog_pk_restul_name1));
        assertEquals("0", text(result, R.id.dialog_pk_restul_score2));
        result.findViewById(R.id.dialog_pk_restul_back_btn).performClick();
        assertTrue(answer.isFinishing());

        main = tab(R.id.main_tab_pk);
        // Two matches are counted. The win rate is 50% if the first match was won, else 0%.
        shows("2", main, R.id.frag_pk_number);
        assertEquals(won ? "50%" : "0%", text(main, R.id.frag_pk_odds));
        click(main, R.id.frag_pk_ranking);
        PKRankingActivity_ ranking = follow(PKRankingActivity_.class);
        // The player's rank becomes digits once they have played.
        await(() -> text(ranking, R.id.pk_ranking_my_num).matches("[0-9]+"));
        // The ranking score is the number of wins, 1 or 0.
        assertEquals(won ? "1" : "0", text(ranking, R.id.pk_ranking_my_score));
    }

    @Test
    public void anAnswerTappedAsTheTimeRunsOutAnswersOnlyThatQuestion() throws Exception {
        ServerTestSupport.newUser("13530007003");
        click(tab(R.id.main_tab_pk), R.id.frag_pk_random_primary_school);
        follow(PKMatchingActivity_.class);
        PKAnswerActivity_ answer = follow(PKAnswerActivity_.class);
        String word = ((PKMatchResponse) answer.getIntent().getSerializableExtra("PKMatchResponse")).getExaminations().get(0).getLearnWordCode();
        await(() -> word.equals(text(answer, R.id.pk_answer_question)));
        // the last second: the time-out answer is on its way when the tap comes
        for (int i = 0; i < 120 && !"1 S".equals(text(answer, R.id.pk_answer_time)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ((GridView) answer.findViewById(R.id.pk_answer_gv)).getChildAt(0).findViewById(R.id.answer_list_gv_item_btn).performClick();
        // After 300 ms only one question may have been answered, so the title reads question 2 and
        // not 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("(答题2/5)", text(answer, R.id.widget_top_view_title));
    }

    @Test
    public void rankingShowsThePodiumThenTheRestFromFourthAndUnrankedNewcomers() throws Exception {
        ServerTestSupport.newUser("13530007002");
        click(tab(R.id.main_tab_pk), R.id.frag_pk_ranking);
        PKRankingActivity_ ranking = follow(PKRankingActivity_.class);
        // The podium holds the server's top three, and the list's first row is rank 4.
        shows("英语小达人", ranking, R.id.pk_ranking_1_name);
        assertEquals("单词小能手", text(ranking, R.id.pk_ranking_2_name));
        assertEquals("快乐小熊", text(ranking, R.id.pk_ranking_3_name));
        View fourth = first(ranking.findViewById(R.id.pk_ranking_rv));
        assertEquals("4", text(fourth, R.id.pk_ranking_list_item_num));
        int[] wins = {Integer.parseInt(text(ranking, R.id.pk_ranking_1_score)), Integer.parseInt(text(ranking, R.id.pk_ranking_2_score)),
                Integer.parseInt(text(ranking, R.id.pk_ranking_3_score)), Integer.parseInt(text(fourth, R.id.pk_ranking_list_item_score))};
        // Scores must not rise from first place to fourth.
        assertTrue(wins[0] >= wins[1] && wins[1] >= wins[2] && wins[2] >= wins[3]);
        assertEquals("用户7002", text(ranking, R.id.pk_ranking_my_name));
        // A player with no matches shows the unranked label.
        shows("未上榜", ranking, R.id.pk_ranking_my_num);

        // pulled up at the end of the list, page after page, until the server's total is loaded: the podium and list stay
        RecyclerView list = ranking.findViewById(R.id.pk_ranking_rv);
        View refresh = ranking.findViewById(R.id.pk_ranking_refresh);
        // Each round records the row count, pulls up, and waits for more rows, the all-loaded
        // toast, or the list hiding. The loop ends when a round adds no rows.
        for (int shown = 0; shown != list.getAdapter().getItemCount(); ) {
            int before = shown = list.getAdapter().getItemCount();
            pullUp(list, refresh);
            await(() -> list.getAdapter().getItemCount() > before || "排行记录已全部加载".equals(ShadowToast.getTextOfLatestToast()) || !list.isShown());
        }
        // The all-loaded toast must have appeared, the list must still be shown, and the podium
        // must keep its first place.
        toast("排行记录已全部加载");
        assertTrue(list.isShown());
        assertEquals("英语小达人", text(ranking, R.id.pk_ranking_1_name));
    }
}
