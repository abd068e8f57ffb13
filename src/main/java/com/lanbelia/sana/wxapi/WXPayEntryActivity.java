/*
 * Pays for an order through the WeChat SDK. With a PreparationOrderResponse extra it shows the
 * goods and price, loads coupons, and on pay first creates an order and then requests payment;
 * with only an orderCode extra it loads that order and pays it directly. Payment types come from
 * the server, and only type "1" is offered. When the payment app answers through onResp, or
 * sendReq fails, checkPaid asks the server whether the order is still unpaid and finishes once it
 * is paid. orderCode is the shared state passed from creation to payment to the paid check.
 */
package com.lanbelia.sana.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.PayGoodsListAdapter;
import com.lanbelia.sana.adapter.PayListAdapter;
import com.lanbelia.sana.adapter.PayPriceInfoAdapter;
import com.lanbelia.sana.adapter.RedEnvelopeAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.ConstantConfig;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.BigDecimalUtils;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.model.OrderBean;
import com.lanbelia.sana.model.PayBean;
import com.lanbelia.sana.model.WxPayBean;
import com.lanbelia.sana.model.network.CreateOrderResponse;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.presenter.PayPresenter;
import com.lanbelia.sana.ui.ApplyResultAcivity_;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付订单：预备订单（商品、价格明细、优惠券）先下单，已有订单（orderCode）直接支付；支付结果由微信回调
 */
public class WXPayEntryActivity extends BaseActivity<PayPresenter> implements IWXAPIEventHandler {

    /**
     * Created in onCreate before any intent is handled; onNewIntent reuses it.
     */
    private IWXAPI api;
    private PreparationOrderResponse preparation;
    /**
     * Null or empty while a prepared order has not been created yet; createOrder's success sets
     * it.
     */
    private String orderCode;
    /**
     * Only its presence matters: when it is set, a paid order opens the apply-result screen.
     */
    private String advType;
    /**
     * The chosen payment type; while it is null, pay() stops with a prompt.
     */
    private PayBean payBean;

    private PayGoodsListAdapter goodsAdapter;
    private PayPriceInfoAdapter priceAdapter;
    /**
     * Replaced by the server list; the empty default means the loops in pay and the price observer
     * find no coupons before the list loads.
     */
    private ArrayList<BonusRecord> bonusList = new ArrayList<>();
    private PayListAdapter payAdapter;
    private TextView payPrice;
    private TextView payStatus;

