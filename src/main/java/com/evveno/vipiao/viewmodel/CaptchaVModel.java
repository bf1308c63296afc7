/*
 * Handles the verification-code steps of a form: sending an SMS code, fetching an image code,
 * checking an image code, and turning a Base64 image string into a Bitmap. The three requests
 * build their parameters in a Hashtable and go out either through NetRequestManager or through the
 * inherited mNetWorkUtils with API version V5. Each reports a success or failure code with a
 * payload to the listener. Unlike the other view models in this package, a successful token
 * refresh does not resend the request; each callback reports it as a failure with a fixed message.
 */
package com.evveno.vipiao.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.CaptchaModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 验证码逻辑
 */
public class   CaptchaVModel extends BaseVModel {

    /**
     * Each success code is positive and its failure code is the negative, so 100 pairs with -100,
     * 101 with -101, and 102 with -102.
     */
    public static final int CAPTCHA = 100; //验证码
    public static final int CAPTCHA_ERROR = -100;//验证码获取失败
    private static final String CAPTCHA_PARAMS = "user/sms-captcha";


	  public static final int CHECK_PICTURE_YAM_SUCCESS = 101;  //图片验证码验证成功
	  public static final int CAPTCHA_CHECK_PICTURE_YAM_ERROR = -101;  //图片验证码验证失败
	  public static final int GET_PICTURE_YAM_SUCCESS = 102;  //图片验证码获取成功
	  public static final int GET_PICTURE_YAM_ERROR = -102;  //图片验证码获取失败
	  private static final String CHECK_PICTURE_YAM_URL = "captcha/check-code";
	  private static final String GET_PICTURE_YAM_URL = "captcha/img-code";

    public CaptchaVModel() {
        this.changeSupport = new PresentationModelChangeSupport(this);
    }


    public void sendCaptcha(String mobile, String type) {
        Map<String, String> map = new Hashtable<>();
        map.put("phone", mobile == null ? "" : mobile);
        map.put("mode", type == null ? "" : type);
				// This request goes through NetRequestManager rather than mNetWorkUtils, and the
				// parsed CaptchaModel is passed to the listener unchanged.
				NetRequestManager.getInstance().request(CAPTCHA_PARAMS, map, CaptchaModel.class, new NetWorkCallBack<CaptchaModel>() {
            @Override
            public void success(CaptchaModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(CAPTCHA, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                if (listener != null) {
                    listener.resovleListenerEvent(CAPTCHA_ERROR, "获取失败");
                }
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    // Here the whole ErrorModel is the payload, while the image-code methods pass
                    // only a message String, so a listener sees different payload types for the
                    // failure codes.
                    listener.resovleListenerEvent(CAPTCHA_ERROR, error);
                }
            }
        });

    }
	  
	  /**
	   * 获取图片验证码
	   */
	  public void getPictureYzm(String mobile,String imgType) {
		  Map<String, String> map = new Hashtable<>();
		  map.put("mobile", mobile == null ? "" : mobile);
		  map.put("mode", imgType == null ? "" : imgType);
		  mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5,GET_PICTURE_YAM_URL, map, CaptchaModel.class, new NetWorkCallBack<CaptchaModel>() {
			  @Override
			  public void success(CaptchaModel model) {
				  if (listener != null) {
					  listener.resovleListenerEvent(GET_PICTURE_YAM_SUCCESS, model);
				  }
			  }
			  
			  @Override
			  public void flushTokenSucess() {
				  if (listener != null) {
					  listener.resovleListenerEvent(GET_PICTURE_YAM_ERROR, "获取失败");
				  }
			  }
			  
			  @Override
			  public void error(ErrorModel error) {
				  if (listener != null) {
					  // orDefault supplies the fixed text when the server message is missing, so
					  // this failure payload is a String.
					  listener.resovleListenerEvent(GET_PICTURE_YAM_ERROR, TextHelper.orDefault(error.getMessage(),"获取失败"));
				  }
			  }
		  });
		  
	  }

	  /**
	   * 校验图片验证码
	   */
	  	public void checkPictureYam(String mobile, String yam,String type) {
			Map<String, String> map = new Hashtable<>();
			map.put("mobile", mobile == null ? "" : mobile);
			map.put("code", yam == null ? "" : yam);
			map.put("mode", type == null ? "" : type);
			mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, CHECK_PICTURE_YAM_URL, map, CaptchaModel.class, new NetWorkCallBack<CaptchaModel>() {
				@Override
				public void success(CaptchaModel model) {
					if (listener != null) {
						// Success carries an empty string rather than the model, so the listener
						// learns only that the code was accepted.
						listener.resovleListenerEvent(CHECK_PICTURE_YAM_SUCCESS, "");
					}
				}
				
				@Override
				public void flushTokenSucess() {
					if (listener != null) {
						listener.resovleListenerEvent(CAPTCHA_CHECK_PICTURE_YAM_ERROR, "图片验证码不正确");
					}
				}
				
				@Override
				public void error(ErrorModel error) {
					if (listener != null) {
						listener.resovleListenerEvent(CAPTCHA_CHECK_PICTURE_YAM_ERROR, TextHelper.orDefault(error.getMessage(),"图片验证码不正确"));
					}
				}
			});
			
		}
  /**
   * Base64转Bitmap
   */
  public Bitmap stringtoBitmap(String string) {
    // Any exception in decoding or logging is caught and bitmap stays null, so callers get null
    // for a null string, bad Base64, or bytes that BitmapFactory cannot read.
    Bitmap bitmap = null;
    try {
      byte[] bitmapArray;
      bitmapArray = Base64.decode(string, Base64.DEFAULT);
      Log.i("sdfslj", "" + bitmapArray.length);
      bitmap =
          BitmapFactory.decodeByteArray(bitmapArray, 0,
              bitmapArray.length);
      Log.i("sdfslj", "" + bitmap.getHeight());
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("sdfslj",e.getMessage()+"");
    }
    return bitmap;
  }

}
