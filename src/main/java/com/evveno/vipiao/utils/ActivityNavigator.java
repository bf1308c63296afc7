/*
 * Builds explicit intents for the app's screens and starts them, so callers pass only a context
 * and typed arguments instead of knowing each screen's class and extra keys. Every method is
 * static and keeps no state: it creates an Intent aimed at one activity class, writes the
 * arguments under fixed string keys, and may set flags or an action. It then starts the screen
 * either directly or for a result through an Activity or Fragment. The string keys written here
 * must match the ones the target screens read back. If a key is renamed on only one side, nothing
 * fails at compile time, and the receiver just sees a missing extra. Several screens have more
 * than one entry point, and these differ only in which extras, flags or result routing they add.
 */
package com.evveno.vipiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.activity.AboutWeActivity;
import com.evveno.vipiao.activity.ActiveListActivity;
import com.evveno.vipiao.activity.ActiveNativeDetailActivity;
import com.evveno.vipiao.activity.AddBankCardActivity;
import com.evveno.vipiao.activity.AgreementActivity;
import com.evveno.vipiao.activity.BindIdCardActivity;
import com.evveno.vipiao.activity.ChangePWActivity;
import com.evveno.vipiao.activity.ChangePwdActivity;
import com.evveno.vipiao.activity.CommentMessageActivity;
import com.evveno.vipiao.activity.CommodityPackageActivity;
import com.evveno.vipiao.activity.CommonActivity;
import com.evveno.vipiao.activity.CommonWebViewActivity;
import com.evveno.vipiao.activity.CreateOrderActivity;
import com.evveno.vipiao.activity.EditReserveActivity;
import com.evveno.vipiao.activity.FandomActivity;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.activity.FandomHomepageActivity;
import com.evveno.vipiao.activity.GoodsDetailsActivity;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.IdCardActivity;
import com.evveno.vipiao.activity.InviteFriendsActivity;
import com.evveno.vipiao.activity.JiFenCenterActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.MapActivity;
import com.evveno.vipiao.activity.MemberExclusiveActivity;
import com.evveno.vipiao.activity.MsgActivity;
import com.evveno.vipiao.activity.MyCardCouponsActivity;
import com.evveno.vipiao.activity.MyFansActivity;
import com.evveno.vipiao.activity.MyFollowsActivity;
import com.evveno.vipiao.activity.MyJiFenDetailActivity;
import com.evveno.vipiao.activity.MyOrderActivity;
import com.evveno.vipiao.activity.MyWalletActivity;
import com.evveno.vipiao.activity.MyWalletRecordsActivity;
import com.evveno.vipiao.activity.NewProgramCommentActivity;
import com.evveno.vipiao.activity.NewReserveActivity;
import com.evveno.vipiao.activity.NewTicketSelectActivity;
import com.evveno.vipiao.activity.OpinionActivity;
import com.evveno.vipiao.activity.OrderDetailsActivity;
import com.evveno.vipiao.activity.ParticipantActivity;
import com.evveno.vipiao.activity.PayStyleActivity;
import com.evveno.vipiao.activity.PersonActivity;
import com.evveno.vipiao.activity.PersonalHomeActivity;
import com.evveno.vipiao.activity.PlayActivity;
import com.evveno.vipiao.activity.PostProgramCommentActivity;
import com.evveno.vipiao.activity.PreSaleDetailActivity;
import com.evveno.vipiao.activity.PreviewBigPicActivity;
import com.evveno.vipiao.activity.ProgramCommentActivity;
import com.evveno.vipiao.activity.ProgramNewDetailActivity;
import com.evveno.vipiao.activity.PuFaPayActivity;
import com.evveno.vipiao.activity.RegisterNewActivity;
import com.evveno.vipiao.activity.ReserveActivity;
import com.evveno.vipiao.activity.ReserveDetailActivity;
import com.evveno.vipiao.activity.ReserveExpediteActivity;
import com.evveno.vipiao.activity.ReserveFriendHelpListActivity;
import com.evveno.vipiao.activity.ReserveOrderDetailActivity;
import com.evveno.vipiao.activity.ResetPayPasswordActivity;
import com.evveno.vipiao.activity.ResetPaySmsActivity;
import com.evveno.vipiao.activity.SetAutoGrabTicketActivity;
import com.evveno.vipiao.activity.SetPayPasswordActivity;
import com.evveno.vipiao.activity.SettingActivity;
import com.evveno.vipiao.activity.StarPageActivity;
import com.evveno.vipiao.activity.StarSelectActivity;
import com.evveno.vipiao.activity.SupportActivity;
import com.evveno.vipiao.activity.SupportConfirmOrderActivity;
import com.evveno.vipiao.activity.SupportDetailActivity;
import com.evveno.vipiao.activity.SupportOrderDetailActivity;
import com.evveno.vipiao.activity.TicketSelectActivity;
import com.evveno.vipiao.activity.WalletRechargeActivity;
import com.evveno.vipiao.activity.WithdrawApplyActivity;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.IntentReserveModel;
import com.evveno.vipiao.model.ReserveLevelModel;

