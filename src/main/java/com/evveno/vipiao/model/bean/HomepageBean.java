/*
 * Holds the whole home-screen answer in one object. data wraps a DataEntity with six lists:
 * banners, hot bars, hot posts, presale coupons, programs and recommended items. Banners, hot
 * posts and programs reuse the item types of BannerModel, FansPostModel and ProgramDataItemNew,
 * while the other three use entities nested here. Each list is set on its own, so any one may be
 * null while the others are filled, and nothing links entries across lists.
 */
package com.evveno.vipiao.model.bean;

import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import java.util.List;

public class HomepageBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Every getter returns the stored list itself, not a copy. A caller that changes the list
     * changes what later callers of the same DataEntity see.
     */
    public static class DataEntity {
        /**
         * The element types come from other models, so changing BannerModel.BodyItem or
         * FansPostModel.BodyItem reshapes this answer too.
         */
        private List<BannerModel.BodyItem> banners;
        private List<HotBarsEntity> hot_bars;
        private List<FansPostModel.BodyItem> hot_posts;
        private List<PresaleCouponsEntity> presale_coupons;
        /**
         * Programs use ProgramDataItemNew, the same type VouchersModel links to each coupon.
         */
        private List<ProgramDataItemNew> programs;
        private List<RecommendedEntity> recommended;

        public List<BannerModel.BodyItem> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerModel.BodyItem> banners) {
            this.banners = banners;
        }

        public List<HotBarsEntity> getHot_bars() {
            return hot_bars;
        }

        public void setHot_bars(List<HotBarsEntity> hot_bars) {
            this.hot_bars = hot_bars;
        }

        public List<FansPostModel.BodyItem> getHot_posts() {
            return hot_posts;
        }

        public void setHot_posts(List<FansPostModel.BodyItem> hot_posts) {
            this.hot_posts = hot_posts;
        }

        public List<PresaleCouponsEntity> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PresaleCouponsEntity> presale_coupons) {
            this.presale_coupons = presale_coupons;
        }

        public List<ProgramDataItemNew> getPrograms() {
            return programs;
        }

        public void setPrograms(List<ProgramDataItemNew> programs) {
            this.programs = programs;
        }

        public List<RecommendedEntity> getRecommended() {
            return recommended;
        }

        public void setRecommended(List<RecommendedEntity> recommended) {
            this.recommended = recommended;
        }

        /**
         * Each hot bar holds an icon, an id and a name. The id is a string, so matching it against
         * other ids is a text comparison.
         */
        public static class HotBarsEntity {
            private String icon_pic;
            private String id;
            private String name;

            public String getIcon_pic() {
                return icon_pic;
            }

            public void setIcon_pic(String icon_pic) {
                this.icon_pic = icon_pic;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Each presale coupon holds a code, an image and a name. Unlike VouchersModel.BodyItem, it
         * carries no amounts and no used flag.
         */
        public static class PresaleCouponsEntity {
            private String code;
            private String image_url;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A recommendation tile. action is a string that nothing here interprets, so its meaning
         * lies with whatever reads it.
         */
        public static class RecommendedEntity {
            private String action;
            private String content;
            private String image_url;
            /**
             * The only numeric field in these entities. As an int it reads 0 when unset, so a
             * missing value and an explicit 0 look the same.
             */
            private int show_new;
            private String title;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public int getShow_new() {
                return show_new;
            }

            public void setShow_new(int show_new) {
                this.show_new = show_new;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
