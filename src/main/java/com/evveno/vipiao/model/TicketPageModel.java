/*
 * Holds the ticket home page payload as one Data object that groups a scrolling area, a banner
 * list, three fixed banner slots, program categories, presale coupons, recommended programs, a
 * program list and a special program. Nothing here checks or transforms values: each getter
 * returns exactly what its setter last stored, and null where nothing was set. Both the outer
 * class and Data implement Serializable, so serializing either one also needs every field type it
 * reaches to be serializable.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目
 */
public class TicketPageModel extends BaseModel implements Serializable{

    /**
     * The whole page payload; it stays null until setData is called, so callers check it before
     * reading any section.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every Data instance holds a hidden reference to a
     * TicketPageModel and can only be created through one; serializing a Data therefore also
     * writes that enclosing model.
     */
    public class  Data implements Serializable{
        /**首页移动区域*/
        private BannerJumpTypeModel scroll;

        /**
         * Several entries, unlike scroll and the three fixed slots, each of which holds one item;
         * an empty or null list means no entries.
         */
        private List<BannerJumpTypeModel> banner;
        /**
         * The left, upper right and lower right slots are separate single fields, so a missing
         * slot is simply null rather than a gap in a list.
         */
        private BannerJumpTypeModel  left_banner;
        private BannerJumpTypeModel  upper_right_banner;
        private BannerJumpTypeModel  lower_right_banner;

        /**
         * Lists are stored by reference, so changes made to a list after it is set also show up
         * through the getter.
         */
        private List<ProgramCategoryModel> program_category;
        private List<PreSaleCardBannerModel> presale_coupon;
        private List<ProgramDataItemNew> recommend_program;//推荐的产品数据
        /**
         * A single ProgramListModel, not a list of programs, unlike recommend_program above.
         */
        private ProgramListModel  program_list;
        private HotProgramModel special_program;//专场

        public BannerJumpTypeModel getScroll() {
            return scroll;
        }

        public void setScroll(BannerJumpTypeModel scroll) {
            this.scroll = scroll;
        }

        public List<BannerJumpTypeModel> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerJumpTypeModel> banner) {
            this.banner = banner;
        }

        public BannerJumpTypeModel getLeft_banner() {
            return left_banner;
        }

        public void setLeft_banner(BannerJumpTypeModel left_banner) {
            this.left_banner = left_banner;
        }

        public BannerJumpTypeModel getUpper_right_banner() {
            return upper_right_banner;
        }

        public void setUpper_right_banner(BannerJumpTypeModel upper_right_banner) {
            this.upper_right_banner = upper_right_banner;
        }

        public BannerJumpTypeModel getLower_right_banner() {
            return lower_right_banner;
        }

        public void setLower_right_banner(BannerJumpTypeModel lower_right_banner) {
            this.lower_right_banner = lower_right_banner;
        }

        public List<ProgramCategoryModel> getProgram_category() {
            return program_category;
        }

        public void setProgram_category(List<ProgramCategoryModel> program_category) {
            this.program_category = program_category;
        }

        public List<PreSaleCardBannerModel> getPresale_coupon() {
            return presale_coupon;
        }

        public void setPresale_coupon(List<PreSaleCardBannerModel> presale_coupon) {
            this.presale_coupon = presale_coupon;
        }

        public List<ProgramDataItemNew> getRecommend_program() {
            return recommend_program;
        }

        public void setRecommend_program(List<ProgramDataItemNew> recommend_program) {
            this.recommend_program = recommend_program;
        }

        public ProgramListModel getProgram_list() {
            return program_list;
        }

        public void setProgram_list(ProgramListModel program_list) {
            this.program_list = program_list;
        }

        public HotProgramModel getSpecial_program() {
            return special_program;
        }

        public void setSpecial_program(HotProgramModel special_program) {
            this.special_program = special_program;
        }
    }
}
