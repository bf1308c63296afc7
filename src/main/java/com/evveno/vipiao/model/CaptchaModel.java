/*
 * Answer envelope whose data holds one captcha string; getData() returns null when the answer has
 * no data object.
 */
package com.evveno.vipiao.model;

public class CaptchaModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String captcha;

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }
    }
}
