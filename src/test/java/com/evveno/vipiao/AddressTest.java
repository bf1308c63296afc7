/*
 * Drives the address book through the app's screens: a new user adds, defaults, deletes and edits
 * addresses from settings, then an order's picker adds and picks addresses and hands each choice
 * back to the order. Rows are found by list position. The tests do not rely on the backend's row
 * order, so each index is worked out from the name a row shows.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Manage delivery addresses, and pick one for an order. */
public class AddressTest extends AppTestCase {

    /** The view with this id in row i of the visible address list. */
    private View row(int i, int id) {
        ListView list = (ListView) host.find("list_view");
        // Scrolls row i into view; the short run lets the list lay it out before its children are
        // read.
        list.setSelection(i);
        host.run(50);
        // A ListView holds children only for shown rows, so the child index is the position minus
        // the first shown one: row 1 with row 0 on top is child 1.
        return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(id);
    }

    private String rowText(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    /**
     * The form checks phone format, then region, then receiver name, and the steps below fail each
     * check in that order.
     */
    @Test
    public void manageAddresses() {
        logInOnMineTab("13800000001");
        host.tap("iv_setting");
        host.tap("main_side_bar_address_root");
        host.run(1000);
        assertEquals("MyAddressActivity", host.name());
        assertScreenShows("暂无收货地址");

        host.tap("add_address_btn");
        host.run(1000);
        assertEquals("添加收货地址", text("tv_center_common_title"));
        host.type("address_phone", "123");
        host.tap("add_confirm");
        assertEquals("请输入正确的手机号", lastToast());
        host.type("address_phone", "13900000000");
        host.tap("add_confirm");
        assertEquals("地区为空", lastToast());
        // Wheel index 1 fills the region as 上海市黄浦区, so the empty name leaves only the name check
        // failing.
        fillAddress("", 1, "南京路1号");
        assertEquals("上海市黄浦区", text("address_lbs"));
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("请输入收货人", lastToast());
        host.type("address_name", "李四");
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("添加成功", lastToast());
        assertEquals("MyAddressActivity", host.name());
        assertEquals("上海市黄浦区南京路1号", text("address"));

        host.tap("add_address_btn");
        host.run(1000);
        fillAddress("王五", 0, "长安街1号");
        host.tap("add_confirm");
        host.run(1000);
        int wang = rowText(0, R.id.name).equals("王五") ? 0 : 1;
        row(wang, R.id.default_btn).performClick();
        host.run(1000);
        assertEquals("更改地址成功", lastToast());
        // Read again, since setting a default can reorder the rows.
        wang = rowText(0, R.id.name).equals("王五") ? 0 : 1;
        assertEquals("默认地址", rowText(wang, R.id.default_text));
        assertEquals("设为默认", rowText(1 - wang, R.id.default_text));

        // Deletes the other address; button1 confirms the dialog that follows.
        row(1 - wang, R.id.dele_btn).performClick();
        host.run(300);
        host.tap("button1");
        host.run(1000);
        assertEquals("删除地址成功", lastToast());
        assertEquals(1, ((ListView) host.find("list_view")).getAdapter().getCount());

        row(0, R.id.edit_btn).performClick();
        host.run(1000);
        assertEquals("编辑收货地址", text("tv_center_common_title"));
        assertEquals("王五", text("address_name"));
        assertEquals("北京市东城区", text("address_lbs"));
        host.type("address_name", "王六");
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("更新成功", lastToast());
        assertEquals("MyAddressActivity", host.name());
        assertEquals("王六", rowText(0, R.id.name));
    }

    /** The picker of an order (here the points exchange): add through it, then choose another. */
    @Test
    public void pickAddressForAnOrder() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_jifen");
        host.run(1000);
        host.tapItem("recycle_view", 0);
        host.run(1000);
        host.tap("goods_exchange");
        host.run(1000);
        assertEquals("ExchangeOrderActivity", host.name());
        // Adding from the order labels the form's button 保存并使用, and saving returns straight to the
        // order with that address filled in.
        host.tap("add_address_tv");
        host.run(1000);
        assertEquals("保存并使用", text("add_confirm"));
        fillAddress("李四", 1, "南京路1号");
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("ExchangeOrderActivity", host.name());
        assertEquals("李四", text("order_address_name"));

        host.tap("order_address_description");
        host.run(1000);
        assertEquals("SelectAddressActivity", host.name());
        // An address added from the picker also returns to the order, not to the picker.
        host.tap("add_address_btn");
        host.run(1000);
        fillAddress("王五", 0, "长安街1号");
        host.tap("add_confirm");
        host.run(1500);
        assertEquals("ExchangeOrderActivity", host.name());
        assertEquals("王五", text("order_address_name"));

        host.tap("order_address_description");
        host.run(1000);
        // The row is chosen by name, since the list's order is not fixed.
        int li = rowText(0, R.id.name).equals("李四") ? 0 : 1;
        host.tapItem("list_view", li);
        host.run(1000);
        assertEquals("ExchangeOrderActivity", host.name());
        assertEquals("李四", text("order_address_name"));
    }
}
