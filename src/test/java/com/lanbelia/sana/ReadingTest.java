/*
 * Checks the reading parts of the home screen against the seeded server data. It covers the daily
 * word with its first-visit guide dialog and picture, the idiom story list, a story's detail with
 * its words, a word's card, and the video player's size and tap-outside closing. A seeded account
 * is logged in through ServerTestSupport, and each screen is reached by clicking and then
 * following the screen that click starts.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.ui.DailyWordActivity_;
import com.lanbelia.sana.ui.IdiomDetailActivity_;
import com.lanbelia.sana.ui.IdiomListActivity_;
import com.lanbelia.sana.ui.LearnWordSingleAcivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.VideoPlayActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private Context app;

    @Before
    public void setUp() {
        ServerTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private static String text(View root, int id) {
        // The view must be a TextView; a missing id gives a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at that position of a list, once it is laid out. */
    private static View row(View root, int recyclerId, int position) {
        // Polls until the holder at that position is bound, since the adapter fills only after the
        // server answers and a layout pass runs.
        RecyclerView rv = root.findViewById(recyclerId);
        ServerTestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeOpensTheDailyWordAndAnIdiomStoryWithItsWords() throws Exception {
        // Logs in the seeded account directly through the network layer, without the login screen.
        ServerTestSupport.login("13800138000", "123456");
        MainActivity_ main = open(MainActivity_.intent(app).get());

        // the daily word: the first visit explains the speaker in a dialog, which shows it when closed
        click(main, R.id.frag_home_words);
        DailyWordActivity_ daily = follow(DailyWordActivity_.class);
        View speaker = daily.findViewById(R.id.daily_word_speaker_lay);
        // The speaker stays invisible until the guide dialog is closed.
        assertEquals(View.INVISIBLE, speaker.getVisibility());
        // The guide dialog is added after the screen opens, so it is awaited by its tag.
        ServerTestSupport.await(() -> daily.getSupportFragmentManager().findFragmentByTag("GuideDialog") != null);
        DialogFragment guide = (DialogFragment) daily.getSupportFragmentManager().findFragmentByTag("GuideDialog");
        guide.getDialog().findViewById(R.id.dialog_dialy_word_sure_lay).performClick();
        ServerTestSupport.await(() -> true);
        assertEquals(View.VISIBLE, speaker.getVisibility());
        // the day's sentence as the server's picture of it
        ImageView picture = daily.findViewById(R.id.daily_word_img);
        // Waits until the server's picture is drawn; the loaded bitmap is recognised by its width
        // of 640 pixels.
        ServerTestSupport.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 640);

        // the idiom stories: the seed's three, a story with its words, a word's card
        click(main, R.id.frag_home_idiom);
        IdiomListActivity_ list = follow(IdiomListActivity_.class);
        View root = list.getWindow().getDecorView();
        // Asking for row 1 first waits until the list is laid out, so the count below reads the
        // filled adapter.
        assertEquals("对牛弹琴", text(row(root, R.id.idiom_list_rv, 1), R.id.diiom_list_item_title));
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.idiom_list_rv)).getAdapter().getItemCount());
        View first = row(root, R.id.idiom_list_rv, 0);
        assertEquals("画蛇添足", text(first, R.id.diiom_list_item_title));
        assertEquals("Draw a snake and add feet to it.", text(first, R.id.diiom_list_item_translation));
        // The click goes to the card inside the row, which is the view that opens the detail.
        first.findViewById(R.id.idiom_list_item_rv_card).performClick();

        IdiomDetailActivity_ detail = follow(IdiomDetailActivity_.class);
        root = detail.getWindow().getDecorView();
        assertEquals("画蛇添足", text(root, R.id.widget_top_view_title));
        // Row 1 of the story's word list; row 0 is the word opened below.
        assertEquals("picture 图画", text(row(root, R.id.idiom_detail_rv, 1), R.id.idiom_detail_list_item_word));
        assertEquals("Draw a snake and add feet to it.", text(root, R.id.idiom_detail_trans));
        assertTrue(text(root, R.id.idiom_detail_story).startsWith("几个人比赛画蛇"));
        View snake = row(root, R.id.idiom_detail_rv, 0);
        assertEquals("snake 蛇", text(snake, R.id.idiom_detail_list_item_word));
        snake.performClick();

        LearnWordSingleAcivity_ word = follow(LearnWordSingleAcivity_.class);
        View card = word.getWindow().getDecorView();
        assertEquals("snake", text(card, R.id.widget_top_view_title));
        // The title comes with the start intent, while the English word is filled in once the
        // server answers.
        ServerTestSupport.await(() -> "snake".equals(text(card, R.id.learn_word_single_en)));
        root = card;
        assertEquals("蛇", text(root, R.id.learn_word_single_ch));
        // a word without a video: no video button
        assertEquals(View.INVISIBLE, root.findViewById(R.id.learn_word_single_video_lay).getVisibility());

        // a word with a video opens it as a dialog-like player; a tap beside it closes it
        VideoPlayActivity_ video = open(VideoPlayActivity_.intent(word).extra("videoUrl", "http://127.0.0.1:4567/v/snake.mp4").get());
        View player = video.findViewById(R.id.video_play_player);
        float dp = video.getResources().getDisplayMetrics().density;
        // The player is 260 dp tall and 14 dp narrower on each side than its frame; at a density
        // of 2 that is 520 px tall and 56 px narrower.
        assertEquals(Math.round(260 * dp), player.getHeight());
        assertEquals(video.findViewById(R.id.video_play_frame).getWidth() - 2 * Math.round(14 * dp), player.getWidth());
        // The frame around the player is the tap-outside area, and clicking it finishes the
        // player.
        click(video, R.id.video_play_frame);
        assertTrue(video.isFinishing());
    }
}
