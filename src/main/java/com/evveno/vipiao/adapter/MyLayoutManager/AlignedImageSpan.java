/*
 * Draws an image span with its bottom edge near the bottom of the line, lifted by the ds8
 * dimension and, in baseline mode, also by the paint's font descent when the text has any letter
 * or digit. The context from the constructor is only used to read that dimension.
 */
package com.evveno.vipiao.adapter.MyLayoutManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.evveno.vipiao.R;

public class AlignedImageSpan extends ImageSpan {
    private Context context;

    public AlignedImageSpan(Drawable drawable, int verticalAlignment,Context c) {
        super(drawable, verticalAlignment);
        context = c;
    }

    /*
     * draw the drawable at the line bottom, raised by ds8, and by the font descent
     * when baseline-aligned text contains a letter or digit
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        // The save and restore pair keeps the translation from affecting whatever the canvas draws
        // after this span.
        canvas.save();

        // The drawable's bottom ends up at transY plus its bounds bottom. Example: bottom 100,
        // bounds bottom 40 and ds8 of 8 px give transY 52, so the image ends at 92, 8 px above the
        // line bottom.
        int transY = bottom - b.getBounds().bottom - context.getResources().getDimensionPixelOffset(R.dimen.ds8);

        if (mVerticalAlignment == ALIGN_BASELINE)
        {
        // The whole text passed in is scanned, not only start to end. The descent is subtracted at
        // most once because of the break.
        int l = text.length();
            for(int i = 0 ; i< l ; i++ )
            {
                if (Character.isLetterOrDigit(text.charAt(i)))
                {
                    Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
                    transY -= fmInt.descent;
                    break;
                }
            }
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

        }
