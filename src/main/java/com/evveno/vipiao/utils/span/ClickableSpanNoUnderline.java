/*
 * Draws clickable text in a fixed color without underline, shadow or background, and forwards each
 * click to a listener along with the span itself so one listener can tell spans apart.
 */
package com.evveno.vipiao.utils.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class ClickableSpanNoUnderline extends ClickableSpan{

	private int color;
	private OnClickListener listener;
	public ClickableSpanNoUnderline(int color,OnClickListener listener) {
		this.color = color;
		this.listener = listener;
	}
	public interface OnClickListener<T extends ClickableSpanNoUnderline>{
		void onClick(View view,T tag);
	}

	@Override
	public void updateDrawState( TextPaint ds )  {          
		super.updateDrawState( ds );                
		// A color of exactly -206 selects the paint's own link color instead of a fixed one.
		if(color == -206)
			ds.setColor( ds.linkColor );
		else
			ds.setColor(color);
		ds.clearShadowLayer();
		ds.setUnderlineText(false);
		ds.bgColor=0;
	}
	@Override
	public void onClick(View view) {
		// With no listener set, a click only logs a warning.
		if(listener!=null){
			listener.onClick(view,this);
		}else{
			Log.w("ClickableSpan", "listener was null");
		}
	}
}
