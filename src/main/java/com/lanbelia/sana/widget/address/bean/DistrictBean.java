/*
 * Leaf entry of the address tree; its id is matched for preselection and its name is listed.
 */
package com.lanbelia.sana.widget.address.bean;

/**
 * 区
 */
public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
