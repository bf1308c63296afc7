/*
 * Backs the post-writing screen: it uploads a new post's text and images and, on success, closes
 * the activity with an OK result. The two entry points differ in route. sendPostForumsVm uploads
 * to "fandom/posts" through uploadDefault. sendPostForumsVmForTopic uploads to
 * "topic/topic-comment" under API version 5 and adds the stored token as "_vt". Both report to the
 * listener with event code 0 for success and error alike, and show a toast. The bar name set
 * through getFnadomBarName is returned as the "SUBMIT_TITLE" extra, so it has to be set before a
 * post succeeds.
 */
package com.evveno.vipiao.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.net.FormImage;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.cameraactivity.PostForumsActivity;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 发帖
 */
@PresentationModel
public class PostForumsVModel extends BaseVModel {

    private static final String POST_FORUMS_FOR_TOPIC = "topic/topic-comment";
    private static final String POST_FORUMS = "fandom/posts";// 发帖
    /**
     * Created with this view model as its source and handed to the binding framework by
     * getPresentationModelChangeSupport.
     */
    protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    /**
     * Written only by getFnadomBarName; if that never ran, the result intent carries a null extra.
     */
    private String barName;
    /**
     * Used for toasts and cast to PostForumsActivity on success, so it must be that activity.
     */
    private Context context;

    public PostForumsVModel(Context context) {
        this.context = context;
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Stores the bar name later put into the result intent; the binding adapter invokes it as an
     * event with one String argument.
     */
    public void getFnadomBarName(String bar_name) {
        this.barName = bar_name;
    }

    public void sendPostForumsVm(final String bar_id, final String text, final List<FormImage> image) {

        // Hashtable rejects nulls, so a null bar_id or text throws NullPointerException before any
        // upload.
        Map<String, String> postForumsContent = new Hashtable<String, String>();
        postForumsContent.put("bar_id", bar_id);
        postForumsContent.put("text", text);

        ApiClient.getInstance().uploadDefault(POST_FORUMS, image, postForumsContent, BaseModel.class, new NetWorkCallBack<BaseModel>() {

            @Override
            public void success(BaseModel baseResult) {
                if (listener != null) {
                    // Success and error both use code 0, so the listener can tell them apart only
                    // by the object type, BaseModel or ErrorModel.
                    listener.resovleListenerEvent(0, baseResult);
                }
                Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_SHORT).show();

                // The cast throws ClassCastException for any other context type; the null check
                // only covers a null context.
                PostForumsActivity activity = (PostForumsActivity) context;
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("SUBMIT_TITLE", barName);
                    // Hands the bar name back to the calling screen with RESULT_OK, then finish
                    // closes this screen.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }

            @Override
            public void flushTokenSucess() {
                // Re-uploads the same text and images after the token refresh.
                sendPostForumsVm(bar_id, text, image);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(0, error);
                }
                // Falls back to the literal "网络失败" when the server message is blank.
                Toast.makeText(context, TextHelper.defaultIfBlank(error.getMessage(), "网络失败"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void sendPostForumsVmForTopic(final String bar_id, final String text, final List<FormImage> image) {

        Map<String, String> postForumsContent = new Hashtable<String, String>();
        // The token is read each time the request is built, so a retry after flushTokenSucess
        // sends the refreshed token.
        postForumsContent.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        postForumsContent.put("bar_id", bar_id);
        postForumsContent.put("text", text);

        // Unlike sendPostForumsVm, this names API version 5 explicitly and uses the generic upload
        // call.
        ApiClient.getInstance().upload(UrlConstants.apiVersionV5, POST_FORUMS_FOR_TOPIC, image, postForumsContent, BaseModel.class, new NetWorkCallBack<BaseModel>() {

            @Override
            public void success(BaseModel baseResult) {
                if (listener != null) {
                    listener.resovleListenerEvent(0, baseResult);
                }
                Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_SHORT).show();

                PostForumsActivity activity = (PostForumsActivity) context;
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("SUBMIT_TITLE", barName);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }

            @Override
            public void flushTokenSucess() {
                sendPostForumsVmForTopic(bar_id, text, image);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(0, error);
                }
                Toast.makeText(context, TextHelper.defaultIfBlank(error.getMessage(), "网络失败"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
