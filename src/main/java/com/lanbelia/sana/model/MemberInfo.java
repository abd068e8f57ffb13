/*
 * MemberInfo is a serializable bean for a user account that carries profile, VIP, area and invite
 * fields. Besides its accessors, it works out a display sex label in getSexName. toMap builds a
 * key-value map of the editable profile fields and skips blank ones, which makes it suited to
 * sending only the values that are filled in. toString lists most fields for logging.
 */
package com.lanbelia.sana.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class MemberInfo implements Serializable{
    private String headPortraitUrl;
    //等级
    private String userGrade;
    //账户状态
    private Integer status;
    //扩展字段
    private String ext3;
    //我的邀请码，生成用
    private String inviteCode;
    // 用户ID
    private String userCode;
    // 昵称
    private String niceName;
    //学校
    private String userSchoolCode;
    private String userSchoolName;
    private Integer isCheck;
    // 用户名/登陆账号
    private String userName;
    //密码
    private String passWord;
    // 手机号
    private String phone;
    //更新时间
    private long updateTime;
    //注册时间
    private long registTime;
    // VIP 类型
    private Integer userType;
    // 班级
    private String userClass;
    private Integer vipDay;

    // 性别 1 男 0 女
    private String sex;

    // 省
    private String areaProvince;

    // 市
    private String areaCity;

    // 地区
    private String areaDistrict;

    //省名字
    private String areaProvinceName;
    //省市名字
    private String areaCityName;
    //省市区名字
    private String areaDistrictName;
    /**
     * 我的代理码，我的上级的邀请码
     */
    private String superInviteCode;
    /**
     * 成为对应等级代理的时间
     */
    private Date inviteTime;
    /**
     *   是否是团队
     */
    private int isTeam;
    /**
     * 藏书数量
     */
    private int bookNum;

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getUserSchoolCode() {
        return userSchoolCode;
    }

    public void setUserSchoolCode(String userSchoolCode) {
        this.userSchoolCode = userSchoolCode;
    }

    public String getUserSchoolName() {
        return userSchoolName;
    }

    public void setUserSchoolName(String userSchoolName) {
        this.userSchoolName = userSchoolName;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getRegistTime() {
        return registTime;
    }

    public void setRegistTime(long registTime) {
        this.registTime = registTime;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAreaProvince() {
        return areaProvince;
    }

    public void setAreaProvince(String areaProvince) {
        this.areaProvince = areaProvince;
    }

    public String getAreaCity() {
        return areaCity;
    }

    public void setAreaCity(String areaCity) {
        this.areaCity = areaCity;
    }

    public String getAreaDistrict() {
        return areaDistrict;
    }

    public void setAreaDistrict(String areaDistrict) {
        this.areaDistrict = areaDistrict;
    }

    public String getAreaProvinceName() {
        return areaProvinceName;
    }

    public void setAreaProvinceName(String areaProvinceName) {
        this.areaProvinceName = areaProvinceName;
    }

    public String getAreaCityName() {
        return areaCityName;
    }

    public void setAreaCityName(String areaCityName) {
        this.areaCityName = areaCityName;
    }

    public String getAreaDistrictName() {
        return areaDistrictName;
    }

    public void setAreaDistrictName(String areaDistrictName) {
        this.areaDistrictName = areaDistrictName;
    }

    public int getIsTeam() {
        return isTeam;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getSexName() {
        // Only the exact string "1" gives 男. Null, empty, "0" and any other value give 女. For
        // example, sex = "2" shows 女.
        return "1".equals(sex)?"男":"女";
    }

    public String getSuperInviteCode() {
        return superInviteCode;
    }

    public void setSuperInviteCode(String superInviteCode) {
        this.superInviteCode = superInviteCode;
    }

    public Date getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(Date inviteTime) {
        this.inviteTime = inviteTime;
    }

    public Integer getVipDay() {
        return vipDay;
    }

    public void setVipDay(Integer vipDay) {
        this.vipDay = vipDay;
    }

    @Override
    public String toString() {
        // Leaves out registTime, vipDay, superInviteCode, inviteTime, isTeam and bookNum. Those
        // values never show up in this output.
        return "MemberInfo{" +
                "headPortraitUrl='" + headPortraitUrl + '\'' +
                ", userGrade='" + userGrade + '\'' +
                ", status=" + status +
                ", inviteCode='" + inviteCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", niceName='" + niceName + '\'' +
                ", userSchoolCode='" + userSchoolCode + '\'' +
                ", userSchoolName='" + userSchoolName + '\'' +
                ", isCheck=" + isCheck +
                ", userName='" + userName + '\'' +
                ", passWord='" + passWord + '\'' +
                ", phone='" + phone + '\'' +
                ", updateTime=" + updateTime +
                ", userType=" + userType +
                ", userClass='" + userClass + '\'' +
                ", sex=" + sex +
                ", areaProvince='" + areaProvince + '\'' +
                ", areaCity='" + areaCity + '\'' +
                ", areaDistrict='" + areaDistrict + '\'' +
                ", areaProvinceName='" + areaProvinceName + '\'' +
                ", areaCityName='" + areaCityName + '\'' +
                ", areaDistrictName='" + areaDistrictName + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }

    /**
     * Builds a new map on every call. It adds an entry only for each of nine profile fields that
     * is neither null nor empty, as judged by TextUtils.isEmpty. For example, niceName = "Tom"
     * with sex = "" gives the single entry niceName=Tom. Identity, contact and VIP fields are
     * never included.
     */
    public Map<String , String> toMap(){
        // ArrayMap from androidx keeps entries in compact arrays. Iteration order follows the key
        // hashes, not the order in which the keys were added.
        Map<String , String> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(headPortraitUrl)) {
            map.put("headPortraitUrl", headPortraitUrl);
        }
        if (!TextUtils.isEmpty(userSchoolCode)){
            map.put("userSchoolCode", userSchoolCode);
        }
        if (!TextUtils.isEmpty(niceName)){
            map.put("niceName", niceName);
        }
        if (!TextUtils.isEmpty(sex)){
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(userGrade)){
            map.put("userGrade", userGrade);
        }
        if (!TextUtils.isEmpty(userClass)){
            map.put("userClass", userClass);
        }
        if (!TextUtils.isEmpty(areaProvince)){
            // The three area codes are renamed to provinceId, cityId and districtId here. The
            // other keys keep their field names, so anything that reads the map must expect this
            // mix.
            map.put("provinceId", areaProvince);
        }
        if (!TextUtils.isEmpty(areaCity)){
            map.put("cityId", areaCity);
        }
        if (!TextUtils.isEmpty(areaDistrict)){
            map.put("districtId", areaDistrict);
        }
        return map;
    }
}
