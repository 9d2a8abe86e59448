/*
 * Gson fills this from the server's JSON by field name. There are no setters, so a parsed record
 * cannot be changed afterwards, and any key missing from the answer leaves its field null.
 */
package com.melvavia.xianjinmoka.api.response;

/**
 * The student record as the server keeps it.
 */
public class get_Learn {
    /**
     * This is null when the answer has no data key, so check it before calling the getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String school;
        private String grade;
        private String province;
        private String city;
        private String town;
        private String address;
        /**
         * Unlike the flat image string that upload_XXW sends, the photo's address sits one level
         * down, under infoPicPath.url.
         */
        private InfoPicPathBean infoPicPath;

        public String getSchool() {
            return school;
        }

        public String getGrade() {
            return grade;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getTown() {
            return town;
        }

        public String getAddress() {
            return address;
        }

        public InfoPicPathBean getInfoPicPath() {
            return infoPicPath;
        }
    }

    public static class InfoPicPathBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
