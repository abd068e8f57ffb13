/*
 * Checks rules that need no server: phone, code and password validation in presenters, price text
 * formatting, and date helpers. The validating calls report through callbacks, and each callback
 * appends one "ok:" or "fail:" entry to a shared list. A single assertion then checks every
 * outcome and the order in which they came.
 */
package com.lanbelia.sana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.IBaseView;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.OneCallBack;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.presenter.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The prefix shows which callback branch ran, so a success and a failure with the same text
     * still differ in the expected list.
     */
    private final BaseCallBack<String> callBack = new BaseCallBack<String>() {
        @Override
        public void callSuccess(String data) {
            results.add("ok:" + data);
        }

        @Override
        public void callFail(String msg) {
            results.add("fail:" + msg);
        }
    };

    @Test
    public void phoneCodeAndPasswordChecksRejectMissingOrMalformedInput() {
        // An empty anonymous subclass gives a presenter that has only the base class's checks.
        BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>() {
        };
        // Empty input gives the missing-phone message. Ten digits and an eleven-digit number
        // starting "12" both give the malformed message. Only the "138…" number passes.
        presenter.checkPhoneInput("", callBack);
        presenter.checkPhoneInput("1380013800", callBack);
        presenter.checkPhoneInput("12800138000", callBack);
        presenter.checkPhoneInput("13800138000", callBack);
        // A null phone gets the same message as an empty one. A number starting with "2" is
        // rejected, and only a failure entry is recorded for it.
        presenter.getVerificationCode(null, "1", callBack);
        presenter.getVerificationCode("23800138000", "1", callBack);
        OneCallBack login = new OneCallBack() {
            @Override
            public void callSuccess() {
                results.add("ok");
            }

            @Override
            public void callFail(String msg) {
                results.add("fail:" + msg);
            }
        };
        // The last argument picks which second field is checked. With "1" the empty code is
        // reported even though a password is given. With "2" the empty password is reported even
        // though a code is given.
        new LoginPresenter().doLogin("13800138000", "123456", "", "1", login);
        new LoginPresenter().doLogin("13800138000", "", "1234", "2", login);
        // There are eight entries, one for each call above, in call order.
        assertEquals(List.of("fail:请输入手机号", "fail:请输入正确的手机号", "fail:请输入正确的手机号", "ok:验证通过",
                "fail:请输入手机号", "fail:请输入正确的手机号", "fail:请输入验证码", "fail:请输入密码"), results);
    }

    @Test
    public void formatPriceKeepsPrefixAndTrimsDecimals() {
        // Trailing zeros are dropped and at most two decimals remain, as in "0.333" becoming
        // "0.33". A sign and currency prefix passes through untouched. The literal "null" is kept,
        // while a real null gives an empty string.
        assertEquals("12.5", FormatUtils.formatPrice("12.50"));
        assertEquals("100", FormatUtils.formatPrice("100.0"));
        assertEquals("0.33", FormatUtils.formatPrice("0.333"));
        assertEquals("+:￥12.5", FormatUtils.formatPrice("+:￥12.5"));
        assertEquals("-3", FormatUtils.formatPrice("-3.00"));
        assertEquals("null", FormatUtils.formatPrice("null"));
        assertEquals("", FormatUtils.formatPrice(null));
    }

    @Test
    public void dateUtilFormatsParsesAndBoundsMonths() {
        Calendar c = Calendar.getInstance();
        // February 2024 has 29 days, so the month-end check also covers a leap year.
        c.set(2024, Calendar.FEBRUARY, 10, 8, 30, 0);
        assertEquals("2024-02-10", DateUtil.format(c.getTime(), "yyyy-MM-dd"));
        assertEquals("", DateUtil.format(null, "yyyy-MM-dd"));
        assertEquals("2024-02-01", DateUtil.getMonthStartDate(c.getTime()));
        assertEquals("2024-02-29", DateUtil.getMonthEndDate(c.getTime()));
        assertEquals("2024-02-10", DateUtil.format(DateUtil.parseDate("2024-02-10", "yyyy-MM-dd"), "yyyy-MM-dd"));
        // A text that does not match the pattern yields null rather than an exception.
        assertNull(DateUtil.parseDate("10/02/2024", "yyyy-MM-dd"));
    }
}
