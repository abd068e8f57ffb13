package com.lanbelia.sana.fragment.adv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.BigDecimalUtils;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.AdvGoods;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.model.network.FavorablePriceResponse;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.presenter.CourseListPresenter;
import com.lanbelia.sana.widget.dialog.BottomDialog;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

// 轮播广告套餐详情
public class AdvGoodsFragment extends BaseFragment<CourseListPresenter> {
    BottomDialog dialog;
    AdvGoods goods;
    LoadingDialog loadingDialog;
    TextView pay_price;
    ArrayList<BonusRecord> bonusList;
    BonusRecord chooseBouns;

    double price = 0.00;

    public AdvGoodsFragment() {
    }

    public AdvGoodsFragment(AdvGoods goods) {
        Bundle args = new Bundle();
        args.putSerializable("goods", goods);
        setArguments(args);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new CourseListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adv_goods, container, false);
        if (getArguments() != null)
            goods = (AdvGoods) getArguments().getSerializable("goods");
        LoadingLayout loadingLayout = view.findViewById(R.id.frag_adv_detail_load);
        LinearLayout imgLay = view.findViewById(R.id.frag_adv_detail_img_lay);
        pay_price = view.findViewById(R.id.frag_adv_detail_pay_price);
        RelativeLayout original_lay = view.findViewById(R.id.frag_adv_detail_original_lay);
        TextView original = view.findViewById(R.id.frag_adv_detail_original);
        TextView buy_btn = view.findViewById(R.id.frag_adv_detail_buy_btn);

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setPrompt("加载中").setCancelable(false);

        if (goods != null) {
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

            loadingLayout.showLoading();
            mPresenter.favorablePrice(goods.getGoodsCode(), new BaseCallBack<FavorablePriceResponse>() {
                @Override
                public void callSuccess(FavorablePriceResponse data) {
                    loadingLayout.showContent();

                    price = data.getActualPrice();
                    refreshBottomPrice();
                    if (data.getFavorablePrice() > 0) {
                        original_lay.setVisibility(View.VISIBLE);
                        original.setText("￥" + FormatUtils.formatPrice(String.valueOf(data.getTotalPrice())));
                    } else {
                        original_lay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void callFail(String msg) {
                    loadingLayout.showContent();
                }
            });

            buy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTcaEvent("轮播广告", "点击购买");
                    loadingDialog.show();
                    mPresenter.submitPreparationOrder(goods.getGoodsCode(), 1, chooseBouns != null ? chooseBouns.getBonusCode() : "", new BaseCallBack<PreparationOrderResponse>() {
                        @Override
                        public void callSuccess(PreparationOrderResponse data) {
                            loadingDialog.dismiss();
                            Intent intent = new Intent(getContext(), WXPayEntryActivity.class);
                            intent.putExtra("PreparationOrderResponse", data);
                            startActivity(intent);
                            getActivity().finish();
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

    private void refreshBottomPrice() {
        if (chooseBouns != null) {
            double payPrice = BigDecimalUtils.sub(price, chooseBouns.getBonusMoney());
            pay_price.setText(payPrice > 0 ? FormatUtils.formatPrice(String.valueOf(payPrice)) : "0");
            return;
        }
        pay_price.setText(FormatUtils.formatPrice(String.valueOf(price)));
    }
}
