/*
 * Wraps a response whose data holds the current user's PersonalInfoBean inside a PersonalInfo.
 * Both classes implement Serializable, so serializing the model also needs PersonalInfoBean to be
 * serializable.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class WalletModel extends BaseModel implements Serializable {

    /**
     * Public as well as exposed through the getter and setter, so it can be changed directly.
     */
    public PersonalInfo data;

    public PersonalInfo getData() {
        return data;
    }

    public void setData(PersonalInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints PersonalInfo in the default Object form, since that class has no toString.
        return "WalletVModel{" +
                "data=" + data +
                '}';
    }

    public static class PersonalInfo implements Serializable {
        private PersonalInfoBean user;

        public PersonalInfoBean getUser() {
            return user;
        }

        public void setUser(PersonalInfoBean user) {
            this.user = user;
        }
    }
}
