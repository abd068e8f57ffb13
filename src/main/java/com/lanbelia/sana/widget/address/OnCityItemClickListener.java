/*
 * Callbacks from JDCityPicker: onSelected gets the chosen beans, with district null when districts
 * are hidden, and onCancel follows the close button.
 */
package com.lanbelia.sana.widget.address;

import com.lanbelia.sana.widget.address.bean.CityBean;
import com.lanbelia.sana.widget.address.bean.DistrictBean;

/**
 * 城市选择回调：选中省市区，或取消
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
