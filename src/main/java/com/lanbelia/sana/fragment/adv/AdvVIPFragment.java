/*
 * Sells VIP through a carousel-ad page. On creation it loads the VIP ad from the presenter. The
 * ad's etd JSON is parsed into AdvGoods to add the images, and its comd list feeds an AdvVipDialog
 * stored in a field. The buy button only shows that dialog, so it does nothing until the load
 * succeeds. Choosing a commodity in the dialog chains a preparation order and order creation, then
 * opens WXPayEntryActivity with the order code and closes the host activity.
 */
package com.lanbelia.sana.fragment.adv;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.AdvGoods;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.model.network.AdvVipResponse;
import com.lanbelia.sana.model.network.CreateOrderResponse;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.presenter.CourseListPresenter;
import com.lanbelia.sana.widget.dialog.AdvVipDialog;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

// 轮播广告购买VIP
public class AdvVIPFragment extends BaseFragment<CourseListPresenter> {
    List<Goods> goodsList;
    /**
     * Created in the load success callback, and replaced by a new instance on each success.
     * showDialog reads it.
     */
    AdvVipDialog dialog;
    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new CourseListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adv_vip, container, false);
        LoadingLayout loadingLayout = view.findViewById(R.id.frag_adv_vip_load);
        LinearLayout imgLay = view.findViewById(R.id.frag_adv_vip_img_lay);
        TextView buy_btn = view.findViewById(R.id.frag_adv_vip_buy_btn);

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setPrompt("加载中").setCancelable(false);

        // Unlike the other ad pages, a failed load here leaves the layout in its error state with
        // the message.
        loadingLayout.showLoading();
        mPresenter.vipAdv(new BaseCallBack<AdvVipResponse>() {
            @Override
            public void callSuccess(AdvVipResponse data) {
                loadingLayout.showContent();

                // etd holds AdvGoods as JSON. A missing ad or an empty etd skips the images, but
                // the dialog is still built.
                if (data.getAdv() != null && !TextUtils.isEmpty(data.getAdv().getEtd())) {
                    AdvGoods goods = new Gson().fromJson(data.getAdv().getEtd(), AdvGoods.class);
                    ArrayList<String> imgs = goods.getImgs();
                    if (imgs != null && !imgs.isEmpty()) {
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
                }

                // The right-button callback receives the chosen Goods. Its choose flag is not
                // read.
                dialog = new AdvVipDialog(data.getComd()).setRightBtnClick(new ChoseCallBack<Goods>() {
                    @Override
                    public void callBack(boolean choose, Goods data) {
                        loadingDialog.show();
                        // Order type 8 with the chosen commodity code and no bonus code.
                        mPresenter.submitPreparationOrder(data.getCommodityCode(), 8, "", new BaseCallBack<PreparationOrderResponse>() {
                            @Override
                            public void callSuccess(PreparationOrderResponse data) {
                                // Creation takes nothing from the preparation response here: the
                                // invite code and school code are empty, and the type is 8.
                                mPresenter.createOrder("", 8, "", 0, new BaseCallBack<CreateOrderResponse>() {
                                    @Override
                                    public void callSuccess(CreateOrderResponse data) {
                                        loadingDialog.dismiss();
                                        Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                                        // Only the order code is passed; no ad type is sent from
                                        // this page.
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

            @Override
            public void callFail(String msg) {
                loadingLayout.showError();
                // The error text comes straight from the presenter's failure message.
                loadingLayout.setErrorText(msg);
            }
        });

        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        return view;
    }

    private void showDialog() {
        // the dialog only exists once the VIP data has loaded
        if (dialog == null) {
            return;
        }
        // Showing a DialogFragment that is already added throws, so it is first removed from the
        // child fragment manager.
        if (dialog.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(dialog).commit();
        }
        dialog.show(getChildFragmentManager(), "");
    }

}
