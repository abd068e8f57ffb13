/*
 * Shows the signed-in user's PK summary (avatar, name, total matches and win rate) and opens the
 * ranking or matching screens. onCreateView asks the presenter for the login state and fills the
 * header through LoginStatuCallBack. onResume and onActivityResult both call refreshScore, which
 * fetches a PkBean and caches it in myPkInfo. onClick passes that cached PkBean and a type string
 * to the matching screen, so whatever the last successful fetch left is what gets sent. mPresenter
 * must already be set by initPresenter when onCreateView runs, because every data path goes
 * through it.
 */
package com.lanbelia.sana.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.presenter.PKFragmentPresenter;
import com.lanbelia.sana.ui.PKMatchingActivity_;
import com.lanbelia.sana.ui.PKRankingActivity_;

public class PKFragment extends BaseFragment<PKFragmentPresenter> implements View.OnClickListener {

    TextView frag_pk_number;
    TextView frag_pk_odds;

    /**
     * Last PkBean from a successful getPKResult. It stays null until the first one arrives and is
     * kept when a later fetch fails or returns null.
     */
    PkBean myPkInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pk,container,false);
        /**
         * 登录
         */
        ImageView frag_pk_photo = view.findViewById(R.id.frag_pk_photo);
        TextView frag_pk_username = view.findViewById(R.id.frag_pk_username);
        frag_pk_number = view.findViewById(R.id.frag_pk_number);
        frag_pk_odds = view.findViewById(R.id.frag_pk_odds);
        // Number and odds are fields because refreshScore writes them later. The unLogin branch
        // resets them to 0 and 0%, and a later successful refreshScore can still overwrite those
        // values.
        mPresenter.checkLoginStatu(getContext(), new LoginStatuCallBack() {
            @Override
            public void login(String loginAvatar,String loginName,String loginCode) {
                // The avatar is disk-cached under every strategy and cropped to a circle. Only the
                // name and avatar are set here; the score fields come from refreshScore.
                Glide.with(frag_pk_photo)
                        .load(loginAvatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .into(frag_pk_photo);
                frag_pk_username.setText(loginName);
            }

            @Override
            public void unLogin() {
                frag_pk_photo.setBackgroundResource(R.mipmap.user_photo_def);
                frag_pk_username.setText("未登录");
                frag_pk_number.setText("0");
                frag_pk_odds.setText("0%");
            }
        });
        /**
         * 绑定点击事件
         */
        view.findViewById(R.id.frag_pk_ranking).setOnClickListener(this);
        view.findViewById(R.id.frag_pk_random_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_pk_random_primary_school).setOnClickListener(this);
        view.findViewById(R.id.frag_pk_random_high_school).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume keeps the numbers current after the user returns from
        // another screen.
        refreshScore();
    }

    /**
     * 刷新比分信息
     */
    private void refreshScore() {
        mPresenter.getPKResult(new BaseCallBack<PkBean>() {
            @Override
            public void callSuccess(PkBean response) {
                // A null response is ignored. The failure branch is empty too, so in both cases
                // the previously shown numbers and cached bean stay as they were.
                if (response !=null){
                    myPkInfo = response;
                    frag_pk_number.setText(response.getTotalPkNum());
                    frag_pk_odds.setText(response.getWinRate());
                }
            }

            @Override
            public void callFail(String error) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PKFragmentPresenter();
    }

    @Override
    public void onClick(View view) {
        // All three matching buttons open the same screen and differ only in the type extra: "0"
        // for the random layout, "1" for primary_school and "2" for high_school.
        switch (view.getId()){
            case R.id.frag_pk_ranking:{
                PKRankingActivity_.intent(getContext())
                        .start();
                addTcaEvent("首页","点击PK排行榜");
                break;
            }
            case R.id.frag_pk_random_lay:{
                PKMatchingActivity_.intent(getContext())
                        .extra("type","0")
                        .extra("PkBean",myPkInfo)
                        .start();
                addTcaEvent("首页","点击随机PK");
                break;
            }
            case R.id.frag_pk_random_primary_school:{
                PKMatchingActivity_.intent(getContext())
                        .extra("type","1")
                        .extra("PkBean",myPkInfo)
                        .start();
                addTcaEvent("首页","点击小学PK");
                break;
            }
            case R.id.frag_pk_random_high_school:{
                PKMatchingActivity_.intent(getContext())
                        .extra("type","2")
                        .extra("PkBean",myPkInfo)
                        .start();
                addTcaEvent("首页","点击初中PK");
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result triggers a new score fetch, whatever its request or result
        // code.
        refreshScore();
    }
}
