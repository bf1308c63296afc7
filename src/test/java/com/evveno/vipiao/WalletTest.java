/*
 * Walks the wallet screens reached from the Mine tab: opening the wallet through ID card and pay
 * password, the balance and records, a top-up, a withdrawal and a pay-password reset. Every test
 * but openTheWallet starts from openWallet, which logs in as 13800000002 and opens the wallet with
 * the inherited openWalletHere. openTheWallet uses 13800000001 and opens the wallet by hand so
 * each validation toast can be checked. The top-up settles its payment before returning to the
 * wallet. The reset reads its SMS code back from BackendServer.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evveno.stub.backend.BackendServer;
import com.evveno.vipiao.utils.ToastUtils;

import org.junit.Test;

/** Open the wallet, balance and records, top up, withdraw, reset the pay password. */
public class WalletTest extends AppTestCase {

    /**
     * Stops at the wallet screen without opening the wallet. The assertion halts the test here if
     * the tap led anywhere else.
     */
    private void openWalletFromMineTab(String phone) {
        logInOnMineTab(phone);
        host.tap("rl_user_wallet");
        host.run(1000);
        assertEquals("MyWalletActivity", host.name());
    }

    /** Logs in, opens the wallet screen and, through the ID card and pay password screens, the wallet itself. */
    private void openWallet() {
        // The other tests rely on this account's seeded balance showing as ¥ 200.00.
        openWalletFromMineTab("13800000002");
        openWalletHere();
        assertEquals("MyWalletActivity", host.name());
    }

    /** ID card, then a 6-digit pay password twice; records stay shut until then. */
    @Test
    public void openTheWallet() {
        openWalletFromMineTab("13800000001");
        assertEquals("开通", text("tv_open"));
        // Until the wallet is opened, the records icon only toasts and the screen stays put.
        host.tap("iv_records");
        assertEquals("请先开通钱包", lastToast());
        assertEquals("MyWalletActivity", host.name());

        host.tap("tv_open");
        assertEquals("BindIdCardActivity", host.name());
        host.tap("tv_bind");
        assertEquals("请填写姓名", lastToast());
        host.type("et_user_name", "张三");
        // The name is checked before the ID number, and this number fails on its check digit.
        host.type("et_user_id_card", "110105194912310021");
        host.tap("tv_bind");
        assertEquals("身份证号码校验位错误", lastToast());
        assertEquals("BindIdCardActivity", host.name());
        // The same seventeen digits ending in X pass, so only the last character decided the
        // rejection above.
        host.type("et_user_id_card", "11010519491231002X");
        host.tap("tv_bind");
        host.run(1000);
        assertEquals("SetPayPasswordActivity", host.name());
        // Five digits are refused for length before the two entries are compared.
        host.type("et_pay_password1", "12345");
        host.tap("tv_sure");
        assertEquals("请设置6位数字密码", lastToast());
        host.type("et_pay_password1", "123456");
        host.type("et_pay_password2", "654321");
        host.tap("tv_sure");
        assertEquals("两次输入密码不一致", lastToast());
        host.type("et_pay_password2", "123456");
        host.tap("tv_sure");
        host.run(1000);
        assertEquals("密码设置成功,钱包功能已开通", lastToast());
        assertEquals("MyWalletActivity", host.name());
        // The button that read 开通 now reads 充值, and topUp taps it to reach the recharge screen.
        assertEquals("充值", text("tv_open"));
    }

    /** The seeded balance shows once the wallet is open; no records yet. */
    @Test
    public void balanceAndRecords() {
        openWallet();
        assertEquals("¥ 200.00", text("tv_balance_amount"));
        assertEquals("¥ 0.00", text("tv_freezing_amount"));
        host.tap("rl_balance");
        assertEquals("MyWalletRecordsActivity", host.name());
        assertScreenShows("暂无数据");
    }

    /** WeChat is not installed; Alipay answers unpaid; once the payment is settled the balance and records show it. */
    @Test
    public void topUp() {
        openWallet();
        host.tap("tv_open");
        assertEquals("WalletRechargeActivity", host.name());
        // An empty amount and then a zero amount are refused with separate toasts before any
        // payment starts.
        host.tap("tv_recharge");
        assertEquals("请输入充值金额", lastToast());
        host.type("et_recharge_amount", "0");
        host.tap("tv_recharge");
        assertEquals("充值金额必须大于0", lastToast());
        host.type("et_recharge_amount", "50");
        // With no method picked, the recharge goes to WeChat, which is reported as not installed.
        // Tapping ll_alipay then switches the method.
        host.tap("tv_recharge");
        host.run(1000);
        assertEquals("您还没有安装微信", lastToast());
        host.tap("ll_alipay");
        host.tap("tv_recharge");
        host.run(1000);
        // The Alipay stand-in answers unpaid: the screen stays.
        assertEquals("WalletRechargeActivity", host.name());
        // The settled payment text must carry the 50 entered. After settling, 200 + 50 shows as ¥
        // 250.00 on the wallet screen.
        assertTrue(settleLastPayment().contains("total_fee=\"50.00\""));
        host.tap("left_icon");
        assertEquals("MyWalletActivity", host.name());
        assertEquals("¥ 250.00", text("tv_balance_amount"));
        host.tap("iv_records");
        assertEquals("MyWalletRecordsActivity", host.name());
        assertEquals("充值", text("tv_text1"));
        assertEquals("¥ 50.00", text("tv_text2"));
    }

