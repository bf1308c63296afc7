/*
 * Serializable response wrapper for a page of comments: Body holds pagination plus two lists of
 * BodyItem, ordinary comments and hot comments. Each BodyItem carries its text, creation time,
 * like count and liked flag, commenter and object info as PosterModel, full-size and small image
 * lists, an owning bar id and a PostItem with the post's id and time. Every nested class is static
 * and Serializable, so each can be created and serialized on its own.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class CommentsModel extends BaseModel implements Serializable {

	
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

		private PaginationModel pagination;
		
		/**
		 * This class keeps the two comment lists separate and neither merges nor deduplicates
		 * them.
		 */
		private List<BodyItem> comments;

		private List<BodyItem> hot_comments;


		public PaginationModel getPagination() {
			return pagination;
		}

		public void setPagination(PaginationModel pagination) {
			this.pagination = pagination;
		}

		public List<BodyItem> getHot_comments() {
			return hot_comments;
		}

		public void setHot_comments(List<BodyItem> hot_comments) {
			this.hot_comments = hot_comments;
		}

		@Override
		public String toString() {
			return "Body{" +
					"comments=" + comments +
					", hot_comments=" + hot_comments +
					", pagination=" + pagination +
					'}';
		}

		public List<BodyItem> getComments() {
			return comments;
		}

		public void setComments(List<BodyItem> comments) {
			this.comments = comments;
		}
	}

	public static class BodyItem implements Serializable{

		private String created_at;

		private PosterModel commenter_info;

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		/**
		 * Never returns null: when no commenter info was set it returns a new empty PosterModel on
		 * each call, which is not stored, so changes made to it are lost and the next call gets
		 * another fresh object.
		 */
		public PosterModel getCommenter_info() {
			return commenter_info == null ? new PosterModel() : commenter_info;
		}

		public void setCommenter_info(PosterModel commenter_info) {
			this.commenter_info = commenter_info;
		}

		/**
		 * Unlike getCommenter_info, this may return null.
		 */
		public PosterModel getObject_info() {
			return object_info;
		}

		public void setObject_info(PosterModel object_info) {
			this.object_info = object_info;
		}

		private PosterModel object_info;



		/**评论图片*/
		private List<String> images;

		public List<String> getImages() {
			return images;
		}

		public void setImages(List<String> images) {
			this.images = images;
		}

		/**
		 * Kept as a list separate from images; the class does not require the two to have equal
		 * length or matching order.
		 */
		public List<String> getS_images() {
			return s_images;
		}

		public void setS_images(List<String> s_images) {
			this.s_images = s_images;
		}

		/**评论小图*/
		private List<String> s_images;
		
		private String text;

		private String object;
		
		private String id;

		/**
		 * A plain int like count, 0 when absent.
		 */
		private int lauds;

		/**
		 * An int flag rather than a boolean; this class does not define which values mean liked.
		 */
		private int is_lauds;
		
		private String bar;
		
		private PostItem post;

		public int getLauds() {
			return lauds;
		}

		public void setLauds(int lauds) {
			this.lauds = lauds;
		}

		public int getIs_lauds() {
			return is_lauds;
		}

		public void setIs_lauds(int is_lauds) {
			this.is_lauds = is_lauds;
		}

		/**
		 * Includes commenter_info and object_info through PosterModel's toString, reading the
		 * fields directly, so a missing commenter prints as null rather than as an empty model.
		 */
		@Override
		public String toString() {
			return "BodyItem{" +
					"bar='" + bar + '\'' +
					", id='" + id + '\'' +
					", post=" + post +
					", text='" + text + '\'' +
					", object='" + object + '\'' +
					", created_at='" + created_at + '\'' +
					", lauds='" + lauds + '\'' +
					", is_lauds=" + is_lauds +
					", commenter_info=" + commenter_info +
					", object_info=" + object_info +
					", images=" + images +
					", s_images=" + s_images +
					'}';
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBar() {
			return bar;
		}

		public void setBar(String bar) {
			this.bar = bar;
		}
		
		public PostItem getPost() {
			return post;
		}

		public void setPost(PostItem post) {
			this.post = post;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getObject() {
			return object;
		}

		public void setObject(String object) {
			this.object = object;
		}

	}
	
	/**
	 * Minimal post reference with only an id and a creation time, both strings.
	 */
	public static class PostItem implements Serializable{
		private String id;
		private String created_at;

		@Override
		public String toString() {
			return "PostItem{" +
					"id='" + id + '\'' +
					", created_at='" + created_at + '\'' +
					'}';
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}
	}
}
