/*
 * A serializable description of one unit, built either empty or from five strings, that can be
 * flagged as chosen and turned into a CommonBean through changeToCommBean.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class UnitBean implements Serializable {

    private String volumeName;

    private String verVolCode;

    private String parentCode;

    private String type;

    private String isLastLearn;

    /**
     * Neither constructor sets it, so it starts false; only setChoosed changes it.
     */
    private boolean choosed;

    public UnitBean() {
    }

    /**
     * Leaves choosed false; callers that need a preselected unit must call setChoosed afterwards.
     */
    public UnitBean(String volumeName, String verVolCode, String parentCode, String type, String isLastLearn) {
        this.volumeName = volumeName;
        this.verVolCode = verVolCode;
        this.parentCode = parentCode;
        this.type = type;
        this.isLastLearn = isLastLearn;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getVerVolCode() {
        return verVolCode;
    }

    public void setVerVolCode(String verVolCode) {
        this.verVolCode = verVolCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsLastLearn() {
        return isLastLearn;
    }

    public void setIsLastLearn(String isLastLearn) {
        this.isLastLearn = isLastLearn;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    @Override
    public String toString() {
        // Labels volumeName as unitName in the output text.
        return "UnitBean{" +
                "unitName='" + volumeName + '\'' +
                ", verVolCode='" + verVolCode + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", type='" + type + '\'' +
                ", isLastLearn='" + isLastLearn + '\'' +
                ", choosed=" + choosed +
                '}';
    }

    /**
     * Builds a new CommonBean on each call: volumeName becomes the name and verVolCode the code,
     * choosed and parentCode are copied, and canChoose is always true; type and isLastLearn are
     * not carried over. Changing the returned bean's selection does not alter this unit's choosed
     * field.
     */
    public CommonBean changeToCommBean() {
        CommonBean commonBean = new CommonBean(volumeName, verVolCode, true);
        commonBean.setCanChoose(true);
        commonBean.setName(volumeName);
        commonBean.setCode(verVolCode);
        commonBean.setChoosed(choosed);
        commonBean.setParentCode(parentCode);

        return commonBean;
    }
}
