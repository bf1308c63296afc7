/*
 * Holds the login screen's bound state (typed user name and password, plus the user model from a
 * third-party login) and turns screen actions into integer event codes sent to the inherited
 * listener. Simple actions just forward a code; login posts the credentials through
 * NetRequestManager and passes on the raw string result, while loginByOther builds its own Volley
 * POST, parses the reply into a UserDataModel and stores it before reporting. Every notification
 * is skipped when no listener is set.
 */
package com.evveno.vipiao.viewmodel;

import com.android.log.Log;
import com.android.net.RequestString;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class LoginVModel extends BaseVModel {
    /**
     * Codes passed as the first argument to resovleListenerEvent: positive values mark actions and
     * successful logins, negative ones mark third-party entry points and failures, so the listener
     * must switch on these exact numbers.
     */
    public static final int LOGIN = 1;
    public static final int LOGIN_OTHER = 2;
    public static final int PASS_WORD_DELE = 3;
    public static final int USER_NAME_DELE = 4;
    public static final int CLOSE = 5;
    public static final int TO_LOGIN = 6;
    public static final int FORGET_PASSWORD = 7;

    public static final int QUICK_REGISTER = -6;
    public static final int LOGIN_WEIXIN = -5;
    public static final int LOGIN_QQ = -4;
    public static final int LOGIN_WEIBO = -3;
    public static final int LOGIN_ERROR = -1;
    public static final int LOGIN_OTHER_ERROR = -2;
    private static final String LOGIN_PARAMS = "user/login";
    private static final String LOGIN_OTHER_PARAMS = "user/third-login";


    /**
     * Start as empty strings so a read before any typing yields "" rather than null; the binder
     * writes them through the setters below.
     */
    public String userNameText = "";
    public String passWordText = "";

    protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    private UserDataModel model;
    private UserDataModel.BodyItem data;

    public String getUserNameText() {
        return userNameText;
    }

    public void setUserNameText(String userNameText) {
        this.userNameText = userNameText;
    }

    public String getPassWordText() {
        return passWordText;
    }

    public void setPassWordText(String passWordText) {
        this.passWordText = passWordText;
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public UserDataModel getModel() {
        return model;
    }

    public void setModel(UserDataModel model) {
        this.model = model;
    }

    public UserDataModel.BodyItem getData() {
        return data;
    }

    public void setData(UserDataModel.BodyItem data) {
        this.data = data;
    }

    /**
     * Hashtable throws a NullPointerException on null values, so null arguments are sent as empty
     * strings; for example login(null, "pw") sends user_name as "".
     */
    public void login(String userName, String passWord) {
        Map<String, String> params = new Hashtable<>();
        params.put("user_name", userName == null ? "" : userName);
        params.put("pass_word", passWord == null ? "" : passWord);

        NetRequestManager.getInstance().request(LOGIN_PARAMS, params, String.class,
                new NetWorkCallBack<String>() {

                    @Override
                    public void success(String data) {
                        // Passes the raw response text on unparsed; the listener decides how to
                        // read it.
                        if (listener != null)
                            listener.resovleListenerEvent(LOGIN, data);
                    }

                    @Override
                    public void flushTokenSucess() {
                        // A token refresh counts as a failed login here: the listener gets
                        // LOGIN_ERROR with the fixed failure message, and nothing in this class
                        // retries the request.
                        if (listener != null)
                            listener.resovleListenerEvent(LOGIN_ERROR, "登陆失败");
                    }


                    @Override
                    public void error(ErrorModel error) {
                        // Uses the error's own message when it is not blank, otherwise the same
                        // fixed failure text.
                        if (listener != null)
                            listener.resovleListenerEvent(LOGIN_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "登陆失败"));
                    }
                });
    }

    public void loginByOther(final String openId, final String header, final String nickName) {
        String url = UrlConstants.API_BASE_URL + LOGIN_OTHER_PARAMS;
        Log.a("getUserData", url);
        // Unlike login, this builds a Volley request directly against the base URL plus the
        // third-login path, so parsing and storing the result happen in this class.
        RequestString rs = new RequestString(Request.Method.POST, url, UserDataModel.class, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.a("getUserData", response.toString());
                        try {

                            // Model and user are stored before notifying, so the listener can read
                            // them through getModel and getData when LOGIN_OTHER arrives with a
                            // null payload.
                            UserDataModel model = UserDataModel.getUserDataModel(response);
                            setModel(model);
                            setData(model.getData().getUser());
                            Log.a("getUserData", model.toString());
                            if (listener != null)
                                listener.resovleListenerEvent(LOGIN_OTHER, null);
                        } catch (JSONException e) {
                            // A parse failure is reported like a network failure:
                            // LOGIN_OTHER_ERROR with no payload.
                            if (listener != null)
                                listener.resovleListenerEvent(LOGIN_OTHER_ERROR, null);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.a("getUserData", "error");
                if (listener != null)
                    listener.resovleListenerEvent(LOGIN_OTHER_ERROR, null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<>();
                params.put("openid", openId == null ? "" : openId);
                if (!TextHelper.isBlank(header))
                    params.put("header", header == null ? "" : header);
                if (!TextHelper.isBlank(nickName))
                    params.put("nick_name", nickName == null ? "" : nickName);
                params.put("register_source", "android");

                return TextHelper.nonNullMap(params);
            }
        };
        // Turns off Volley's response cache so each request goes to the server; the tag 2 lets the
        // queue cancel this request by that tag.
        rs.setShouldCache(false);
        rs.setTag(2);
        VolleyHelper.getRequestQueue().add(rs);
    }

    /**
     * Clearing goes through the setters, so it changes only the field value.
     */
    public void passwordDele() {
        setPassWordText("");
    }

    public void usernameDele() {
        setUserNameText("");
    }

    public void close() {
        // This and the methods below send only a code with a null payload, and do nothing when no
        // listener is set.
        if (listener != null)
            listener.resovleListenerEvent(CLOSE, null);
    }

    public void toLogin() {
        if (listener != null)
            listener.resovleListenerEvent(TO_LOGIN, null);
    }

    public void forgetPassWord() {
        if (listener != null)
            listener.resovleListenerEvent(FORGET_PASSWORD, null);
    }

    public void quickRegister() {
        if (listener != null)
            listener.resovleListenerEvent(QUICK_REGISTER, null);
    }

    public void loginWeixin() {
        if (listener != null)
            listener.resovleListenerEvent(LOGIN_WEIXIN, null);
    }

    public void loginQQ() {
        if (listener != null)
            listener.resovleListenerEvent(LOGIN_QQ, null);
    }

    public void loginWeiBo() {
        if (listener != null)
            listener.resovleListenerEvent(LOGIN_WEIBO, null);
    }
}
