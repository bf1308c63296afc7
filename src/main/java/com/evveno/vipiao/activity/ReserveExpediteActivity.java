/*
 * Lets the user pick how many paid add-on units to attach to a ticket reservation, shows the price
 * and success percentages that result, and submits the order through a view model before handing
 * off to a payment screen. It runs in one of two modes read from the intent. One mode creates a
 * new reservation from a scene, ticket count, close date and delivery address. The other adds
 * units to an existing order named by a reserve code, and charges only for the new units.
 * initIntent must run before initViews, because the views are filled from the fields it sets. The
 * view model answers address and order requests through resovleListenerEvent; plus/minus clicks
 * change selectBeanNum and upateTotal recomputes every figure.
 */
package com.evveno.vipiao.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.helper.ProbabilityHelper;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.CreateReserveOrderModel;
import com.evveno.vipiao.model.ReserveLevelModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ReserveExpediteVModel;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ReserveExpediteActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener, ViewBinderListener {
	
	/**
	 * Mode value for creating a new reservation. It is also the default when the intent carries no
	 * "to_reserve_expedite_type" extra.
	 */
	public static int TYPE_FOR_SELECT_EXPEDITE_BEAN = 0;
	
	/**
	 * Mode value for adding units to an existing order; in this mode the end-time row is hidden
	 * and the address row is disabled.
	 */
	public static int TYPE_FOR_ADD_EXPEDITE_BEAN = 1;
	
    /**
     * Request codes checked in onActivityResult. They have the same values as the mode constants,
     * but the two sets are never compared with each other.
     */
    public static final int TO_ADD_ADDRESS_REQUEST_CODE = 1;
    
    public static final int SELECT_ADDRESS_REQUEST_CODE = 2;
	
	private Context mContext;

	private DatePickerDialog datePickerDialog;

    private ReserveLevelModel reserveLevelModel;
    
    private ReserveExpediteVModel vModel;

    private AppPreferences mSharePreUtil;

    /**
     * Reused for every analytics event and cleared before each one, so each event carries exactly
     * one key/value pair.
     */
    Map<String, String> map_ekv = new HashMap<>();

	Dialog mDialog;

	private int selectNum;
	/**
	 * Count of units being bought now. It starts at 1, so the first total already includes one
	 * unit's price, and the minus button never takes it below 0.
	 */
	private int selectBeanNum = 1;
	private String program_title;
	private String program_address;
	private String program_start_time;
	private String ticketLevel;
	private String baseprobability;
	private String rb_price;
	private String rb_probability;
	private String close_reserve;
	private String help_probability;
	/**
	 * Close date sent with a new reservation. It starts as close_reserve and is replaced by the
	 * date picker's "y.m.d" string when the user confirms a date.
	 */
	private String closeTime;
	private String scene_id;
	
	private String reserve_code;
	/**
	 * Units the existing order already has (intent default 0). In add mode they count toward the
	 * probability but not toward the price.
	 */
	private int hasBeanNum;
	
	private int typefor = 0;
	
	/**
	 * Stays blank until an address arrives through updateAddressView or a selection result, and
	 * the pay click refuses to submit a new reservation while it is blank.
	 */
	private String address_id;
	
	private ImageView left_icon;
	private TextView tv_bar_title;

	private TextView tv_buy_probability;
	private TextView tv_basic_probability;
	private TextView tv_friend_probability;
	private TextView tv_expedite_bean_probability;

	private TextView tv_program_title;
	private TextView tv_program_address;
	private TextView tv_program_time;

	private RelativeLayout rl_program_total;
	private TextView tv_ticket_level;
	private TextView tv_ticket_num;

	private RelativeLayout rl_expedite_info;
	private TextView tv_expedite_bean_price;
	private TextView tv_expedite_bean_num;

	private TextView tv_new_expedite_bean_price;
	private TextView tv_bean_num_plus;
	private TextView tv_new_expedite_bean_num;
	private TextView tv_bean_num_reduce;

	private TextView expandable_text;
	private ImageView iv_expand;

	private RelativeLayout rl_endtime_layout;
	private TextView tv_endtime;

	private RelativeLayout rl_phone_address_layout;
	private TextView tv_recipient_phone_name;
	private TextView tv_recipient_address;

	private LinearLayout ll_add_address;

	private ImageView iv_right_arrow;

	private TextView tv_total;
	private TextView tv_topay;
	
	/**
	 * Whether the explanation text is expanded; iv_expand toggles it between 99 lines and 1 line.
	 */
	private boolean hasOpend = false;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_expedite);
        mContext = this;
        // Must come before initViews, which reads every field that initIntent sets.
        initIntent();
        initViews();
        mSharePreUtil = AppPreferences.getInstance(mContext);
        // Created after initViews; this works because upateTotal, the only call initViews makes
        // into the pricing logic, never touches vModel.
        vModel = new ReserveExpediteVModel();
        vModel.setListener(this);
        
    }
    
    private void initIntent() {
        reserveLevelModel = (ReserveLevelModel) getIntent().getSerializableExtra("selected_reserve_level");
        if (reserveLevelModel != null) {
            program_title = reserveLevelModel.getProgram_title();
            program_address = reserveLevelModel.getProgram_address();
            program_start_time = reserveLevelModel.getProgram_start_time();
            ticketLevel = reserveLevelModel.getFare();
            baseprobability = reserveLevelModel.getProbability();
            rb_price = reserveLevelModel.getRb_price();
            rb_probability = reserveLevelModel.getRb_probability();
            close_reserve = reserveLevelModel.getClose_reserve();
            help_probability = reserveLevelModel.getHelp_probability();
        }
        selectNum = getIntent().getIntExtra("select_ticket_num", 1);
        
        typefor = getIntent().getIntExtra("to_reserve_expedite_type", 0);
        scene_id = getIntent().getStringExtra("scene_id");
        // Only new reservations need a scene id. Add mode instead checks reserve_code below and
        // only shows a toast when it is missing.
        if(TextHelper.isBlank(scene_id)&&typefor==TYPE_FOR_SELECT_EXPEDITE_BEAN){
            ToastUtils.showShortToast(mContext, "找不到对应的场次");
            finish();
        }
        
        reserve_code = getIntent().getStringExtra("reserve_code");
        hasBeanNum = getIntent().getIntExtra("select_expedite_bean_num", 0);
        if(TextHelper.isBlank(reserve_code)&&typefor==TYPE_FOR_ADD_EXPEDITE_BEAN){
            ToastUtils.showShortToast(mContext, "找不到对应的订单");
        }
        
    }

   	private void initViews() {

		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setOnClickListener(this);
		tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
		
        tv_buy_probability = (TextView) findViewById(R.id.tv_buy_probability);
        tv_basic_probability = (TextView) findViewById(R.id.tv_basic_probability);
        tv_expedite_bean_probability = (TextView) findViewById(R.id.tv_expedite_bean_probability);

        tv_friend_probability = (TextView) findViewById(R.id.tv_friend_probability);
        // Zero is special-cased and shows as "0"; for example, 0.125 shows as "12.5%", and 0.004
        // as "0.4%".
        double help_p = NumberUtils.toDouble(help_probability);
        // help_p is a fraction, so it is multiplied by 100 before formatting to one decimal place.
        tv_friend_probability.setText("好友助力"+" "+(help_p==0?"0":new DecimalFormat("0.0").format(help_p*100))
                +"%");
		tv_program_title = (TextView) findViewById(R.id.tv_program_title);
		tv_program_title.setText(program_title);

		tv_program_address = (TextView) findViewById(R.id.tv_program_address);
		tv_program_address.setText(program_address);

		tv_program_time = (TextView) findViewById(R.id.tv_program_time);
		tv_program_time.setText(DateUtils.formatDotDateWeekTime(program_start_time));
		
		rl_program_total = (RelativeLayout) findViewById(R.id.rl_program_total);

		tv_ticket_level = (TextView) findViewById(R.id.tv_ticket_level);
		tv_ticket_num = (TextView) findViewById(R.id.tv_ticket_num);
		tv_ticket_level.setTextSize(11);
		// The whole string gets the prefix, and highlightText is given the bare amount to style
		// inside it.
		String money_str = "¥ " +ticketLevel ;
		SpannableStringBuilder styledText3 = TextHelper
				.highlightText(this, money_str, ticketLevel + "",
						R.style.reserve_total_text);
		tv_ticket_level.setText(styledText3);
		
		tv_ticket_num.setText("X "+selectNum+"张");

		rl_expedite_info = (RelativeLayout) findViewById(R.id.rl_expedite_info);
		
		tv_expedite_bean_price = (TextView) findViewById(R.id.tv_expedite_bean_price);
		tv_expedite_bean_num = (TextView) findViewById(R.id.tv_expedite_bean_num);
		// The row showing units already owned appears only in add mode, with the existing count
		// and the unit price.
		if(typefor==TYPE_FOR_SELECT_EXPEDITE_BEAN){
			rl_expedite_info.setVisibility(View.GONE);
		}else if(typefor == TYPE_FOR_ADD_EXPEDITE_BEAN){
			rl_expedite_info.setVisibility(View.VISIBLE);
			tv_expedite_bean_num.setText("X "+hasBeanNum+"个");
			tv_expedite_bean_price.setText(rb_price+" 元/个");
		}

		tv_new_expedite_bean_price = (TextView) findViewById(R.id.tv_new_expedite_bean_price);
		tv_new_expedite_bean_price.setText(rb_price+" 元/个");

		tv_bean_num_plus = (TextView) findViewById(R.id.tv_bean_num_plus);
		tv_bean_num_plus.setOnClickListener(this);
		
		tv_new_expedite_bean_num = (TextView) findViewById(R.id.tv_new_expedite_bean_num);

		tv_bean_num_reduce = (TextView) findViewById(R.id.tv_bean_num_reduce);
		tv_bean_num_reduce.setOnClickListener(this);

		expandable_text = (TextView) findViewById(R.id.expandable_text);
		expandable_text.setText("加油包用来提高成功率，具体数值视票档火爆情况决定");
		
		iv_expand = (ImageView) findViewById(R.id.iv_expand);
		iv_expand.setOnClickListener(this);

		rl_endtime_layout = (RelativeLayout) findViewById(R.id.rl_endtime_layout);
		rl_endtime_layout.setOnClickListener(this);

		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_endtime.setText(close_reserve);
		closeTime = close_reserve;
		
		if(typefor == TYPE_FOR_ADD_EXPEDITE_BEAN){
			rl_endtime_layout.setVisibility(View.GONE);
		}else{
			rl_endtime_layout.setVisibility(View.VISIBLE);
		}

		rl_phone_address_layout = (RelativeLayout) findViewById(R.id.rl_phone_address_layout);
		rl_phone_address_layout.setOnClickListener(this);
		// Only new reservations may change the address; in add mode the row still shows the
		// address but ignores clicks.
		rl_phone_address_layout.setEnabled(typefor==TYPE_FOR_SELECT_EXPEDITE_BEAN);

		tv_recipient_phone_name = (TextView) findViewById(R.id.tv_recipient_phone_name);

		tv_recipient_address = (TextView) findViewById(R.id.tv_recipient_address);

		ll_add_address = (LinearLayout) findViewById(R.id.ll_add_address);
		ll_add_address.setOnClickListener(this);
		
		iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
		iv_right_arrow.setVisibility(typefor==TYPE_FOR_SELECT_EXPEDITE_BEAN?View.VISIBLE:View.GONE);

		tv_total = (TextView) findViewById(R.id.tv_total);

		tv_topay = (TextView) findViewById(R.id.tv_topay);
		tv_topay.setOnClickListener(this);

		// Fills the total and the percentages once, for the starting count of 1 unit.
		upateTotal();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (vModel != null) {
			// Runs on every return to the screen, including the first, so the address card fills
			// after onCreate; the answer arrives later in resovleListenerEvent.
			vModel.getSingleAddress();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.tv_bean_num_plus:
			if (typefor == TYPE_FOR_SELECT_EXPEDITE_BEAN) {
				map_ekv.clear();
		        map_ekv.put("ReserveExpedite", "加油量加");
		        MobclickAgent.onEvent(mContext, "ReserveExpedite", map_ekv);
			} else if(typefor == TYPE_FOR_ADD_EXPEDITE_BEAN){
				map_ekv.clear();
		        map_ekv.put("ExpediteAdd", "数量加");
		        MobclickAgent.onEvent(mContext, "ExpediteAdd", map_ekv);
			}
			// No upper limit is applied here; each click adds one unit and recomputes the total
			// and the percentages.
			selectBeanNum++;
			tv_new_expedite_bean_num.setText(selectBeanNum +"");
			if (selectBeanNum > 0) {
				tv_bean_num_reduce.setEnabled(true);
			}
			upateTotal();
			break;

		case R.id.tv_bean_num_reduce:
			if (typefor == TYPE_FOR_SELECT_EXPEDITE_BEAN) {
				map_ekv.clear();
		        map_ekv.put("ReserveExpedite", "加油量减");
		        MobclickAgent.onEvent(mContext, "ReserveExpedite", map_ekv);
			} else if(typefor == TYPE_FOR_ADD_EXPEDITE_BEAN){
				map_ekv.clear();
		        map_ekv.put("ExpediteAdd", "数量减");
		        MobclickAgent.onEvent(mContext, "ExpediteAdd", map_ekv);
			}
			// At zero the count stays put and the button is disabled; any higher count drops by
			// one.
			if (selectBeanNum <= 0) {
				tv_bean_num_reduce.setEnabled(false);
			} else {
				tv_bean_num_reduce.setEnabled(true);
				selectBeanNum--;
				tv_new_expedite_bean_num.setText(selectBeanNum +"");
			}
			upateTotal();
			break;

		case R.id.iv_expand:
			if(!hasOpend){
				expandable_text.setMaxLines(99);
				iv_expand.setImageResource(R.drawable.arrow_down);
				hasOpend = true;
			}else{
				expandable_text.setMaxLines(1);
				iv_expand.setImageResource(R.drawable.arrow_up);
				hasOpend = false;
			}
			break;
			
		case R.id.rl_endtime_layout:
		    map_ekv.clear();
            map_ekv.put("ReserveExpedite", "截止时间");
            MobclickAgent.onEvent(mContext, "ReserveExpedite", map_ekv);
			// A new dialog is built on each click, so its minimum date is always the current time.
			getDatePickerDialog(tv_endtime).show();
			break;

		case R.id.rl_phone_address_layout:
			Intent intent = new Intent(this,SelectAddressActivity.class);
			Bundle mBundle = new Bundle();
			// Each link in the chain is checked so that the selection screen opens without an
			// address id when nothing has been loaded yet.
			if(vModel!=null&&vModel.getAddressModel()!=null&&vModel.getAddressModel().getData()!=null&&
					!vModel.getAddressModel().getData().getAddress().isEmpty()){
				AddressModel.BodyItem bean = vModel.getAddressModel().getData().getAddress().get(0);
				String add_id = bean.getId();
				mBundle.putString("address_id", add_id);
			}
			intent.putExtras(mBundle);
			startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
			break;

		case R.id.ll_add_address:
			Intent mIntent = new Intent(this,UpdateOrAddressActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_add_address", true);
			bundle.putBoolean("is_add_address_order", true);
			mIntent.putExtras(bundle);
			// SINGLE_TOP reuses an instance already at the top instead of stacking a second copy.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(mIntent, TO_ADD_ADDRESS_REQUEST_CODE);
			break;
			
		case R.id.tv_topay:
			if(typefor == TYPE_FOR_SELECT_EXPEDITE_BEAN){
			    map_ekv.clear();
	            map_ekv.put("ReserveExpedite", "支付");
	            MobclickAgent.onEvent(mContext, "ReserveExpedite", map_ekv);
				// A new reservation needs both a close date and an address before the progress
				// dialog shows and the order is sent with the count fields as strings.
				if (TextHelper.isBlank(closeTime)) {
					ToastUtils.showShortToast(mContext, "请选择预订截止时间 ");
					return;
				}
				if (TextHelper.isBlank(address_id)) {
					ToastUtils.showShortToast(mContext, "请选择收货地址");
						return;
					}
				if(vModel!=null){
					showDialog();
					vModel.createReserveOrder(scene_id, ticketLevel, selectNum+"", address_id, closeTime, selectBeanNum+"");
				}
				}else if(typefor==TYPE_FOR_ADD_EXPEDITE_BEAN){
				    map_ekv.clear();
				    map_ekv.put("ExpediteAdd", "支付");
				    MobclickAgent.onEvent(mContext, "ExpediteAdd", map_ekv);
				    // Add mode skips the progress dialog and the checks, and sends only the
				    // reserve code and the new unit count.
				    vModel.createExpediteOrder(reserve_code, selectBeanNum+"");
				}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Worked case for a new reservation: ticketLevel "280", selectNum 2, rb_price "5",
	 * selectBeanNum 3 gives 280*2 + 5*3 = 575 before formatting.
	 */
	private void upateTotal(){
		if(typefor==TYPE_FOR_SELECT_EXPEDITE_BEAN){
			double ticket_xxx = NumberUtils.toDouble(ticketLevel);
			double price_xxx = NumberUtils.toDouble(rb_price);
			
			tv_total.setTextSize(13);
			String total_str = TextHelper.formatTwoDecimals(ticket_xxx*selectNum + price_xxx*selectBeanNum);
			String money_str = "¥ " + total_str;
			SpannableStringBuilder styledText1 = TextHelper
					.highlightText(this, money_str, total_str,
							R.style.reserve_total_text);
			tv_total.setText(styledText1);
			
			// The base figure leaves out the units and the total includes them; the units line
			// shows the difference between the two.
			double base_probability_v = ProbabilityHelper.calculateProbability(NumberUtils.toDouble(baseprobability), selectNum,
	                NumberUtils.toDouble(rb_probability));
			tv_basic_probability.setText("基础机率"+" "+new DecimalFormat("0.0").format(base_probability_v*100)+"%");

			double buy_probability_v = ProbabilityHelper.calculateProbability(NumberUtils.toDouble(baseprobability), selectNum,
	                NumberUtils.toDouble(rb_probability),selectBeanNum);
			// The log uses "#.0", which drops a leading zero (0.05 becomes ".0"), while the screen
			// uses "0.0".
			Log.a("myq", "当前成功机率;" + new DecimalFormat("#.0").format(buy_probability_v*100));
			tv_buy_probability.setTextSize(30);
			String probability_str = new DecimalFormat("0.0").format(buy_probability_v*100) + "%";
			tv_buy_probability.setText(TextHelper.highlightText(this, probability_str, "%",
	                R.style.reserve_friendhelp_text1));

			// An exact zero gap prints "0" rather than "0.0".
			tv_expedite_bean_probability.setText("加油包"+"  "+
					(buy_probability_v-base_probability_v==0?"0":
					new DecimalFormat("0.0").format((buy_probability_v-base_probability_v)*100))+"%");
		
		}else if(typefor == TYPE_FOR_ADD_EXPEDITE_BEAN){
			double price_xxx = NumberUtils.toDouble(rb_price);
			double help_pp = NumberUtils.toDouble(help_probability);
			
			double base_probability_v = ProbabilityHelper.calculateProbability(NumberUtils.toDouble(baseprobability), selectNum,
	                NumberUtils.toDouble(rb_probability));
			tv_basic_probability.setText("基础机率"+" "+new DecimalFormat("0.0").format(base_probability_v*100)+"%");
			
			double buy_probability_v = ProbabilityHelper.calculateProbability(NumberUtils.toDouble(baseprobability), selectNum,
	                NumberUtils.toDouble(rb_probability),selectBeanNum+hasBeanNum);
			tv_buy_probability.setTextSize(30);
			// Only in add mode is the friend-help fraction added to the displayed success
			// percentage.
			String probability_str = new DecimalFormat("0.0").format((buy_probability_v+help_pp)*100) + "%";
			tv_buy_probability.setText(TextHelper.highlightText(this, probability_str, "%",
	                R.style.reserve_friendhelp_text1));
			
			tv_total.setTextSize(13);
			// Only the new units are charged, e.g. rb_price "5" and selectBeanNum 2 gives 10.
			String total_str = TextHelper.formatTwoDecimals(price_xxx*selectBeanNum);
			String money_str = "¥ " + total_str;
			SpannableStringBuilder styledText1 = TextHelper
					.highlightText(this, money_str, total_str+"",
							R.style.reserve_total_text);
			tv_total.setText(styledText1);

			// The bean line shows only the beans' contribution, without the friend-help share.
			tv_expedite_bean_probability.setText("加油包"+"  "+
					(buy_probability_v-base_probability_v==0?"0":
					new DecimalFormat("0.0").format((buy_probability_v-base_probability_v)*100))+"%");
			
		}
		
	}
	
	
	/**
	 * 获取出可选的时间
	 */
	private DatePickerDialog getDatePickerDialog(final TextView view) {
		if (datePickerDialog != null) {
			// The previous dialog is dropped, so the branch below always runs and builds a new
			// one.
			datePickerDialog = null;
		}

		if (datePickerDialog == null) {
			Calendar currentCalendar = Calendar.getInstance();
			datePickerDialog = new DatePickerDialog(mContext, null, currentCalendar.get(Calendar.YEAR),
					currentCalendar.get(Calendar.MONTH),currentCalendar.get(Calendar.DAY_OF_MONTH));
			// Date limits are set only on API levels that expose getDatePicker.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				DatePicker datePicker = datePickerDialog.getDatePicker();
				datePicker.setMinDate(DateUtils.nowMillis());
				// Assumes close_reserve is a dot-separated date, which is rewritten with dashes
				// and given the last second of that day, so the picker allows the whole close day.
				String closeTime_temp = close_reserve.replace(".", "-") + " 23:59:59";
				Log.a("myq", "默认时间："+close_reserve+
						"---节目开始时间："+program_start_time);
				datePicker.setMaxDate(NumberUtils.toLong(DateUtils.toTimestamp(closeTime_temp)));
			}
			datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 map_ekv.clear();
					         map_ekv.put("ReserveExpedite", "调整时间完成");
					         MobclickAgent.onEvent(mContext, "ReserveExpedite", map_ekv);
							
							DatePicker datePicker = datePickerDialog.getDatePicker();
							int year = datePicker.getYear();
							int month = datePicker.getMonth();
							int day = datePicker.getDayOfMonth();
							// DatePicker months are zero-based, so a getMonth() of 0 is written as
							// month 1. Parts are not zero-padded.
							closeTime = String.format("%d.%d.%d", year, month + 1, day);
							view.setText(closeTime);
						}
					});
			datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							map_ekv.clear();
					        map_ekv.put("ReserveExpedite", "调整时间取消");
					        MobclickAgent.onEvent(mContext, "ReserveExpedite", map_ekv);
							if (view.getText() != null) {
								TextHelper.isBlank(view.getText().toString());
							}
						}
					});
		}
		return datePickerDialog;
	}
	
	private void showDialog(){
		// Indeterminate and cancelable by back press; the cancel listener is empty, so cancelling
		// only hides the dialog.
		mDialog = ProgressDialog.show(this, null, "正在提交订单", true, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		mDialog.setCanceledOnTouchOutside(false);// TouchOutside touch cancel
													// the progress dialog or
													// not,true is can, false is
													// cannot;
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
	private void dismissDialog(){
		// Does nothing when no dialog was shown or it is already dismissed, so every result branch
		// can call it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void resovleListenerEvent(int event_code, Object data) {
		switch (event_code) {
		case ReserveExpediteVModel.REQUEST_ADDRESS_SUCC:
			// The payload is cast without a check; a null payload reaches updateAddressView, which
			// shows the add-address entry.
			updateAddressView((AddressModel.BodyItem)data);
			break;
		case ReserveExpediteVModel.REQUEST_ADDRESS_FAIL:
			ll_add_address.setVisibility(View.VISIBLE);
			rl_phone_address_layout.setVisibility(View.GONE);
			break;
		case ReserveExpediteVModel.REQUEST_CREATE_RESERVE_ORDER_SUCC:
			dismissDialog();
			// When the payload or its code is missing, the dialog closes and the screen stays open
			// with no message.
			if(data!=null){
				CreateReserveOrderModel bean =  (CreateReserveOrderModel)data;
				if(bean!=null && bean.getData()!=null && !TextHelper.isBlank(bean.getData().getCode())){
					String out_trade_no = bean.getData().getCode();
					
					Log.a("myq", "抢票人数："+bean.getData().getReserve_num());
					Log.a("myq", "抢票成功机率："+bean.getData().getAll_probability());
					// The order's reserve count and overall probability are saved to preferences
					// before payment opens.
					mSharePreUtil.setNickName(bean.getData().getReserve_num());
					mSharePreUtil.setRealName(bean.getData().getAll_probability());
					
					//启动支付
					ActivityNavigator.openPayStyle(mContext, out_trade_no,3);
					finish();
				}
			}
			break;
		case ReserveExpediteVModel.REQUEST_CREATE_RESERVE_ORDER_FAIL:
			dismissDialog();
			ToastUtils.showShortToast(mContext, "订单提交失败");
			break;
			
		case ReserveExpediteVModel.REQUEST_CREATE_EXPEDITE_ORDER_FAIL:
			dismissDialog();
			ToastUtils.showShortToast(mContext, "订单提交失败");
			break;
			
		case ReserveExpediteVModel.REQUEST_CREATE_EXPEDITE_ORDER_SUCC:
			dismissDialog();
			if(data!=null){
				CreateReserveOrderModel bean =  (CreateReserveOrderModel)data;
				if(bean!=null && bean.getData()!=null && !TextHelper.isBlank(bean.getData().getCode())){
					String out_trade_no = bean.getData().getCode();
					//启动支付
					ActivityNavigator.openPayStyleExpedite(mContext, out_trade_no, 2,true);
					finish();
				}
			}
			break;

		default:
			break;
		}
	}

	private void updateAddressView(AddressModel.BodyItem data) {
		if(data!=null){
			rl_phone_address_layout.setVisibility(View.VISIBLE);
			ll_add_address.setVisibility(View.GONE);
			
			// The id saved here is the one the pay click sends with a new reservation.
			address_id = data.getId();
			
			// Only the full province-city-area case goes through concatSkipDuplicate; with no
			// province, or an area without a city, the detailed address shows alone.
			if(data.getProvince()!=null&&data.getCity()!=null
					&&data.getArea()!=null){
				tv_recipient_address.setText(TextHelper.concatSkipDuplicate(data.getProvince().getName(),
						data.getCity().getName(), data.getArea().getName())+data.getAddress());
			}else if(data.getProvince()!=null&&data.getCity()!=null&&data.getArea()==null){
				tv_recipient_address.setText(data.getProvince().getName()+data.getCity().getName()+data.getAddress());
			}else if(data.getProvince()!=null&&data.getArea()==null&&data.getCity()==null){
				tv_recipient_address.setText(data.getProvince().getName()+data.getAddress());
			}else{
				tv_recipient_address.setText(data.getAddress());
			}
			// The recipient name and mobile are joined with " , ".
			tv_recipient_phone_name.setText(data.getName()+" , "+data.getMobile());
		}else{
			ll_add_address.setVisibility(View.VISIBLE);
			rl_phone_address_layout.setVisibility(View.GONE);
		}
	}
    
    /**
     * 这个是当前Activity返回的值的方法。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// Results that are not OK, such as backing out of the address screens, go to the
    	// superclass and leave the current address as it is.
    	if(resultCode != RESULT_OK){
    		super.onActivityResult(requestCode, resultCode, data);
    		return;
    	}else{
	    	switch (requestCode) {
			case TO_ADD_ADDRESS_REQUEST_CODE:
				// After a new address is added, the single-address fetch runs again so the card
				// can update.
				vModel.getSingleAddress();
				break;
			case SELECT_ADDRESS_REQUEST_CODE:
				// Assumes the result carries extras and uses "" when the key is missing; the view
				// model then loads that address and replies through resovleListenerEvent.
				address_id = data.getExtras().getString("address_id", "");
				vModel.getSelectAddress(address_id);
				break;
			default:
				break;
			}
    	}
    }
}
