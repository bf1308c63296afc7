/*
 * Holds one page of wallet records: the record list and a PaginationIntModel describing the page.
 * Unlike most models here it does not extend BaseModel. Its fields are public besides the
 * accessors, and no value is checked or copied.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class WalletRecordsModel {

    public Body data;

    @Override
    public String toString() {
        return "WalletRecordsModel{" +
                "data=" + data +
                '}';
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }


    /**
     * Static nested; wallet and pagination are both null until set, so check them before reading.
     */
    public static class Body {
        /**
         * An empty list and a null list both mean no records to show on this page.
         */
        public List<WalletRecordModel> wallet;
        public PaginationIntModel pagination;

        public List<WalletRecordModel> getWallet() {
            return wallet;
        }

        public void setWallet(List<WalletRecordModel> wallet) {
            this.wallet = wallet;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }
}
