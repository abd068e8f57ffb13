/*
 * Shows a fixed list of phonetic symbol groups. init parses an embedded JSON array with Gson into
 * PhoneticItem objects and hands that list to PhoneticListAdapter on a RecyclerView. The presenter
 * is created in initPresenter but is not used by init. The top bar's right button opens
 * GuidePageActivity_ with an int type extra of 1.
 */
package com.lanbelia.sana.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.PhoneticListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.model.PhoneticItem;
import com.lanbelia.sana.presenter.PhoneticListPresenter;
import com.lanbelia.sana.widget.topview.TopView;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 音标
 */
@EActivity(R.layout.activity_phonetic_list)
public class PhoneticListActivity extends BaseActivity<PhoneticListPresenter> {

    /**
     * Null until the PhoneticListActivity_ subclass binds views from the layout, which happens
     * before init is called.
     */
    @ViewById(R.id.phonetic_list_topview)
    TopView topview;

    @ViewById(R.id.phonetic_list_gv_tow)
    RecyclerView recyclerView;

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneticListPresenter();
    }

    /**
     * Runs once views are bound, so topview and recyclerView are non-null here; any new
     * setContentView call runs it again and rebuilds the adapter.
     */
    @AfterViews
    public void init() {
        //跳转学习方法
        topview.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is the int 1 under the key type, not a string.
                GuidePageActivity_.intent(PhoneticListActivity.this).extra("type", 1).start();
            }
        });
        Gson gson = new Gson();
        // Holds eight groups, each with title, title2, bgColor and a datas list. Every group has
        // eight entries except the last, which has four. Each entry carries markCode, soundMake
        // and an integer type, and some entries have soundMake "--" with a blank markCode. Some
        // symbols are written as Java unicode escapes, which become single characters in the
        // string.
        String nativeString = "[{\"title\":\"单元音\",\"title2\":\"单元音\",\"bgColor\":\"#FFEDE8\",\"datas\":[{\"markCode\":\"15635270690081555\",\"soundMake\":\"i\",\"type\":1},{\"markCode\":\"156352784208413492\",\"soundMake\":\"i:\",\"type\":1},{\"markCode\":\"156352746603835656\",\"soundMake\":\"e\",\"type\":1},{\"markCode\":\"156352681559146782\",\"soundMake\":\"æ\",\"type\":1},{\"markCode\":\"156352754999741149\",\"soundMake\":\"\u04d9\",\"type\":1},{\"markCode\":\"156352750728481518\",\"soundMake\":\"\u0259:\",\"type\":1},{\"markCode\":\"156352852442464788\",\"soundMake\":\"u\",\"type\":1},{\"markCode\":\"156352670184060548\",\"soundMake\":\"u:\",\"type\":1}]},{\"title\":\"单元音\",\"title2\":\"双元音\",\"bgColor\":\"#DCF1F6\",\"datas\":[{\"markCode\":\"156352699523418525\",\"soundMake\":\"ɔ\",\"type\":1},{\"markCode\":\"156352703166595971\",\"soundMake\":\"ɔ:\",\"type\":1},{\"markCode\":\"156352867928334686\",\"soundMake\":\"ʌ\",\"type\":1},{\"markCode\":\"156352856233119754\",\"soundMake\":\"a:\",\"type\":1},{\"markCode\":\"156352887363572022\",\"soundMake\":\"ei\",\"type\":2},{\"markCode\":\"156352828343754910\",\"soundMake\":\"ai\",\"type\":2},{\"markCode\":\"156352788682867853\",\"soundMake\":\"ɔi\",\"type\":2},{\"markCode\":\"15635276058987675\",\"soundMake\":\"\u0259u\",\"type\":2}]},{\"title\":\"双元音\",\"title2\":\"爆破音\",\"bgColor\":\"#E6DCF6\",\"datas\":[{\"markCode\":\"156352695556213623\",\"soundMake\":\"au\",\"type\":2},{\"markCode\":\"156352793121131611\",\"soundMake\":\"i\u04d9\",\"type\":2},{\"markCode\":\"156352764435858419\",\"soundMake\":\"e\u04d9\",\"type\":2},{\"markCode\":\"156352859802825351\",\"soundMake\":\"u\u0259\",\"type\":2},{\"markCode\":\"156352820552652353\",\"soundMake\":\"p\",\"type\":3},{\"markCode\":\"156352836748070532\",\"soundMake\":\"t\",\"type\":3},{\"markCode\":\"156352801011441225\",\"soundMake\":\"k\",\"type\":3},{\"markCode\":\"156352691420812028\",\"soundMake\":\"b\",\"type\":3}]},{\"title\":\"爆破音\",\"title2\":\"摩擦音\",\"bgColor\":\"#FFEDE8\",\"datas\":[{\"markCode\":\"156352718647414765\",\"soundMake\":\"d\",\"type\":3},{\"markCode\":\"156352776678624735\",\"soundMake\":\"g\",\"type\":3},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":3},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":3},{\"markCode\":\"156352772000147611\",\"soundMake\":\"f\",\"type\":4},{\"markCode\":\"156352686139033120\",\"soundMake\":\"s\",\"type\":4},{\"markCode\":\"156352831842424291\",\"soundMake\":\"ʃ\",\"type\":4},{\"markCode\":\"156352883434827342\",\"soundMake\":\"θ\",\"type\":4}]},{\"title\":\"摩擦音\",\"title2\":\"摩擦音\",\"bgColor\":\"#DCF1F6\",\"datas\":[{\"markCode\":\"15635278043528813\",\"soundMake\":\"h\",\"type\":4},{\"markCode\":\"156352863836154805\",\"soundMake\":\"v\",\"type\":4},{\"markCode\":\"156352879543041335\",\"soundMake\":\"ʒ\",\"type\":4},{\"markCode\":\"156352722575557103\",\"soundMake\":\"ð\",\"type\":4},{\"markCode\":\"156352875381271324\",\"soundMake\":\"z\",\"type\":4},{\"markCode\":\"156352824466985467\",\"soundMake\":\"r\",\"type\":4},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":4},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":4}]},{\"title\":\"破擦音\",\"title2\":\"破擦音\",\"bgColor\":\"#E6DCF6\",\"datas\":[{\"markCode\":\"156352848595260602\",\"soundMake\":\"tʃ\",\"type\":5},{\"markCode\":\"156352840878321985\",\"soundMake\":\"tr\",\"type\":5},{\"markCode\":\"156352844557594166\",\"soundMake\":\"ts\",\"type\":5},{\"markCode\":\"156352742879161139\",\"soundMake\":\"dʒ\",\"type\":5},{\"markCode\":\"156352734480016388\",\"soundMake\":\"dr\",\"type\":5},{\"markCode\":\"156352738152671703\",\"soundMake\":\"dz\",\"type\":5},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":5},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":5}]},{\"title\":\"鼻音\",\"title2\":\"舌侧音\",\"bgColor\":\"#FFEDE8\",\"datas\":[{\"markCode\":\"156352808669366812\",\"soundMake\":\"m\",\"type\":6},{\"markCode\":\"156352812402322300\",\"soundMake\":\"n\",\"type\":6},{\"markCode\":\"156352815995691061\",\"soundMake\":\"ŋ\",\"type\":6},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":6},{\"markCode\":\"156352805000710622\",\"soundMake\":\"l\",\"type\":7},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":7},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":7},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":7}]},{\"title\":\"半元音\",\"title2\":\"\",\"bgColor\":\"#DCF1F6\",\"datas\":[{\"markCode\":\"156352796895612836\",\"soundMake\":\"j\",\"type\":8},{\"markCode\":\"156352871672428499\",\"soundMake\":\"w\",\"type\":8},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":8},{\"markCode\":\"\",\"soundMake\":\"--\",\"type\":8}]}]";
        // The anonymous TypeToken subclass captures the generic type List<PhoneticItem>, which a
        // class literal cannot express, so Gson builds PhoneticItem elements instead of generic
        // maps.
        Type type = new TypeToken<List<PhoneticItem>>() {
        }.getType();
        // Gson throws JsonSyntaxException on malformed input, so an edit that breaks the literal's
        // syntax shows up as a crash when this screen opens.
        List<PhoneticItem> phoneticItemList = gson.fromJson(nativeString, type);

        // A LinearLayoutManager with default orientation stacks the items vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PhoneticListAdapter(this, phoneticItemList));
    }


}
