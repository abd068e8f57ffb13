/*
 * Paged, time-bounded request that adds a type filter, as a string, to BaseRequest's fields.
 */
package com.lanbelia.sana.model.network;

import com.lanbelia.sana.base.BaseRequest;

/**
 * 金币记录请求 type：1收入 2支出
 */
public class GoldRecordRequest extends BaseRequest {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
