/*
 * An EditText that regroups its content into blocks of four characters with one space between
 * blocks after every insertion or deletion. Its toString returns the content with those spaces
 * removed. An inner TextWatcher records the length before each change. After the change it strips
 * and reinserts the separators through setText and then places the cursor. A selfChanging flag
 * makes the nested callback caused by that setText return without reformatting.
 */
package com.evveno.vipiao.adapter.MyLayoutManager;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义一个EditText，这个EditText主要功能为4个字符之间添加空格，显示在输入框中
 * */

public class IntervalAddTagEditText extends EditText {
    /**
     * Block size in characters. The cursor logic below relies on each full block plus its
     * separator taking unit+1 positions.
     */
    private int unit=4;
    /**
     * Separator inserted between blocks. replaceTag strips every occurrence of it, so a typed
     * space is removed on the next reformat.
     */
    private String tag=" ";
    public IntervalAddTagEditText(Context context) {
        super(context);
        init();
    }

    public IntervalAddTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        this.addTextChangedListener(new TagTextWatcher());
    }

    /** 去除字符串中的分隔符*/
    public String replaceTag(String strIn) {
        // The indexOf test only skips the replace when no separator is present. Either way, all
        // separators are removed.
        if (strIn.indexOf(tag) != -1) {
            return strIn.replace(tag, "");
        }
        return strIn;
    }

    /** 获取本类中实际的输入内容（不含分隔符），建议用这个方法*/
    @Override
    public String toString() {
        String phoneFormat = getText().toString();
        return replaceTag(phoneFormat);
    }

    // 内部TextWatcher: 用户输入时，实时添加分隔符
    class TagTextWatcher implements TextWatcher
    {
        int beforeLength=0,afterLength = 0,cursorPos = 0;
        boolean selfChanging = false;
        // 变化前的字符
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // 监听到内容正在变化
            beforeLength=s.length();
        }
        // 正在变化的项，没有用到
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        // 变化后的字符
        @Override
        public void afterTextChanged(Editable s) {
            // This runs before the selfChanging check. The nested call from updateText therefore
            // leaves afterLength holding the reformatted length, and clampIndex later bounds the
            // cursor by that length.
            afterLength=s.length();
            if (selfChanging) {
                // 如果是自己调用setText引起的变化，就不用处理了，避免死循环
                return;
            }

            if(beforeLength<afterLength){
                //增加了
                cursorPos = getSelectionEnd();
                updateText(s.toString());
                // Example for insertion: "1234" plus a typed "5" gives cursor 5. Since 5 % 5 == 0,
                // the cursor moves to 6, after the new space in "1234 5".
                if(cursorPos%(unit+1)==0){
                    setSelection(clampIndex(cursorPos+1));
                }else {
                    setSelection(clampIndex(cursorPos));
                }
            }else if(beforeLength>afterLength){
                //减少了
                cursorPos = getSelectionEnd();
                updateText(s.toString());
                // Example for deletion: deleting the "5" from "1234 5" leaves cursor 5. Since 5 %
                // 5 == 0, it becomes 4, the end of "1234".
                if(cursorPos%(unit+1)==0){
                    setSelection(clampIndex(cursorPos-1));
                }else {
                    setSelection(clampIndex(cursorPos));
                }

            }
        }
        // 将光标位置限制在文本长度范围内
        private int clampIndex(int index) {
            if (index < 0)
                index = 0;
            else if (index > afterLength)
                index = afterLength;
            return index;
        }


        // update text box
        private void updateText(String cardNo) {
            // The flag is set only around setText, so only the callback triggered by that call is
            // skipped.
            selfChanging = true;
            setText(addTagSeparators(cardNo));
            selfChanging = false;
        }

        // 添加空格分隔符
        private String addTagSeparators(String s) {
            // Existing separators are removed first, so the grouping is rebuilt from plain
            // characters. Example: "12 3456789" becomes "1234 5678 9".
            s = replaceTag(s);
            StringBuilder sb = new StringBuilder();

            int start = 0;
            int length = s.length();

            while (start < length) {
                int end = start + unit;

                if (end > length) {
                    end = length;
                }
                sb.append(s.subSequence(start, end));

                // A separator is added only when more characters follow, so the result never ends
                // with a space. Empty input returns "".
                if (end < length) {
                    sb.append(tag);
                }

                start = end;
            }
            return sb.toString();
        }
    }
}
