package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import com.evveno.stub.backend.BackendServer;

import org.junit.Test;

/** Job 10: pay an order at the cashier (Alipay answers unpaid; the wallet pays for real, or offers a top-up). */
public class PaymentTest extends OrderTestCase {

    @Test
    public void payAnOrder() {
        logIn("13800000002", "123456");
        // One e-ticket t7 (100.00), which the wallet's 200.00 covers.
        openCreateOrder("t7");
        String code = sendOrder();
        pushOrderResult(code, 1, "抢票成功");
        assertEquals("PayStyleActivity", host.name());
        assertEquals("¥100.00", text("tv_order_amount"));
        assertScreenShows("钱包支付");
        assertScreenShows("余额 200.00 元");

        // The Alipay stand-in answers unpaid: the order stays unpaid and my orders open.
        host.tapItem("pay_style_list_view", 0);
        host.run(1000);
        assertEquals("MyOrderActivity", host.name());
        assertEquals("0", BackendServer.lastOrder()[1]);

        // Paid again from the order, with the wallet: not open yet, so the wallet screen comes first.
        host.tapItem("recycle_view", 0);
        host.run(1000);
        host.tap("tv_to_pay");
        host.run(1000);
        assertEquals("PayStyleActivity", host.name());
        host.tapItem("pay_style_list_view", 2);
        assertEquals("MyWalletActivity", host.name());
        host.tap("tv_open");
        host.type("et_user_name", "张三");
        host.type("et_user_id_card", "11010519491231002X");
        host.tap("tv_bind");
        host.run(1000);
        host.type("et_pay_password1", "123456");
        host.type("et_pay_password2", "123456");
        host.tap("tv_sure");
        host.run(1000);
        host.back();
        host.run(1000);
        assertEquals("PayStyleActivity", host.name());
        host.tapItem("pay_style_list_view", 2);
        assertEquals("¥ 100.00", text("tv_pay_amount"));
        host.type("psw_input", "123456");
        host.run(1500);
        assertEquals("支付成功", lastToast());
        assertEquals("1", BackendServer.lastOrder()[1]);
        assertEquals("MyOrderActivity", host.name());

        // A dearer order than the 100.00 left: the wallet offers a top-up instead.
        pushOrderResult(placeOrder(), 1, "抢票成功");
        host.tapItem("pay_style_list_view", 2);
        assertScreenShows("钱包余额不足，是否去充值？");
        host.tap("tv_recharge");
        assertEquals("WalletRechargeActivity", host.name());
        assertEquals("0", BackendServer.lastOrder()[1]);
    }
}
