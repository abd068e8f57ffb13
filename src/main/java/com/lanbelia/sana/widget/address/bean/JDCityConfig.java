/*
 * Holds how deep the picker goes and defaults to districts. Builder.build returns that default, so
 * the depth is changed through setShowType, for example to PRO_CITY to stop at cities.
 */
package com.lanbelia.sana.widget.address.bean;

/**
 * 城市选择配置：显示到市，或到区
 */
public class JDCityConfig {

    public enum ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
