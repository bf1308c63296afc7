/*
 * Adds a settable String tag to ClickableSpanNoUnderline; color, drawing and click forwarding are
 * inherited unchanged.
 */
package com.evveno.vipiao.utils.span;

public class ClickableSpanWithTag extends ClickableSpanNoUnderline{

	private String tag;
	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public ClickableSpanWithTag(int color,ClickableSpanNoUnderline.OnClickListener listener) {
		super(color,listener);
	}
}
