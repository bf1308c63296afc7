/*
 * Holds the display state of a personal home page and loads it from the server.
 * getPersonalDetailData sends followeds_id to the user-info endpoint. On a usable reply,
 * setPersonalData copies the first customer into the String fields, parses the fan and follow
 * counts into int counters, loads the avatar and sets the follow image; the listener then receives
 * a success code. The add and delete methods change those counters and their display strings
 * together. The binding layer fills the widget fields through their setters, and they must be set
 * before any data arrives.
 */
package com.evveno.vipiao.viewmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PersonalHomePageInfoModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;
import com.evveno.widget.imageview.CircleImageView;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class PersonalHomePageVModel extends BaseVModel {
	/**
	 *获取个人详细数据接口返回的标志，1表示正确，－1表示错误
	 */
	public static final int GET_PERSONAL_DETAIL_DATA_ERROR               = -1;
	public static final int GET_PERSONAL_DETAIL_DATA_SUCCESS             = 1;
	/**
	 * Sent in place of SUCCESS when getPersonalDetailData was called with isOnResume true.
	 */
	public static final int GET_PERSONAL_DETAIL_DATA_SUCCESS_ONRESUME    = 2;
	public static final int USER_CHANGE_EVENT_ERR_TO_LOGIN = -2;
	/**
	 * 获取个人详细信息
	 */
	public static final String GET_PERSONAL_DETAIL_DATA_URL 	   = "fandom/user-info";
	
	
	protected PresentationModelChangeSupport changeSupport  =  new PresentationModelChangeSupport(
																		           PersonalHomePageVModel.this);


	private String blur_imgae_view_url;
	private String fans_count;
	private String follows_count;
	private String nick_name;
	private String sign;
	/**
	 * These widget fields have setters only. setPersonalData dereferences personal_header_image,
	 * follow_image and is_manager_image, so all three must be set before it runs.
	 */
	private CircleImageView personal_header_image;
	private ImageView is_manager_image;
	private TextView tv_num1;
	private TextView tv_num2;
	public String getBlur_imgae_view_url() {
		return blur_imgae_view_url;
	}
	public void setBlur_imgae_view_url(String blur_imgae_view_url) {
		this.blur_imgae_view_url = blur_imgae_view_url;
	}
	public String getFans_count() {
		return fans_count;
	}
	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}
	public String getFollows_count() {
		return follows_count;
	}
	public void setFollows_count(String follows_count) {
		this.follows_count = follows_count;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setPersonalHeaderImage(CircleImageView personal_header_image) {
		this.personal_header_image = personal_header_image;
	}
	public void setIsManagerImage(ImageView is_manager_image) {
		this.is_manager_image = is_manager_image;
	}
	public void setTv_num1(TextView tv_num1) {
		this.tv_num1 = tv_num1;
	}
	public void setTv_num2(TextView tv_num2) {
		this.tv_num2 = tv_num2;
	}
	private ImageView follow_image;
	public void setFollowImage(ImageView follow_image) {
		this.follow_image = follow_image;
	}
	
	
	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}
	private ImageLoader mImageLoader = VolleyHelper.getImageLoader();
	//获取个人详细信息
	public void getPersonalDetailData(final String followeds_id,final boolean isOnResume){
		// Hashtable rejects null values, so a null followeds_id throws a NullPointerException
		// here, before any request is made.
		Map<String, String> param=new Hashtable<String, String>();
		param.put("followeds_id",followeds_id);
		ApiClient.getInstance().get(GET_PERSONAL_DETAIL_DATA_URL, param, PersonalHomePageInfoModel.class,
				new NetWorkCallBack<PersonalHomePageInfoModel>() {

					@Override
					public void success(PersonalHomePageInfoModel resultInfo) {
						// Success needs a listener and a non-null first customer. When listener is
						// null, both branches do nothing: no data is stored and no event is sent.
						if (listener!=null
								&&resultInfo.getData()!=null
								&&resultInfo.getData().getCustomers() != null
								&&!resultInfo.getData().getCustomers().isEmpty()
								&&resultInfo.getData().getCustomers().get(0) != null) {
							//成功处理
							setPersonalData(resultInfo.getData().getCustomers().get(0));
							// The same payload goes out under code 2 or code 1, depending only on
							// the isOnResume argument.
							if (isOnResume) {
								listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_SUCCESS_ONRESUME,resultInfo);
							}else{
								listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_SUCCESS,resultInfo);
							}
							
						} else {
							//错误处理
							if (listener != null) {
								listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_ERROR,
										null);
							}
						}
					}

					@Override
					public void error(ErrorModel error) {
						//获取个人详细信息异常处理
						if (listener != null) {
							listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_ERROR,
									null);
						}
						return;
					}

					// After a token refresh, the request is sent again with the same followeds_id
					// and isOnResume.
					@Override
					public void flushTokenSucess() {
						//刷新token成功后的回调执行
						getPersonalDetailData(followeds_id, isOnResume);
					}

				});
	}
	/**
	 * int mirrors of fans_count and follows_count. They are assigned only in setPersonalData, so
	 * calling setFans_count or setFollows_count directly does not change them.
	 */
	private int fansNum,followsNum;
	public void setPersonalData(PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo personalInfo) {
		
		setBlur_imgae_view_url(personalInfo.getHeader());//从服务器获得的数据
		setNick_name(personalInfo.getNick_name());//呢称，有服务器获得
		setFans_count(personalInfo.getFollowers_num());
		setFollows_count(personalInfo.getFolloweds_num());
		setSign(TextUtils.isEmpty(personalInfo.getUser_sign()) ? "还没有个性签名哦..." : personalInfo.getUser_sign());
		// A null count is parsed as 0. An empty or non-numeric string makes Integer.parseInt throw
		// NumberFormatException, after the String fields above have already been set.
		fansNum = Integer.parseInt(personalInfo.getFollowers_num()==null?"0":personalInfo.getFollowers_num());
		followsNum = Integer.parseInt(personalInfo.getFolloweds_num()==null?"0":personalInfo.getFolloweds_num());
		
		//个人头像
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(personal_header_image,
		            R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
		// A null header requests the empty URL. The default head drawable serves as both the
		// placeholder and the error image.
		if (personalInfo.getHeader()==null) {
			mImageLoader.get("", imageListener);
		}else{
			mImageLoader.get(personalInfo.getHeader(), imageListener);//从服务器获得的数据
		}
		// is_followers 1 marks the user as followed and 0 as not followed; any other value leaves
		// follow_image unchanged.
		if(personalInfo.getIs_followers() == 1){
			follow_image.setSelected(true);
			follow_image.setImageResource(R.drawable.other_person_focused);
		}else if(personalInfo.getIs_followers() == 0){
			follow_image.setSelected(false);
			follow_image.setImageResource(R.drawable.other_person_focus);
		}
		
		// is_manager_image is hidden whatever data arrives.
		is_manager_image.setVisibility(View.GONE);
		
	}
	
	/**
	 * Counts up from the last parsed server value. For example, fansNum 4 becomes 5 and fans_count
	 * becomes "5".
	 */
	public void addFnasNum(){
		fansNum++;
		setFans_count(fansNum+"");
	}
	public void deleteFansNum(){
		// Clamps at zero. With fansNum 0 the display is set to "0" and the counter stays 0; with
		// fansNum 3 both become 2.
		if(fansNum<=0){
			setFans_count("0");
		}else{
			fansNum--;
			setFans_count(fansNum+"");
		}
	}
	public void addFollowsNum(){
		followsNum++;
		setFollows_count(followsNum+"");
	}
	public void deleteFollowsNum(){
		// Same clamp as deleteFansNum: followsNum never goes below 0.
		if(followsNum<=0){
			setFollows_count("0");
		}else{
			followsNum--;
			setFollows_count(followsNum+"");
		}
	}
}
