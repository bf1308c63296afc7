/*
 * Turns a login or token answer into typed data. getUserDataModel first checks that the text is a
 * JSON object, then hands it to JsonUtils.parseObject with this class. The result's data field is
 * a Body holding the token and a BodyItem of profile strings. Body and BodyItem implement
 * Serializable, so they can be written whole by Java serialization.
 */
package com.evveno.vipiao.model;

import com.android.textutil.JsonUtils;
import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataModel extends BaseModel {
    private Body data;

    /**
     * Parses a login or validate-token answer; a body that is not a JSON object throws JSONException.
     */
    public static UserDataModel getUserDataModel(String json) throws JSONException {
        // The JSONObject is built only for the check and then discarded. Because of this line, the
        // failure surfaces as the declared checked exception before JsonUtils is ever called.
        new JSONObject(json);
        // The text is parsed a second time here, and the returned fields come from JsonUtils, not
        // from the JSONObject above.
        return JsonUtils.parseObject(json, UserDataModel.class);
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    /**
     * Groups the session token with the profile, so setting data on the model replaces both at
     * once. Any new field must itself be Serializable or transient, or writing a Body throws
     * NotSerializableException.
     */
    public static class Body implements Serializable {
        private BodyItem user;
        private String token;

        public BodyItem getUser() {
            return user;
        }

        public void setUser(BodyItem user) {
            this.user = user;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Every profile field is a string, even those that look like flags (is_perfect, is_real_name,
     * is_wallet) or a date (birthday). Callers therefore compare text values rather than booleans
     * and must parse birthday themselves.
     */
    public static class BodyItem implements Serializable {
        private String birthday;
        private String email;
        private String header;
        private String id;
        private String id_card;
        private String is_perfect;
        private String is_real_name;
        private String is_wallet;
        private String nick_name;
        private String real_name;
        private String sex;
        private String user_name;
        private String user_sign;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getIs_perfect() {
            return is_perfect;
        }

        public void setIs_perfect(String is_perfect) {
            this.is_perfect = is_perfect;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(String is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getIs_wallet() {
            return is_wallet;
        }

        public void setIs_wallet(String is_wallet) {
            this.is_wallet = is_wallet;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }
    }
}
