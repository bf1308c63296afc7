package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

/** Reserve a session / auto-grab; smart grab with expedite beans. */
public class ReserveTest extends AppTestCase {

    /** Logs in, then deep link selectTicket → ticket choice → "reserve". */
    private void openReserveFromTicketSelect(String phone) {
        logIn(phone, "123456");
        openLink("vipiao://selectTicket?scene_id=sc1");
        host.tap("rl_reserve_btn");
        host.run(1000);
        assertEquals("ReserveActivity", host.name());
    }

    /** Books a session with a budget, sees it in My orders, then closes it from its detail. */
    @Test
    public void reserveSession() {
        openReserveFromTicketSelect("13800000001");
        assertEquals("星光巡回演唱会", text("program_title"));
        host.type("et_budget_money", "500");
        host.tap("icon_plus_btn");
        host.tap("tv_notice_btn");
        assertEquals("x2", text("tv_pop_count"));
        assertEquals("乐享官方", text("et_pop_name"));
        host.tap("tv_pop_submit");
        host.run(1500);
        assertEquals("提交成功", lastToast());
        assertEquals("MyOrderActivity", host.name());
        assertEquals("抢票中", text("tv_old_reserve_status"));
        host.tapText("星光巡回演唱会");
        host.run(1500);
        assertEquals("ReserveDetailActivity", host.name());
        assertEquals("¥ 1000", text("tv_budget_total_money"));
        host.tap("tv_modify_reserve_btn");
        host.run(1500);
        assertEquals("EditReserveActivity", host.name());
        assertEquals("500", text("et_budget_money"));
        host.tap("right_text");
        host.tap("sure");
        host.run(1500);
        assertEquals("已关闭", lastToast());
        assertEquals("MyOrderActivity", host.name());
        assertEquals("已关闭", text("tv_old_reserve_status"));
    }

    /**
     * A booking needs a budget; auto-grab without an opened wallet sends the user to the wallet.
     * Then auto-grab itself: the address is the contact, the pay password submits.
     */
    @Test
    public void reserveChecksBudgetAndWalletThenAutoGrab() {
        // 13800000002, whose wallet holds the budget once it is opened.
        openReserveFromTicketSelect("13800000002");
        host.tap("tv_notice_btn");
        assertEquals("请输入预算金额", lastToast());
        host.tap("ll_auto_grab_btn");
        assertTrue(host.isDialogShowing());
        host.tap("ll_right_btn");
        host.run(1000);
        assertEquals("MyWalletActivity", host.name());
        openWalletHere();
        host.back();
        host.type("et_budget_money", "100");
        host.tap("ll_auto_grab_btn");
        host.run(1000);
        assertEquals("SetAutoGrabTicketActivity", host.name());
        host.tap("rl_address_root");
        host.run(1000);
        fillAddress("李四", 0, "长安街1号");
        host.tap("add_confirm");
        host.run(1000);
        host.tap("ll_auto_grab_btn");
        host.type("-", "123456");
        host.run(1500);
        assertEquals("提交成功", lastToast());
        assertEquals("MyOrderActivity", host.name());
        assertEquals("抢票中", text("tv_old_reserve_status"));
    }

    /** A sold-out session that takes reserves → tier and count → beans and address → cashier. */
    @Test
    public void smartGrab() {
        logIn("13800000002", "123456");
        openLink("vipiao://program?program_id=p3");
        ((ViewGroup) host.find("rv_ticket_list")).getChildAt(1).findViewById(R.id.ll_scene).performClick();
        host.run(300);
        assertEquals("深圳湾体育中心", text("tv_program_address"));
        host.tap("tv_buy");
        host.run(1500);
        assertEquals("NewReserveActivity", host.name());
        host.tapText("200");
        host.tap("tv_ticket_num_plus");
        assertEquals("¥ 400.00", text("tv_ticket_total"));
        host.tap("tv_next_btn");
        host.run(1500);
        assertEquals("ReserveExpediteActivity", host.name());
        host.tap("tv_bean_num_plus");
        assertEquals("¥ 410.00", text("tv_total"));
        host.tap("tv_topay");
        assertEquals("请选择收货地址", lastToast());
        host.tap("ll_add_address");
        host.run(1000);
        fillAddress("李四", 0, "长安街1号");
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("北京市东城区长安街1号", text("tv_recipient_address"));
        host.tap("tv_topay");
        host.run(1500);
        assertEquals("PayStyleActivity", host.name());
        assertEquals("¥410.00", text("tv_order_amount"));
        // The payment app answers cancelled: the reserve waits for payment in My orders.
        host.tapItem("pay_style_list_view", 0);
        host.run(1500);
        assertEquals("MyOrderActivity", host.name());
        assertEquals("待支付", text("tv_order_status"));
        assertFalse(host.screen().contains("70.0%"));
        // Paid after all in the payment app: the grab runs, with its probability, and can be cancelled from its detail.
        settleLastPayment();
        host.pull("ptr_order_support");
        host.run(1500);
        assertEquals("抢票中", text("tv_order_status"));
        assertEquals("70.0%", text("tv_probability"));
        host.tapText("城市足球联赛");
        host.run(1500);
        assertEquals("ReserveOrderDetailActivity", host.name());
        assertEquals("全力抢票中", text("tv_order_status"));
        host.tap("right_text");
        host.run(1000);
        assertEquals("ReserveFriendHelpListActivity", host.name());
        assertScreenShows("暂无好友助力，快去邀请好友吧");
        host.tap("iv_back");
        host.tap("tv_delete_order");
        host.tap("ll_right_btn");
        host.run(1500);
        assertEquals("订单取消成功", lastToast());
        assertEquals("MyOrderActivity", host.name());
        assertEquals("抢票取消", text("tv_order_status"));
    }
}
