/*
 * Buys a presale card from the home page's card pager. A shared helper takes each test through the
 * detail screen and the login to the order form. One test raises the quantity and sends the order.
 * The other checks that the form rejects a missing name before a bad phone number.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Buy a presale card from the home page's presale cards. */
public class PresaleTest extends AppTestCase {

    /** Home presale card → detail → Buy (login) → order confirm screen. */
    private void openOrderFormFromHome() {
        host.tapItem("pre_card_view_pager", 0);
        host.run(1000);
        assertEquals("PreSaleDetailActivity", host.name());
        host.tap("pay_confirm");
        assertEquals("LoginNewActivity", host.name());
        // Buying needs a login. Once logged in, the app goes on to the order form.
        submitLogin("13800000001", "123456");
        assertEquals("PreSaleOrderDetailsActivity", host.name());
    }

    @Test
    public void buyPresaleCard() {
        openOrderFormFromHome();
        assertEquals("演出预售券", text("orders_title"));
        host.tap("order_plus_btn");
        // One tap on plus makes two cards, so each card costs 100.00 here.
        assertEquals("¥200.00", text("orders_total_money"));
        host.type("order_personal_edit", "张三");
        host.type("order_mobile_edit", "13800000001");
        host.tap("pay_confirm");
        host.run(2000);
        // The payment app answers cancelled; the order waits for payment in My orders.
        assertEquals("MyOrderActivity", host.name());
        assertEquals("演出预售券", text("orders_title"));
        assertEquals("等待付款", text("orders_status"));
        // The quantity of 2 chosen on the form is kept on the unpaid order.
        assertEquals("数量：2", text("orders_ticket_number"));
    }

    @Test
    public void orderFormChecksNameThenPhone() {
        openOrderFormFromHome();
        host.tap("pay_confirm");
        assertEquals("请填写姓名", lastToast());
        host.type("order_personal_edit", "张三");
        // Seven digits are too few for a phone number, so this is refused once the name is filled
        // in.
        host.type("order_mobile_edit", "1380000");
        host.tap("pay_confirm");
        assertEquals("请填写正確的手机号", lastToast());
        assertEquals("PreSaleOrderDetailsActivity", host.name());
    }
}
