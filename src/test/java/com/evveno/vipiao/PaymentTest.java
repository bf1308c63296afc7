package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import com.evveno.stub.backend.BackendServer;

import org.junit.Test;

/** Pay an order at the cashier (Alipay answers unpaid; the wallet pays for real, or offers a top-up). */
public class PaymentTest extends OrderTestCase {

    @Test
    public void payAnOrder() {
        logIn("13800000002", "123456");
        // One ticket t1 (342.00), which a wallet of 400.00 covers.
        BackendServer.seed().getJSONArray("users").getJSONObject(1).put("balance", 400);
        pushOrderResult(placeOrder(), 1, "抢票成功");
        assertEquals("PayStyleActivity", host.name());
        assertEquals("¥342.00", text("tv_order_amount"));
        assertScreenShows("钱包支付");
        assertScreenShows("余额 400.00 元");

        // The Alipay stand-in answers unpaid: the order stays unpaid and my orders open.
        host.tapItem("pay_style_list_view", 0);
        host.run(1000);
        assertEquals("MyOrderActivity", host.name());
        assertEquals("0", BackendServer.lastOrder()[1]);

        // Paid again from the order, with the wallet: not open yet, so the wallet screen comes first.
        host.tap("layout_order_item");
        host.run(1000);
        host.tap("tv_to_pay");
        host.run(1000);
        assertEquals("PayStyleActivity", host.name());
        host.tapItem("pay_style_list_view", 2);
        assertEquals("MyWalletActivity", host.name());
        openWalletHere();
        host.back();
        host.run(1000);
        assertEquals("PayStyleActivity", host.name());
        host.tapItem("pay_style_list_view", 2);
        assertEquals("¥ 342.00", text("tv_pay_amount"));
        host.type("psw_input", "123456");
        host.run(1500);
        assertEquals("支付成功", lastToast());
        assertEquals("1", BackendServer.lastOrder()[1]);
        assertEquals("MyOrderActivity", host.name());

        // A dearer order than the 58.00 left: the wallet offers a top-up instead.
        backToHome();
        pushOrderResult(placeOrder(), 1, "抢票成功");
        host.tapItem("pay_style_list_view", 2);
        assertScreenShows("钱包余额不足，是否去充值？");
        host.tap("tv_recharge");
        assertEquals("WalletRechargeActivity", host.name());
        assertEquals("0", BackendServer.lastOrder()[1]);
    }
}
