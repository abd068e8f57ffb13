/*
 * Province entry filled by Gson from the city data asset: its id is matched for preselection, its
 * name is listed, and its cities form the next level.
 */
package com.lanbelia.sana.widget.address;

import com.lanbelia.sana.widget.address.bean.CityBean;

import java.util.ArrayList;

/**
 * 省
 */
public class ProvinceBean {

    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
