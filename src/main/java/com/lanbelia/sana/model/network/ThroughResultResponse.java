/*
 * Serializable holder pairing a list of ThroughScore entries with a single ThroughReward; the
 * getters hand back the stored references, so a caller that edits the list changes this response.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.ThroughReward;
import com.lanbelia.sana.model.ThroughScore;

import java.io.Serializable;
import java.util.ArrayList;

public class ThroughResultResponse implements Serializable {

    private ArrayList<ThroughScore> result;

    /**
     * 奖券
     */
    private ThroughReward reward;

    public ArrayList<ThroughScore> getResult() {
        return result;
    }

    public void setResult(ArrayList<ThroughScore> result) {
        this.result = result;
    }

    public ThroughReward getReward() {
        return reward;
    }

    public void setReward(ThroughReward reward) {
        this.reward = reward;
    }
}
