/*
 * Carries paging and time-range query parameters as plain strings, for request types such as
 * GoldRecordRequest to extend with their own filters.
 */
package com.lanbelia.sana.base;

/**
 * 分页请求基类
 */
public class BaseRequest {

    /**
     * Page number and page size are strings rather than ints and stay null until set, so no
     * numeric range is checked here.
     */
    private String page;
    private String limit;
    private String startTime;
    private String endTime;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
