/*
 * Runs ticket buying end to end on the OrderTestCase helpers: the ticket counter and its limit,
 * the order form's delivery choices, the queued order, and the orders list. An order's outcome
 * arrives later as a program_order push built with the code that sendOrder returns, so each test
 * places its order before pushing a result. BackendServer.lastOrder() gives the latest order's
 * code at index 0 and its status at index 1. These tests read status "0" after sending and "2"
 * after a cancel.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.evveno.stub.backend.BackendServer;

import org.junit.Test;

import java.net.URLEncoder;

/** Choose tickets, create an order, its queued outcome, my orders, one order. */
public class OrderTest extends OrderTestCase {

    @Test
    public void chooseTickets() {
        openFromHomeList(1, "星光巡回演唱会");
        // Buy needs a login. After the form is sent, the app goes on to ticket selection.
        host.tap("tv_buy");
        submitLogin("13800000002", "123456");
        assertEquals("TicketSelectActivity", host.name());
        assertEquals("星光巡回演唱会", text("ticket_title"));
        assertEquals("380", text("selected_price"));
        assertEquals("结算（1)", text("tv_buy_num"));
        host.tap("icon_plus_btn");
        assertEquals("2", text("tv_total_count"));
        // The screen shows 380, but two tickets cost 684.00, which is 2 × 342.00, the price of t1.
        assertEquals("¥ 684.00", text("rule_money"));
        host.tap("icon_plus_btn");
        host.tap("icon_plus_btn");
        host.tap("icon_plus_btn");
        // The third and fourth taps raise the count to the limit of 4. The fifth tap is refused
        // with a toast, and the count stays at 4.
        assertEquals("您已达到限购数量！", lastToast());
        assertEquals("4", text("tv_total_count"));
        host.tap("icon_subtract_btn");
        assertEquals("3", text("tv_total_count"));
        // The location prompt from the home screen may still be up. Closing it lets the next tap
        // reach the next button.
        closeDialog();
        host.tap("ll_right_btn");
        host.run(1000);
        assertEquals("CreateOrderActivity", host.name());
        assertEquals("购买数量：3件", text("tv_buy_count"));
    }

    @Test
    public void ticketsNotOnSale() {
        openLink("vipiao://selectTicket");
        // Without a scene_id the link only shows an error toast and opens no ticket screen.
        assertEquals("数据有误", lastToast());
        assertFalse("TicketSelectActivity".equals(host.name()));
        // sc4 goes on sale on 2027-01-01: a countdown stands in for the next button.
        openLink("vipiao://selectTicket?scene_id=sc4");
        assertEquals("TicketSelectActivity", host.name());
        assertFalse(host.top().findViewById(R.id.ll_right_btn).isShown());
        host.tap("ll_time_layout");
        assertEquals("未到开抢时间", lastToast());
    }

    @Test
    public void createOrderAndLearnItIsGrabbed() {
        logIn("13800000002", "123456");
        openCreateOrder();
        assertEquals("星光巡回演唱会", text("tv_program_title"));
        // Express delivery is chosen first; without an address the order can't be sent.
        assertScreenShows("添加收货地址");
        assertFalse(host.find("tv_next_step_btn").isEnabled());
        host.tap("tv_local_address_btn");
        // Choosing pick-up on site alone does not enable the button. sendOrder then fills in the
        // form and taps it.
        assertFalse(host.find("tv_next_step_btn").isEnabled());
        String code = sendOrder();
        // Right after sending, the order is stored with status 0 and a waiting dialog is shown.
        assertEquals("0", BackendServer.lastOrder()[1]);
        assertTrue(host.isDialogShowing());
        // The push answers while the confirmation is on top: the cashier opens for the order.
        pushOrderResult(code, 1, "抢票成功");
        assertEquals("PayStyleActivity", host.name());
        assertEquals(code, host.top().getIntent().getStringExtra("order_id"));
        assertScreenShows("¥342.00");
        // An e-ticket order needs no address either.
        openLink("vipiao://selectTicket?scene_id=sc1");
        host.tap("ll_right_btn");
        host.run(1000);
        host.tap("tv_electronic_ticket_btn");
        // A second order, for an e-ticket, gets a new code, which shows it was created apart from
        // the first.
        assertNotEquals(code, sendOrder());
    }

    @Test
    public void refusedOrderCanBeSentAgain() throws Exception {
        logIn("13800000002", "123456");
        openCreateOrder();
        host.tap("tv_local_address_btn");
        // Meanwhile the session's limit of 4 tickets is bought on another phone.
        api("order/create2mq?ticket_id=t1&ticket_number=4&delivery_mode=2&customer_name=A&customer_mobile=13800000002"
                + "&customer_identification=11010519491231002X&_vt=" + URLEncoder.encode(token(), "UTF-8"));
        sendOrder();
        assertEquals("超过限购数量", lastToast());
        // After the refusal the next button is enabled again, so the user can send the order once
        // more.
        assertTrue(host.find("tv_next_step_btn").isEnabled());
    }

    @Test
    public void grabOutcomeAway() {
        logIn("13800000002", "123456");
        String code = placeOrder();
        // Leaves the confirmation (and its waiting dialog) while the order waits in the queue.
        backToHome();
        // Status 0 means the grab failed. With the confirmation screen gone, the outcome opens as
        // a dialog screen of its own.
        pushOrderResult(code, 0, "");
        assertEquals("GrabTicketFailDialogActivity", host.name());
        assertEquals("抢票失败", text("text2"));
        host.tap("click_tv");
        // A later status 1 push for the same code opens the success dialog, and its button leads
        // to the cashier.
        pushOrderResult(code, 1, "抢票成功");
        assertEquals("GrabTicketSuccessDialogActivity", host.name());
        host.tap("click_tv");
        assertEquals("PayStyleActivity", host.name());
        assertEquals(code, host.top().getIntent().getStringExtra("order_id"));
    }

    @Test
    public void myOrdersAndCancelOne() {
        logIn("13800000002", "123456");
        String code = placeOrder();
        backToHome();
        host.tap("rl_mine_layout");
        closePopup();
        host.tap("ll_ticket_order");
        host.run(1000);
        assertEquals("MyOrderActivity", host.name());
        assertScreenShows("星光巡回演唱会");
        host.tap("layout_order_item");
        host.run(1000);
        assertEquals("OrderDetailsActivity", host.name());
        assertEquals("订单编号：" + code, text("tv_order_code"));
        assertEquals("等待付款", text("tv_order_status"));
        host.tap("tv_cancel_order");
        assertScreenShows("确定取消订单吗?");
        // Showing the confirmation does not change the order; only sure sends the cancel, which
        // moves the status from 0 to 2.
        assertEquals("0", BackendServer.lastOrder()[1]);
        host.tap("sure");
        host.run(1000);
        assertEquals("取消订单成功", lastToast());
        assertEquals("2", BackendServer.lastOrder()[1]);
        assertEquals("MyOrderActivity", host.name());
        assertEquals("交易关闭", text("orders_status"));
        // Each radio button moves the pager to its page, 1 to 3; page 0 is the tab the screen
        // opens on.
        ViewPager tabs = (ViewPager) host.find("viewpager_order");
        host.tap("radio_reserve");
        assertEquals(1, tabs.getCurrentItem());
        host.tap("radio_jifen");
        assertEquals(2, tabs.getCurrentItem());
        host.tap("radio_support");
        assertEquals(3, tabs.getCurrentItem());
    }
}
