/*
 * Shows a member profile passed in as the "memberInfo" extra and switches between a read-only view
 * and an edit mode with the top view's right button. In edit mode, tapping a row opens a picker.
 * Sex and grade use bottom-sheet lists, the area uses a province/city/district picker, and school
 * and photo use child activities started with request codes 100 and 200. Each picker writes its
 * choice straight into the shared memberInfo object and its label, so nothing is sent until the
 * save tap passes memberInfo to the presenter's upUser. Every row handler returns early unless
 * isEdit is set. Back press hands memberInfo, including any unsaved edits, back to the caller.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.BottomDailogListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.presenter.MenberInfoPresenter;
import com.lanbelia.sana.widget.address.JDCityPicker;
import com.lanbelia.sana.widget.address.OnCityItemClickListener;
import com.lanbelia.sana.widget.address.ProvinceBean;
import com.lanbelia.sana.widget.address.bean.CityBean;
import com.lanbelia.sana.widget.address.bean.DistrictBean;
import com.lanbelia.sana.widget.address.bean.JDCityConfig;
import com.lanbelia.sana.widget.dialog.BottomDialog;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_member_info)
public class MemberInfoActivity extends BaseActivity<MenberInfoPresenter> {
    @ViewById(R.id.member_info_topview)
    TopView topview;

    @ViewById(R.id.member_info_photo)
    ImageView photo;

    @ViewById(R.id.member_info_photo_arrow)
    ImageView photo_arrow;

    @ViewById(R.id.member_info_nickname_tv)
    TextView nickname_tv;

    @ViewById(R.id.member_info_nickname_et)
    EditTextClear nickname_et;

    @ViewById(R.id.member_info_address_arrow)
    ImageView address_arrow;

    @ViewById(R.id.member_info_address_tv)
    TextView address_tv;

    @ViewById(R.id.member_info_school_arrow)
    ImageView school_arrow;

    @ViewById(R.id.member_info_school_tv)
    TextView school_tv;

    @ViewById(R.id.member_info_grade_arrow)
    ImageView grade_arrow;

    @ViewById(R.id.member_info_grade_tv)
    TextView grade_tv;

    @ViewById(R.id.member_info_sex_arrow)
    ImageView sex_arrow;

    @ViewById(R.id.member_info_sex_tv)
    TextView sex_tv;

    /**
     * Single mutable model shared by every picker callback and the save request. The save handler
     * and editAddress read it without a null check, so the screen relies on the caller supplying
     * it.
     */
    @Extra("memberInfo")
    MemberInfo memberInfo;

    /**
     * Each bottom dialog and its adapter are built on the first tap of their row and reused
     * afterwards, keeping the last selection highlighted.
     */
    BottomDialog sexDialog;
    BottomDailogListAdapter sexAdapter;

    BottomDialog gradeDialog;
    BottomDailogListAdapter gradeAdapter;

    /**
     * Built lazily in editAddress; its selection listener writes area ids and names into
     * memberInfo.
     */
    JDCityPicker     cityPicker;
    LoadingDialog    loadingDialog;

    /**
     * Defaults to false, so the screen opens in display mode; refreshModel and every row handler
     * read it.
     */
    boolean isEdit;

    @Override
    protected void initPresenter() {
        mPresenter = new MenberInfoPresenter();
    }

    @AfterViews
    public void init(){
        // The loading dialog is made non-cancelable so the user cannot dismiss it while upUser is
        // still running.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("保存中").setCancelable(false);

        // Applies the display-mode visibility first; the profile values are filled later by
        // refreshShow at the end of init.
        refreshModel();
        // The photo comes from the presenter's login-status check, not from memberInfo.
        refreshPhoto();

        topview.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTcaEvent("会员详细信息","点击切换编辑模式");
                // In edit mode the right button acts as save; otherwise it only enters edit mode.
                if (isEdit) {
                    // School is the one field checked before saving; an empty name aborts with a
                    // toast and stays in edit mode.
                    if(TextUtils.isEmpty(memberInfo.getUserSchoolName())){
                        App.toast("请选择学校");
                        return;
                    }
                    loadingDialog.show();
                    // Only the nickname is copied from its view at save time, because all other
                    // fields were already written into memberInfo by their pickers.
                    memberInfo.setNiceName(nickname_et.getText().toString());
                    // The returned list is not used; success simply means the edited memberInfo
                    // was accepted.
                    mPresenter.upUser(memberInfo,new BaseCallBack<ArrayList>() {
                        @Override
                        public void callSuccess(ArrayList memberInfos) {
                            loadingDialog.dismiss();

                            // Returns to display mode and re-renders from memberInfo, so
                            // nickname_tv picks up the name just typed.
                            isEdit = !isEdit;
                            refreshModel();
                            refreshShow();

                            // Caches the saved photo URL under "USER_HEAD_PHOTO", only after a
                            // successful save.
                            SharePreferenceUtils.saveData(MemberInfoActivity.this,"USER_HEAD_PHOTO",memberInfo.getHeadPortraitUrl());
                        }

                        @Override
                        public void callFail(String err) {
                            // On failure the screen stays in edit mode and memberInfo keeps its
                            // local changes, so the user can retry.
                            loadingDialog.dismiss();
                            App.toast(err);
                        }
                    });

                } else {
                    // Entering edit mode only changes visibility and the button title; the fields
                    // already hold their current values.
                    isEdit = !isEdit;
                    refreshModel();
                }
            }
        });

        refreshShow();
    }

    /**
     * 显示数据
     */
    public void refreshShow(){
        // With no memberInfo the labels keep their layout defaults.
        if(memberInfo!=null){
            nickname_tv.setText(memberInfo.getNiceName());
            nickname_et.setText(memberInfo.getNiceName());

            // Empty parts are skipped, but province and city always add a trailing comma. For
            // example, province "A", city "B" and an empty district give "A,B,".
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(memberInfo.getAreaProvinceName())) {
                sb.append(memberInfo.getAreaProvinceName());
                sb.append(",");
            }
            if(!TextUtils.isEmpty(memberInfo.getAreaCityName())) {
                sb.append(memberInfo.getAreaCityName());
                sb.append(",");
            }
            if(!TextUtils.isEmpty(memberInfo.getAreaDistrictName())) {
                sb.append(memberInfo.getAreaDistrictName());
            }
            address_tv.setText(sb.toString());

            school_tv.setText(memberInfo.getUserSchoolName());
            grade_tv.setText(memberInfo.getUserGrade());
            sex_tv.setText(memberInfo.getSexName());
        }
    }

    /**
     * 加载头像
     */
    public void refreshPhoto(){
        // unLogin does nothing, so a logged-out user keeps whatever image the layout defines.
        mPresenter.checkLoginStatu(this, new LoginStatuCallBack() {
            @Override
            public void unLogin() {
            }

            @Override
            public void login(String url,String nickName,String phone) {
                // Loads the URL as a circular crop and caches both source and result on disk.
                Glide.with(photo).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(photo);
            }
        });
    }

    /**
     * 刷新编辑模式
     */
    private void refreshModel(){
        // Swaps the nickname TextView for the EditText and shows the row arrows. INVISIBLE rather
        // than GONE keeps the row layout from shifting.
        topview.setRightTitle(isEdit ? "保存" : "编辑");
        photo_arrow.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        nickname_et.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        nickname_tv.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        address_arrow.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        school_arrow.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        grade_arrow.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        sex_arrow.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 编辑性别
     */
    @Click(R.id.member_info_sex_lay)
    public void eidtSex(){
        addTcaEvent("会员详细信息","点击性别选择");
        if (!isEdit) {
            return;
        }
        // First tap builds the option list and dialog. Later taps reuse the same instances.
        if(sexDialog == null) {
            ArrayList<CommonBean> sexData = new ArrayList<>();
            CommonBean man    = new CommonBean("男", "1");
            CommonBean female = new CommonBean("女", "0");
            sexData.add(man);
            sexData.add(female);
            // Preselects "1" as male. Any other value, including null or empty, preselects female.
            sexAdapter = new BottomDailogListAdapter(this,!"1".equals(memberInfo.getSex()) ? female : man,sexData);
            sexDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            TextView title = v.findViewById(R.id.dialog_bottom_title);
                            title.setText("选择性别");
                            RecyclerView rv = v.findViewById(R.id.dialog_bottom_rv);
                            View cancel = v.findViewById(R.id.dialog_bottom_cancel_btn);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sexDialog.dismiss();
                                }
                            });
                            rv.setLayoutManager(new LinearLayoutManager(MemberInfoActivity.this));
                            rv.setAdapter(sexAdapter);
                            rv.addItemDecoration(new DividerItemDecoration(MemberInfoActivity.this,DividerItemDecoration.VERTICAL));
                            sexAdapter.setOnItemClikcListener(new BottomDailogListAdapter.OnClickItemListener() {
                                @Override
                                public void onClick(CommonBean data,int position) {
                                    // Only the label and memberInfo change here; the server sees
                                    // the new sex on the next save.
                                    sex_tv.setText(data.getName());
                                    sexDialog.dismiss();

                                    if(memberInfo!=null) {
                                        memberInfo.setSex(data.getCode());
                                    }
                                }
                            });
                        }
                    })
                    .setLayoutRes(R.layout.dialog_bottom_list)
                    .setDimAmount(0.1f)
                    .setCancelOutside(true)
                    .setTag("SexBottomDialog")
                    .show();
        } else {
            // Removes the fragment if it is still attached, so show does not add an instance that
            // is already in the fragment manager.
            if(sexDialog.isAdded()){
                getSupportFragmentManager().beginTransaction().remove(sexDialog).commit();
            }
            sexDialog.show();
        }
    }

    /**
     * 编辑年级
     */
    @Click(R.id.member_info_grade_lay)
    public void editGrade(){
        addTcaEvent("会员详细信息","点击年级选择");
        if (!isEdit) {
            return;
        }
        if(gradeDialog == null){
            // Grade codes are the indexes 0 to 8, but memberInfo stores the grade name (see
            // onClick below), so preselection matches by name.
            String[] grades = new String[]{"一年级","二年级","三年级","四年级","五年级","六年级","七年级","八年级","九年级"};
            ArrayList<CommonBean> gradeData = new ArrayList<>();
            CommonBean grade = null;
            for (int i = 0; i < grades.length; i++) {
                CommonBean bb = new CommonBean(grades[i],String.valueOf(i));
                gradeData.add(bb);
                // If the stored grade matches none of the names, grade stays null and the adapter
                // gets no preselected item.
                if(memberInfo!=null && grades[i].equals(memberInfo.getUserGrade())){
                    grade = bb;
                }
            }
            gradeAdapter = new BottomDailogListAdapter(this,grade,gradeData);
            gradeDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            TextView title = v.findViewById(R.id.dialog_bottom_title);
                            title.setText("选择年级");

                            RecyclerView rv = v.findViewById(R.id.dialog_bottom_rv);

                            View cancel = v.findViewById(R.id.dialog_bottom_cancel_btn);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gradeDialog.dismiss();
                                }
                            });
                            rv.setLayoutManager(new LinearLayoutManager(MemberInfoActivity.this));
                            rv.setAdapter(gradeAdapter);
                            rv.addItemDecoration(new DividerItemDecoration(MemberInfoActivity.this,DividerItemDecoration.VERTICAL));
                            gradeAdapter.setOnItemClikcListener(new BottomDailogListAdapter.OnClickItemListener() {
                                @Override
                                public void onClick(CommonBean data,int position) {
                                    grade_tv.setText(data.getName());

                                    if(memberInfo!=null) {
                                        // The name, not the index code, is stored as the user's
                                        // grade.
                                        memberInfo.setUserGrade(data.getName());
                                    }

                                    gradeDialog.dismiss();
                                }
                            });
                        }
                    })
                    .setLayoutRes(R.layout.dialog_bottom_list)
                    .setDimAmount(0.1f)
                    .setCancelOutside(true)
                    .setTag("SexBottomDialog")
                    .show();
        } else {
            if(gradeDialog.isAdded()){
                getSupportFragmentManager().beginTransaction().remove(gradeDialog).commit();
            }
            gradeDialog.show();
        }
    }

    /**
     * 编辑省市区
     */
    @Click(R.id.member_info_address_lay)
    public void editAddress(){
        addTcaEvent("会员详细信息","点击地址选择");
        if (!isEdit) {
            return;
        }
        if(cityPicker==null) {
            // Requests all three levels: province, city and district.
            JDCityConfig.ShowType showType = JDCityConfig.ShowType.PRO_CITY_DIS;
            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(showType);

            cityPicker = new JDCityPicker();
            cityPicker.init(this);
            cityPicker.setConfig(jdCityConfig);
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    StringBuilder sb = new StringBuilder();
                    if(province!=null) {
                        sb.append(province.getName());
                        sb.append(",");
                        if (memberInfo != null) {
                            memberInfo.setAreaProvince(province.getId());
                            memberInfo.setAreaProvinceName(province.getName());
                        }
                    }
                    if(city!=null) {
                        sb.append(city.getName());
                        sb.append(",");
                        if (memberInfo != null) {
                            memberInfo.setAreaCity(city.getId());
                            memberInfo.setAreaCityName(city.getName());
                        }
                    }
                    if(district!=null) {
                        sb.append(district.getName());
                        if (memberInfo != null) {
                            memberInfo.setAreaDistrict(district.getId());
                            memberInfo.setAreaDistrictName(district.getName());
                        }
                    }
                    address_tv.setText(sb.toString());
                }

                @Override
                public void onCancel() {
                }
            });
        }

        // Opens the picker preset to the stored area ids, on every tap including the first.
        cityPicker.showCityPicker(memberInfo.getAreaProvince(),memberInfo.getAreaCity(),memberInfo.getAreaDistrict());
    }

    /**
     * 编辑学校
     */
    @Click(R.id.member_info_school_lay)
    public void editSchool(){
        addTcaEvent("会员详细信息","点击学校选择");
        if (!isEdit) {
            return;
        }
        // The school search needs all three area ids, so an area must be chosen before a school.
        if(memberInfo!=null && !TextUtils.isEmpty(memberInfo.getAreaProvince())
                && !TextUtils.isEmpty(memberInfo.getAreaCity())
                && !TextUtils.isEmpty(memberInfo.getAreaDistrict())){
            SchoolSearchAcivity_.intent(this)
                    .extra("provinceId",memberInfo.getAreaProvince())
                    .extra("cityId",memberInfo.getAreaCity())
                    .extra("districtId",memberInfo.getAreaDistrict())
                    .startForResult(100);
        } else {
            App.toast("请先选择所在地区");
        }

    }

    /**
     * 编辑头像
     */
    @Click(R.id.member_info_photo_lay)
    public void editPhoto(){
        addTcaEvent("会员详细信息","点击头像选择");
        if (!isEdit) {
            return;
        }
        // Request code 200 is matched in onActivityResult to read "photoUrl".
        UpdatePhotoActivity_.intent(this).startForResult(200);
    }


    @Override
    public void onBackPressed() {
        // Always returns result code 100 with the current memberInfo, whether or not the edits
        // were saved.
        Intent it = new Intent();
        if(memberInfo!=null )	it.putExtra("memberInfo", memberInfo);
        setResult(100, it);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only data is checked, not resultCode. A child that returns no Intent leaves everything
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择学校结果
        if (data != null) {
            if (requestCode == 100) {
                String name = data.getStringExtra("name");
                String code = data.getStringExtra("code");

                // The school label and model change locally; they reach the server on the next
                // save, which requires this name to be non-empty.
                school_tv.setText(name);

                if (memberInfo != null) {
                    memberInfo.setUserSchoolCode(code);
                    memberInfo.setUserSchoolName(name);
                }
                // 更换头像返回的图片地址
            } else if (requestCode == 200) {
                String imgUrl = data.getStringExtra("photoUrl");
                // An empty or missing URL is ignored, so the old photo stays.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(photo).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(photo);
                    if (memberInfo != null) {
                        // The new URL rides along in memberInfo and is written to shared
                        // preferences only after a successful save.
                        memberInfo.setHeadPortraitUrl(imgUrl);
                    }
                }
            }
        }
    }

}
