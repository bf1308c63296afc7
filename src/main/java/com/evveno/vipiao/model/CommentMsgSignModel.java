/*
 * Response wrapper whose data holds a single integer comments count; the inner data class is tied
 * to an enclosing model.
 */
package com.evveno.vipiao.model;

public class CommentMsgSignModel extends BaseModel {
	
	private CommentMsgSignData data;

	public CommentMsgSignData getData() {
		return data;
	}

	public void setData(CommentMsgSignData data) {
		this.data = data;
	}

	public class CommentMsgSignData{
		/**
		 * Defaults to 0 when never set.
		 */
		private int comments;

		public int getComments() {
			return comments;
		}

		public void setComments(int comments) {
			this.comments = comments;
		}
		
	
		@Override
		public String toString() {
			return "CommentMsgSignData{" +
					"comments=" + comments +
					'}';
		}
	}
	

	/**
	 * Nests the data's own toString, giving for example
	 * CommentMsgSignModel{data=CommentMsgSignData{comments=3}}.
	 */
	@Override
	public String toString() {
		return "CommentMsgSignModel{" +
				"data=" + data +
				'}';
	}
}
