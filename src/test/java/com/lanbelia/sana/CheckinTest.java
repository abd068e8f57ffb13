/*
 * Tests sign-in, gold income, invitations and the performance list on a phone-sized screen, so
 * that all of the sign-in sheet's grid is laid out. Expected dates come from the server's day at
 * +08:00, with Monday at grid index 0, so the checks for past, present and future days depend on
 * the weekday the tests run on. Helpers reach each screen through the member tab once its details
 * have loaded, tap grid days, and pull lists up to load their next page. Some steps call
 * server().stop() to check that a failed request keeps what is shown, then call server() again
 * before retrying.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.pullUp;
import static com.lanbelia.sana.ServerTestSupport.await;
import static com.lanbelia.sana.Ui.dialog;
import static com.lanbelia.sana.Ui.first;
import static com.lanbelia.sana.Ui.shows;
import static com.lanbelia.sana.Ui.tab;
import static com.lanbelia.sana.Ui.text;
import static com.lanbelia.sana.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbelia.sana.ui.AdvDetailActivity_;
import com.lanbelia.sana.ui.GoldListActivity_;
import com.lanbelia.sana.ui.InviteListActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.MemberInviteCodeActivity_;
import com.lanbelia.sana.ui.PerformanceListActivity_;
import com.lanbelia.sana.ui.PopularizeActivity_;
import com.lanbelia.sana.ui.SigninActivity_;
import com.lanbelia.sana.widget.dialog.SigninCardDialog;
import com.lanbelia.sana.widget.dialog.SigninDialog;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

/** On a phone's screen, so the week's sign-in sheet is laid out whole. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CheckinTest {

    /** The server's day (+08:00) and its place in the sheet's week (Monday 0). */
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.ofHours(8));
    /**
     * getDayOfWeek().getValue() is 1 for Monday up to 7 for Sunday, so TODAY_INDEX runs 0 to 6; on
     * a Wednesday it is 2.
     */
    private static final int TODAY_INDEX = TODAY.getDayOfWeek().getValue() - 1;

    @Before
    public void setUp() {
        // Called before each test; tests that stop the server call it again before going on.
        ServerTestSupport.server();
    }

    /** The member tab, once it shows the member's details (which its entries pass on); then a tap on one of them. */
    private static void fromMemberTab(String name, int entry) throws Exception {
        MainActivity_ main = tab(R.id.main_tab_member);
        // The sex field is empty until the member's details arrive, so its being filled marks the
        // point where the name can be checked and an entry tapped.
        await(() -> !text(main, R.id.frag_member_sex).isEmpty());
        assertEquals(name, text(main, R.id.frag_member_username));
        click(main, entry);
    }

    private static View day(SigninActivity_ signin, int index) {
        // Children 0 to 6 are Monday to Sunday; child 7 is the red-packet cell.
        return ((GridView) signin.findViewById(R.id.signin_gv)).getChildAt(index);
    }

    private static void tapDay(SigninActivity_ signin, int index) {
        GridView grid = signin.findViewById(R.id.signin_gv);
        // Passes the child, its position and the same index as id, as the grid's item click
        // listener receives them; the always-true await then serves as a pause for the tap's
        // effects.
        grid.performItemClick(grid.getChildAt(index), index, index);
        await(() -> true);
    }

    private static String date(int index) {
        // Shifts today by the grid distance: on a Wednesday (index 2), index 0 is two days back
        // and index 6 four days ahead, each formatted as two-digit month and day.
        return TODAY.plusDays(index - TODAY_INDEX).format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    @Test
    public void inviteeBindsTheInviterWhoSignsInAndSeesTheGold() throws Exception {
        ServerTestSupport.newUser("13530008001");
        fromMemberTab("用户8001", R.id.frag_member_money_lay);
        // The first user opens its invite code screen to read the code the second user binds.
        click(follow(PopularizeActivity_.class), R.id.popularize_menu_invite_lay);
        String code = text(follow(MemberInviteCodeActivity_.class), R.id.member_invite_code_code);

        ServerTestSupport.newUser("13530008002");
        fromMemberTab("用户8002", R.id.frag_member_money_lay);
        click(follow(PopularizeActivity_.class), R.id.popularize_menu_tribal_lay);
        InviteListActivity_ invite = follow(InviteListActivity_.class);
        ((EditText) invite.findViewById(R.id.invite_list_bind_code_et)).setText(code);
        // The second user binds the first user's code; success hides the binding row.
        click(invite, R.id.invite_list_bind_btn);
        toast("绑定成功");
        assertEquals(View.GONE, invite.findViewById(R.id.invite_list_bind_lay).getVisibility());

        // the invitee buys a month of VIP: once the order is paid, the inviter earns its price
        click(tab(R.id.main_tab_member), R.id.frag_member_vip_lay);
        AdvDetailActivity_ vip = follow(AdvDetailActivity_.class);
        Fragment plans = vip.getSupportFragmentManager().findFragmentById(R.id.adv_detail_container);
        await(() -> !plans.getView().findViewById(R.id.widget_loading_lay).isShown());
        click(vip, R.id.frag_adv_vip_buy_btn);
        View dialog = plans.getChildFragmentManager().getFragments().get(0).getView();
        ((GridView) dialog.findViewById(R.id.dialog_bottom_vip_gridview)).getChildAt(0).findViewById(R.id.vip_list_item_lay).performClick();
        dialog.findViewById(R.id.dialog_bottom_vip_sure).performClick();
        // The order is marked paid on the server without tapping pay; the inviter's income checked
        // later depends on it.
        ServerTestSupport.server().markPaid(follow(WXPayEntryActivity.class).getIntent().getStringExtra("orderCode"));

        // the inviter got 100 gold and a make-up card, and 30 for the purchase; today's sign-in pops up
        ServerTestSupport.login("13530008001", "123456");
        fromMemberTab("用户8001", R.id.frag_member_sigin_lay);
        SigninActivity_ signin = follow(SigninActivity_.class);
        assertEquals("用户8001", text(signin, R.id.signin_member_name));
        shows("130.0", signin, R.id.signin_gold_num);
        shows("补签卡x1", signin, R.id.signin_card_num);
        await(() -> dialog(signin, SigninDialog.class) != null);
        dialog(signin, SigninDialog.class).findViewById(R.id.dialog_signin_btn).performClick();
        toast("签到成功");
        assertEquals("已签到", text(day(signin, TODAY_INDEX), R.id.signin_list_item_flag));
        // The day's reward text has one leading character, which substring(1) drops before it is
        // added; a reward of 5 would make the total 135.
        int gold = 130 + Integer.parseInt(text(day(signin, TODAY_INDEX), R.id.signin_list_item_num).substring(1));
        if (TODAY_INDEX > 0) { // Monday is past: made up with the card, which a failed try keeps
            // With the server stopped the make-up tap fails with a network-error toast and the
            // card count stays 1; after server() a second tap uses the card.
            ServerTestSupport.server().stop();
            tapDay(signin, 0);
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常"));
            assertEquals("补签卡x1", text(signin, R.id.signin_card_num));
            ServerTestSupport.server();
            tapDay(signin, 0);
            toast("补签成功");
            assertEquals("补签卡x0", text(signin, R.id.signin_card_num));
            assertEquals("已签到", text(day(signin, 0), R.id.signin_list_item_flag));
            gold += Integer.parseInt(text(day(signin, 0), R.id.signin_list_item_num).substring(1));
        }

        fromMemberTab("用户8001", R.id.frag_member_money_lay);
        PopularizeActivity_ popularize = follow(PopularizeActivity_.class);
        // The popularize screen shows the same summed gold.
        shows(String.valueOf(gold), popularize, R.id.popularize_gold_money);
        click(popularize, R.id.popularize_menu_gold_lay);
        GoldListActivity_ income = follow(GoldListActivity_.class);
        assertEquals(gold + "加豆", text(income, R.id.gold_list_current_month));
        RecyclerView records = income.findViewById(R.id.gold_list_rv);
        // The rows are today's sign-in, the make-up if there was one, the purchase and the invite:
        // 4 rows after Monday, 3 on a Monday.
        await(() -> records.getChildCount() == (TODAY_INDEX > 0 ? 4 : 3));
        assertEquals("签到", text(records.getChildAt(0), R.id.gold_list_item_type));
        // The purchase record is second to last and the invite record last, both naming the
        // invitee.
        View bought = records.getChildAt(records.getChildCount() - 2);
        assertEquals("购买课程", text(bought, R.id.gold_list_item_type));
        assertEquals("用户8002", text(bought, R.id.gold_list_item_title));
        assertEquals("+30", text(bought, R.id.gold_list_item_money));
        View invited = records.getChildAt(records.getChildCount() - 1);
        assertEquals("邀请好友", text(invited, R.id.gold_list_item_type));
        assertEquals("用户8002", text(invited, R.id.gold_list_item_title));
        assertEquals("+100", text(invited, R.id.gold_list_item_money));

        click(popularize, R.id.popularize_menu_tribal_lay);
        invite = follow(InviteListActivity_.class);
        // The inviter's list counts the one invitee.
        shows("1", invite, R.id.invite_list_total_count);
        assertEquals("用户8002", text(first(invite.findViewById(R.id.invite_list_rv)), R.id.invite_list_item_name));
    }

    @Test
    public void theSheetMarksPastTodayAndFutureAndWithoutACardAsksForInvites() throws Exception {
        ServerTestSupport.newUser("13530008003");
        fromMemberTab("用户8003", R.id.frag_member_sigin_lay);
        SigninActivity_ signin = follow(SigninActivity_.class);
        await(() -> dialog(signin, SigninDialog.class) != null);
        // The popup is closed without signing, so today stays unsigned for the grid checks.
        dialog(signin, SigninDialog.class).findViewById(R.id.dialog_signin_close).performClick();
        await(() -> dialog(signin, SigninDialog.class) == null);

        // days before today are made up, today is signed, later days are not open yet
        await(() -> ((GridView) signin.findViewById(R.id.signin_gv)).getChildCount() == 8);
        for (int i = 0; i < 7; i++) {
            TextView flag = day(signin, i).findViewById(R.id.signin_list_item_flag);
            assertEquals(date(i), text(day(signin, i), R.id.signin_list_item_day));
            // A hidden flag counts as empty. On a Wednesday, indexes 0 and 1 show the make-up
            // flag, 2 the sign-in flag, and 3 to 6 nothing.
            assertEquals(i < TODAY_INDEX ? "补签" : i == TODAY_INDEX ? "签到" : "", flag.isShown() ? flag.getText().toString() : "");
        }
        // Sunday (index 6) lies ahead unless today is Sunday; tapping a future day toasts the date
        // it opens.
        if (TODAY_INDEX < 6) {
            tapDay(signin, 6);
            toast(date(6) + "开放");
        }
        assertEquals("领红包", text(day(signin, 7), R.id.signin_list_item_num));
        tapDay(signin, 7);
        // While Sunday is ahead the red packet gives Sunday's opening date; on a Sunday it asks
        // for seven days signed, which this new user has not done.
        toast(TODAY_INDEX < 6 ? date(6) + "开放" : "签到满7天才能领取");

        // no make-up card: the card count offers invites
        shows("补签卡x0", signin, R.id.signin_card_num);
        // Without a card, tapping the count opens the card-short dialog, whose button leads to the
        // invite code screen.
        click(signin, R.id.signin_card_num);
        View card = dialog(signin, SigninCardDialog.class);
        assertEquals("补签卡不足", text(card, R.id.dialog_signin_title));
        card.findViewById(R.id.dialog_signin_btn).performClick();
        MemberInviteCodeActivity_ invite = follow(MemberInviteCodeActivity_.class);

        // swiped round the invite pictures, each keeps its QR block where it belongs: the 2nd, 3rd and
        // 4th picture 85, 82 and 105dp from the top (the pager adds a copy of the 4th before the 1st)
        int[] topDp = {105, -1, 85, 82};
        ViewPager2 pictures = ((Banner) invite.findViewById(R.id.member_invite_code_banner)).getViewPager2();
        RecyclerView pages = (RecyclerView) pictures.getChildAt(0);
        for (int turn = 0; turn < 4; turn++) {
            pictures.beginFakeDrag();
            // Each fake drag moves one page width to the left, turning one page; four turns go
            // once round the pictures.
            pictures.fakeDragBy(-pages.getChildAt(0).getWidth());
            pictures.endFakeDrag();
            await(() -> pictures.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
            for (int i = 0; i < pages.getChildCount(); i++) {
                int picture = pages.getChildViewHolder(pages.getChildAt(i)).getBindingAdapterPosition() % 4;
                if (picture != 1) {
                    // The dp value times the screen density, rounded, gives the pixel top; at
                    // density 2, 85dp is 170px.
                    assertEquals(Math.round(topDp[picture] * invite.getResources().getDisplayMetrics().density),
                            pages.getChildAt(i).findViewById(R.id.invite_code_item_ewm_lay).getTop());
                }
            }
        }
    }

    @Test
    public void goldIncomeFiltersByMonth() throws Exception {
        // A seeded account that logs in with a password.
        ServerTestSupport.login("13800138000", "123456");
        fromMemberTab("小明", R.id.frag_member_money_lay);
        click(follow(PopularizeActivity_.class), R.id.popularize_menu_gold_lay);
        GoldListActivity_ income = follow(GoldListActivity_.class);
        first(income.findViewById(R.id.gold_list_rv));

        // last year's same month: nothing earned then
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; in March the filter picks last year and 3月.
        String year = (now.get(Calendar.YEAR) - 1) + "年", month = (now.get(Calendar.MONTH) + 1) + "月";
        click(income, R.id.gold_list_screen_btn);
        // The time filter dialog is the fragment tagged screenDialog.
        View screen = income.getSupportFragmentManager().findFragmentByTag("screenDialog").getView();
        screen.findViewById(R.id.dialog_bottom_time_screen_year).performClick();
        pick(screen, year);
        screen.findViewById(R.id.dialog_bottom_time_screen_month).performClick();
        pick(screen, month);
        screen.findViewById(R.id.dialog_bottom_time_screen_right_btn).performClick();
        assertEquals(year + month + "收益", text(income, R.id.gold_list_screen_title));
        // No income in that month shows the empty message and its layout.
        shows("暂无该时间段收益", income, R.id.widget_loading_empty_tv);
        assertTrue(income.findViewById(R.id.widget_loading_empty_lay).isShown());
    }

    private static void pick(View screen, String name) {
        // A pause so the grid is filled before its items are searched; every item whose text
        // equals the name is clicked.
        await(() -> true);
        GridView grid = screen.findViewById(R.id.dialog_bottom_time_screen_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView item = grid.getChildAt(i).findViewById(R.id.time_gridview_item_tv);
            if (name.equals(item.getText().toString())) {
                item.performClick();
            }
        }
    }

    @Test
    public void goldAndInviteListsLoadTheNextPageWhenTheNetworkIsBack() throws Exception {
        ServerTestSupport.newUser("13530008100");
        fromMemberTab("用户8100", R.id.frag_member_money_lay);
        PopularizeActivity_ popularize = follow(PopularizeActivity_.class);
        click(popularize, R.id.popularize_menu_invite_lay);
        String code = text(follow(MemberInviteCodeActivity_.class), R.id.member_invite_code_code);
        for (int i = 1; i <= 11; i++) {
            // Eleven invitees, 13530008101 to 13530008111, use the inviter's code: one more than
            // the first page of 10.
            ServerTestSupport.newUser(String.valueOf(13530008100L + i), code);
        }
        // The inviter logs back in before its lists are opened.
        ServerTestSupport.login("13530008100", "123456");

        click(popularize, R.id.popularize_menu_gold_lay);
        // Both lists are expected to reach 11 items, one per invitee, only after the second pull.
        nextPage(follow(GoldListActivity_.class), R.id.gold_list_refresh, R.id.gold_list_rv);
        click(popularize, R.id.popularize_menu_tribal_lay);
        nextPage(follow(InviteListActivity_.class), R.id.invite_list_refresh, R.id.invite_list_rv);
    }

    /** Pulling up past the first page of 10 fails while the network is down: the page stays and the pull brings the 11th later. */
    private static void nextPage(Activity screen, int refresh, int rv) {
        RecyclerView list = screen.findViewById(rv);
        // The pull starts after exactly the first page of 10 is shown.
        await(() -> list.getAdapter().getItemCount() == 10);
        ServerTestSupport.server().stop();
        // Old toasts are cleared so only this pull's network-error toast can match.
        ShadowToast.reset();
        pullUp(list, screen.findViewById(refresh));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常"));
        // The failed pull leaves the list showing.
        assertTrue(list.isShown());
        ServerTestSupport.server();
        pullUp(list, screen.findViewById(refresh));
        // With the server back, a second pull adds the 11th item.
        await(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(list.isShown());
    }

    @Test
    public void performanceListShowsTheTotalAndTheInviteesPaidOrders() throws Exception {
        ServerTestSupport.login("13800138000", "123456");
        fromMemberTab("小明", R.id.frag_member_money_lay);
        PopularizeActivity_ popularize = follow(PopularizeActivity_.class);
        // Waits for a nonzero amount: ￥ then a digit from 1 to 9.
        await(() -> text(popularize, R.id.popularize_menu_performance_money).matches("￥[1-9][0-9.]*"));
        String total = text(popularize, R.id.popularize_menu_performance_money);
        click(popularize, R.id.popularize_menu_performance_lay);
        PerformanceListActivity_ performance = follow(PerformanceListActivity_.class);
        assertEquals(total, text(performance, R.id.performance_list_total));
        // the seed's record: 小红's paid ¥30 VIP order
        RecyclerView records = performance.findViewById(R.id.performance_list_rv);
        first(records);
        // The last row is the seeded record.
        View record = records.getChildAt(records.getChildCount() - 1);
        assertEquals("小红", text(record, R.id.gold_list_item_title));
        assertEquals("+:￥30", text(record, R.id.gold_list_item_money));
        assertEquals("购买课程", text(record, R.id.gold_list_item_type));
    }
}
