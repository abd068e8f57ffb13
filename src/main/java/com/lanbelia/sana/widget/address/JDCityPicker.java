/*
 * Bottom popup address picker over a province, city and district tree read from a JSON asset. init
 * must run first: it keeps the context as an Activity and parses the asset into provinces.
 * showCityPicker preselects the given ids, builds the popup once, and opens the list at the
 * deepest level found. Tapping a row moves down a level; at the last level, city or district
 * depending on the config, the popup closes and the three beans go to the listener. Tabs jump
 * back, and the fields level, province, city and district carry the selection between these calls.
 */
package com.lanbelia.sana.widget.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.address.bean.CityBean;
import com.lanbelia.sana.widget.address.bean.DistrictBean;
import com.lanbelia.sana.widget.address.bean.JDCityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * 省市区选择（仿京东）：底部弹窗，省 / 市 / 区 三个标签，下方为列表
 */
public class JDCityPicker {

    /**
     * Asset file name; init throws if it cannot be opened.
     */
    private static final String CITY_DATA = "china_city_data.json";

    private Activity activity;
    private ArrayList<ProvinceBean> provinces;
    /**
     * The default config shows districts, so the picker goes three levels deep unless setConfig
     * changes it.
     */
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    private PopupWindow popup;
    private TextView[] tabs;
    private ListView listView;
    private int level;  //0省 1市 2区
    private ProvinceBean province;
    private CityBean city;
    private DistrictBean district;

    public void init(Context context) {
        // The context must be an Activity or this cast throws; its window is dimmed and hosts the
        // popup.
        activity = (Activity) context;
        try (Reader reader = new InputStreamReader(context.getAssets().open(CITY_DATA), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            // Read failures are rethrown unchecked with the asset name as the message, so the
            // picker never runs without data.
            throw new IllegalStateException(CITY_DATA, e);
        }
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示，并选中当前的省市区（可为空）
     */
    public void showCityPicker(String provinceId, String cityId, String districtId) {
        // Clears the previous selection so a reopen with unknown ids starts from the province
        // list.
        province = null;
        city = null;
        district = null;
        // An id with no match leaves that level null and the lower levels are skipped; with
        // duplicate ids the last match wins.
        for (ProvinceBean p : provinces)
            if (p.getId().equals(provinceId)) province = p;
        if (province != null)
            for (CityBean c : province.getCityList())
                if (c.getId().equals(cityId)) city = c;
        if (city != null)
            for (DistrictBean d : city.getCityList())
                if (d.getId().equals(districtId)) district = d;

        if (popup == null)
            initPopup();
        // Example: a province and a city found with districts shown opens level 2; a province only
        // opens 1; nothing found opens 0. With PRO_CITY and a city found it opens 1.
        showLevel(city != null && isShowDistrict() ? 2 : province != null ? 1 : 0);
        // Dims the activity behind the popup; the dismiss listener restores it.
        setBackgroundAlpha(0.5f);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initPopup() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_jdcitypicker, null);
        tabs = new TextView[]{view.findViewById(R.id.pop_jdcitypicker_province),
                view.findViewById(R.id.pop_jdcitypicker_city), view.findViewById(R.id.pop_jdcitypicker_district)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each tab's listener keeps its own level.
            final int tabLevel = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
        }
        listView = view.findViewById(R.id.pop_jdcitypicker_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the same list that showLevel built for the current level, so
                // the order matches.
                if (level == 0) {
                    province = provinces.get(position);
                    // Choosing a higher level clears the lower picks, so a stale city or district
                    // is never reported.
                    city = null;
                    district = null;
                    showLevel(1);
                } else if (level == 1) {
                    city = province.getCityList().get(position);
                    district = null;
                    // With districts hidden, choosing a city finishes the picker with district
                    // left null.
                    if (isShowDistrict())
                        showLevel(2);
                    else
                        selected();
                } else {
                    district = city.getCityList().get(position);
                    selected();
                }
            }
        });
        view.findViewById(R.id.pop_jdcitypicker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Closing reports a cancel; other dismissals, such as a selection, do not.
                listener.onCancel();
            }
        });

        // The popup is full width, wraps its height and is focusable.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setAnimationStyle(R.style.bottomDialogStyle);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by selection, the close button or otherwise, restores
                // the window's full brightness.
                setBackgroundAlpha(1f);
            }
        });
    }

    private boolean isShowDistrict() {
        return config.getShowType() == JDCityConfig.ShowType.PRO_CITY_DIS;
    }

    private void selected() {
        popup.dismiss();
        listener.onSelected(province, city, district);
    }

    //显示某一级的列表，并刷新标签
    private void showLevel(int level) {
        // Stores the level so the item click handler knows which list is on screen.
        this.level = level;
        ArrayList<String> names = new ArrayList<>();
        if (level == 0)
            for (ProvinceBean p : provinces) names.add(p.getName());
        else if (level == 1)
            for (CityBean c : province.getCityList()) names.add(c.getName());
        else
            for (DistrictBean d : city.getCityList()) names.add(d.getName());
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));

        // Each tab shows its chosen name, or a prompt when that level has no choice yet.
        tabs[0].setText(province == null ? "请选择" : province.getName());
        tabs[1].setText(city == null ? "请选择" : city.getName());
        tabs[2].setText(district == null ? "请选择" : district.getName());
        // The city tab appears only after a province is chosen, and the district tab only with a
        // chosen city and districts enabled.
        tabs[1].setVisibility(province != null ? View.VISIBLE : View.GONE);
        tabs[2].setVisibility(city != null && isShowDistrict() ? View.VISIBLE : View.GONE);
        // The tab for the current level is drawn green and the others black.
        for (int i = 0; i < tabs.length; i++)
            tabs[i].setTextColor(ContextCompat.getColor(activity, i == level ? R.color.font_gree : R.color.font_black));
    }

    //背景变暗
    private void setBackgroundAlpha(float alpha) {
        // Sets the alpha of the whole activity window: 0.5 dims it, 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
