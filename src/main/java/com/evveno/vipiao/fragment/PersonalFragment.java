/*
 * Personal profile screen. It binds fragment_personal to a PersonalVModel and lets the user change
 * avatar, birthday, nickname, email, sex, signature and ID-card binding. The view model drives the
 * interaction by calling resovleListenerEvent with numeric actions that open a picker, a dialog or
 * an editor activity. Their results return through onActivityResult or the date dialog, which put
 * the changed fields into a map for vmodel.update. Login and logout callbacks from the application
 * refill the shown fields; that listener is registered in onCreateView and removed in
 * onDestroyView.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.contact.IYWContactService;
import com.android.log.Log;
import com.android.net.FormImage;
import com.android.net.VolleyHelper;
import com.android.textutil.ImageUtils;
import com.android.textutil.TextHelper;
import com.android.textutil.UriUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.BindIdCardActivity;
import com.evveno.vipiao.activity.EditTextActivity;
import com.evveno.vipiao.activity.SexSelectActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.im.sample.UserProfileSampleHelper;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.store.RequestCodes;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.PopUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PersonalVModel;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 个人中心界面
 * 
 * 
 */
public class PersonalFragment extends BaseFragment implements
		View.OnClickListener, VipiaoApplication.OnUserLoginListener, ViewBinderListener {

	/**
	 * Request code for the camera capture; its result is handled in the same branch as a gallery
	 * pick.
	 */
	private static final int TAKE_PICTURE = 1;
	private PersonalVModel vmodel;
	private View fragmentView;
	/**
	 * The bound view returned to the system; onLoginOrLogout looks up the header image in it.
	 */
	View root;
	private DatePickerDialog datePickerDialog;
	private TextView tv_bind_card;
	private TextView tv_perfect_tip;
	/**
	 * "1" means an ID card is already bound. These three fields are refreshed in onLoginOrLogout
	 * and read by the ID-card click handler.
	 */
	private String isBindIdCard = "";
	private String real_name = "",id_card = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vmodel = new PersonalVModel(app);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This second inflation is never returned; it serves only as the anchor view for the
		// picture-choice popup.
		fragmentView = View.inflate(getActivity(),
				R.layout.fragment_personal, null);

		root = inflateAndBind(R.layout.fragment_personal, vmodel);
		tv_bind_card = (TextView) root.findViewById(R.id.tv_id_card);
		tv_bind_card.setOnClickListener(this);
		tv_perfect_tip = (TextView) root.findViewById(R.id.tv_perfect_tip);
		vmodel.setListener(this);
		vmodel.isNeedToast = false;
		vmodel.getUserData();
		// Registered per view and unregistered in onDestroyView, so login callbacks reach only a
		// live view.
		app.registerOnUserLoginListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		app.unregisterOnUserLoginListener(this);
	}

	@Override
	public void onLoginOrLogout(UserDataModel.BodyItem userData) {
		// A null user leaves every field as it was.
		if (userData == null)
			return;
		Log.d("getUserData", userData.toString());
		vmodel.setNickName(userData.getNick_name());
		vmodel.setSign(userData.getUser_sign());
		vmodel.setEmail(userData.getEmail());
		vmodel.setBirthday(userData.getBirthday());
		// The mobile field is filled from user_name.
		vmodel.setMobile(userData.getUser_name());
		real_name  = userData.getReal_name();
		id_card  = userData.getId_card();
		isBindIdCard = userData.getIs_real_name();
		// The "complete your profile" tip shows when is_perfect is "0" or blank and hides for any
		// other value.
		tv_perfect_tip.setVisibility("0".equals(userData.getIs_perfect()) || TextHelper.isBlank(userData.getIs_perfect()) ?View.VISIBLE: View.GONE);
		
		tv_bind_card.setText(userData.getIs_real_name().equals("1") ?"已绑定":"未绑定");
		tv_bind_card.setTextColor(userData.getIs_real_name().equals("1") ?getResources().getColor(R.color.black):getResources().getColor(R.color.c_adadad));
		// Sex codes: "1" is male and "2" is female. Any other value leaves the shown sex
		// unchanged.
		if ("1".equals(userData.getSex())) {
			vmodel.setSex(getString(R.string.male));
		} else if ("2".equals(userData.getSex())) {
			vmodel.setSex(getString(R.string.female));
		}
		ImageView ivHead = (ImageView) root
				.findViewById(R.id.personal_header);
		ImageLoadHelper.loadPersonalHeader(ivHead, userData.getHeader());
		// The setters above only change model state; this refresh pushes all of them to the bound
		// views at once.
		vmodel.getPresentationModelChangeSupport().refreshPresentationModel();
	}

	@Override
	public void resovleListenerEvent(int action, final Object data) {
		// Actions can arrive after the host activity is gone, and every branch below needs it.
		if (getActivity() == null) {
			// 主界面destroy
			return;
		}
		switch (action) {
		// Action 1 offers camera or gallery; either choice ends in onActivityResult with an avatar
		// upload.
		case 1:
			PopUtils.getInstance().showSelectPicture(getActivity(), fragmentView, new PopUtils.OnPopListenter(){

				@Override
				public void camera() {
					takeCamera();
				}

				@Override
				public void album() {
					selectPhoto();
				}
				
			});
			break;
		case 2:
			// Action 2 shows the birthday dialog, which is built once and reused.
			getDatePickerDialog().show();
			break;
		case 3:
			Intent it = new Intent(getActivity(), EditTextActivity.class);
			it.putExtra("common_title", R.string.change_nickname);
			it.putExtra("text", data == null ? "" : data.toString());
			// The nickname is limited to 32 characters and the signature (action 9) to 20; the
			// email editor gets no limit.
			it.putExtra("max_text_size", 32);
			startActivityForResult(it, RequestCodes.REQUEST_NICKNAME);
			break;
		case 4:
			Intent eit = new Intent(getActivity(), EditTextActivity.class);
			eit.putExtra("common_title", R.string.change_email);
			eit.putExtra("text", data == null ? "" : data.toString());
			startActivityForResult(eit, RequestCodes.REQUEST_EMAIL);
			break;
		case 5:
			Intent eit2 = new Intent(getActivity(),
					SexSelectActivity.class);
			eit2.putExtra("text", data == null ? "" : data.toString());
			startActivityForResult(eit2, RequestCodes.REQUEST_SEX);
			break;
		case 6:
			Toast.makeText(getActivity(), "更新成功",
					Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(getActivity(), (String) data, Toast.LENGTH_SHORT)
					.show();
			break;
		case 8:
			// Action 8 clears the shared bitmap cache.
			VolleyHelper.mBitmapCache.clean();
			break;
		case 10:
			Toast.makeText(getActivity(), (String) data, Toast.LENGTH_SHORT).show();
			// Action 10 shows the message it carries and then opens the login screen.
			ActivityNavigator.openLoginNew(getActivity());
			break;
		case 9:
			Intent intent = new Intent(getActivity(),
					EditTextActivity.class);
			intent.putExtra("common_title", R.string.change_sign);
			intent.putExtra("text", data == null ? "" : data.toString());
			intent.putExtra("max_text_size", 20);
			startActivityForResult(intent, RequestCodes.REQUEST_SIGN);
			break;
		}
	}

	/**
	 * 跳转选择图库
	 */
	public void selectPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RequestCodes.REQUEST_PICK_PHOTO);
	}

	/**
	 * 跳转相机
	 */
	public void takeCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera and gallery results share one path: resolve a content URI, load the bitmap, crop
		// it and upload it.
		if (requestCode == RequestCodes.REQUEST_PICK_PHOTO
				|| requestCode == TAKE_PICTURE) {// 选择图片
			if (resultCode == Activity.RESULT_OK) {
				// When the IM kit is running, the current user's cached profile is dropped and a
				// profile update is announced, so chat views load the new data.
				if (ImChatHelper.getInstance().getIMKit() != null) {
					IYWContactService contactService = ImChatHelper
							.getInstance().getIMKit().getContactService();
					UserProfileSampleHelper.PROFILE_CACHE
							.remove(ImChatHelper.getInstance()
									.getCurrentUserId());
					contactService.notifyContactProfileUpdate(ImChatHelper
							.getInstance().getCurrentUserId(),
							ImChatHelper.PROFILE_UPDATE_TYPE);
				}
				try {
					Uri uri = data.getData();
					// A camera result with no URI carries a bitmap in the "data" extra. It is
					// saved to the media store and its URI is used, so both paths continue the
					// same way.
					if (uri == null) {// take photo
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						String fileName = MediaStore.Images.Media.insertImage(
								getActivity().getContentResolver(), bitmap,
								null, null);
						uri = Uri.parse(fileName);
					}
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getActivity().getContentResolver(), uri);
					if(bitmap!=null){
						// The bitmap is cropped to a centred square of 400 before upload.
						bitmap = ImageUtils.cropCenterSquare(bitmap, 400);
					}
					// Sent as form field "upfile" with the file path resolved from the URI.
					FormImage formImage = new FormImage(bitmap, "upfile",UriUtils.getPath(getActivity(), uri));
					vmodel.uploadHeader(formImage);
				} catch (Exception e) {
					Log.i("上传图片有误");
				}

			}
		} else if (RequestCodes.REQUEST_NICKNAME == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (ImChatHelper.getInstance().getIMKit() != null) {
					IYWContactService contactService = ImChatHelper
							.getInstance().getIMKit().getContactService();
					UserProfileSampleHelper.PROFILE_CACHE
							.remove(ImChatHelper.getInstance()
									.getCurrentUserId());
					contactService.notifyContactProfileUpdate(ImChatHelper
							.getInstance().getCurrentUserId(),
							ImChatHelper.PROFILE_UPDATE_TYPE);
				}
				HashMap<String, String> map = new HashMap<String, String>();
				// The editor returns the edited value in the "text" extra.
				map.put("nick_name", data.getStringExtra("text"));
				vmodel.update(map);
			}
		}else if (RequestCodes.REQUEST_SIGN == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("user_sign", data.getStringExtra("text"));
				vmodel.update(map);
			}
		} else if (RequestCodes.REQUEST_EMAIL == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("email", data.getStringExtra("text"));
				vmodel.update(map);
			}
		} else if (RequestCodes.REQUEST_SEX == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				String sex = data.getStringExtra("sex");
				HashMap<String, String> map = new HashMap<String, String>();
				// "男" is sent as "1"; any other returned value is sent as "2".
				map.put("sex", sex.equals("男") ? "1" : "2");
				vmodel.update(map);
			}
		}else if (RequestCodes.REQUEST_SEX == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				String sex = data.getStringExtra("sex");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sex", sex.equals("男") ? "1" : "2");
				vmodel.update(map);
			}
		} else if (RequestCodes.REQUEST_BIND_ID_CARD == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				HashMap<String, String> map = new HashMap<String, String>();
				String id_card = data.getStringExtra("id_card");
				String real_name = data.getStringExtra("real_name");
				map.put("id_card", id_card);
				map.put("real_name", real_name);
				// The bound flag is sent together with the card number and name in one update.
				map.put("is_real_name", "1");
				vmodel.update(map);
			}else{
				//未点击确定时候的回调
				tv_bind_card.setText("未绑定");
			}
		}
		
	}

	/**
	 * Built lazily once, starting at today's date. The constructor gets no date listener, so the
	 * birthday is saved only from the positive button.
	 */
	private DatePickerDialog getDatePickerDialog() {
		if (datePickerDialog == null) {
			Calendar calendar = Calendar.getInstance();
			datePickerDialog = new DatePickerDialog(getActivity(), null,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker = datePickerDialog
									.getDatePicker();
							int year = datePicker.getYear();
							int month = datePicker.getMonth();
							int dayOfMonth = datePicker.getDayOfMonth();
							HashMap<String, String> map = new HashMap<String, String>();
							// The picker's month is zero-based, hence the +1, and nothing is
							// zero-padded: month index 2, day 5 gives "year-3-5".
							map.put("birthday", String.format("%d-%d-%d", year,
									month + 1, dayOfMonth));
							vmodel.update(map);
						}
					});
			datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						// Cancel does nothing beyond closing the dialog.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		}
		return datePickerDialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_id_card: {
			
			//IS_REAL_NAME  绑定后的就不能再修改了
			if(isBindIdCard.equals("1")){
				ActivityNavigator.openIdCard(getActivity(), real_name, id_card);
			}else{
				Intent bindCardIntent = new Intent(getActivity(),BindIdCardActivity.class);
				startActivityForResult(bindCardIntent, RequestCodes.REQUEST_BIND_ID_CARD);
			}
		}
			break;

		default:
			break;
		}
	}
	
	
}
