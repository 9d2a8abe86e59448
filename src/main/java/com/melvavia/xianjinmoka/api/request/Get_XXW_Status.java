package com.melvavia.xianjinmoka.api.request;

/**
 * An item's new status for the user.
 */
public class Get_XXW_Status extends BaseRequest {
    public String mobile;
    public String status;

    public Get_XXW_Status(String mobile, String status) {
        this.mobile = mobile;
        this.status = status;
    }
}
