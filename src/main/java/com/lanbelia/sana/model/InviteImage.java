/*
 * InviteImage pairs an int background value with a code string, set through the constructor and
 * changeable by setters.
 */
package com.lanbelia.sana.model;

public class InviteImage {
    private int bgRes;
    private String code;

    public InviteImage(int bgRes, String code) {
        this.bgRes = bgRes;
        this.code = code;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
