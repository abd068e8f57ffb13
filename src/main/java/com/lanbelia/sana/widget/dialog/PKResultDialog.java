/*
 * Shows the result of a two-player match: win or lose artwork, a GIF, swapped colour blocks, and
 * each player's avatar, name, count and score. The outcome and the players are passed to the
 * constructor and also put in the arguments, which onCreateView reads so a recreated instance
 * shows the same result. The dialog cannot be cancelled. Its two buttons either open the matching
 * screen and finish the host activity, or just finish the host, and both dismiss first.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.ui.PKMatchingActivity_;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PKResultDialog extends DialogFragment {
   /**
    * Expected to hold exactly two entries, the first for the left slot and the second for the
    * right.
    */
   ArrayList<PkBean> datas;
   boolean isWin;

    public PKResultDialog() {
    }

    public PKResultDialog(boolean isWin,ArrayList<PkBean> datas) {
        this.datas = datas;
        this.isWin=isWin;
        // 重建时系统用无参构造，结果从 arguments 取回
        Bundle args = new Bundle();
        args.putBoolean("isWin", isWin);
        args.putSerializable("datas", datas);
        setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
        window.setWindowAnimations(R.style.bottomDialogStyle);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 96% of the screen width, for example 1080px gives 1036px.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.96), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isWin = getArguments().getBoolean("isWin");
        datas = (ArrayList<PkBean>) getArguments().getSerializable("datas");
        View v = inflater.inflate(R.layout.dialog_pk_result, container, false);

        ImageView img = v.findViewById(R.id.dialog_pk_restul_img);
        GifImageView gif = v.findViewById(R.id.dialog_pk_restul_gif);

        gif.setBackgroundResource(isWin?R.drawable.pk_win:R.drawable.pk_lose);

        img.setBackgroundResource(isWin?R.mipmap.pk_result_win:R.mipmap.pk_result_lose);

        // Only the view's image drawable is started here, and a null drawable skips the start; the
        // cast needs that drawable to be a GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) gif.getDrawable();
        if(gifDrawable!=null)
        gifDrawable.start();

        // The top and bottom blocks swap their two colours depending on the outcome.
        v.findViewById(R.id.dialog_pk_restul_num_lay).setBackgroundResource(isWin?R.drawable.blue_round_top_shap:R.drawable.pink_round_top_shap);
        v.findViewById(R.id.dialog_pk_restul_num_lay2).setBackgroundResource(isWin?R.drawable.pink_round_bottom_shap:R.drawable.blue_round_bottom_shap);

        ImageView photo1 = v.findViewById(R.id.dialog_pk_restul_photo1);
        TextView name1 = v.findViewById(R.id.dialog_pk_restul_name1);
        TextView champ1 = v.findViewById(R.id.dialog_pk_restul_champ1);
        TextView score1 = v.findViewById(R.id.dialog_pk_restul_score1);

        ImageView photo2 = v.findViewById(R.id.dialog_pk_restul_photo2);
        TextView name2 = v.findViewById(R.id.dialog_pk_restul_name2);
        TextView champ2 = v.findViewById(R.id.dialog_pk_restul_champ2);
        TextView score2 = v.findViewById(R.id.dialog_pk_restul_score2);

        // Players are filled in only when there are exactly two entries; any other size, or a null
        // entry, leaves those views as inflated.
        if (datas!=null&&datas.size()==2){
            PkBean pkBean1 = datas.get(0);
            if (pkBean1!=null){
                // Avatars are cropped to circles and cached on disk at every stage Glide supports.
                Glide.with(photo1).load(pkBean1.getUserPortraitUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(photo1);
                name1.setText(pkBean1.getUserNiceName());
                champ1.setText(pkBean1.getTotalPkNum());
                // String.valueOf makes sure the score goes in as text.
                score1.setText(String.valueOf(pkBean1.getScores()));
            }

            PkBean pkBean2 = datas.get(1);
            if (pkBean2!=null){
                Glide.with(photo2).load(pkBean2.getUserPortraitUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(photo2);
                name2.setText(pkBean2.getUserNiceName());
                champ2.setText(pkBean2.getTotalPkNum());
                score2.setText(String.valueOf(pkBean2.getScores()));
            }
        }

        v.findViewById(R.id.dialog_pk_restul_again_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The matching screen starts before the host activity finishes, so a new match
                // replaces the finished one.
                PKMatchingActivity_.intent(getContext()).start();
                PKResultDialog.this.dismiss();
                getActivity().finish();
            }
        });

        v.findViewById(R.id.dialog_pk_restul_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PKResultDialog.this.dismiss();
                getActivity().finish();
            }
        });
        return v;
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
