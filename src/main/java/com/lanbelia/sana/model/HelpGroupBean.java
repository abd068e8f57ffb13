/*
 * Display group of an icon resource, a title and answer lines, fixed at construction with no
 * setters.
 */
package com.lanbelia.sana.model;

import java.util.List;

/**
 * 帮助分组：问题及其解答
 */
public class HelpGroupBean {

    private int iconRes;
    private String name;
    private List<String> childs;

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public List<String> getChilds() {
        return childs;
    }

    public HelpGroupBean(int iconRes, String name, List<String> childs) {
        this.iconRes = iconRes;
        this.name = name;
        // Keeps the caller's list itself, so later changes to that list show through getChilds.
        this.childs = childs;
    }
}
