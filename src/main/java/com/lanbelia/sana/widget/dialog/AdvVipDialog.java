/*
 * Bottom dialog that lists Goods in a grid and hands the chosen item to a callback. The list
 * travels in the fragment arguments; onCreateView reads it back and feeds GourseSingleListAdapter,
 * and onStart then docks the window to the bottom at full screen width. The confirm button passes
 * adapter.getChoose() to the ChoseCallBack set through setRightBtnClick, while the cancel button
 * only dismisses.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.GourseSingleListAdapter;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.model.Goods;

import java.io.Serializable;
import java.util.List;

public class AdvVipDialog extends DialogFragment {

    List<Goods> datas;
    /**
     * Needed when the system recreates the fragment; onCreateView expects arguments holding the
     * list, so a fresh instance made this way has none to read.
     */
    public AdvVipDialog() {
    }

    public AdvVipDialog(List<Goods> datas) {
        this.datas = datas;
        // 重建时系统用无参构造，datas 从 arguments 取回
        Bundle args = new Bundle();
        // The cast requires a Serializable list such as ArrayList; any other list type throws
        // ClassCastException here.
        args.putSerializable("datas", (Serializable) datas);
        setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;     //底部显示
        window.setAttributes(params);
        window.setBackgroundDrawable(ContextCompat.getDrawable(this.getActivity(), R.color.transparent));
        window.setWindowAnimations(R.style.bottomDialogStyle);
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置Dialog 宽高属性
        int width = 1 * dm.widthPixels;
        // The factor 1 keeps the full screen width, e.g. a 1080 px wide display gives a 1080 px
        // dialog, while the height wraps the content.
        this.getDialog().getWindow().setLayout(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.getDialog().setCanceledOnTouchOutside(true);   //触摸空白处取消
        this.getDialog().setCancelable(true);                 //点击物理Back返回键可取消
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reading from the arguments rather than the constructor field lets a recreated fragment
        // get the same list back.
        datas = (List<Goods>) getArguments().getSerializable("datas");
        View view = inflater.inflate(R.layout.dialog_bottom_vip, container, false);
        view.findViewById(R.id.dialog_bottom_vip_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvVipDialog.this.dismiss();
            }
        });

        adapter = new GourseSingleListAdapter(getContext(), datas);
        GridView gridView = view.findViewById(R.id.dialog_bottom_vip_gridview);
        gridView.setAdapter(adapter);

        view.findViewById(R.id.dialog_bottom_vip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rightCall != null) {
                    // The first argument is always true, and the dialog stays open after the call,
                    // so closing it is up to the callback.
                    rightCall.callBack(true, adapter.getChoose());
                }
            }
        });
        return view;
    }

    GourseSingleListAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    ChoseCallBack<Goods> rightCall;
    /**
     * Returns this so it can be chained after the constructor, e.g. new
     * AdvVipDialog(list).setRightBtnClick(cb).
     */
    public AdvVipDialog setRightBtnClick(ChoseCallBack<Goods> call) {
        rightCall = call;
        return this;
    }

}
