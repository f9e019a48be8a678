package com.velreria.zdzs.entity;

import java.io.Serializable;

/**
 * The newest version of the app: its version code, name, what is new and the APK's url.
 */
public class UpdateEntity extends BaseEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String vcode_last;
        private String vname_last;
        private String content;
        private String url;

        public String getVcode_last() {
            return vcode_last;
        }

        public String getVname_last() {
            return vname_last;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
