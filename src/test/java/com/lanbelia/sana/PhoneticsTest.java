/*
 * Walks from the home screen through the first-visit learning guide to a phonetic symbol's detail
 * screen and its word list, all fed by the test server. The test then checks that a second visit
 * skips the guide. row() waits for a RecyclerView row before returning it, because rows appear
 * only after asynchronous loading and layout.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.ui.GuidePageActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.PhoneticDetailActivity_;
import com.lanbelia.sana.ui.PhoneticListActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneticsTest {

    /**
     * Application context, used to build the main screen's intent.
     */
    private Context app;

    @Before
    public void setUp() {
        ServerTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Takes a root view so it works on both rows and a screen's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at that position of a list, once it is laid out. */
    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so waiting
        // first makes the second lookup non-null.
        ServerTestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeLeadsThroughTheGuideToASymbolAndItsWords() throws Exception {
        // A fresh user has not seen the guide yet, so the first visit opens it.
        ServerTestSupport.newUser("13510000104"); // opening a symbol marks it read for the user
        MainActivity_ main = open(MainActivity_.intent(app).get());
        click(main, R.id.frag_home_phonetic);

        // the first time: the four-page "how to learn" guide, its last page's button says "学习"
        GuidePageActivity_ guide = follow(GuidePageActivity_.class);
        // Three taps move from page 1 to page 4. The last page's button text then changes, and a
        // fourth tap leaves the guide.
        for (int page = 1; page < 4; page++) {
            click(guide, R.id.guide_pager_next_btn);
        }
        assertEquals("学习", text(guide.getWindow().getDecorView(), R.id.guide_pager_next_btn));
        click(guide, R.id.guide_pager_next_btn);

        PhoneticListActivity_ list = follow(PhoneticListActivity_.class);
        // The first row of the grouped list carries the group title and its first symbol, "[i]".
        View row = row(list.findViewById(R.id.phonetic_list_gv_tow), 0);
        assertEquals("单元音", text(row, R.id.phonetic_list_item_title));
        assertEquals("[i]", text(row, R.id.phonetic_list_item_one));
        row.findViewById(R.id.phonetic_list_item_one).performClick();

        PhoneticDetailActivity_ detail = follow(PhoneticDetailActivity_.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("[i]", text(root, R.id.frag_detail_phonetic_title));
        TabLayout tabs = detail.findViewById(R.id.phonetic_detail_tab_layout);
        assertEquals("音标", tabs.getTabAt(0).getText());
        assertEquals("单词", tabs.getTabAt(1).getText());
        // Selecting the second tab shows the word list. That list holds a single word with its
        // phonetic spelling and meaning.
        tabs.getTabAt(1).select();
        RecyclerView words = root.findViewById(R.id.frag_detail_phonetic_word_rv);
        View word = row(words, 0);
        assertEquals(1, words.getAdapter().getItemCount());
        assertEquals("sit", text(word, R.id.phonetic_word_list_item_word));
        assertEquals("[sɪt]", text(word, R.id.phonetic_word_list_item_phonetic));
        assertEquals("坐", text(word, R.id.phonetic_word_list_item_ch));

        // later visits skip the guide
        click(main, R.id.frag_home_phonetic);
        follow(PhoneticListActivity_.class);
    }
}
