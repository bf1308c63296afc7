/*
 * An EditText that draws only six boxes and a dot in each box already filled. A length filter caps
 * the text at six digits. On every change the watcher redraws, and when the length reaches six it
 * passes the text to the InputCallBack. clearResult empties the text, and the two keyboard helpers
 * show or hide the system keyboard for this view.
 */
package com.evveno.vipiao.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input of the six-digit payment password: six boxes, a dot in each box filled. When the sixth
 * digit is typed the password goes to the InputCallBack.
 */
public class PswInputView extends EditText {

    /**
     * Used as the length limit, the number of boxes drawn and the length that triggers the
     * callback, so all three stay in step.
     */
    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Digits past six are dropped, so the text never grows past six and the callback can fire
        // at exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        // The background is drawn before onDraw, so the boxes sit on white.
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.parseColor("#333333"));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws after every change, including deletions and clearResult, so the dots
                // always match the length.
                invalidate();
                // Fires each time the length becomes six; emptying or shortening the text never
                // fires it.
                if (s.length() == LENGTH && inputCallBack != null) {
                    inputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void clearResult() {
        setText("");
    }

    public void showSoftInput() {
        // The view needs focus first, because the keyboard only opens for the focused view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hindSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into six equal boxes. For example, at 600x100 pixels each box is 100
        // pixels wide and each dot has radius min(100, 100) / 8 = 12.5, centred at x = 50, 150,
        // and so on.
        float box = (float) getWidth() / LENGTH;
        float height = getHeight();
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            // Each box is inset by 1 pixel, so its 2-pixel stroke, which straddles the edge, stays
            // inside the view.
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, height - 1, borderPaint);
            if (i < filled) {
                canvas.drawCircle(i * box + box / 2, height / 2, Math.min(box, height) / 8, dotPaint);
            }
        }
    }

    /**
     * Receives the six typed digits once the last box is filled.
     */
    public interface InputCallBack {
        void onInputFinish(String pwd);
    }
}
