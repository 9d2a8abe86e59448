/*
 * Coordinates go as strings; decode() sends mobile, lat and lng, omitting nulls.
 */
package com.melvavia.xianjinmoka.api.request;

public class LocationData extends BaseRequest {
    public String mobile;
    public String lat;
    public String lng;

    public LocationData(String mobile, String lat, String lng) {
        this.mobile = mobile;
        this.lat = lat;
        this.lng = lng;
    }
}
