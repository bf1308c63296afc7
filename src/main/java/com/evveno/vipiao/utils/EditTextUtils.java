/*
 * Helpers for EditText fields. One sets a hint drawn at a fixed pixel size. The other installs an
 * input filter that keeps entries in a money-like form with at most two digits after the decimal
 * point.
 */
package com.evveno.vipiao.utils;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class EditTextUtils {
    public static void setSizedHint(EditText editText, int sizePixel,
                                    String hintText) {
        // A null field is ignored, but hintText is used as given.
        if (editText == null)
            return;

        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(sizePixel, false);
        // The span covers the whole hint, so every character gets the absolute size in pixels (dip
        // flag false).
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapped as an immutable SpannedString before being set as the hint.
        SpannedString hint = new SpannedString(ss);
        editText.setHint(hint);
    }

    /**
     * setFilters replaces any filters already on the field, such as a length limit.
     */
    public static void setDecimalFilter(EditText edit) {
        edit.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned dest, int dstart, int dend) {
                // On an empty field, typing "0" or "." both become "0.", so the value never starts
                // with a bare dot or a lone leading zero.
                if (source.equals("0") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // Only edits after the dot are limited; digits can still be added before it.
                    if (dend > index) {
                        String subtext = dest.toString().substring(index);
                        // The substring includes the dot, so a length of 3 means two decimals are
                        // present. For "12.34", index is 2 and ".34" has length 3, so the edit is
                        // rejected by returning an empty string; for "12.3", ".3" has length 2 and
                        // a digit is allowed.
                        if (subtext.length() == 3) {
                            return "";
                        }
                    }
                }
                // Returning null keeps the input unchanged.
                return null;
            }
        }});
    }
}
