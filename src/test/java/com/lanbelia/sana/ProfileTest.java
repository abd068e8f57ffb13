/*
 * Drives the member area end to end against the replacement server. One test edits a new user's
 * profile through pickers, a search screen and an avatar grid, saves it, and checks the result on
 * the main screen and again after a fresh start. The other walks through about, help, feedback and
 * settings up to logging out. Screens are opened with Screens, asynchronous steps are settled with
 * await, and results of screens started for a result are passed back by hand with handBack. Each
 * test registers its own phone number, so the server holds a separate account for it.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static com.lanbelia.sana.Screens.recreate;
import static com.lanbelia.sana.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.ui.AboutActivity_;
import com.lanbelia.sana.ui.ContactUsActivity_;
import com.lanbelia.sana.ui.FeedbackActivity_;
import com.lanbelia.sana.ui.HelpListActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.MemberInfoActivity_;
import com.lanbelia.sana.ui.SchoolSearchAcivity_;
import com.lanbelia.sana.ui.SetActivity_;
import com.lanbelia.sana.ui.UpdatePhotoActivity_;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Application app;

    @Before
    public void setUp() {
        // Starts the replacement server on port 4567 before each test; the returned server is not
        // kept here.
        ServerTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        // Looks the id up in the whole window's decor view, so views anywhere in the activity's
        // layout are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The view must be a TextView; a missing id gives a NullPointerException and another view
        // type a ClassCastException, either of which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at that position of a list, once it is laid out. */
    private static View row(RecyclerView rv, int position) {
        // Rows are bound only after a layout pass on the main looper, so this polls until the
        // holder exists; await fails the test if it never does.
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a row of the bottom list dialog the screen shows. */
    private static void pick(FragmentActivity activity, int position) {
        // The grade list opened from member_info_grade_lay is found under this same tag, so one
        // lookup serves both bottom lists.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SexBottomDialog");
        row(dialog.getDialog().findViewById(R.id.dialog_bottom_rv), position).performClick();
        // await with a condition already true skips its wait loop and only idles the main looper
        // once, letting the click's effects run.
        await(() -> true);
    }

    /** Hands the result of the finished screen back to the screen (or fragment) that started it for a result. */
    private static void handBack(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Robolectric does not deliver onActivityResult by itself. The child's own start intent
        // lets the parent's shadow match the request it was started with, and then the child's
        // result code and data are delivered.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        await(() -> true);
    }

    /** The main screen's member tab, once it shows the profile from the server. */
    private MainActivity_ memberTab() throws Exception {
        MainActivity_ main = open(MainActivity_.intent(app).get());
        click(main, R.id.main_tab_member);
        // The sex field stays empty until the profile answer arrives, so a non-empty value marks
        // the tab as loaded.
        await(() -> !text(main, R.id.frag_member_sex).isEmpty());
        return main;
    }

    @Test
    public void memberEditsSexGradeRegionSchoolAndPhotoAndTheyAreSaved() throws Exception {
        ServerTestSupport.newUser("13510000101");
        MainActivity_ main = memberTab();
        click(main, R.id.frag_member_info_card);
        MemberInfoActivity_ info = follow(MemberInfoActivity_.class);
        // The top-right button switches the info screen into editing; pressing it again further
        // down saves.
        click(info, R.id.widget_top_view_right);

        click(info, R.id.member_info_sex_lay);
        // Row 1 of the sex list is expected to give 女; row 2 of the grade list below gives 三年级.
        pick(info, 1);
        assertEquals("女", text(info, R.id.member_info_sex_tv));
        click(info, R.id.member_info_grade_lay);
        pick(info, 2);
        assertEquals("三年级", text(info, R.id.member_info_grade_tv));

        // region: province, city, district in the city picker
        click(info, R.id.member_info_address_lay);
        // Each click on row 0 moves the same ListView one level down, so three clicks choose
        // province, city and district, which the screen then joins with commas.
        ListView levels = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_jdcitypicker_lv);
        for (int level = 0; level < 3; level++) {
            levels.performItemClick(null, 0, 0);
        }
        assertEquals("北京市,北京市,东城区", text(info, R.id.member_info_address_tv));

        // school: searched in the region; the first row is the typed text itself
        click(info, R.id.member_info_school_lay);
        SchoolSearchAcivity_ search = follow(SchoolSearchAcivity_.class);
        ((EditTextClear) search.findViewById(R.id.school_search_et)).setText("史家");
        // Waits for the search answer to lay out row 1, the first school found for 史家.
        View school = row(search.findViewById(R.id.school_search_rv), 1);
        assertEquals("东城区史家小学", text(school, R.id.screening_list_item_title));
        school.performClick();
        handBack(search, info);
        assertEquals("东城区史家小学", text(info, R.id.member_info_school_tv));

        // photo: one of the preset avatars
        click(info, R.id.member_info_photo_lay);
        UpdatePhotoActivity_ photo = follow(UpdatePhotoActivity_.class);
        ((GridView) photo.findViewById(R.id.update_photo_gv)).performItemClick(null, 4, 4);
        click(photo, R.id.update_photo_sure);
        String url = "https://bucket.example/159183658698878175.png";
        // The photo screen finishes with the chosen URL as its photoUrl extra, which is read
        // before the result is handed back.
        assertEquals(url, shadowOf(photo).getResultIntent().getStringExtra("photoUrl"));
        handBack(photo, info);

        click(info, R.id.widget_top_view_right);
        // info is reassigned further down, so the lambda needs this effectively final copy.
        MemberInfoActivity_ saving = info;
        // The button returns to 编辑 once the save answer arrives, ending editing mode.
        await(() -> "编辑".equals(text(saving, R.id.widget_top_view_right)));
        // The saved avatar URL is also kept in shared preferences under USER_HEAD_PHOTO.
        assertEquals(url, SharePreferenceUtils.getData(app, "USER_HEAD_PHOTO", ""));
        click(info, R.id.widget_top_view_back);
        // Finishing the info screen and handing its result to main is what makes the member tab
        // show the edited sex and grade.
        handBack(info, main);
        assertEquals("女", text(main, R.id.frag_member_sex));
        assertEquals("三年级", text(main, R.id.frag_member_grade));

        // the server kept it: a new start shows the saved profile
        main = memberTab();
        assertEquals("女", text(main, R.id.frag_member_sex));
        click(main, R.id.frag_member_info_card);
        info = follow(MemberInfoActivity_.class);
        assertEquals("北京市,北京市,东城区", text(info, R.id.member_info_address_tv));
        assertEquals("东城区史家小学", text(info, R.id.member_info_school_tv));

        // made again from its saved state (a rotation) with the sex list open, the list is still shown
        click(info, R.id.widget_top_view_right);
        click(info, R.id.member_info_sex_lay);
        // recreate returns a new activity, so the dialog is looked up on that instance rather than
        // on info.
        DialogFragment sex = (DialogFragment) recreate(info).getSupportFragmentManager().findFragmentByTag("SexBottomDialog");
        // A cancel button with its text shows that the restored dialog still has its content view.
        assertEquals("取消", text(sex.getDialog().getWindow().getDecorView(), R.id.dialog_bottom_cancel_btn));
    }

    @Test
    public void aboutHelpFeedbackAndSettingsUpToLogOut() throws Exception {
        ServerTestSupport.newUser("13510000102");
        MainActivity_ main = memberTab();

        click(main, R.id.frag_member_about_lay);
        AboutActivity_ about = follow(AboutActivity_.class);
        // The about text arrives from the server, so only its start is awaited; the version line
        // is fixed text.
        await(() -> text(about, R.id.about_content).startsWith("萨娜英语是一款帮助小学生和初中生记单词的学习软件"));
        assertEquals("当前版本：V1.8.3", text(about, R.id.about_version));

        // help: the seed's questions, an answer unfolds; its bottom bar leads to feedback
        click(main, R.id.frag_member_help_lay);
        HelpListActivity_ help = follow(HelpListActivity_.class);
        ExpandableListView questions = help.findViewById(R.id.help_list_elv);
        // Four visible rows are the collapsed questions; expanding the first inserts its answer at
        // index 1, giving five.
        await(() -> questions.getChildCount() == 4);
        assertEquals("如何选择课程？", text(questions.getChildAt(0), R.id.group_title));
        questions.performItemClick(questions.getChildAt(0), 0, questions.getItemIdAtPosition(0));
        await(() -> questions.getChildCount() == 5);
        assertEquals("在首页点击“添加课程”，切换教材后选择对应年级的课本即可开始学习。", text(questions.getChildAt(1), R.id.child_text));
        click(help, R.id.help_list_bottom_lay);
        FeedbackActivity_ feedback = follow(FeedbackActivity_.class);
        ((TextView) feedback.findViewById(R.id.feed_back_et)).setText("单词发音太快了");
        click(feedback, R.id.feed_back_submit);
        // A successful submit finishes the feedback screen and shows the success toast.
        await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // settings: phone, image cache, contact us, log out
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/1.0");
        // The cache file is written before settings opens, so the size the screen measures is not
        // zero.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes, so the measured size is expected to be shown in kilobytes.
            out.write(new byte[2048]);
        }
        click(main, R.id.frag_member_set_lay);
        SetActivity_ set = follow(SetActivity_.class);
        assertEquals("13510000102", text(set, R.id.set_phone_tv));
        // Kept so the clear prompt can be checked to quote exactly the same size text.
        String size = text(set, R.id.set_cache);
        assertTrue(size, size.endsWith("KB"));
        click(set, R.id.set_cache_lay);
        View prompt = ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        assertEquals("请确认是否清空" + size + "图片缓存？", text(prompt, R.id.dialog_prompt_msg));
        // The right button confirms clearing; afterwards the size reads 0.0B.
        prompt.findViewById(R.id.dialog_prompt_right_btn).performClick();
        await(() -> true);
        assertEquals("0.0B", text(set, R.id.set_cache));
        click(set, R.id.set_contact_lay);
        follow(ContactUsActivity_.class);

        // Kept so that after logout the test can show the server no longer accepts it.
        String token = MyApplication.getToken();
        click(set, R.id.set_quit_login);
        follow(WXEntryActivity_.class);
        assertEquals("0", SharePreferenceUtils.getData(app, "LOGIN_STATU", ""));
        // The default x makes a missing key fail the check, so only an explicitly stored empty
        // token passes.
        assertEquals("", SharePreferenceUtils.getData(app, "TOKEN_KEY", "x"));
        await(() -> MyApplication.getToken().isEmpty());
        // the server forgot the login too: the old token no longer opens the profile
        MyApplication.setToken(token);
        // A fresh main screen with the old token restored asks for the profile; the server's
        // rejection shows up as the login-expired toast.
        click(open(MainActivity_.intent(app).get()), R.id.main_tab_member);
        await(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
