// Stand-in for TextStylePlus (textstyleplus.*, obfuscated names, not served): one styled piece of text.
package textstyleplus;

/** A piece of text with an optional colour, size in pixels and click action. */
public class TextStyleItem {
    public interface OnClickListener {
        void onClick(String text);
    }

    final String text;
    Integer color;
    int sizePx;
    OnClickListener clickListener;

    public TextStyleItem(String text) {
        this.text = text == null ? "" : text;
    }

    /** Text colour. */
    public TextStyleItem a(int color) {
        this.color = color;
        return this;
    }

    /** Text size in pixels. */
    public TextStyleItem b(int sizePx) {
        this.sizePx = sizePx;
        return this;
    }

    /** Click action. */
    public TextStyleItem a(OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }
}
