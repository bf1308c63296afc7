/*
 * Response wrapper for start-up data: an optional popup, upgrade info, the program category list
 * and app configuration, all under data.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class AppBootModel extends BaseModel {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AppBootModel{" +
				"data=" + data +
				'}';
	}

	/**
	 * Inner class, so an instance belongs to an enclosing AppBootModel.
	 */
	public class Data {

		/**
		 * Typed as BannerJumpTypeModel, so popup data is read through that class's accessors.
		 */
		private BannerJumpTypeModel popup;

		private UpgradeModel upgrade;

		private List<ProgramCategoryModel> program_category;

		/**
		 * A plain AppConfigerModel, which does not extend BaseModel.
		 */
		private AppConfigerModel my_config;

		public BannerJumpTypeModel getPopup() {
			return popup;
		}

		public void setPopup(BannerJumpTypeModel popup) {
			this.popup = popup;
		}

		public UpgradeModel getUpgrade() {
			return upgrade;
		}

		public void setUpgrade(UpgradeModel upgrade) {
			this.upgrade = upgrade;
		}

		public List<ProgramCategoryModel> getProgram_category() {
			return program_category;
		}

		public void setProgram_category(List<ProgramCategoryModel> program_category) {
			this.program_category = program_category;
		}

		public AppConfigerModel getMy_config() {
			return my_config;
		}

		public void setMy_config(AppConfigerModel my_config) {
			this.my_config = my_config;
		}

		/**
		 * Prints upgrade, categories and config only; popup is left out of the output.
		 */
		@Override
		public String toString() {
			return "Data{" +
					"upgrade=" + upgrade +
					", program_category=" + program_category +
					", my_config=" + my_config +
					'}';
		}
	}

}
