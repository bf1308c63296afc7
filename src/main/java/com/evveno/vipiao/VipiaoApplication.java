/*
 * Keeps the process-wide login state: the current user, a VIP flag and the uuids of collected
 * programs. Changes are sent out to registered listeners. A login reply goes through readUser,
 * which parses data.user and stores the token, user id and raw reply. onUserLoggedIn then sets the
 * user, logs in to IM, notifies login listeners and reloads collections. The collection reply
 * refills the set and notifies collection listeners. OnLoginOut clears all of this and notifies
 * both listener lists.
 */
package com.evveno.vipiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.JsonUtils;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.model.CollectionProgramModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.service.InitializeService;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.CrashHandler;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;
import com.taobao.openimui.sample.LoginSampleHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application: holds the login state and user data, the collected programs and the listener
 * registries, and starts the background initialisation.
 */
public class VipiaoApplication extends Application {

    /**
     * Assigned in onCreate, so getContext returns null before that.
     */
    private static VipiaoApplication instance;

    /** Set by SplashActivity and HomeNavigationActivity; BaseActivity routes links only when set. */
    public boolean hasInitFlag;

    /**
     * Null means logged out; isLogining, getLoginUserId and isVip all test it.
     */
    private UserDataModel.BodyItem userData;
    /**
     * Set by readUser from data.user.is_vip and cleared on logout. It is read only through isVip,
     * which also needs a user.
     */
    private boolean vip;
    /**
     * Uuids of the user's collected programs. updateCollectionList refills the set wholesale and
     * logout empties it; as a set it drops duplicate uuids.
     */
    private final Set<String> collectedPrograms = new HashSet<String>();

    /**
     * Each registry skips null and already-present listeners on register. Notifications go over a
     * copy of the list.
     */
    private final List<OnUserLoginListener> loginListeners = new ArrayList<OnUserLoginListener>();
    private final List<OnCollectionListener> collectionListeners = new ArrayList<OnCollectionListener>();
    private final List<OnIMPushListener> pushListeners = new ArrayList<OnIMPushListener>();
    private final List<OnIMServiceListener> serviceListeners = new ArrayList<OnIMServiceListener>();

    public VipiaoApplication() {
        super();
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so any getContext call made during them gets this
        // object.
        instance = this;
        CrashHandler.getInstance().init(this);
        // Requests can start before the init service has run, so the queue is made here.
        VolleyHelper.init(this);
        InitializeService.start(this);
    }

    public boolean isLogining() {
        return userData != null;
    }

    public String getLoginUserId() {
        return userData == null ? null : userData.getId();
    }

    /** The IM user id; empty while IM is not logged in. */
    public String getLoginImUserId() {
        return LoginSampleHelper.getInstance().getIMCore().getLoginUserId();
    }

    public UserDataModel.BodyItem getUserData() {
        return userData;
    }

    public void setUserData(UserDataModel.BodyItem userData) {
        this.userData = userData;
    }

    public boolean isVip() {
        return isLogining() && vip;
    }

    /** Icon shown with shared links. */
    public String getDefaultIcon() {
        return UrlConstants.mobileBaseUrl + "logo.png";
    }

