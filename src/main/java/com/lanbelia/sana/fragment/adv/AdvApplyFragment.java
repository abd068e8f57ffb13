/*
 * Shows a carousel-ad page for a school and lets the user enrol and pay for it. The goods, ad code
 * and ad type come from the host AdvDetailActivity, so this fragment only works inside that
 * activity. On creation it adds one image per goods image URL, then asks the presenter for
 * enrolment data and keeps the returned price in a field for the buy button. Buying chains two
 * presenter calls, a preparation order and then order creation, and then opens WXPayEntryActivity
 * with the order code and closes the host. A wiggling share button fetches a code URL once and
 * reuses the poster dialog built from it.
 */
package com.lanbelia.sana.fragment.adv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.AdvEnroll;
import com.lanbelia.sana.model.AdvGoods;
import com.lanbelia.sana.model.AdvPrice;
import com.lanbelia.sana.model.network.CreateOrderResponse;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.presenter.CourseListPresenter;
import com.lanbelia.sana.ui.AdvDetailActivity;
import com.lanbelia.sana.widget.dialog.BottomDialog;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.dialog.PosterDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

// 轮播广告商家详情
public class AdvApplyFragment extends BaseFragment<CourseListPresenter> {
    BottomDialog dialog;
    LoadingDialog loadingDialog;
    PosterDialog posterDialog;//分享二维码弹窗
    /**
     * Enrolment price from enrollAdv. It stays null until that call succeeds, and the buy button
     * will not order while it is null.
     */
    AdvPrice price;

    @Override
    protected void initPresenter() {
        mPresenter = new CourseListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adv_apply, container, false);
        LoadingLayout loadingLayout = view.findViewById(R.id.frag_adv_apply_load);
        LinearLayout imgLay = view.findViewById(R.id.frag_adv_apply_img_lay);
        ImageView share_btn = view.findViewById(R.id.frag_adv_apply_share_btn);
        Button buyButton = view.findViewById(R.id.frag_adv_apply_buy_btn);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setPrompt("加载中").setCancelable(false);

        // These casts throw ClassCastException if the fragment is attached to any activity other
        // than AdvDetailActivity.
        AdvGoods goods = ((AdvDetailActivity) getActivity()).getGoods();
        String adv_code = ((AdvDetailActivity) getActivity()).getAdvCode();
        String adv_type = ((AdvDetailActivity) getActivity()).getType();

        // Moves the share button 5 px left and back. CycleInterpolator(2) gives two swings in each
        // 1000 ms run, and INFINITE with REVERSE repeats this without end.
        TranslateAnimation animation = new TranslateAnimation(0.0f, -5.0f, 0.0f, 0.0f);
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // -1 is Animation.START_ON_FIRST_FRAME, so the timing starts on the first drawn frame
        // rather than at a fixed time.
        animation.setStartTime(-1);
        share_btn.startAnimation(animation);

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster dialog is built from the first fetched URL and then reused, so the
                // code is requested only once per fragment instance.
                if (posterDialog != null) {
                    // Showing a DialogFragment that is already added throws, so it is first
                    // removed from the activity's fragment manager.
                    if (posterDialog.isAdded()) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(posterDialog).commit();
                    }
                    posterDialog.show(getActivity().getSupportFragmentManager(), "");
                } else {
                    // The loading dialog cannot be cancelled and blocks taps during the fetch.
                    // Both callbacks dismiss it.
                    loadingDialog.show();
                    mPresenter.getMemoryWxacode("pages/AdvInvApply/AdvInvApply", new BaseCallBack<String>() {
                        @Override
                        public void callSuccess(String data) {
                            loadingDialog.dismiss();
                            // Keeping the dialog in the field lets later taps skip the network
                            // call.
                            posterDialog = new PosterDialog().setEwmUrl(data);
                            posterDialog.show(getActivity().getSupportFragmentManager(), "");
                        }

                        @Override
                        public void callFail(String msg) {
                            loadingDialog.dismiss();
                            // On failure posterDialog stays null, so the next tap tries the fetch
                            // again.
                            App.toast(msg);
                        }
                    });
                }
            }
        });

        // Without goods, no images, enrolment request or buy listener are set up, and the buy
        // button does nothing.
        if (goods != null) {
            ArrayList<String> imgs = goods.getImgs();
            if (imgs != null && !imgs.isEmpty()) {
                // Adds one full-width ImageView per URL, in list order. adjustViewBounds lets each
                // image's height follow its aspect ratio.
                for (String imgurl : imgs) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(param);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setAdjustViewBounds(true);
                    Glide.with(imageView).load(imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

                    imgLay.addView(imageView);
                }
            }

            // Both callbacks return the layout to its content. On failure price stays null, which
            // blocks buying.
            loadingLayout.showLoading();
            mPresenter.enrollAdv(adv_code, goods.getSchoolCode(), new BaseCallBack<AdvEnroll>() {
                @Override
                public void callSuccess(AdvEnroll data) {
                    loadingLayout.showContent();
                    // If the response carries no price, the null guard in the buy listener still
                    // stops the order.
                    price = data.getPrice();
                }

                @Override
                public void callFail(String msg) {
                    loadingLayout.showContent();
                }
            });

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTcaEvent("轮播广告", "点击购买");
                    // 报名信息未取到时没有可提交的期数
                    if (price == null) {
                        App.toast("未获取到报名信息");
                        return;
                    }
                    loadingDialog.show();
                    // Builds a comma list of phase codes: phase one is always added, and phases
                    // two and three only when non-empty. For example, codes A, empty and C give
                    // "A,C".
                    StringBuilder stringBuilder = new StringBuilder();
                    if (price != null) {
                        stringBuilder.append(price.getPhaseOneCode());
                        if (price.getPhaseTwoCode() != null && price.getPhaseTwoCode().length() > 0) {
                            stringBuilder.append(",");
                            stringBuilder.append(price.getPhaseTwoCode());
                        }
                        if (price.getPhaseThreeCode() != null && price.getPhaseThreeCode().length() > 0) {
                            stringBuilder.append(",");
                            stringBuilder.append(price.getPhaseThreeCode());
                        }
                    }
                    // 6 is the order-type value, and the same value goes to createOrder. No bonus
                    // code is sent.
                    mPresenter.submitPreparationOrder(stringBuilder.toString(), 6, "", new BaseCallBack<PreparationOrderResponse>() {
                        @Override
                        public void callSuccess(PreparationOrderResponse data) {
                            // The invite code from the preparation response links the new order.
                            // The loading dialog stays up across both calls and is dismissed by
                            // whichever call ends the chain.
                            mPresenter.createOrder(data.getInviteCode(), 6, goods.getSchoolCode(), 0, "", 0, new BaseCallBack<CreateOrderResponse>() {
                                @Override
                                public void callSuccess(CreateOrderResponse data) {
                                    loadingDialog.dismiss();
                                    // Passes the ad type and order code on, then finishes the host
                                    // so going back does not return to this page.
                                    Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                                    intent.putExtra("advType", adv_type);
                                    intent.putExtra("orderCode", data.getOrderCode());
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                }

                                @Override
                                public void callFail(String msg) {
                                    loadingDialog.dismiss();
                                    App.toast(msg);
                                }
                            });
                        }

                        @Override
                        public void callFail(String msg) {
                            loadingDialog.dismiss();
                            App.toast(msg);
                        }
                    });
                }
            });
        }

        return view;
    }
}
