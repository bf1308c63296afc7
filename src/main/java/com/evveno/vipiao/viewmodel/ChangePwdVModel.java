/*
 * Holds the user data bound to the change-password screen and sends the change-password request.
 * changePwd builds the form parameters and hands them to NetRequestManager. Each callback then
 * reports to the listener as an integer code plus a payload, CHANGE on success and CHANGE_ERROR
 * otherwise. Nothing is reported when no listener is set.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ChangePwdVModel extends BaseVModel{


    public static final int CHANGE = 1;//修改密码
    public static final int CHANGE_ERROR = -1;//修改密码
    public static final int CAPTCHA = 2;//获取验证码


    private static final String CHANGE_PARAMS = "user/change-password";


    /**
     * Created in the constructor with this model as its source, and returned by
     * getPresentationModelChangeSupport.
     */
    protected PresentationModelChangeSupport changeSupport;

    private UserDataModel.BodyItem data;

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    private UserDataModel model;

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

    public ChangePwdVModel() {
        changeSupport = new PresentationModelChangeSupport(this);
    }


    /**
     * 修改密码
     */
    public void changePwd(String user_name, String pass_word, String captcha) {
        Map<String, String> params = new Hashtable<String, String>();
        // A null argument is stored as an empty string because Hashtable rejects null values with
        // a NullPointerException. For example, changePwd(null, "x", "1") sends user_name as "".
        params.put("user_name", user_name == null ? "" : user_name);
        params.put("pass_word", pass_word == null ? "" : pass_word);
        params.put("captcha", captcha == null ? "" : captcha);


        NetRequestManager.getInstance().request(CHANGE_PARAMS, params, String.class, new NetWorkCallBack<String>() {
            @Override
            public void success(String model) {
                // The response is requested as a plain String and passed on unparsed as the event
                // payload.
                if (listener != null) listener.resovleListenerEvent(CHANGE, model);
            }

            @Override
            public void flushTokenSucess() {
                // A token refresh is reported as a failure with a fixed message, and the request
                // is not sent again. In this respect it differs from the retrying callbacks in
                // CollectionVModel.
                if (listener != null) listener.resovleListenerEvent(CHANGE_ERROR,
                        "修改密码错误");
            }

            @Override
            public void error(ErrorModel model) {

                // The payload is the server message run through TextHelper.defaultIfBlank, with
                // the fixed Chinese text as the fallback.
                if (listener != null) listener.resovleListenerEvent(CHANGE_ERROR,
                        TextHelper.defaultIfBlank(model.getMessage(), "修改密码错误"));
            }
        });
    }


}
