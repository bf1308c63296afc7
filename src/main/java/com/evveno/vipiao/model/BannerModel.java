/*
 * Serializable response wrapper for a banner list; each BodyItem holds a program id, picture id,
 * link, type, titles and an integer show_position. BodyItem also serves as its own Comparator, and
 * Body.getBanners uses a fresh BodyItem as that comparator to order the list by show_position
 * before returning it.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BannerModel extends BaseModel implements Serializable {

	
	public Body data;

	

	public Body getData() {
		return data;
	}

	public void setData(Body data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BannerModel{" +
				"data=" + data +
				'}';
	}

	public static class Body implements Serializable{
		
		private List<BodyItem> banners;

		/**
		 * Sorts the stored list in place on every call, so the caller gets the same list object
		 * reordered; for example, positions 3, 1, 2 come back as 1, 2, 3, and equal positions keep
		 * their prior relative order because Collections.sort is stable.
		 */
		public List<BodyItem> getBanners() {
			// sorted by show_position
			Collections.sort(banners,new BodyItem());
			return banners;
		}

		public void setBanners(List<BodyItem> banners) {
			this.banners = banners;
		}
		
		@Override
		public String toString() {
			return "BannerModel{" +
					"data=" + banners +
					'}';
		}
	}
	
	/**
	 * Implementing Comparator lets any BodyItem, even an empty one, act as the comparator for
	 * lists of BodyItem.
	 */
	public static class BodyItem implements Serializable,Comparator<BodyItem>{

		private String program_id;
		
		private String picture_id;
		
		private String link_url;
		
		private int show_position;
		
		private String type;
		
		private String program_title;

		private String title;

		/**
		 * The title field is not included in this output.
		 */
		@Override
		public String toString() {
			return "BodyItem{" +
					"program_id='" + program_id + '\'' +
					", picture_id='" + picture_id + '\'' +
					", link_url='" + link_url + '\'' +
					", show_position=" + show_position +
					", type='" + type + '\'' +
					", program_title='" + program_title + '\'' +
					'}';
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getProgram_title() {
			return program_title;
		}

		public void setProgram_title(String program_title) {
			this.program_title = program_title;
		}

		public String getProgram_id() {
			return program_id;
		}

		public void setProgram_id(String program_id) {
			this.program_id = program_id;
		}

		public String getPicture_id() {
			return picture_id;
		}

		public void setPicture_id(String picture_id) {
			this.picture_id = picture_id;
		}

		public String getLink_url() {
			return link_url;
		}

		public void setLink_url(String link_url) {
			this.link_url = link_url;
		}

		public int getShow_position() {
			return show_position;
		}

		public void setShow_position(int show_position) {
			this.show_position = show_position;
		}

		/**
		 * Orders ascending by show_position and returns -1, 1 or 0 by explicit comparison rather
		 * than subtraction, so very large or negative positions cannot overflow the result.
		 */
		@Override
		public int compare(BodyItem bodyItem1, BodyItem bodyItem2) {
			int position1 = bodyItem1.getShow_position();
			int position2 = bodyItem2.getShow_position();
			if(position1 < position2){
				return -1;
			}else if(position1 > position2){
				return 1;
			}else{
				return 0;
			}
		}
		
		
	}
}
