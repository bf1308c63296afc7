/*
 * A Serializable set of withdrawal details: balance, bank address, card number, bank type and real
 * name, every one a string. No value is checked or parsed, so balance must be converted before any
 * arithmetic. Adding a field of a non-Serializable type would make serializing an instance throw.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {
    private String balance;
    private String bank_address;
    private String bank_num;
    private String bank_type;
    private String real_name;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBank_address() {
        return bank_address;
    }

    public void setBank_address(String bank_address) {
        this.bank_address = bank_address;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
