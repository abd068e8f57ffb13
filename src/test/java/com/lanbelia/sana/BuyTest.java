/*
 * Walks the buying paths through the app's screens: home banner adverts whose type picks a VIP,
 * enrolment or course fragment, course coupons redeemed by exchange code, checkout with a coupon,
 * unpaid and paid orders, and the order list. Helpers chain the screens: banner() turns the home
 * banner to an advert and opens its detail screen, exchange() redeems codes from the member tab,
 * checkout() takes the course advert to the pay screen, and unpaid() tries to pay and expects the
 * unpaid status. An order becomes paid only after server().markPaid is called with the order code
 * from the pay screen's intent; pay is then tapped again. Several steps recreate a screen from its
 * saved state to check what it restores.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.recreate;
import static com.lanbelia.sana.ServerTestSupport.await;
import static com.lanbelia.sana.Ui.dialog;
import static com.lanbelia.sana.Ui.first;
import static com.lanbelia.sana.Ui.main;
import static com.lanbelia.sana.Ui.shows;
import static com.lanbelia.sana.Ui.tab;
import static com.lanbelia.sana.Ui.text;
import static com.lanbelia.sana.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.fragment.adv.AdvApplyFragment;
import com.lanbelia.sana.fragment.adv.AdvGoodsFragment;
import com.lanbelia.sana.fragment.adv.AdvVIPFragment;
import com.lanbelia.sana.model.Adv;
import com.lanbelia.sana.ui.AdvDetailActivity_;
import com.lanbelia.sana.ui.ApplyResultAcivity_;
import com.lanbelia.sana.ui.CourseExchangeActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.OrderListActivity_;
import com.lanbelia.sana.widget.dialog.InputDialog;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Before
    public void setUp() {
        // Called before each test; each test then creates its own user by phone number, so their
        // accounts do not mix.
        ServerTestSupport.server();
    }

    /** Turns the home banner to the advert of that type and taps it. */
    private static AdvDetailActivity_ banner(MainActivity_ main, String typ) throws Exception {
        Banner<?, ?> banner = main.findViewById(R.id.frag_home_banner);
        // The banner is searched only once all three adverts are in it.
        await(() -> banner.getRealCount() == 3);
        // Autoplay is stopped so the page chosen below is not turned away before it is read and
        // tapped.
        banner.stop();
        for (int i = 0; i < banner.getRealCount(); i++) {
            if (typ.equals(((Adv) banner.getAdapter().getData(i)).getTyp())) {
                // Item i+1 because the looping banner puts an extra page before the first real
                // one; false skips the animation. With the wanted type at data index 2, the banner
                // goes to item 3.
                banner.setCurrentItem(i + 1, false);
            }
        }
        // An always-true wait used only as a pause, so the pager has moved to the new item before
        // that item's view is looked up.
        await(() -> true);
        // ViewPager2's first child is its RecyclerView; the view at the current position is the
        // page shown, whose banner_data_key tag holds its Adv.
        View shown = ((RecyclerView) banner.getViewPager2().getChildAt(0)).getLayoutManager().findViewByPosition(banner.getCurrentItem());
        assertEquals(typ, ((Adv) shown.getTag(R.id.banner_data_key)).getTyp());
        shown.performClick();
        return follow(AdvDetailActivity_.class);
    }

    private static Fragment shown(AdvDetailActivity_ detail) {
        // The fragment inside adv_detail_container, whose class the tests match against the advert
        // type.
        return detail.getSupportFragmentManager().findFragmentById(R.id.adv_detail_container);
    }

    /** Course coupons, from the member tab's 课程兑换 row. */
    private static CourseExchangeActivity_ exchange(String... codes) throws Exception {
        click(tab(R.id.main_tab_member), R.id.frag_member_exchange_lay);
        // the screen turned before the codes are typed: the restored list takes them
        CourseExchangeActivity_ exchange = recreate(follow(CourseExchangeActivity_.class));
        for (String code : codes) {
            // Each code goes through the InputDialog that the top-right button opens.
            click(exchange, R.id.widget_top_view_right);
            View input = dialog(exchange, InputDialog.class);
            ((EditText) input.findViewById(R.id.dialog_input_title_et)).setText(code);
            input.findViewById(R.id.dialog_input_right_btn).performClick();
            // The next code is typed only once the dialog has gone, so a repeated code is tried
            // after the first try has finished.
            await(() -> dialog(exchange, InputDialog.class) == null);
        }
        return exchange;
    }

    /** The page of a tab (its fragment's view, as FragmentPagerAdapter tags it). */
    private static View page(FragmentActivity activity, int pager, int tab) {
        // FragmentPagerAdapter tags fragments "android:switcher:" + pager id + ":" + position; a
        // tab whose fragment was never created gives null here and a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + tab).getView();
    }

    private static View firstOrder(OrderListActivity_ orders, int tab) {
        // The order list inside the given tab's page, passed to first().
        return first(page(orders, R.id.order_list_vp, tab).findViewById(R.id.frag_order_list_rv));
    }

    private static OrderListActivity_ orders() throws Exception {
        click(tab(R.id.main_tab_member), R.id.frag_member_order_lay);
        return follow(OrderListActivity_.class);
    }

    /** The ¥29.9 course advert (¥10 off) to its checkout, with the user's coupons listed. */
    private static RecyclerView checkout(String coupons) throws Exception {
        // Type 1 is the course advert; its pay price 19.9 is the ¥29.9 original less ¥10.
        AdvDetailActivity_ goods = banner(main(), "1");
        shows("19.9", goods, R.id.frag_adv_detail_pay_price);
        click(goods, R.id.frag_adv_detail_buy_btn);
        WXPayEntryActivity pay = follow(WXPayEntryActivity.class);
        // The detail screen is closing once the pay screen has opened.
        assertTrue(goods.isFinishing());
        assertEquals("实付：￥19.9", text(pay, R.id.pay_price));
        RecyclerView bonus = pay.findViewById(R.id.pay_bonus_rv);
        // Exactly one coupon row is expected, and its title must match the given text.
        await(() -> bonus.getChildCount() == 1);
        assertEquals(coupons, text(bonus.getChildAt(0), R.id.base_list_item_title));
        return bonus;
    }

    /** Pays with the first pay method (WeChat, whose stand-in never pays). */
    private static void unpaid(WXPayEntryActivity pay) {
        first(pay.findViewById(R.id.pay_type_rv));
        click(pay, R.id.pay_btn);
        // The pay screen stays open with the unpaid status, so the same screen can pay again
        // later.
        shows("订单未支付，请完成支付", pay, R.id.pay_status);
    }

    @Test
    public void advertsOpenTheFragmentOfTheirType() throws Exception {
        ServerTestSupport.newUser("13530009001");
        MainActivity_ main = main();
        // Type 5 opens the VIP fragment.
        AdvDetailActivity_ vip = banner(main, "5");
        assertTrue(shown(vip) instanceof AdvVIPFragment);
        assertEquals("开通VIP 畅学全部单元", text(vip, R.id.widget_top_view_title));
        // made again from its saved state (a rotation) with the plans open, they are still listed
        await(() -> !shown(vip).getView().findViewById(R.id.widget_loading_lay).isShown());
        click(vip, R.id.frag_adv_vip_buy_btn);
        // After recreation the restored VIP fragment is the activity's first fragment and the plan
        // dialog its first child fragment; grid item 1 still reads as the year plan.
        Fragment plans = recreate(vip).getSupportFragmentManager().getFragments().get(0);
        View dialog = plans.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("VIP年卡(365天)", text(((GridView) dialog.findViewById(R.id.dialog_bottom_vip_gridview)).getChildAt(1), R.id.vip_list_item_title));
        AdvDetailActivity_ apply = banner(main, "6");
        assertTrue(shown(apply) instanceof AdvApplyFragment);
        // Type 6 is the enrolment advert; its detail screen carries advert code A003 and goods of
        // school S002.
        assertEquals("A003", apply.getAdvCode());
        assertEquals("S002", apply.getGoods().getSchoolCode());
        AdvDetailActivity_ goods = banner(main, "1");
        assertTrue(shown(goods) instanceof AdvGoodsFragment);
        shows("19.9", goods, R.id.frag_adv_detail_pay_price);
        assertEquals("￥29.9", text(goods, R.id.frag_adv_detail_original));
        // the screen turned: Android recreates it with the goods page restored, alone and with its price
        AdvDetailActivity_ turned = recreate(goods);
        // A single child: recreation restores the goods fragment and does not add a second copy.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.adv_detail_container)).getChildCount());
        shows("19.9", turned, R.id.frag_adv_detail_pay_price);

        // The member tab's VIP row opens the same detail screen with the VIP fragment under a
        // different title.
        click(main, R.id.main_tab_member);
        click(main, R.id.frag_member_vip_lay);
        AdvDetailActivity_ member = follow(AdvDetailActivity_.class);
        assertEquals("VIP充值", text(member, R.id.widget_top_view_title));
        assertTrue(shown(member) instanceof AdvVIPFragment);
    }

    @Test
    public void buyACourseWithACouponLeavesAnUnpaidOrderThatCanBeCancelled() throws Exception {
        ServerTestSupport.newUser("13530009002");
        // A ¥10 course coupon is redeemed first, so checkout lists it.
        exchange("SANA10A");
        RecyclerView bonus = checkout("课程券:￥10");
        WXPayEntryActivity pay = (WXPayEntryActivity) bonus.getContext();
        // Tapping the coupon takes ¥10 off: 19.9 - 10 = 9.9.
        bonus.getChildAt(0).performClick();
        assertEquals("实付：￥9.9", text(pay, R.id.pay_price));
        unpaid(pay);

        OrderListActivity_ orders = orders();
        // Tab 1 of the order list holds orders awaiting payment; the new order keeps the coupon
        // price.
        View order = firstOrder(orders, 1);
        assertEquals("待付款", text(order, R.id.frag_order_list_item_statu));
        assertEquals("实付金额￥9.9", text(order, R.id.frag_order_list_item_pay_price));
        // Paying from the order opens a new pay screen at the same ¥9.9, which again ends unpaid.
        order.findViewById(R.id.frag_order_list_item_time_pay_btn).performClick();
        WXPayEntryActivity again = follow(WXPayEntryActivity.class);
        shows("实付：￥9.9", again, R.id.pay_price);
        unpaid(again);

        // Cancelling empties tab 1; tab 0 of a newly opened order list shows the order as
        // cancelled.
        order.findViewById(R.id.frag_order_list_item_time_cancel_btn).performClick();
        await(() -> "未查询到相关订单".equals(text(page(orders, R.id.order_list_vp, 1), R.id.widget_loading_empty_tv)));
        // made again from its saved state, the tab still lists only the orders awaiting payment
        shows("未查询到相关订单", page(recreate(orders), R.id.order_list_vp, 1), R.id.widget_loading_empty_tv);
        assertEquals("已取消", text(firstOrder(orders(), 0), R.id.frag_order_list_item_statu));
    }

    @Test
    public void exchangeCodesAreSingleUseAndACouponNeedsItsMinimumOrder() throws Exception {
        ServerTestSupport.newUser("13530009005");
        // An unknown code brings the invalid-code toast.
        exchange("NOSUCH");
        toast("兑换码无效");
        // The same code twice: the first redeems, the second is refused as used, so tab 0 lists
        // one ¥20 coupon.
        CourseExchangeActivity_ exchange = exchange("SANA20C", "SANA20C");
        toast("兑换码已使用");
        RecyclerView coupons = page(exchange, R.id.course_exchange_vp, 0).findViewById(R.id.frag_course_exchange_list_rv);
        await(() -> coupons.getChildCount() == 1);
        assertEquals("￥20", text(coupons.getChildAt(0), R.id.course_exchage_list_item_price));

        RecyclerView bonus = checkout("课程券:￥20");
        // The coupon needs an order of at least ¥50, more than the ¥19.9 checkout, so tapping it
        // only toasts the minimum and leaves the price at 19.9.
        assertEquals("使用规则:订单满￥50", text(bonus.getChildAt(0), R.id.base_list_item_rule));
        bonus.getChildAt(0).performClick();
        toast("订单满￥50才能使用");
        assertEquals("实付：￥19.9", text((WXPayEntryActivity) bonus.getContext(), R.id.pay_price));
    }

    @Test
    public void vipFromTheMemberTabIsBoughtOnlyOnceTheOrderIsPaid() throws Exception {
        ServerTestSupport.newUser("13530009004");
        click(tab(R.id.main_tab_member), R.id.frag_member_vip_lay);
        AdvDetailActivity_ vip = follow(AdvDetailActivity_.class);
        Fragment plans = shown(vip);
        await(() -> !plans.getView().findViewById(R.id.widget_loading_lay).isShown());
        click(vip, R.id.frag_adv_vip_buy_btn);
        View dialog = plans.getChildFragmentManager().getFragments().get(0).getView();
        // Grid item 1 is the year plan, charged at ¥178.
        View year = ((GridView) dialog.findViewById(R.id.dialog_bottom_vip_gridview)).getChildAt(1);
        assertEquals("VIP年卡(365天)", text(year, R.id.vip_list_item_title));
        year.findViewById(R.id.vip_list_item_lay).performClick();
        dialog.findViewById(R.id.dialog_bottom_vip_sure).performClick();
        WXPayEntryActivity pay = follow(WXPayEntryActivity.class);
        assertTrue(vip.isFinishing());
        shows("实付：￥178", pay, R.id.pay_price);
        unpaid(pay);

        // The order code comes from the pay screen's intent; once it is marked paid, tapping pay
        // succeeds, closes the pay screen and the member tab shows 365 days.
        ServerTestSupport.server().markPaid(pay.getIntent().getStringExtra("orderCode"));
        click(pay, R.id.pay_btn);
        toast("支付成功");
        assertTrue(pay.isFinishing());
        shows("365天", tab(R.id.main_tab_member), R.id.frag_member_vip_day);
    }

    @Test
    public void paidEnrolmentShowsTheApplyResult() throws Exception {
        ServerTestSupport.newUser("13530009003");
        AdvDetailActivity_ apply = banner(main(), "6");
        // The enrolment fragment's own loading layout; buy is tapped only once it is hidden.
        View enrolling = apply.findViewById(R.id.frag_adv_apply_load).findViewById(R.id.widget_loading_lay);
        await(() -> enrolling.getVisibility() != View.VISIBLE);
        click(apply, R.id.frag_adv_apply_buy_btn);
        WXPayEntryActivity pay = follow(WXPayEntryActivity.class);
        // The pay screen receives advert type 6, and after payment it opens ApplyResultAcivity_.
        assertEquals("6", pay.getIntent().getStringExtra("advType"));
        unpaid(pay);

        ServerTestSupport.server().markPaid(pay.getIntent().getStringExtra("orderCode"));
        click(pay, R.id.pay_btn);
        toast("支付成功");
        ApplyResultAcivity_ result = follow(ApplyResultAcivity_.class);
        assertTrue(pay.isFinishing());
        ArrayList<View> said = new ArrayList<>();
        result.getWindow().getDecorView().findViewsWithText(said, "报名成功", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the result screen holds the enrolment-success text.
        assertEquals(1, said.size());
        click(result, R.id.jump_to_scanner);
        // The scanner button closes the result screen.
        assertTrue(result.isFinishing());
    }
}
