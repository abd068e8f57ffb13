/*
 * Shows one phonetic symbol: its bracketed title, a picture, a button that plays the US
 * pronunciation, and a video player for the getMarkShapeUrl clip. onCreateView only inflates and
 * wires views. Content arrives later through refreshData(MarkDetail), which stores the detail,
 * loads the picture and builds and starts a PlayerView. The fragment forwards pause, resume,
 * destroy and configuration changes to that player. On rotation it switches the layout between a
 * full-screen landscape view and a framed portrait view. refreshData needs onCreateView to have
 * run first, since it writes into phonetic_img.
 */
package com.lanbelia.sana.fragment.phoneticdetail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseTimeCallBack;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.model.MarkDetail;
import com.lanbelia.sana.presenter.PhoneticDetailPresenter;
import com.lanbelia.sana.ui.PhoneticDetailActivity;
import com.youth.banner.util.BannerUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PhoneticDetailPhoneticFragment extends BaseFragment<PhoneticDetailPresenter> {

    ImageView phonetic_img;

    RelativeLayout img_gv;
    RelativeLayout title_cv;

    PlayerView player;
    RelativeLayout player_lay;
    MarkDetail markDetail;

    /**
     * True until the first video-rendering-start info event. It is never set back, so only that
     * first render in the fragment's life pauses the player.
     */
    boolean isInitFlag = true;

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneticDetailPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonetic_detail_phonetic,container,false);
        /**
         * 初始化音标展示图
         */
        TextView title = view.findViewById(R.id.frag_detail_phonetic_title);
        phonetic_img = view.findViewById(R.id.frag_detail_phonetic_img);
        img_gv = view.findViewById(R.id.frag_detail_phonetic_img_gv);
        title_cv = view.findViewById(R.id.frag_detail_phonetic_title_cv);
        player_lay = view.findViewById(R.id.simple_player_view_player_lay);
        // The title is only set when the host is PhoneticDetailActivity; its name is wrapped in
        // square brackets, so a name of x shows as [x].
        if (getActivity() instanceof PhoneticDetailActivity){
            title.setText("[" + ((PhoneticDetailActivity) getActivity()).getName() +"]");
        }
        /**
         * 美音发音
         */
        view.findViewById(R.id.frag_detail_phonetic_speaker_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTcaEvent("音标学习","点击发音");
                // Taps before refreshData supplies a detail do nothing. The start and end
                // callbacks are empty, so playback state is not reflected in the UI.
                if (markDetail !=null){
                    mPresenter.playSound(markDetail.getSoundUsa(), new BaseTimeCallBack<String>() {
                        @Override
                        public void start(String callBack) {

                        }

                        @Override
                        public void end(String callBack) {

                        }
                    });
                }
            }
        });

        return view;
    }

    public void refreshData(MarkDetail markDetail){
        this.markDetail = markDetail;
        // The detail is stored even when it is null, so a null call also disables the speaker
        // button; the picture and player are then left as they were.
        if (markDetail == null){
            return;
        }
        /**
         * 加载音标图标
         */
        GlideUtils.loadIntoUseFitWidth(getContext(),markDetail.getImageUrl(),phonetic_img);
        /**
         * 加载播放器
         */
        player = new PlayerView(getActivity()) {
            /**
             * 修改控制栏显示
             * @return
             */
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                // Portrait gives hideSteam(true) and orientation 0; any other orientation gives
                // false and 1.
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
            }
        }
                .setTitle("口型发音")
                .setScaleType(0)
                .hideMenu(true)
                .forbidTouch(false)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(getContext())
                                .load(R.mipmap.def_adv)
                                .placeholder(R.mipmap.def_adv)
                                .error(R.mipmap.def_adv)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(markDetail.getMarkShapeUrl())
                .setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                        // Pausing on the first rendered frame leaves the clip on its opening image
                        // after startPlay. The listener returns false in every case.
                        if (isInitFlag && IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == i){
                            isInitFlag = false;
                            /**
                             * 暂停播放
                             */
                            player.pausePlay();
                        }
                        return false;
                    }
                })
                .setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {

                    }
                })
                .startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // player stays null until refreshData runs, so these lifecycle forwards are skipped before
        // then.
        if(player!=null){
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(player!=null){
            player.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player!=null){
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if(player!=null){
            player.onConfigurationChanged(newConfig);
        }
        // The cast to PhoneticDetailActivity is unconditional, so the host must be that activity.
        // Landscape hides the picture and title blocks and lets the player block fill its parent
        // with zero padding and margins.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){//全屏效果
            /**
             * 隐藏工具栏
             */
            ((PhoneticDetailActivity)getActivity()).setScreen(true);
            img_gv.setVisibility(View.GONE);
            title_cv.setVisibility(View.GONE);
            player_lay.setPadding(0,0,0,0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0,0,0,0);
            player_lay.setLayoutParams(params);
        } else {
            /**
             * 展示工具栏
             */
            ((PhoneticDetailActivity)getActivity()).setScreen(false);
            img_gv.setVisibility(View.VISIBLE);
            title_cv.setVisibility(View.VISIBLE);
            int padding =(int) BannerUtils.dp2px(10);
            int margin =(int) BannerUtils.dp2px(14);
            player_lay.setPadding(padding,padding,padding,padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int)BannerUtils.dp2px(200));
            params.setMargins(margin,margin,margin,margin);
            player_lay.setLayoutParams(params);
        }
    }
}
