// Stand-in for TextStylePlus (textstyleplus.*, obfuscated names, not served): builds styled text from pieces on a SpannableStringBuilder.
package textstyleplus;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class a {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private boolean clickable;

    /** Appends plain text. */
    public a a(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /** Appends a styled piece. */
    public a a(TextStyleItem item) {
        int start = builder.length();
        builder.append(item.text);
        int end = builder.length();
        if (item.color != null) {
            builder.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.sizePx > 0) {
            builder.setSpan(new AbsoluteSizeSpan(item.sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.clickListener != null) {
            final TextStyleItem clicked = item;
            clickable = true;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clicked.clickListener.onClick(clicked.text);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (clicked.color != null) {
                        ds.setColor(clicked.color);
                    }
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Shows the built text in the view; clickable pieces get link movement. */
    public void a(TextView view) {
        view.setText(builder);
        if (clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