import java.util.ArrayList;

/**
 * activity导航器，封装各页面的跳转。
 */

public class ActivityNavigator {

    /**
     * Opens the reserve editor with three string extras. A null id is still written under its key,
     * and the editor gets null back from getStringExtra, the same value it would get if the key
     * were absent.
     */
    public static void openEditReserve(Context context, String programId, String sceneId,String reserveId) {
        Intent intent = new Intent(context, EditReserveActivity.class);
        intent.putExtra("program_id",programId);
        intent.putExtra("scene_id",sceneId);
        intent.putExtra("reserve_id",reserveId);
        context.startActivity(intent);
    }

    /**
     * Starts order details from a support Fragment, so the result comes back to that fragment's
     * onActivityResult and not straight to the host activity. The support library accepts only
     * request codes that fit in the lower 16 bits. The context only supplies the package for the
     * explicit component, and add_orders is always false on this path.
     */
    public static void openOrderDetailsForResult(Context context, Fragment fragment, String order_id, int requestCodeOrderDetail) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        bundle.putBoolean("add_orders", false);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent,requestCodeOrderDetail);
    }

    /**
     * Writes the same bundle as the fragment variant, order_id plus add_orders false, but starts
     * the screen with no result. putExtras merges the bundle into the intent's extras, so the
     * receiver reads these values exactly as if putExtra had been used.
     */
    public static void openOrderDetails(Context context,String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putBoolean("add_orders", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * reserve_id is the only extra, so the detail screen must be able to load everything else from
     * that id alone.
     */
    public static void openReserveDetail(Context context,String reserveId){
        Intent intent = new Intent(context, ReserveDetailActivity.class);
        intent.putExtra("reserve_id",reserveId);
        context.startActivity(intent);
    }


    /**
     * The model goes in as one extra, and its static type decides which putExtra overload applies.
     * For this call to compile, IntentReserveModel must be Parcelable or Serializable.
     */
    public static void openAutoGrabTicketSettings(Context context,IntentReserveModel model){
        Intent intent = new Intent(context,SetAutoGrabTicketActivity.class);
        intent.putExtra("auto_grab_ticket_info",model);
        context.startActivity(intent);
    }

    /**
     * The event_id argument is written under the program_id key, which is the same key used by
     * openEditReserve and openProgramNewDetail.
     */
    public static void openReserve(Context context,String event_id,String scene_id){
        Intent intent = new Intent(context,ReserveActivity.class);
        intent.putExtra("program_id",event_id);
        intent.putExtra("scene_id",scene_id);
        context.startActivity(intent);
    }

    /**
     * Passes only scene_id. FLAG_ACTIVITY_NEW_TASK is added only when the context is not an
     * Activity, because Android rejects a plain startActivity from a non-activity context such as
     * a receiver or the application context. Inside an Activity the new screen stays in the
     * caller's task.
     */
    public static void openNewReserve(Context context, String sceneId) {
        Intent intent = new Intent(context,NewReserveActivity.class);
        intent.putExtra("scene_id",sceneId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// a push opens it from the receiver
        context.startActivity(intent);
    }

    /**
     * Opens the expedite screen for a chosen level before any reservation code exists, so the
     * scene is identified by scene_id. The caller's type value under to_reserve_expedite_type is
     * written by both expedite entry points, together with the level and ticket count.
     */
    public static void openReserveExpedite(Context context, ReserveLevelModel selectedReserveLevel, int select_ticket_num, String scene_id,int type){
        Intent intent = new Intent(context,ReserveExpediteActivity.class);
        intent.putExtra("selected_reserve_level",selectedReserveLevel);
        intent.putExtra("select_ticket_num",select_ticket_num);
        intent.putExtra("scene_id",scene_id);
        intent.putExtra("to_reserve_expedite_type",type);
        context.startActivity(intent);
    }

    /**
     * Targets the same expedite screen as openReserveExpedite, but for an existing reservation. It
     * sends reserve_code and the expedite bean count instead of scene_id. Depending on which entry
     * was used, the screen receives either scene_id or reserve_code here, never both.
     */
    public static void openReserveExpediteWithBean(Context context, ReserveLevelModel selectedReserveLevel,int selectTicketNum, int selectExpediteBeanNum, String reserve_code, int type){
        Intent intent = new Intent(context,ReserveExpediteActivity.class);
        intent.putExtra("selected_reserve_level",selectedReserveLevel);
        intent.putExtra("select_ticket_num",selectTicketNum);
        intent.putExtra("select_expedite_bean_num",selectExpediteBeanNum);
        intent.putExtra("reserve_code",reserve_code);
        intent.putExtra("to_reserve_expedite_type",type);
        context.startActivity(intent);
    }

    /**
     * The reserve_code and order_id are both needed by the order detail screen, and either may be
     * null without the launch failing.
     */
    public static void openReserveOrderDetail(Context context,String reserve_code, String order_id){
        Intent intent = new Intent(context,ReserveOrderDetailActivity.class);
        intent.putExtra("reserve_code",reserve_code);
        intent.putExtra("order_id",order_id);
        context.startActivity(intent);
    }

    /**
     * The friend-help list is keyed only by reserve_code, the same key the expedite and
     * order-detail entries use.
     */
    public static void openReserveFriendHelpList(Context context,String reserve_code){
        Intent intent = new Intent(context,ReserveFriendHelpListActivity.class);
        intent.putExtra("reserve_code",reserve_code);
        context.startActivity(intent);
    }


    /**
     * The id is written under event_id, the same key openActiveNativeDetail uses, so both screens
     * take the identifier in one form.
     */
    public static void openParticipant(Context context, String id) {
        Intent intent = new Intent(context, ParticipantActivity.class);
        intent.putExtra("event_id", id);
        context.startActivity(intent);
    }


    /**
     * Opens the native event detail page. It needs nothing but the event id, so it can be called
     * from any context that is an Activity.
     */
    public static void openActiveNativeDetail(Context context, String eventId) {
        Intent intent = new Intent(context, ActiveNativeDetailActivity.class);
        intent.putExtra("event_id", eventId);
        context.startActivity(intent);
    }

    /**
     * Takes the comment list activity itself, so the result of posting a comment returns to that
     * activity's onActivityResult under requestCodeComment. Only the program id is sent.
     */
    public static void openPostProgramComment(ProgramCommentActivity programCommentActivity, String id, int requestCodeComment) {
        Intent intent = new Intent(programCommentActivity, PostProgramCommentActivity.class);
        intent.putExtra("program_id",id);
        programCommentActivity.startActivityForResult(intent,requestCodeComment);
    }

    /**
     * Opens the feedback screen with no extras.
     */
    public static void openOpinion(Context context) {
        Intent intent = new Intent(context, OpinionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the about screen with no extras.
     */
    public static void openAboutUs(Context context) {
        Intent intent = new Intent(context, AboutWeActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转首页
     */
    public static void openHomeNavigation(Context context) {
        Intent intent = new Intent(context,HomeNavigationActivity.class);

        // FLAG_ACTIVITY_CLEAR_TASK works only together with NEW_TASK. Combined, they finish every
        // activity in the target task before the home screen starts, so Back from home leaves the
        // app instead of returning to a screen such as login or payment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds exactly the same intent and flags as openHomeNavigation, so either call resets the
     * task in the same way.
     */
    public static void openHomeNavigation2(Context context){
        Intent intent = new Intent(context,HomeNavigationActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the other user's id, nickname and header string as three separate string extras.
     */
    public static void openMap(Context context,String catch_demon_user_id,String catch_demon_user_nick,String catch_demon_user_header,int flag) {
        Intent intent = new Intent(context,MapActivity.class);
        intent.putExtra("catch_demon_user_id",catch_demon_user_id);
        intent.putExtra("catch_demon_user_nick",catch_demon_user_nick);
        intent.putExtra("catch_demon_user_header",catch_demon_user_header);
        // setFlags replaces every flag already on the intent, whereas addFlags ORs into them.
        // Passing 0 launches with no flags. When the context is not an Activity, the caller must
        // include FLAG_ACTIVITY_NEW_TASK in flag.
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    /**
     * When TextHelper.isBlank reports the id blank, the method returns before building the intent,
     * so nothing opens and the caller gets no signal.
     */
    public static void openPersonalHome(Context context, String id) {
        if (TextHelper.isBlank(id))
            return;
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("intent_user_id", id);
        context.startActivity(intent);
    }

    /**
     * The int pass_word_type is the only extra, carried under the same key that the password
     * screens below use.
     */
    public static void openAgreement(Context context, int pass_word_type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("pass_word_type",pass_word_type);
        context.startActivity(intent);
    }

    /**
     * Sends the type, the new password and the captcha. openChangePasswordByType opens the same
     * screen with only the type, so from that entry the screen finds no change_pwd or captcha.
     */
    public static void openChangePassword(Context context, int pass_word_type, String change_pwd, String captcha) {
        Intent intent = new Intent(context,ChangePwdActivity.class);
        intent.putExtra("pass_word_type",pass_word_type);
        intent.putExtra("change_pwd",change_pwd);
        intent.putExtra("captcha",captcha);
        context.startActivity(intent);
    }

    public static void openChangePasswordByType(Context context, int pass_word_type) {
        Intent intent = new Intent(context,ChangePwdActivity.class);
        intent.putExtra("pass_word_type",pass_word_type);
        context.startActivity(intent);
    }

    /**
     * The list is stored with putStringArrayListExtra. The log line then calls toString on it, so
     * a null list throws NullPointerException there, before the screen opens. The position is
     * stored under big_pic_current_position.
     */
    public static void openBigPicPreview(Context context, ArrayList<String> picUrlList, int currentPosition) {
        Intent intent = new Intent(context,PreviewBigPicActivity.class);
        intent.putStringArrayListExtra("big_pic_url_list",picUrlList);
        Log.d("getFandom",picUrlList.toString());
        intent.putExtra("big_pic_current_position",currentPosition);
        context.startActivity(intent);
    }

    /**
     * The single-id overload sets only fans_bars_id, so the receiving screen finds no value under
     * the no key.
     */
    public static void openFandomHomepage(Context context, String id) {
        Intent intent = new Intent(context,FandomHomepageActivity.class);
        intent.putExtra("fans_bars_id",id);
        context.startActivity(intent);
    }

    /**
     * Adds noticeIds under the short key no next to fans_bars_id. This is the only difference from
     * the two-argument overload.
     */
    public static void openFandomHomepage(Context context, String id, String noticeIds) {
        Intent intent = new Intent(context,FandomHomepageActivity.class);
        intent.putExtra("fans_bars_id",id);
        intent.putExtra("no",noticeIds);
        context.startActivity(intent);
    }

    /**
     * The card code is the only extra, and it goes under pre_scale_card_code.
     */
    public static void openPreSaleDetail(Context context, String pre_scale_card_code) {
        Intent intent = new Intent(context,PreSaleDetailActivity.class);
        intent.putExtra("pre_scale_card_code",pre_scale_card_code);
        context.startActivity(intent);
    }

    /**
     * The intent is the same as openPreSaleDetail, but setFlags replaces all flags with the
     * caller's value. A caller outside an Activity must include FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openPreSaleDetailWithFlags(Context context, String pre_scale_card_code,int flags) {
        Intent intent = new Intent(context,PreSaleDetailActivity.class);
        intent.putExtra("pre_scale_card_code",pre_scale_card_code);
        intent.setFlags(flags);
        context.startActivity(intent);
    }


    /**
     * Program detail needs both program_id and scene_id. A null sceneId is still written and read
     * back as null.
     */
    public static void openProgramNewDetail(Context context, String id,String sceneId) {
        Intent intent = new Intent(context,ProgramNewDetailActivity.class);
        intent.putExtra("program_id",id);
        intent.putExtra("scene_id",sceneId);
        context.startActivity(intent);
    }

    /**
     * Same extras as openProgramNewDetail. The flags argument replaces the intent's flags instead
     * of adding to them.
     */
    public static void openProgramNewDetailWithFlags(Context context, String id,String sceneId,int flags) {
        Intent intent = new Intent(context,ProgramNewDetailActivity.class);
        intent.putExtra("program_id",id);
        intent.putExtra("scene_id",sceneId);
        intent.setFlags(flags);
        context.startActivity(intent);
    }


    /**
     * Both ticket selection screens take only scene_id. The order each one creates goes through
     * its own openCreateOrderFrom method further down.
     */
    public static void openTicketSelect(Context context,String sceneId){
        Intent intent = new Intent(context,TicketSelectActivity.class);
        intent.putExtra("scene_id",sceneId);
        context.startActivity(intent);
    }

    /**
     * Opens the newer ticket selection screen with the same single scene_id key as
     * openTicketSelect.
     */
    public static void openNewTicketSelect(Context context,String sceneId){
        Intent intent = new Intent(context,NewTicketSelectActivity.class);
        intent.putExtra("scene_id",sceneId);
        context.startActivity(intent);
    }


    /**
     * Opens post details. create_at is passed through unchanged as a string, with no parsing or
     * formatting here.
     */
    public static void openFandomDetails(Context context, String bar_id, String post_id,String type,String create_at) {
        Intent intent = new Intent(context,FandomDetailsActivity.class);
        intent.putExtra("bar_id",post_id);
        intent.putExtra("post_id",bar_id);
        intent.putExtra("create_at",create_at);
        context.startActivity(intent);
    }


    public static void openFandomDetailsForTopic(Context context, String bar_id, String post_id, String type, String create_at, String isForTopic) {
        Intent intent = new Intent(context,FandomDetailsActivity.class);

        // "1".equals(isForTopic) turns the string flag into a boolean and handles null: "1" gives
        // true, while "0", "true" or null give false.
        intent.putExtra("isForTopic", "1".equals(isForTopic));
        intent.putExtra("bar_id",post_id);
        intent.putExtra("post_id",bar_id);
        intent.putExtra("create_at",create_at);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity so the screen can be started for a result. A context that is
     * not an Activity, such as the application context, throws ClassCastException. The result
     * returns to that activity under requestCode.
     */
    public static void openAddBankCardForResult(Context context,int requestCode) {
        Intent intent = new Intent(context,AddBankCardActivity.class);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    /**
     * Starts the screen without expecting a result and carries the order style and order id.
     */
    public static void openAddBankCard(Context context,String orderId,int orderStyleIdt,int requestCode) {
        Intent intent = new Intent(context,AddBankCardActivity.class);
        intent.putExtra("order_style_idt",orderStyleIdt);
        intent.putExtra("order_id",orderId);
        context.startActivity(intent);
    }

    /**
     * Writes order_style_idt and order_id under the same keys as openAddBankCard, so both payment
     * entry points hand over the order in the same form.
     */
    public static void openPuFaPay(Context context, int orderStyleIdt, String orderId) {
        Intent intent = new Intent(context,PuFaPayActivity.class);
        intent.putExtra("order_style_idt",orderStyleIdt);
        intent.putExtra("order_id",orderId);
        context.startActivity(intent);
    }

    /**
     * Only url_key is written, so this builds the same intent as openCommonWebViewByUrl.
     */
    public static void openCommonWebView(Context context,String url,boolean b) {
        Intent intent = new Intent(context,CommonWebViewActivity.class);
        intent.putExtra("url_key",url);
        context.startActivity(intent);
    }

    /**
     * The single url_key extra is the whole contract with the web view screen for a plain page.
     */
    public static void openCommonWebViewByUrl(Context context, String url) {
        Intent intent = new Intent(context,CommonWebViewActivity.class);
        intent.putExtra("url_key",url);
        context.startActivity(intent);
    }

    /**
     * Adds is_for_ar and h5_type to the URL, and these are the only web view extras beyond
     * url_key.
     */
    public static void openCommonWebViewForAr(Context context, String url,boolean b,int type) {
        Intent intent = new Intent(context,CommonWebViewActivity.class);
        intent.putExtra("url_key",url);
        intent.putExtra("is_for_ar",b);
        intent.putExtra("h5_type",type);
        context.startActivity(intent);
    }

    /**
     * The URL intent is the same as the plain web view, but the caller's flags replace all
     * existing intent flags.
     */
    public static void openCommonWebViewWithFlags(Context context, String url, boolean b, int flags) {
        Intent intent = new Intent(context,CommonWebViewActivity.class);
        intent.putExtra("url_key",url);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, when a HomeNavigationActivity is already in the task, every
     * activity above it is finished, which removes payment screens stacked on top. The action
     * to_my_order_action and the extras are what set this apart from a plain home launch.
     */
    public static void openMyOrderPaid(Context context,boolean b,String orderId) {
        Intent intent = new Intent(context,HomeNavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("to_my_order_action");
        intent.putExtra("order_id",orderId);
        intent.putExtra("pay_success",b);
        context.startActivity(intent);
    }

    /**
     * Uses the same CLEAR_TOP routing as openMyOrderPaid, but with the action to_home_play_action
     * and a program_type_id extra.
     */
    public static void openHomePlay(Context context,String program_type_id) {
        Intent intent = new Intent(context,HomeNavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("to_home_play_action");
        intent.putExtra("program_type_id",program_type_id);
        context.startActivity(intent);
    }


    /**
     * The title goes under the upper-case key SUBMIT_TITLE, unlike the lower-case keys elsewhere,
     * and the receiver must use that exact spelling.
     */
    public static void openFandom(Context context, String findTitle,String barId) {
        Intent intent = new Intent(context,FandomActivity.class);
        intent.putExtra("SUBMIT_TITLE",findTitle);
        intent.putExtra("bar_id",barId);
        context.startActivity(intent);
    }

    public static void openJiFenCenter(Context context) {
        Intent intent = new Intent(context, JiFenCenterActivity.class);
        context.startActivity(intent);
    }

    public static void openMyJiFenDetail(Context context) {
        Intent intent = new Intent(context, MyJiFenDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The goods id goes under ji_fen_goods_id, not a generic id key.
     */
    public static void openGoodsDetails(Context context, String id) {
        Intent intent = new Intent(context,GoodsDetailsActivity.class);
        intent.putExtra("ji_fen_goods_id",id);
        context.startActivity(intent);
    }

    /**
     * The package screen is keyed by ticket_id, the same key openCreateOrderFrom uses for a
     * ticket.
     */
    public static void openCommodityPackage(Context context,String ticket_id) {
        Intent intent = new Intent(context,CommodityPackageActivity.class);
        intent.putExtra("ticket_id",ticket_id);
        context.startActivity(intent);
    }

    /**
     * This is the plain login launch with no flags, so it only works from an Activity context.
     */
    public static void openLoginNew(Context context) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }

    public static void openLoginNewWithFlags(Context context, int flags) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        // NEW_TASK is always added first, and then the caller's flags are ORed in. A caller can
        // add flags but cannot remove NEW_TASK. For example, passing FLAG_ACTIVITY_CLEAR_TASK
        // leaves login as the only activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Works like openLoginNewWithFlags but also carries the banner jump model under jump_model,
     * which needs a Parcelable or Serializable type for this overload.
     */
    public static void openLoginNewWithJump(Context context, BannerJumpTypeModel model, int flags) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("jump_model",model);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(flags);
        context.startActivity(intent);
    }


    /**
     * The boolean is sent under login_data through a Bundle, which reads back the same way as a
     * direct putExtra.
     */
    public static void openLoginNewWithData(Context context, boolean loginData) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("login_data", loginData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The Activity parameter type means the result always returns to that activity under
     * requestCode.
     */
    public static void openLoginNewForResult(Activity context,int requestCode) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * The fragment receives the result. The activity only supplies the package for the explicit
     * component, and the request code must fit the support library's 16-bit limit.
     */
    public static void openLoginNewForFragmentResult(Fragment fragment, Activity context, int login_request_code) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        fragment.startActivityForResult(intent,login_request_code);
    }

    /**
     * The type goes under login_register, the same key that openChangePW writes.
     */
    public static void openRegisterNew(Context context,int type) {
        Intent intent = new Intent(context,RegisterNewActivity.class);
        intent.putExtra("login_register",type);
        context.startActivity(intent);
    }

    /**
     * Uses the camel-case keys userId and captcha, which openResetPayPasswordForResult uses too,
     * plus login_register.
     */
    public static void openChangePW(Context context,String userId,String captcha,int type) {
        Intent intent = new Intent(context,ChangePWActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("captcha",captcha);
        intent.putExtra("login_register",type);
        context.startActivity(intent);
    }

    /**
     * The request code is fixed at 1, so the ticket selection activity must check for 1 in its
     * onActivityResult. This method and the next differ only in the caller type they accept.
     */
    public static void openCreateOrderFromTicketSelect(TicketSelectActivity context, String ticket_id, int ticket_num) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("ticket_id",ticket_id);
        intent.putExtra("select_num",ticket_num);
        context.startActivityForResult(intent,1);

    }

    /**
     * Sends the same ticket_id and select_num extras with fixed request code 1, started from the
     * newer ticket selection screen.
     */
    public static void openCreateOrderFromNewTicketSelect(NewTicketSelectActivity context, String ticket_id, int ticket_num) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("ticket_id",ticket_id);
        intent.putExtra("select_num",ticket_num);
        context.startActivityForResult(intent,1);

    }

    public static void openMsg(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike the other order detail entries, this leaves out add_orders, so the screen gets
     * whatever default it uses for a missing key. setFlags also replaces all intent flags.
     */
    public static void openOrderDetailsWithFlags(Context context, String order_id, int flags) {
        Intent intent = new Intent(context,OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        intent.putExtras(bundle);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Sends add_orders false along with the caller's flags, which replace any existing flags.
     */
    public static void openOrderDetailsFlagged(Context context, String orderId,int flags) {
        Intent intent = new Intent(context,OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putBoolean("add_orders", false);
        intent.putExtras(bundle);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void openMemberExclusive(Context context) {
        Intent intent = new Intent(context, MemberExclusiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Marks the launch with isForResult true, an extra the plain openMemberExclusive never sets.
     * The result returns to the given activity under requestCode.
     */
    public static void openMemberExclusiveForResult(Activity activity, int requestCode,boolean mKnownVip) {
        Intent intent = new Intent(activity, MemberExclusiveActivity.class);
        intent.putExtra("isForResult", true);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openInviteFriends(Context context) {
        Intent intent = new Intent(context,InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The type id goes under program_type_id, the key openHomePlay also uses.
     */
    public static void openPlay(Context context, String typeId) {
        Intent intent = new Intent(context,PlayActivity.class);
        intent.putExtra("program_type_id",typeId);
        context.startActivity(intent);
    }

    public static void openSupport(Context context) {
        Intent intent = new Intent(context, SupportActivity.class);
        context.startActivity(intent);
    }


    public static void openCommentMessage(Context context) {
        Intent intent = new Intent(context, CommentMessageActivity.class);
        // Follows the same non-Activity check as openNewReserve. A push receiver or application
        // context gets NEW_TASK, while an Activity keeps the screen in its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// a push opens it from the receiver
        context.startActivity(intent);
    }

    /**
     * is_open_wallet is written as a String, not a boolean, so the receiver must read it with a
     * string getter.
     */
    public static void openSetting(Context context, String s) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("is_open_wallet",s);
        context.startActivity(intent);
    }

    public static void openPerson(Context context) {
        Intent intent = new Intent(context, PersonActivity.class);
        context.startActivity(intent);
    }

    public static void openMyFollows(Context context) {
        Intent intent = new Intent(context, MyFollowsActivity.class);
        context.startActivity(intent);
    }

    public static void openMyFans(Context context) {
        Intent intent = new Intent(context, MyFansActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the int order_type_id is sent, for a plain order list launch.
     */
    public static void openMyOrder(Context context, int orderTypeId) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("order_type_id",orderTypeId);
        context.startActivity(intent);
    }

    /**
     * Adds order_id and pay_success to the order type, using the same keys as openMyOrderPaid but
     * going straight to the order list.
     */
    public static void openMyOrderWithPay(Context context, String orderId, boolean paying, int orderTypeId) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("order_type_id",orderTypeId);
        intent.putExtra("order_id",orderId);
        intent.putExtra("pay_success",paying);
        context.startActivity(intent);
    }

    public static  void openMyCardCoupons(Context context) {
        Intent intent = new Intent(context, MyCardCouponsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's string goes under the short key from.
     */
    public static void openStarSelect(Context context, String fromFinish) {
        Intent intent = new Intent(context,StarSelectActivity.class);
        intent.putExtra("from",fromFinish);
        context.startActivity(intent);
    }

    public static void openSupportDetail(Context context, String supportId) {
        Intent intent = new Intent(context, SupportDetailActivity.class);
        intent.putExtra("support_id",supportId);
        context.startActivity(intent);
    }

    public static void openActiveList(Context context) {
        Intent intent = new Intent(context,ActiveListActivity.class);
        context.startActivity(intent);
    }

    public static void openStarPage(Context context) {
        Intent intent = new Intent(context, StarPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * The commodity quantity is sent as a String under support_commodity_num, not as an int.
     */
    public static void openSupportConfirmOrder(Context context, String supportCommodityId, String supportCommodityNum,String supportType) {
        Intent intent = new Intent(context, SupportConfirmOrderActivity.class);
        intent.putExtra("support_commodity_id",supportCommodityId);
        intent.putExtra("support_commodity_num",supportCommodityNum);
        intent.putExtra("support_type",supportType);
        context.startActivity(intent);
    }

    /**
     * commodity_type is an int, and order_id is the key shared with the other order and payment
     * screens.
     */
    public static void openPayStyle(Context context,String orderId,int commodityType) {
        Intent intent = new Intent(context, PayStyleActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("commodity_type",commodityType);
        context.startActivity(intent);
    }

    /**
     * Adds is_expedite_bean_order to the two base extras. The plain openPayStyle never writes that
     * key.
     */
    public static void openPayStyleExpedite(Context context,String orderId,int commodityType,boolean isExpediteBaen) {
        Intent intent = new Intent(context, PayStyleActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("commodity_type",commodityType);
        intent.putExtra("is_expedite_bean_order",isExpediteBaen);
        context.startActivity(intent);
    }

    /**
     * Marks the launch with isFromH5 true and starts it for a result through the fragment, under
     * the request code passed as code.
     */
    public static void openPayStyleH5ForResult(Fragment fragment, Context context,String orderId,int commodityType,int code) {
        Intent intent = new Intent(context, PayStyleActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("commodity_type",commodityType);
        intent.putExtra("isFromH5",true);
        fragment.startActivityForResult(intent,code);
    }


    /**
     * Only order_id is passed to the support order detail screen.
     */
    public static void openSupportOrderDetail(Context context,String orderId){
        Intent intent = new Intent(context, SupportOrderDetailActivity.class);
        intent.putExtra("order_id",orderId);
        context.startActivity(intent);
    }


    /**
     * Uses the same action as openMyOrderPaid but adds order_type_id and sets no CLEAR_TOP.
     * Activities above an existing home screen are not finished by this intent's flags.
     */
    public static void openMyOrderFromNavigation(Context context, String orderId, boolean paying, int orderTypeId) {
        Intent intent = new Intent(context, HomeNavigationActivity.class);
        intent.setAction("to_my_order_action");
        intent.putExtra("order_id",orderId);
        intent.putExtra("order_type_id",orderTypeId);
        intent.putExtra("pay_success",paying);
        context.startActivity(intent);
    }

    /**
     * The result returns to the given activity under requestCode. The program id, title and header
     * string are passed unchanged.
     */
    public static void openNewProgramCommentForResult(Activity activity, String program_id, String program_title, String program_header,int requestCode) {
        Intent intent = new Intent(activity, NewProgramCommentActivity.class);
        intent.putExtra("program_id",program_id);
        intent.putExtra("program_title",program_title);
        intent.putExtra("program_header",program_header);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Same three extras as the for-result variant, but started without a result.
     */
    public static void openNewProgramComment(Context context, String program_id, String program_title, String program_header) {
        Intent intent = new Intent(context, NewProgramCommentActivity.class);
        intent.putExtra("program_id",program_id);
        intent.putExtra("program_title",program_title);
        intent.putExtra("program_header",program_header);
        context.startActivity(intent);
    }

    public static void openMyWallet(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * The real name and id card number go under real_name and id_card as plain string extras.
     */
    public static void openIdCard(Context context, String real_name, String id_card) {
        Intent intent = new Intent(context, IdCardActivity.class);
        intent.putExtra("real_name",real_name);
        intent.putExtra("id_card",id_card);
        context.startActivity(intent);
    }

    /**
     * The boolean goes under open_wallet, unlike openSetting, which writes is_open_wallet as a
     * string.
     */
    public static void openBindIdCard(Context context,boolean b) {
        Intent intent = new Intent(context, BindIdCardActivity.class);
        intent.putExtra("open_wallet",b);
        context.startActivity(intent);
    }

    public static void openSetPayPassword(Context context) {
        Intent intent = new Intent(context, SetPayPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void  openResetPaySms(Context context) {
        Intent intent = new Intent(context, ResetPaySmsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The result returns to the activity under requestCode. userId and captcha reuse the keys that
     * openChangePW writes.
     */
    public static void openResetPayPasswordForResult(Activity activity,String userId,String captcha,int requestCode) {
        Intent intent = new Intent(activity, ResetPayPasswordActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("captcha", captcha);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openWalletRecharge(Context context) {
        Intent intent = new Intent(context, WalletRechargeActivity.class);
        context.startActivity(intent);
    }

    public static void openWithdrawApply(Context context) {
        Intent intent = new Intent(context, WithdrawApplyActivity.class);
        context.startActivity(intent);
    }

    public static void openMyWalletRecords(Context context) {
        Intent intent = new Intent(context, MyWalletRecordsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes the constant 2 under type_fragment together with topic_id.
     */
    public static void openTopicCommon(Context context, String id) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("type_fragment",2);
        intent.putExtra("topic_id",id);
        context.startActivity(intent);
    }
}
