/*
 * Shows a bottom-anchored list of chosen goods with a footer giving the item count and a total
 * price, from which the user can act on items or go to purchase. Callers build it with the list,
 * register a CancenChooseListener through setViewListener, then call showDialog with the price.
 * The list and the price are kept in the fragment arguments, so an instance recreated through the
 * no-argument constructor reads them back in onCreateView. Item callbacks and the buy button
 * report to the listener, and refreshBottomPrice rewrites the footer and re-caps the list height.
 */
package com.lanbelia.sana.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.CouserChooseListAdapter;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.Goods;
import com.youth.banner.util.BannerUtils;

import java.io.Serializable;
import java.util.List;

public class CourseChooseDialog extends DialogFragment {
    RecyclerView recyclerView;
    TextView bottom_yhq, bottom_price;
    /**
     * Mirrored in the arguments under "price" so it survives recreation; onCreateView reloads it
     * from there.
     */
    double price ;
    List<Goods> datas;

    public CourseChooseDialog() {
    }

    /**
     * The list is cast to Serializable, so at runtime it must be a serializable List or the cast
     * throws ClassCastException.
     */
    public CourseChooseDialog(List<Goods> datas) {
        this.datas = datas;
        // 重建时系统用无参构造，datas 和价格从 arguments 取回
        Bundle args = new Bundle();
        args.putSerializable("datas", (Serializable) datas);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Values come from the arguments, not the fields, because a recreated instance has only
        // its arguments; the price reads as 0.0 if it was never stored.
        datas = (List<Goods>) getArguments().getSerializable("datas");
        price = getArguments().getDouble("price");
        // requestFeature has to run before the dialog's content is set, which is why it comes
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View dialog_view = inflater.inflate(R.layout.dialog_couser_choose, container, false);

        recyclerView = dialog_view.findViewById(R.id.dialog_couser_choose_rv);
        bottom_yhq = dialog_view.findViewById(R.id.dialog_couser_choose_bottom_yhq);
        bottom_price = dialog_view.findViewById(R.id.dialog_couser_choose_bottom_price);

        CouserChooseListAdapter adapter = new CouserChooseListAdapter(getContext(), datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Must come after the footer views and the list are bound, because refreshBottomPrice
        // writes to them.
        refreshBottomPrice(price);

        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseChooseDialog.this.dismiss();
            }
        });

        adapter.setOnItemClikcListener(new CouserChooseListAdapter.OnItemDeleteClick() {
            @Override
            public void clik(Goods goods) {
                // The count is checked after the listener runs, so if the adapter holds no items
                // at that point the dialog closes.
                if (chooseListener!=null)
                    chooseListener.bindView(goods);
                if (adapter.getItemCount()==0){
                    CourseChooseDialog.this.dismiss();
                }
            }
        });

        dialog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseChooseDialog.this.dismiss();
            }
        });

        dialog_view.findViewById(R.id.dialog_couser_choose_bottom_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before goBuy is called, so the listener runs with the
                // dialog already closing.
                CourseChooseDialog.this.dismiss();
                if (chooseListener!=null)
                    chooseListener.goBuy();
            }
        });
        return dialog_view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
        // Full screen width and content height; with the bottom gravity above, this makes a bottom
        // sheet.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    private CancenChooseListener chooseListener;

    /**
     * Stores the price in both the field and the arguments, then rebuilds the count text and
     * re-runs the height cap on the next draw.
     */
    public void refreshBottomPrice(double price) {
        this.price = price;
        getArguments().putDouble("price", price);
        Spannable spannableString = new SpannableString("已选择" + datas.size() + "本");
        // Colours from index 3 up to the last character, which is just the count: with 2 items the
        // text "已选择2本" has length 5, so the span covers index 3, the "2".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6ED1C7")), 3, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottom_yhq.setText(spannableString);

        // The price is passed to FormatUtils in its String.valueOf form, for example 12.5 becomes
        // "12.5".
        bottom_price.setText("￥" + FormatUtils.formatPrice(String.valueOf(price)));

        // Cap the list height at 400dp once it has been measured
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredHeight = recyclerView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                // 400dp is turned into pixels before the comparison; the cast above needs the
                // list's parent to be a RelativeLayout.
                if (measuredHeight > BannerUtils.dp2px(400)) {
                    layoutParams.height = (int) BannerUtils.dp2px(400);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                recyclerView.setLayoutParams(layoutParams);
                // The listener removes itself so it runs once per refresh; each call to
                // refreshBottomPrice adds a new one, and returning true lets that frame draw.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public void setViewListener(CancenChooseListener listener) {
        this.chooseListener = listener;
    }

    /**
     * Needs arguments to exist, as set by the list constructor; if the fragment is already added
     * it is removed first and then shown again with an empty tag.
     */
    public void showDialog(double price, FragmentManager fragmentManager) {
        this.price = price;
        getArguments().putDouble("price", price);
        if (isAdded())
            fragmentManager.beginTransaction().remove(this).commit();
        show(fragmentManager, "");
    }


    public interface CancenChooseListener {
        void bindView(Goods goods);

        void goBuy();
    }
}
