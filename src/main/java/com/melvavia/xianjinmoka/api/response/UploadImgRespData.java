package com.melvavia.xianjinmoka.api.response;

import com.melvavia.xianjinmoka.api.services.BaseRespData;

/**
 * Answer to a file upload: imgurl is where the server keeps the uploaded file.
 */
public class UploadImgRespData extends BaseRespData {
    public Data data;

    public static class Data {
        public String imgurl;
    }
}
