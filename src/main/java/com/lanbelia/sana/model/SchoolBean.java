/*
 * SchoolBean describes one school by name, code and area codes as a serializable bean with
 * accessors. toString shows only its name and code.
 */
package com.lanbelia.sana.model;

import java.io.Serializable;

public class SchoolBean implements Serializable{
    /**
     * Field and accessor names use the spelling schoole. Keep that spelling when mapping data by
     * name, or the values will not bind.
     */
    private String schooleName;
    private String schooleCode;
    /**
     * The area fields are kept as separate strings. The class never checks that the city and
     * district belong to the province.
     */
    private String areaProvince;
    private String areaCity;
    private String areaDistrict;
    private String areaDetail;

    public String getSchooleName() {
        return schooleName;
    }

    public void setSchooleName(String schooleName) {
        this.schooleName = schooleName;
    }

    public String getSchooleCode() {
        return schooleCode;
    }

    public void setSchooleCode(String schooleCode) {
        this.schooleCode = schooleCode;
    }

    public String getAreaDetail() {
        return areaDetail;
    }

    public void setAreaDetail(String areaDetail) {
        this.areaDetail = areaDetail;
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

    public String getAreaProvince() {
        return areaProvince;
    }

    public void setAreaProvince(String areaProvince) {
        this.areaProvince = areaProvince;
    }

    @Override
    public String toString() {
        // The area fields are left out, so two schools printed the same way may still sit in
        // different areas.
        return "SchoolBean{" +
                "schooleName='" + schooleName + '\'' +
                ", schooleCode='" + schooleCode + '\'' +
                '}';
    }
}
