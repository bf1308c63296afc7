package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evveno.stub.backend.BackendServer;

/** What the ticket order tests share: buying from the home list, placing an order and the order push that answers it. */
public abstract class OrderTestCase extends AppTestCase {

    /** Closes a dialog the home screen put up meanwhile (the location prompt). */
    protected void closeDialog() {
        if (host.isDialogShowing()) {
            host.back();
        }
    }

    /** Leaves for the home tab with back, as a user does. */
    protected void backToHome() {
        for (int i = 0; i < 6 && !"HomeNavigationActivity".equals(host.name()); i++) {
            host.back();
        }
        assertEquals("HomeNavigationActivity", host.name());
        closePopup();
        host.tap("rl_home_layout");
    }

    /** From the home list, 星光巡回演唱会's Buy (logged in) and 下一步 on its ticket screen: one ticket t1 (342.00). */
    protected void openCreateOrder() {
        closeDialog();
        openFromHomeList(1, "星光巡回演唱会");
        host.tap("tv_buy");
        host.run(1000);
        host.tap("ll_right_btn");
        host.run(1000);
    }

    /** Places a queued order for one ticket t1 (342.00), picked up on site, and returns its code. */
    protected String placeOrder() {
        openCreateOrder();
        host.tap("tv_local_address_btn");
        return sendOrder();
    }

    /** Fills in who picks the ticket up, sends the order and returns its code, as the order push will carry it. */
    protected String sendOrder() {
        host.type("create_order_personal_name_edit", "张三");
        host.type("create_order_mobile_edit", "13800000002");
        host.type("create_order_personal_number_edit", "11010519491231002X");
        host.tap("tv_next_step_btn");
        host.run(1000);
        return BackendServer.lastOrder()[0];
    }

    /** Delivers the push message (action program_order) with which the server answers a queued order. */
    protected void pushOrderResult(String orderCode, int status, String message) {
        JSONObject content = new JSONObject();
        content.put("action", "program_order");
        content.put("status", status);
        content.put("title", "抢票结果");
        content.put("message", message);
        JSONObject params = new JSONObject();
        params.put("order_code", orderCode);
        content.put("params", params.toJSONString());
        host.push(content.toJSONString());
        host.run(1500);
    }
}