    /**
     * True when a user is logged in; otherwise the login screen is opened and false returned.
     */
    public boolean checkLoginStatusToLogin(Context context) {
        if (isLogining()) {
            return true;
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A null
        // context falls back to the application itself.
        if (context instanceof Activity) {
            ActivityNavigator.openLoginNew(context);
        } else {
            ActivityNavigator.openLoginNewWithFlags(context == null ? this : context, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return false;
    }

    /**
     * Takes the body of a login, register, change-password or validate-token reply
     * ({"data":{"token":..,"user":{..}}}): stores token, user id and user, logs in to IM and
     * tells the login listeners.
     */
    public void onLoginSuccessful(String response) {
        // Null on a blank, malformed or user-less reply, and then no listener hears anything. For
        // example, {"data":{"token":"t1","user":{"id":"7","is_vip":"1"}}} stores token t1 and user
        // id 7 and sets vip.
        UserDataModel.BodyItem user = readUser(response, true);
        if (user == null) {
            return;
        }
        onUserLoggedIn(user);
    }

    /** The same for a reply already parsed; account and password are kept for the old login screens. */
    public void onLoginSuccessful(UserDataModel model, String account, String pwd, String userId) {
        if (model == null || model.getData() == null || model.getData().getUser() == null) {
            return;
        }
        // Serialized back to JSON so the model goes through the same readUser path as a raw reply.
        // That path stores the token, the user id and the user JSON.
        String json = com.alibaba.fastjson.JSON.toJSONString(model);
        UserDataModel.BodyItem user = readUser(json, true);
        if (user == null) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(this);
        preferences.setSessionToken(account);
        preferences.setUserAccount(pwd);
        preferences.setUserPassword(userId);
        onUserLoggedIn(user);
    }

    /** Replaces the stored user with the one in a user-data reply and tells the login listeners. */
    public void updateUserInfo(String response) {
        // With withToken false the stored token is left alone. vip, the user id and the saved user
        // JSON are still replaced.
        UserDataModel.BodyItem user = readUser(response, false);
        if (user == null) {
            return;
        }
        // Unlike a login, this runs no IM login and no collection reload.
        userData = user;
        notifyLoginListeners();
    }

    public void OnLoginOut() {
        // Local state, the stored token, the user id and the saved user JSON are cleared before
        // the IM logout. Both listener lists are then told, whatever that logout does.
        userData = null;
        vip = false;
        TokenStore tokenStore = TokenStore.getInstance(this);
        tokenStore.setToken("");
        tokenStore.setUserId("");
        AppPreferences.getInstance(this).setUserJson("");
        collectedPrograms.clear();
        LoginSampleHelper.getInstance().getIMCore().getLoginService().logout(null);
        notifyLoginListeners();
        notifyCollectionListeners();
    }

    /** Logs in to IM; service listeners hear whether the IM service took the login. */
    public void loginIM(final String account, String password) {
        // Asynchronous: the callback fires later, and only success or error reaches the service
        // listeners; onProgress is ignored.
        LoginSampleHelper.getInstance().getIMCore().getLoginService().login(YWLoginParam.createLoginParam(account, password), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                notifyServiceListeners(true);
            }

            @Override
            public void onError(int code, String info) {
                Log.i("ALIIM", "login " + account + " failed: " + info);
                notifyServiceListeners(false);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    public boolean isCollectionTicket(ProgramDataItem program) {
        // Matches by uuid only, so a program without a uuid never counts as collected.
        return program != null && program.getUuid() != null && collectedPrograms.contains(program.getUuid());
    }

    /** Reloads the user's collected programs, then tells the collection listeners. */
    public void updateCollectionList(final String userId) {
        // A blank id sends no request and leaves the set and listeners untouched.
        if (TextHelper.isBlank(userId)) {
            return;
        }
        Map<String, String> params = new Hashtable<String, String>();
        params.put("user_id", userId);
        ApiClient.getInstance().get("collection/collections", params, CollectionProgramModel.class,
                new NetWorkCallBack<CollectionProgramModel>() {
                    @Override
                    public void success(CollectionProgramModel model) {
                        // Cleared before refilling, so uuids the server no longer returns
                        // disappear here too. An empty reply leaves the set empty and still
                        // notifies.
                        collectedPrograms.clear();
                        if (model.getData() != null && model.getData().getPrograms() != null) {
                            for (ProgramDataItem item : model.getData().getPrograms()) {
                                collectedPrograms.add(item.getUuid());
                            }
                        }
                        notifyCollectionListeners();
                    }

                    @Override
                    public void error(ErrorModel error) {
                        // On error the previous set stays and collection listeners are not told.
                        Log.i("Collection", "collections failed " + error.getMessage());
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Re-issues the same request with the same user id when the callback
                        // reports flushTokenSucess.
                        updateCollectionList(userId);
                    }
                });
    }

    /**
     * Parses data.user from a reply. As side effects it sets vip, stores the user id and saves the
     * whole reply as user JSON. It stores data.token only when withToken is set and the token is
     * not blank. Any parse error, including a missing data or user object, is logged and yields
     * null.
     */
    private UserDataModel.BodyItem readUser(String response, boolean withToken) {
        if (TextHelper.isBlank(response)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            JSONObject userJson = data.getJSONObject("user");
            UserDataModel.BodyItem user = JsonUtils.parseObject(userJson.toString(), UserDataModel.BodyItem.class);
            if (user == null) {
                return null;
            }
            // Only the string "1" counts; optString turns a JSON number 1 into "1", so that
            // matches too, while "true" does not.
            vip = "1".equals(userJson.optString("is_vip"));
            TokenStore tokenStore = TokenStore.getInstance(this);
            String token = data.optString("token", "");
            // A blank or absent token never overwrites the stored one.
            if (withToken && !TextHelper.isBlank(token)) {
                tokenStore.setToken(token);
            }
            tokenStore.setUserId(user.getId());
            // The raw reply is saved, not just its user part.
            AppPreferences.getInstance(this).setUserJson(response);
            return user;
        } catch (Exception e) {
            Log.i("getUserData", "unreadable user reply " + e.getMessage());
            return null;
        }
    }

    private void onUserLoggedIn(UserDataModel.BodyItem user) {
        // Set before the listeners run, so they and isLogining already see the new user.
        userData = user;
        // For user id "AB12" the IM account is "imuser_ab12" and the password is the MD5 of
        // "IMpass_AB12". Only the account is lowercased.
        loginIM(("IMUser_" + user.getId()).toLowerCase(), TextHelper.md5("IMpass_" + user.getId()));
        notifyLoginListeners();
        // Runs last, so login listeners fire while the collection set still holds its previous
        // contents; collection listeners fire again once the reply arrives.
        updateCollectionList(user.getId());
    }

    private void notifyLoginListeners() {
        // Iterating a copy lets a listener unregister itself during the callback without a
        // ConcurrentModificationException.
        for (OnUserLoginListener l : new ArrayList<OnUserLoginListener>(loginListeners)) {
            l.onLoginOrLogout(userData);
        }
    }

    private void notifyServiceListeners(boolean connected) {
        for (OnIMServiceListener l : new ArrayList<OnIMServiceListener>(serviceListeners)) {
            l.onServiceIMPush(connected);
        }
    }

    private void notifyCollectionListeners() {
        for (OnCollectionListener l : new ArrayList<OnCollectionListener>(collectionListeners)) {
            l.onCollectionListener();
        }
    }

    public void registerOnUserLoginListener(OnUserLoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) loginListeners.add(listener);
    }

    public void unregisterOnUserLoginListener(OnUserLoginListener listener) {
        // Removing a listener that is not registered does nothing.
        loginListeners.remove(listener);
    }

    public void registerOnCollectionListener(OnCollectionListener listener) {
        if (listener != null && !collectionListeners.contains(listener)) collectionListeners.add(listener);
    }

    public void unregisterOnCollectionListener(OnCollectionListener listener) {
        collectionListeners.remove(listener);
    }

    public void registerOnPushListener(OnIMPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) pushListeners.add(listener);
    }

    public void unregisterOnPushListener(OnIMPushListener listener) {
        pushListeners.remove(listener);
    }

    public void registerServiceListener(OnIMServiceListener listener) {
        if (listener != null && !serviceListeners.contains(listener)) serviceListeners.add(listener);
    }

    public void unRegisterServiceListener(OnIMServiceListener listener) {
        serviceListeners.remove(listener);
    }

    /**
     * Called with the new user, or with null after logout.
     */
    public interface OnUserLoginListener {
        void onLoginOrLogout(UserDataModel.BodyItem user);
    }

    /**
     * Carries no data; a listener reads the current state through isCollectionTicket.
     */
    public interface OnCollectionListener {
        void onCollectionListener();
    }

    public interface OnIMPushListener {
        void onSingleIMPush(IYWContact contact, YWMessage message);

        void onTribeIMPush(YWTribe tribe, YWConversation conversation);
    }

    /**
     * Receives true when the IM login callback succeeds and false when it reports an error.
     */
    public interface OnIMServiceListener {
        void onServiceIMPush(boolean connected);
    }
}
