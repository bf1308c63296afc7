/*
 * Response wrapper whose data holds a list of ProgramDataItem entries; Body is static, so it can
 * be created without an outer instance.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class CollectionProgramModel extends BaseModel {

	private Body data;

	public Body getData() {
		return data;
	}

	public void setData(Body data) {
		this.data = data;
	}

	public static class Body {
		/**
		 * Returned and stored as the same list object, with no copying.
		 */
		private List<ProgramDataItem> programs;

		public List<ProgramDataItem> getPrograms() {
			return programs;
		}

		public void setPrograms(List<ProgramDataItem> programs) {
			this.programs = programs;
		}

		@Override
		public String toString() {
			return "Body{" +
					"program=" + programs +
					'}';
		}
	}

	@Override
	public String toString() {
		return "ProgramDetailModel{" +
				"data=" + data +
				'}';
	}
}
