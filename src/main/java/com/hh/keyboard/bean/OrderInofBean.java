/*
 * Gson-mapped payment order parameters, held in a nested Serializable class that has only getters.
 */
package com.hh.keyboard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInofBean implements Serializable {

    /**
     * 下单结果：调起微信支付（PayReq）所需的参数，键名同微信 APP 支付
     */
    public static class OrderInfoBean implements Serializable {
        /**
         * There are no setters; Gson fills these fields directly when the response is parsed.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the JSON key "package" is mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string, exactly as received, rather than as a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
