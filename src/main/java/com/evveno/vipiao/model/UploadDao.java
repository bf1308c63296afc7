/*
 * Sends feedback to the API in two separate asynchronous POSTs: one uploads an image to
 * feedback/image, the other sends the text feedback, with an image id, to feedback/feedback. Each
 * builds its form parameters in a Hashtable, and its getHeaders passes that same map and the
 * matching path to RequestSigner, so the signed parameters are exactly the ones sent. Results
 * arrive only through the listeners passed in, since both methods just add the request to the
 * shared Volley queue and return.
 */
package com.evveno.vipiao.model;

import android.graphics.Bitmap;

import com.android.textutil.RequestSigner;
import com.android.net.FormImage;
import com.android.net.PostUploadRequest;
import com.android.net.RequestJson;
import com.android.net.VolleyHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UploadDao {

    public static void uploadImg(String imagename,String ext, String filepath, Bitmap mPhoto, Response.Listener responseListener, Response.ErrorListener errorListener){

        List<FormImage> mList = new ArrayList<FormImage>();
        // With a null bitmap the list stays empty and the request goes out with only the id
        // parameter.
        if (mPhoto != null) {
            // Only the file name is used, as the uploaded part's name; filepath must not be null
            // here or the File constructor throws.
            File img = new File(filepath);
            mList.add(new FormImage(mPhoto, ext, img == null ? "" : img.getName()));
        }


        // Hashtable rejects null keys and values, which is why every value is replaced with an
        // empty string when null.
        final Map<String, String> mParams = new Hashtable<String, String>();
        mParams.put("id",imagename == null ? "" : imagename);

        PostUploadRequest postUplodRequest = new PostUploadRequest(
                UrlConstants.apiBaseUrl+ "feedback/image", mList, responseListener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Runs when Volley executes the request, not when uploadImg is called; the path
                // string must stay equal to the URL suffix above for the signature to match.
                return RequestSigner.createRequestHeaders(null, ((VipiaoApplication) VipiaoApplication.getContext()).getLoginUserId(), mParams, "feedback/image");
            }
        };

        VolleyHelper.getRequestQueue().add(postUplodRequest);
    }
    public static void uploadContent(String image_id, String user_name, String user_id, String contents, Response.Listener responseListener, Response.ErrorListener errorListener){

        final Map<String, String> mParams = new Hashtable<String, String>();
        mParams.put("user_name",user_name == null ? "" : user_name);
        mParams.put("user_id",user_id == null ? "" : user_id);
        mParams.put("contents",contents == null ? "" : contents);
        mParams.put("image_id",image_id == null ? "" : image_id);
        // Fixed value, so every request from this method marks its source the same way.
        mParams.put("source","android");

        // The response is parsed as FeedbackModel and handed to responseListener.
        RequestJson postUplodRequest = new RequestJson(
                RequestJson.Method.POST, UrlConstants.apiBaseUrl+ "feedback/feedback", FeedbackModel.class, responseListener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Uses the same mParams the body sends, so adding a parameter above also changes
                // the signature.
                return RequestSigner.createRequestHeaders(null, ((VipiaoApplication) VipiaoApplication.getContext()).getLoginUserId(), mParams, "feedback/feedback");
            }
        };
        VolleyHelper.getRequestQueue().add(postUplodRequest);
    }
}
