package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

/** Back an idol project; buy VIP membership. */
public class SupportTest extends AppTestCase {

    /** Project list → detail → item and count → confirm order (address added) → cashier → My orders. */
    @Test
    public void backProject() {
        logIn("13800000002", "123456");
        openLink("vipiao://reinforList");
        assertTrue(host.runUntil("SupportActivity", 10000));
        host.run(1000);
        assertEquals("星光生日应援", text("tv_title"));
        host.tapItem("recycle_view", 0);
        host.run(1500);
        assertEquals("SupportDetailActivity", host.name());
        host.tap("com_bottom_right_tv");
        host.tap("iv_plus_btn");
        assertEquals("已选\"应援手环\",数量\"2\"", text("tv_select_commodity_desc"));
        host.tap("tv_pop_bottom_pay_confirm");
        host.run(1500);
        assertEquals("SupportConfirmOrderActivity", host.name());
        assertEquals("¥68.00", text("com_bottom_left_tv1"));
        host.tap("com_bottom_right_tv");
        host.run(1000);
        assertEquals("请选择收货地址", lastToast());
        host.tap("tv_add_address_btn");
        host.run(1000);
        fillAddress("李四", 1, "南京路1号");
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("上海市黄浦区南京路1号", text("tv_address_content"));
        host.type("edit_remark", "生日快乐");
        host.tap("com_bottom_right_tv");
        host.run(1500);
        assertEquals("PayStyleActivity", host.name());
        assertEquals("¥68.00", text("tv_order_amount"));
        // The payment app answers cancelled: the order waits in My orders.
        host.tapItem("pay_style_list_view", 0);
        host.run(1500);
        assertEquals("MyOrderActivity", host.name());
        assertEquals("待支付", text("orders_status"));
        host.tapText("星光生日应援");
        host.run(1500);
        assertEquals("SupportOrderDetailActivity", host.name());
        assertEquals("¥68.00", text("orders_total_money"));
        assertEquals("生日快乐", text("tv_remark_content"));
        // Once paid, the ¥68 of ¥5000 shows on the project as 1%.
        settleLastPayment();
        openLink("vipiao://reinforList");
        host.run(1000);
        assertEquals("1%", text("tv_progress_num"));
    }

    /** A project link with a blank id shows "no detail" and closes. */
    @Test
    public void projectLinkWithBlankIdShowsNoDetail() {
        openLink("vipiao://reinforInfo?reinfor_id=");
        host.run(1500);
        assertEquals("暂无详情", lastToast());
        assertEquals("HomeNavigationActivity", host.name());
    }

    /** Mine tab → member centre → open → cashier → paid: the user is a member. */
    @Test
    public void buyVip() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_center");
        host.run(1500);
        assertEquals("未开通会员", text("tv_member_status"));
        host.tap("tv_state1");
        assertEquals("您好，该优惠券仅限会员领取", lastToast());
        host.tap("tv_open_click");
        assertEquals("¥25.00", text("tv_real_money"));
        host.tap("tv_pop_open_click");
        host.run(1500);
        assertEquals("PayStyleActivity", host.name());
        assertEquals("¥25.00", text("tv_order_amount"));
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
        try {
            host.tapItem("pay_style_list_view", 0);
            host.run(1500);
        } finally {
            PayTask.setAnswerForTest(null);
        }
        assertEquals("您已成功购买会员", lastToast());
        assertEquals("MemberExclusiveActivity", host.name());
        // What the person paid in the payment app reaches the backend; back in, the user is a member.
        assertTrue(settleLastPayment().contains("total_fee=\"25.00\""));
        host.tap("left_icon");
        closePopup();
        host.tap("rl_user_center");
        host.run(1500);
        assertEquals("乐演会员", text("tv_member_status"));
        // The seed's coupon is for any show: its claim dialog says so.
        host.tap("tv_state1");
        assertEquals("本券全场通用,\n确定领取该优惠券吗?", text("msg"));
    }
}
