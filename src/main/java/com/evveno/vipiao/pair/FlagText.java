/*
 * Mutable pair of a boolean flag and a text string, both set in the constructor and exposed as
 * public fields.
 */
package com.evveno.vipiao.pair;

public class FlagText {
    public boolean flag;
    public String text;

    public FlagText(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
