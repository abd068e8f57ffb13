/*
 * City entry from the same JSON; its id is matched for preselection, its name is listed, and the
 * picker walks cityList for the district level.
 */
package com.lanbelia.sana.widget.address.bean;

import java.util.ArrayList;

/**
 * 市，cityList为下属的区
 */
public class CityBean {

    private String id;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}
