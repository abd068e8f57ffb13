/*
 * Runs the word-learning screen's server calls and its list bookkeeping. Four methods subscribe to
 * ServiceRequest observables, add each subscription to the inherited disposables, and route each
 * BaseResponse to callSuccess or callFail on the caller's callback. The helper methods pick,
 * advance and locate entries in unit and word lists that the caller already holds. The unit
 * helpers set the choosed flag on list elements in place, so the caller's list carries the
 * selection state between calls.
 */
package com.lanbelia.sana.presenter;

import android.text.TextUtils;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.LearnCourseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.UnitBean;
import com.lanbelia.sana.model.WordBean;
import com.lanbelia.sana.model.network.LearnCoursePosResponse;
import com.lanbelia.sana.model.network.WordDetailResponse;
import com.lanbelia.sana.ui.LearnWordActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LearnWordPresenter extends BasePresenter<LearnWordActivity> {
    /**
     * Fetches one word's detail by unit, volume and position. The success branch forwards
     * getData() as it is, even when that is null.
     */
    public void getWordDetail(String unitCode, String volumeCode, int wordPos,
                              BaseCallBack<WordDetailResponse> callBack) {
        ServiceRequest.getInstance().getDailyWord(unitCode, volumeCode,wordPos)
                .subscribe(new SimpleObserver<BaseResponse<WordDetailResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // super.onSubscribe still runs first, so SimpleObserver's own handling is
                        // kept. The subscription then joins the presenter's other subscriptions in
                        // the inherited disposables.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<WordDetailResponse> entity) {
                        // There are three outcomes: a null entity gets a fixed text, a failed
                        // response gets the server's message, and only isSuccess() reaches
                        // callSuccess.
                        if (null != entity) {
                            if (entity.isSuccess()) {
                                callBack.callSuccess(entity.getData());
                            } else {
                                callBack.callFail(entity.getMessage());
                            }
                        } else {
                            callBack.callFail("接口异常");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport and parsing errors arrive here instead of onNext, and the
                        // exception's message is appended to the fixed prefix.
                        callBack.callFail("网络异常"+e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Loads a course's units, with the same routing as getWordDetail.
     */
    public void getAllCourseUnit(String courseCode,BaseCallBack<ArrayList<UnitBean>> callBack) {
        ServiceRequest.getInstance().getCourseUnit(courseCode).subscribe(new SimpleObserver<BaseResponse<ArrayList<UnitBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(BaseResponse<ArrayList<UnitBean>> entity) {
                if (null != entity) {
                    if (entity.isSuccess()) {
                        callBack.callSuccess(entity.getData());
                    } else {
                        callBack.callFail(entity.getMessage());
                    }
                } else {
                    callBack.callFail("请求异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }
    /**
     * Loads the words of one unit within a version-volume; getWordPos searches this kind of list.
     */
    public void getUnitWords(String verVolCode,String unitCode,BaseCallBack<ArrayList<WordBean>> callBack){
        ServiceRequest.getInstance().getUnitWords(verVolCode,unitCode).subscribe(new SimpleObserver<BaseResponse<ArrayList<WordBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
            @Override
            public void onNext(BaseResponse<ArrayList<WordBean>> entity) {
                if (null != entity) {
                    if (entity.isSuccess()) {
                        callBack.callSuccess(entity.getData());
                    } else {
                        callBack.callFail(entity.getMessage());
                    }
                } else {
                    callBack.callFail("请求异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }
    /**
     * Fetches the user's position in a course. LearnCourseCallBack adds a jump route to the usual
     * success and failure.
     */
    public void getCourseLearnPos(String courseCode,String verVolCode,String type,
                                  LearnCourseCallBack<LearnCoursePosResponse> callBack){
        ServiceRequest.getInstance().getCourseLearnPos(courseCode,verVolCode,type).subscribe(new SimpleObserver<BaseResponse<LearnCoursePosResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
            @Override
            public void onNext(BaseResponse<LearnCoursePosResponse> entity) {
                if (null != entity) {
                    if (entity.isSuccess()) {
                        // A success without data is turned into callFail with a fixed text, so
                        // callSuccess never receives null here.
                        if (null != entity.getData()) {
                            callBack.callSuccess(entity.getData());
                        } else {
                            callBack.callFail("还未有学习记录");
                        }
                    } else {
                        // A failed response whose succeed code is "201" goes to jump with that
                        // code and message. Any other code, such as "500", goes to callFail.
                        if ("201".equals(entity.getSucceed())) {
                            callBack.jump(entity.getSucceed(), entity.getMessage());
                        } else {
                            callBack.callFail(entity.getMessage());
                        }
                    }
                } else {
                    callBack.callFail("请求异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                callBack.callFail("网络异常"+e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 返回第一个学习标记为空或为"2"的单元，并将其设为选中
     */
    public UnitBean getStartUnit(ArrayList<UnitBean> units){
        // A null or empty list, or one where no unit qualifies, returns null. Other units' choosed
        // flags are left as they were, so an earlier selection is not cleared.
        if (null==units||units.size()==0)return null;
        for (UnitBean unit :
                units) {
            if (TextUtils.isEmpty(unit.getIsLastLearn())||"2".equals(unit.getIsLastLearn())){
                unit.setChoosed(true);
                return unit;
            }
        }
         return null;
    }
    /**
     * Selects and returns the first unit whose verVolCode equals the given code. It returns null
     * for an empty list, a null code or no match, and it leaves earlier flags set.
     */
    public UnitBean getStartUnit(ArrayList<UnitBean> units,String verVolCode){
        if (null==units||units.size()==0||null==verVolCode)return null;
        for (UnitBean unit :
                units) {
            if (verVolCode.equals(unit.getVerVolCode())){
                unit.setChoosed(true);
                return unit;
            }
        }
        return null;
    }
    /**
     * Moves the selection to the unit after the one matching verVolCode. For units A, B, C with B
     * matching, B is unselected, C is selected and callSuccess(C) runs; with C matching, callFail
     * runs because no unit follows. When nothing matches, or the input is null or empty, it
     * returns without calling backBack at all.
     */
    public void getNextUnit(ArrayList<UnitBean> units,String verVolCode,BaseCallBack<UnitBean> backBack){
        if (null==units||units.size()==0||null==verVolCode)return;
        for (int i = 0; i < units.size(); i++) {
            UnitBean unit = units.get(i);
            if (unit==null||!verVolCode.equals(unit.getVerVolCode()))continue;
            if (i!=units.size()-1){
                unit.setChoosed(false);
                units.get(i+1).setChoosed(true);
                backBack.callSuccess(units.get(i+1));
            }else{
                backBack.callFail("该课程已学习完毕");
            }
            // Only the first match is acted on; later duplicates are ignored.
            return;
        }
    }
    /**
     * Returns the one-based position of the word whose code equals wordCode: for w1, w2, w3 and
     * the code of w3 it returns 3. Bad input or no match also returns 1, so a miss looks the same
     * as a hit on the first word.
     */
    public int getWordPos(ArrayList<WordBean> words,String wordCode){
        if (null==words||words.size()==0||null==wordCode)return 1;
        for (int i = 0; i < words.size(); i++) {
            WordBean word = words.get(i);
            if (word!=null&&word.getWordCode().equals(wordCode))return i+1;
        }
        return 1;
    }
}
