/*
 * Selectable option with a display name, a code, an optional parent code and flags for selected
 * and selectable; ThroughQuestion builds lists of these from strings.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

/**
 * 本地通用选项：名称、编码、是否选中、是否可选
 */
public class CommonBean implements Serializable {

    private String name;
    private String code;
    /**
     * Null after construction; only its setter fills it.
     */
    private String parentCode;
    private boolean choosed;
    private boolean canChoose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public CommonBean(String name, String code) {
        // The two-argument form starts unselected.
        this(name, code, false);
    }

    public CommonBean(String name, String code, boolean choosed) {
        this.name = name;
        this.code = code;
        this.choosed = choosed;
        // Every constructor leaves the item selectable; only setCanChoose turns that off.
        this.canChoose = true;
    }
}
