/*
 * Serializable response bean pairing one Adv with a list of Goods held as comd; for an instance to
 * serialize, Adv, Goods and the list must be serializable too.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.Adv;
import com.lanbelia.sana.model.Goods;

import java.io.Serializable;
import java.util.List;

public class AdvVipResponse implements Serializable {
    private Adv adv;
    private List<Goods> comd;

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    public List<Goods> getComd() {
        return comd;
    }

    public void setComd(List<Goods> comd) {
        this.comd = comd;
    }
}