    @Override
    protected void initPresenter() {
        mPresenter = new PayPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        api = WXAPIFactory.createWXAPI(this, ConstantConfig.WX_APP_ID, false);
        // Handles the starting intent in case it carries a payment response.
        api.handleIntent(getIntent(), this);

        preparation = (PreparationOrderResponse) getIntent().getSerializableExtra("PreparationOrderResponse");
        orderCode = getIntent().getStringExtra("orderCode");
        advType = getIntent().getStringExtra("advType");
        payPrice = findViewById(R.id.pay_price);
        payStatus = findViewById(R.id.pay_status);
        goodsAdapter = new PayGoodsListAdapter(this);
        priceAdapter = new PayPriceInfoAdapter(this, new ArrayList<Goods>());
        payAdapter = new PayListAdapter(this, new ArrayList<PayBean>());
        // Tapping an item replaces the selection; the adapter handles the checked state itself.
        payAdapter.setItemClick(bean -> payBean = bean);
        setList(R.id.pay_goods_rv, goodsAdapter);
        setList(R.id.pay_price_rv, priceAdapter);
        setList(R.id.pay_type_rv, payAdapter);
        findViewById(R.id.pay_btn).setOnClickListener(v -> pay());

        // The preparation extra takes priority; orderCode is used only when it is absent.
        if (preparation != null) {
            showGoods(preparation.getCommodityInfoVOS(), preparation.getActualPrice());
            mPresenter.getBonusRecord(new BaseListCallBack<ArrayList<BonusRecord>>() {
                @Override
                public void callSuccess(int total, ArrayList<BonusRecord> data) {
                    bonusList = data;
                    // Coupons are checked against the total price, while the amount to pay starts
                    // from the actual price.
                    RedEnvelopeAdapter bonusAdapter = new RedEnvelopeAdapter(WXPayEntryActivity.this, data, preparation.getTotalPrice());
                    // Any adapter change, such as a coupon being toggled, recalculates the amount
                    // to pay.
                    bonusAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            //选中或取消优惠券后刷新实付金额
                            double price = preparation.getActualPrice();
                            for (BonusRecord record : bonusList) {
                                if (record.isChoosed()) {
                                    // Each chosen coupon is subtracted from the original actual
                                    // price, not from a running total, so only the last chosen
                                    // coupon in list order counts. The result is floored at 0; for
                                    // example, 30 with a 50 coupon shows 0.
                                    price = Math.max(0, BigDecimalUtils.sub(preparation.getActualPrice(), record.getBonusMoney()));
                                }
                            }
                            payPrice.setText("实付：￥" + FormatUtils.formatPrice(String.valueOf(price)));
                        }
                    });
                    setList(R.id.pay_bonus_rv, bonusAdapter);
                }

                // A failed coupon load leaves no coupon list and keeps the price as shown.
                @Override
                public void callFail(String msg) {
                }
            });
        } else {
            mPresenter.orderDetail(orderCode, new BaseCallBack<OrderBean>() {
                @Override
                public void callSuccess(OrderBean order) {
                    showGoods(order.getOrderCommodities(), order.getPayMoney());
                }

                @Override
                public void callFail(String msg) {
                    App.toast(msg);
                }
            });
        }

        mPresenter.payTypeQuery(new BaseCallBack<ArrayList<String>>() {
            @Override
            public void callSuccess(ArrayList<String> types) {
                ArrayList<PayBean> list = new ArrayList<>();
                for (String type : types) {
                    // Only type "1" becomes a shown option; other types are dropped.
                    if ("1".equals(type)) {
                        list.add(new PayBean("微信支付", R.mipmap.ic_launcher, type));
                    }
                }
                // The first option is preselected so pay() can go ahead without a tap.
                if (!list.isEmpty()) {
                    payBean = list.get(0);
                    payBean.setChoosed(true);
                }
                payAdapter.refreshOrLoadMore(true, list);
            }

            @Override
            public void callFail(String msg) {
                App.toast(msg);
            }
        });
    }

    private void setList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both lists get the same goods; price is the amount to pay as given by the caller.
     */
    private void showGoods(List<Goods> goods, double price) {
        goodsAdapter.refreshOrLoadMore(goods);
        priceAdapter.refreshOrLoadMore(true, goods);
        payPrice.setText("实付：￥" + FormatUtils.formatPrice(String.valueOf(price)));
    }

    private void pay() {
        if (payBean == null) {
            App.toast("请选择支付方式");
            return;
        }
        // An existing order skips creation; this also covers a retry after createOrder has already
        // set orderCode.
        if (!TextUtils.isEmpty(orderCode)) {
            wxPay();
            return;
        }
        // An empty code means no coupon; with several chosen, the last one in list order is sent.
        String bonusCode = "";
        for (BonusRecord record : bonusList) {
            if (record.isChoosed()) {
                bonusCode = record.getBonusCode();
            }
        }
        mPresenter.createOrder(preparation.getInviteCode(), preparation.getType(), bonusCode, 0, new BaseCallBack<CreateOrderResponse>() {
            @Override
            public void callSuccess(CreateOrderResponse data) {
                // Stored before paying so that onResp and checkPaid refer to the new order.
                orderCode = data.getOrderCode();
                wxPay();
            }

            @Override
            public void callFail(String msg) {
                App.toast(msg);
            }
        });
    }

    //调起微信支付
    private void wxPay() {
        // payBean is non-null here because pay() checked it.
        mPresenter.appWxPay(orderCode, payBean.getPayType(), new BaseCallBack<WxPayBean>() {
            @Override
            public void callSuccess(WxPayBean bean) {
                PayReq req = new PayReq();
                req.appId = bean.getAppid();
                req.partnerId = bean.getPartnerid();
                req.prepayId = bean.getPrepayid();
                req.packageValue = bean.getPackageValue();
                req.nonceStr = bean.getNoncestr();
                req.timeStamp = bean.getTimestamp();
                req.sign = bean.getSign();
                // If sendReq returns false, no response will arrive through onResp, so the server
                // status is checked directly.
                if (!api.sendReq(req)) {
                    checkPaid();
                }
            }

            @Override
            public void callFail(String msg) {
                App.toast(msg);
            }
        });
    }

    //查询订单是否已支付
    private void checkPaid() {
        mPresenter.noPayOrder(orderCode, new BaseCallBack<Boolean>() {
            @Override
            public void callSuccess(Boolean noPay) {
                // The server answers whether the order is still unpaid, so FALSE means paid; null
                // or true keeps the activity open with a prompt.
                if (Boolean.FALSE.equals(noPay)) {
                    App.toast("支付成功");
                    if (advType != null) {
                        // Started before finish so the result screen follows this one.
                        ApplyResultAcivity_.intent(WXPayEntryActivity.this).start();
                    }
                    finish();
                } else {
                    payStatus.setText("订单未支付，请完成支付");
                }
            }

            @Override
            public void callFail(String msg) {
                App.toast(msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; handleIntent then passes any
        // payment response to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types, and any response before an order code exists, are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && orderCode != null) {
            checkPaid();
        }
    }
}