    /** Card, branch and amount checks, then the pay password; balance moves to withdrawals. */
    @Test
    public void withdraw() {
        openWallet();
        host.tap("right_text");
        assertEquals("WithdrawApplyActivity", host.name());
        assertEquals("张三(已绑定)", text("tv_user_name"));
        host.tap("tv_withdraw_protocol");
        assertEquals("CommonWebViewActivity", host.name());
        // The protocol link opens a web view whose url_key extra ends in the withdrawal rule page.
        assertTrue(host.top().getIntent().getStringExtra("url_key").endsWith("m/withdraw_rule.html"));
        host.back();
        assertEquals("WithdrawApplyActivity", host.name());
        host.tap("tv_withdraw");
        assertEquals("请输入银行卡号", lastToast());
        // The two card numbers differ only in their last digit. The first is refused as wrong card
        // info; the second is accepted and, after a short run, its bank name is filled in.
        host.type("et_card_num", "6222021234567895");
        host.tap("tv_withdraw");
        assertEquals("银行卡信息有误", lastToast());
        host.type("et_card_num", "6222021234567894");
        host.run(500);
        assertEquals("工商银行", text("et_bank_type"));
        host.type("et_bank_address", "北京分行");
        // The amount checks run in order: 50 is under the 100 minimum, 300 exceeds the 200
        // balance, and 100 passes and opens the pay-password popup showing ¥ 100.00.
        host.type("et_withdraw_amount", "50");
        host.tap("tv_withdraw");
        assertEquals("提现金额最小100元", lastToast());
        host.type("et_withdraw_amount", "300");
        host.tap("tv_withdraw");
        assertEquals("余额不足", lastToast());
        host.type("et_withdraw_amount", "100");
        host.tap("tv_withdraw");
        assertEquals("¥ 100.00", text("tv_pay_amount"));
        // Six digits typed into psw_input submit the withdrawal with no further tap.
        host.type("psw_input", "123456");
        host.run(1000);
        assertEquals("提现申请成功", lastToast());
        assertEquals("MyWalletActivity", host.name());
        // 200 − 100 leaves ¥ 100.00 in balance, and the 100 moved shows as withdrawal amount.
        assertEquals("¥ 100.00", text("tv_balance_amount"));
        assertEquals("¥ 100.00", text("tv_withdrawal_amount"));
    }

    /** From the pay password popup, "forgot password" through the SMS code to a new password. */
    @Test
    public void resetPayPassword() {
        openWallet();
        // Reaches the pay-password popup the same way withdraw does, then leaves it through forgot
        // password instead of entering a password.
        host.tap("right_text");
        host.type("et_card_num", "6222021234567894");
        host.type("et_bank_address", "北京分行");
        host.type("et_withdraw_amount", "100");
        host.tap("tv_withdraw");
        host.tap("tv_forget_password");
        assertEquals("ResetPaySmsActivity", host.name());
        assertEquals("13800000002", text("tv_user_phone"));
        host.tap("tv_next");
        // Next with no code entered is refused before any code has been requested.
        assertEquals("请输入4位验证码", lastToast());
        // Two answers within the short toast's second: the later one shows.
        ToastUtils.showToast(host.top(), "手机号或验证码有误");
        ToastUtils.showToast(host.top(), "获取验证码失败");
        assertEquals("获取验证码失败", lastToast());
        host.tap("tv_captcha");
        host.run(1000);
        // The code comes from BackendServer's record of the last SMS sent to that phone, not from
        // the screen.
        host.type("et_capture", BackendServer.lastSmsCode("13800000002"));
        host.tap("tv_next");
        host.run(1000);
        assertEquals("ResetPayPasswordActivity", host.name());
        host.type("et_pay_password1", "111111");
        host.type("et_pay_password2", "222222");
        host.tap("tv_sure");
        // This screen's mismatch message differs from the one SetPayPasswordActivity shows in
        // openTheWallet.
        assertEquals("密码不一致", lastToast());
        host.type("et_pay_password2", "111111");
        host.tap("tv_sure");
        host.run(1000);
        assertEquals("支付密码修改成功", lastToast());
        // A successful reset returns to the withdrawal form that the popup came from.
        assertEquals("WithdrawApplyActivity", host.name());
    }
}
