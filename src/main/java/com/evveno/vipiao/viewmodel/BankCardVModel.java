/*
 * Drives the bank-card screen over the network: it fetches the card list, binds a card and unbinds
 * one, each by a POST through the ApiClient singleton. Each outcome goes to the listener inherited
 * from BaseVModel as an event code plus a payload. Binding and unbinding share one endpoint and
 * are told apart by the "flag" parameter, "1" or "2". When a token refresh succeeds, each callback
 * repeats its own request with the same arguments. Every report is skipped while no listener is
 * set.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.bean.BandkCardBean;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class BankCardVModel extends BaseVModel {
    public static final int BANKLIST = 1013; //银行卡或银行列表
    public static final int BINDINGBANKCARD = 1014; //绑定银行卡
    public static final int UNBINDINGBANKCARD = 1015;//解绑银行卡
    private static final String BANK_CARD_LIST = "pay/bank-cards";
    private static final String UNORBINDINGBANKCARD = "pay/sign-fast-pay";

    /**
     * The result codes count up from 1022, giving 1023 for a list error through 1028 for an unbind
     * error, in the order declared.
     */
    public static final int BANK_CARD_ERROR = 1022 + 1;
    public static final int BANK_CARD_SUCCESS = 1022 + 2;
    public static final int BINDIN_GBANK_CARD_SUCCESS = 1022 + 3;
    public static final int BINDIN_GBANK_CARD_ERROR = 1022 + 4;
    public static final int UNBINDIN_GBANK_CARD_SUCCESS = 1022 + 5;
    public static final int UNBINDIN_GBANK_CARD_ERROR = 1022 + 6;


    public BankCardVModel() {
        // The change support is created here and stored in the field inherited from BaseVModel.
        this.changeSupport = new PresentationModelChangeSupport(this);
    }


    /**
     * 获取银行卡列表
     */
    public void getBankCardList() {
        // No parameters are sent (null map); the response is parsed into BandkCardBean and handed
        // unchanged to the listener as the payload of BANK_CARD_SUCCESS.
        ApiClient.getInstance().post(BANK_CARD_LIST, null, BandkCardBean.class, new NetWorkCallBack<BandkCardBean>() {
            @Override
            public void success(BandkCardBean model) {
                if (listener != null) {
                    listener.resovleListenerEvent(BANK_CARD_SUCCESS, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                // After a successful token refresh, the whole list request is sent again from the
                // start.
                getBankCardList();
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(BANK_CARD_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "获取列表失败"));
                }
            }
        });
    }

    /**
     * 绑定银行卡
     */
    public void bindingBankCard(final String card_no, final String tele_no, final String card_name,final String validity_card, final String cvv, final String cert_type, final String cert_no, final String verity_code) {
        // Hashtable throws NullPointerException on a null value, so each argument that is null is
        // replaced by an empty string before it is put; flag "1" selects binding on the shared
        // endpoint.
        Map<String, String> param = new Hashtable<>();
        param.put("flag", "1");
        param.put("card_no", card_no == null ? "" : card_no);
        param.put("tele_no", tele_no == null ? "" : tele_no);
        param.put("card_name", card_name == null ? "" : card_name);
        param.put("validity_card", validity_card == null ? "" : validity_card);
        param.put("cvv", cvv == null ? "" : cvv);
        param.put("cert_type", cert_type == null ? "" : cert_type);
        param.put("cert_no", cert_no == null ? "" : cert_no);
        param.put("verity_code", verity_code == null ? "" : verity_code);
        ApiClient.getInstance().post(UNORBINDINGBANKCARD, param, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(BINDIN_GBANK_CARD_SUCCESS, null);
                }
            }

            @Override
            public void flushTokenSucess() {
                // The parameters are declared final so that this anonymous callback can capture
                // them and resend the identical bind request.
                bindingBankCard(card_no, tele_no, card_name,validity_card, cvv, cert_type, cert_no, verity_code);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(BINDIN_GBANK_CARD_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "获取列表失败"));
                }
            }
        });
    }

    /**
     * 解绑银行卡
     */
    public void unBindingBankCard(final String sign_id) {
        Map<String, String> param = new Hashtable<>();
        // Flag "2" selects unbinding on the same endpoint that binding uses; a null sign_id is
        // sent as an empty string for the same Hashtable reason.
        param.put("flag", "2");
        param.put("sign_id", sign_id == null ? "" : sign_id);
        ApiClient.getInstance().post(UNORBINDINGBANKCARD, param, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(UNBINDIN_GBANK_CARD_SUCCESS, null);
                }
            }

            @Override
            public void flushTokenSucess() {
                unBindingBankCard( sign_id);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(UNBINDIN_GBANK_CARD_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "获取列表失败"));
                }
            }
        });
    }

}
