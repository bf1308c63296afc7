/*
 * Response wrapper whose data holds one page of ActiveNativeItemModel entries, its pagination info
 * and a style block of image and color strings.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ActiveNativeDataModel extends BaseModel {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Inner, non-static class, so each Data instance is tied to an enclosing
	 * ActiveNativeDataModel.
	 */
	public class Data{
		private PaginationIntModel pagination;
		/**
		 * May be null if never set, and getList returns the stored list object itself.
		 */
		private List<ActiveNativeItemModel> list;
		private Style style;
		public PaginationIntModel getPagination() {
			return pagination;
		}
		public void setPagination(PaginationIntModel pagination) {
			this.pagination = pagination;
		}
		public List<ActiveNativeItemModel> getList() {
			return list;
		}
		public void setList(List<ActiveNativeItemModel> list) {
			this.list = list;
		}
		public Style getStyle() {
			return style;
		}
		public void setStyle(Style style) {
			this.style = style;
		}
		/**
		 * Also an inner class, of Data; its three strings are returned exactly as set, with no
		 * parsing of the color or image values.
		 */
		public class Style{
			private String event_style_bgimg;
			private String event_style_sgimg;
			private String event_style_color;
			public String getEvent_style_bgimg() {
				return event_style_bgimg;
			}
			public void setEvent_style_bgimg(String event_style_bgimg) {
				this.event_style_bgimg = event_style_bgimg;
			}
			public String getEvent_style_color() {
				return event_style_color;
			}
			public void setEvent_style_color(String event_style_color) {
				this.event_style_color = event_style_color;
			}
			public String getEvent_style_sgimg() {
				return event_style_sgimg;
			}
			public void setEvent_style_sgimg(String event_style_sgimg) {
				this.event_style_sgimg = event_style_sgimg;
			}

		}
	}
}
