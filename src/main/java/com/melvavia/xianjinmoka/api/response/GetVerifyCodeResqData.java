package com.melvavia.xianjinmoka.api.response;

import com.melvavia.xianjinmoka.api.services.BaseRespData;

/**
 * Answer to a code request: number names the code that was texted and goes back with it.
 */
public class GetVerifyCodeResqData extends BaseRespData {
    public Data data;

    public static class Data {
        public String number;
    }
}
