/*
 * Response bean with no logic: a count held as a String, a list of MemberInfo and a single
 * MemberInfo, each behind a plain getter and setter.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.model.MemberInfo;

import java.util.List;

/**
 * Does not implement Serializable, so it cannot be written with Java serialization as is.
 */
public class InviteRecordResponse {
    //有效邀请人数
    private String validNum;
    //邀请好友
    private List<MemberInfo> datas;
    //上级
    private MemberInfo superUser;

    public String getValidNum() {
        return validNum;
    }

    public void setValidNum(String validNum) {
        this.validNum = validNum;
    }

    public MemberInfo getSuperUser() {
        return superUser;
    }

    public void setSuperUser(MemberInfo superUser) {
        this.superUser = superUser;
    }

    public List<MemberInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<MemberInfo> datas) {
        this.datas = datas;
    }
}
