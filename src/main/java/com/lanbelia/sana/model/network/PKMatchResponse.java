/*
 * Serializable bean with one String code, two PkBean values kept apart as mine and opponent, and a
 * list of WordDetailResponse entries, each read and written only through a plain getter and
 * setter.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.PkBean;

import java.io.Serializable;
import java.util.List;

/**
 * PKMatchResponse:用户匹配，返回此包含当前用户信息，还有一些pk答题内容
 */

public class PKMatchResponse implements Serializable {

    private String userPkResultCode;
    /**
     * The two PkBean fields are separate references; nothing here ties them together or stops both
     * being set to the same object.
     */
    private PkBean myBattleRanking;
    private PkBean opponentBattleRanking;
    /**
     * Null until set, so callers reading examinations should handle null as well as an empty list.
     */
    private List<WordDetailResponse> examinations;

    public String getUserPkResultCode() {
        return userPkResultCode;
    }

    public void setUserPkResultCode(String userPkResultCode) {
        this.userPkResultCode = userPkResultCode;
    }

    public PkBean getMyBattleRanking() {
        return myBattleRanking;
    }

    public void setMyBattleRanking(PkBean myBattleRanking) {
        this.myBattleRanking = myBattleRanking;
    }

    public PkBean getOpponentBattleRanking() {
        return opponentBattleRanking;
    }

    public void setOpponentBattleRanking(PkBean opponentBattleRanking) {
        this.opponentBattleRanking = opponentBattleRanking;
    }

    public List<WordDetailResponse> getExaminations() {
        return examinations;
    }

    public void setExaminations(List<WordDetailResponse> examinations) {
        this.examinations = examinations;
    }

    @Override
    public String toString() {
        // Nested beans and the list print through their own toString methods.
        return "PKMatchResponse{" +
                "userPkResultCode='" + userPkResultCode + '\'' +
                ", myBattleRanking=" + myBattleRanking +
                ", opponentBattleRanking=" + opponentBattleRanking +
                ", examinations=" + examinations +
                '}';
    }
}
