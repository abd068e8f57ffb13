/*
 * Robolectric tests of the app's own widgets, each built in code inside a fresh activity made
 * before every test. The tests drive the main looper by hand, with idle or idleFor, so posted
 * work, fragment transactions and countdown ticks run at chosen points. They then check text,
 * visibility, enabled state and what the listeners received. Attribute sets built through
 * Robolectric feed the custom attributes a layout XML would give.
 */
package com.lanbelia.sana.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.widget.address.JDCityPicker;
import com.lanbelia.sana.widget.address.OnCityItemClickListener;
import com.lanbelia.sana.widget.address.ProvinceBean;
import com.lanbelia.sana.widget.address.bean.CityBean;
import com.lanbelia.sana.widget.address.bean.DistrictBean;
import com.lanbelia.sana.widget.address.bean.JDCityConfig;
import com.lanbelia.sana.widget.dialog.PromptDialog;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.timebtn.TimingButton;
import com.lanbelia.sana.widget.topview.TopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so it has the support
        // fragment manager the dialog test needs and a state that finish() can change.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs every task already queued on the main looper without moving the clock, so posted work
     * and pending fragment transactions complete before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timingButtonCountsDownSixtySecondsThenEnablesAgain() {
        TimingButton button = new TimingButton(activity, null);
        button.setText("获取验证码");
        button.start();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());
        // Simulated time only: after 59 of the 60 seconds the label reads 1 and the button stays
        // disabled; the last second at the next idleFor ends the count and restores the text set
        // before start().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void editTextClearReadsItsAttributesByPositionAndClears() {
        // Attributes go in by name, and inputType "1" must come out as the phone input class
        // asserted below.
        EditTextClear edit = new EditTextClear(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hint, "请输入手机号")
                .addAttribute(R.attr.inputType, "1")
                .addAttribute(R.attr.isClearn, "true")
                .addAttribute(R.attr.maxLength, "11")
                .build());
        EditText input = edit.findViewById(R.id.widget_edit_clearn_et);
        assertEquals("请输入手机号", input.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, input.getInputType());
        // Fifteen digits go in, and maxLength 11 keeps only the first eleven, 13800138000.
        edit.setText("138001380001234");
        assertEquals("13800138000", edit.getText().toString());

        View clear = edit.findViewById(R.id.widget_edit_clearn_right_img);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", edit.getText().toString());

        // inputType 2: a password field, its text masked
        EditTextClear password = new EditTextClear(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputType, "2").build());
        EditText masked = password.findViewById(R.id.widget_edit_clearn_et);
        assertTrue(masked.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loadingLayoutShowsErrorAndRetryCallsBack() {
        LoadingLayout loading = new LoadingLayout(activity, null);
        TextView content = new TextView(activity);
        loading.addView(content);
        // A one-element array lets the anonymous listener count clicks, since a captured local
        // must be effectively final.
        final int[] retries = {0};
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });
        // The error view is shown before its text is set, so the check confirms that setErrorText
        // still updates the visible label.
        loading.showError();
        loading.setErrorText("网络错误");
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("网络错误", ((TextView) loading.findViewById(R.id.widget_loading_error_tv)).getText().toString());
        loading.findViewById(R.id.widget_loading_retry_btn).performClick();
        assertEquals(1, retries[0]);

        loading.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.widget_loading_error_lay).getVisibility());
    }

    @Test
    public void topViewTakesItsTitleFromXmlAndBackActsAsTheScreensBack() {
        TopView top = new TopView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topTitle, "设置").build());
        assertEquals("设置", ((TextView) top.findViewById(R.id.widget_top_view_title)).getText().toString());
        top.findViewById(R.id.widget_top_view_back).performClick();
        // The back button finishing the hosting activity is what isFinishing() reports here.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promptDialogConfirmCallsBackAndDismisses() {
        final List<Object> calls = new ArrayList<>();
        PromptDialog dialog = new PromptDialog().setTitle("清空").setMsg("确认清空错词？")
                .setRightBtnClick(new ChoseCallBack<Object>() {
                    @Override
                    public void callBack(boolean isChose, Object label) {
                        calls.add(isChose);
                    }
                });
        // show() only schedules the fragment transaction; without the idle that follows,
        // getDialog() would still be null.
        dialog.show(activity.getSupportFragmentManager(), "");
        idle();
        dialog.getDialog().findViewById(R.id.dialog_prompt_right_btn).performClick();
        // The second idle lets the dismissal run, so the callback has fired once with true and the
        // fragment is no longer added.
        idle();
        assertEquals(1, calls.size());
        assertEquals(true, calls.get(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cityPickerHandsBackTheProvinceCityAndDistrictPicked() {
        final Object[] picked = new Object[3];
        JDCityPicker picker = new JDCityPicker();
        picker.init(activity);
        picker.setConfig(new JDCityConfig.Builder().build());
        picker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                picked[0] = province.getId() + province.getName();
                picked[1] = city.getId() + city.getName();
                picked[2] = district.getId() + district.getName();
            }

            @Override
            public void onCancel() {
            }
        });
        picker.showCityPicker(null, null, null);
        // The picker opens a PopupWindow rather than a dialog, and the application's shadow
        // records the most recent one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.pop_jdcitypicker_lv);
        // Each click moves the same ListView to the next level, so the loop searches the adapter
        // as it stands for each name in turn. It clicks by position with a null view and uses the
        // position as the id.
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                    // The adapter changes once an item is clicked, so the search stops at the
                    // first match.
                    break;
                }
            }
        }
        // Each value is the region code joined to its name, taken from the picker's own data.
        assertEquals("440000广东省", picked[0]);
        assertEquals("440300深圳市", picked[1]);
        assertEquals("440305南山区", picked[2]);
        // Picking the district ends the selection and closes the popup.
        assertFalse(popup.isShowing());
    }
}
