/*
 * Pairs a group title with its entries. The constructor keeps the caller's list reference, so
 * later changes to that list show here.
 */
package com.melvavia.xianjinmoka.model;

import com.melvavia.xianjinmoka.api.response.mDate;

import java.util.List;

/**
 * A group of tenants under its title.
 */
public class TenantsRespData {
    private String type;
    private List<mDate> data;

    public TenantsRespData(String type, List<mDate> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public List<mDate> getData() {
        return data;
    }
}
