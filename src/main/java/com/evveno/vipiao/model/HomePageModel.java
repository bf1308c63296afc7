/*
 * Holds the home-page response as a plain mutable object graph: the top level carries a status
 * code, a message and one HomePageAllData, which in turn holds four lists of banner,
 * recommended-icon, program and presale-coupon entries. Nothing here validates or derives values,
 * and every getter returns the field as stored, so any of the lists may be null if never set.
 * HomePageAllData and IconController are inner (non-static) classes, so each can only be created
 * through an instance of the class that encloses it. toString walks down the whole graph.
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * 首页数据对象
 */

public class HomePageModel {

    /**
     * Left null by the no-argument constructor until setData or the three-argument constructor
     * fills it, so callers of getData() must handle null.
     */
    public HomePageAllData data;
    public String message;
    /**
     * Kept as a String, not an int, so any check against a status value has to use equals(), not
     * ==.
     */
    public String status_code;

    public HomePageModel() {
    }

    /**
     * Parameter order is data, status_code, message; the two Strings share a type, so swapping
     * them compiles and silently stores each in the other field.
     */
    public HomePageModel(HomePageAllData data, String status_code, String message) {
        this.data = data;
        this.status_code = status_code;
        this.message = message;
    }

    public HomePageAllData getData() {
        return data;
    }

    public void setData(HomePageAllData data) {
        this.data = data;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * String concatenation calls data.toString() and so recurses into every list element; a null
     * data prints as "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "HomePageModel{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", status_code='" + status_code + '\'' +
                '}';
    }

    /**
     * Inner, not static: creating one needs an outer instance, as in model.new HomePageAllData(),
     * and each instance keeps a hidden reference to that HomePageModel.
     */
    public class HomePageAllData {

        /**
         * The constructor and setters assign these lists directly, so the object shares the
         * caller's list instead of holding a copy.
         */
        public List<BannerModel.BodyItem> banners;
        public List<IconController> recommended;
        public List<ProgramDataItemNew> programs;
        public List<PreScaleCardModelNew> presale_coupons;

        public HomePageAllData() {
        }

        public HomePageAllData(List<BannerModel.BodyItem> banners, List<IconController> recommended, List<ProgramDataItemNew> programs, List<PreScaleCardModelNew> presale_coupons) {
            this.banners = banners;
            this.recommended = recommended;
            this.programs = programs;
            this.presale_coupons = presale_coupons;
        }

        public List<BannerModel.BodyItem> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerModel.BodyItem> banners) {
            this.banners = banners;
        }

        public List<IconController> getRecommended() {
            return recommended;
        }

        public void setRecommended(List<IconController> recommended) {
            this.recommended = recommended;
        }

        public List<ProgramDataItemNew> getPrograms() {
            return programs;
        }

        public void setPrograms(List<ProgramDataItemNew> programs) {
            this.programs = programs;
        }

        public List<PreScaleCardModelNew> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PreScaleCardModelNew> presale_coupons) {
            this.presale_coupons = presale_coupons;
        }

        /**
         * Prints presale_coupons before programs, so the output does not follow declaration order.
         */
        @Override
        public String toString() {
            return "HomePageAllData{" +
                    "banners=" + banners +
                    ", presale_coupons=" + presale_coupons +
                    ", programs=" + programs +
                    ", recommended=" + recommended +
                    '}';
        }

        /**
         * Another inner class one level deeper, so it needs a HomePageAllData instance:
         * allData.new IconController().
         */
        public class IconController {
            public String action;
            public String title;
            /**
             * Primitive int, so an instance built with the no-argument constructor and never set
             * reads as 0, not null.
             */
            public int status;

            public String params;
            public String invalid_time;
            public String image_url;
            public String content;//副标题


            public IconController() {
            }

            public IconController(String action, String title, int status, String params, String invalid_time, String image_url, String content) {
                this.action = action;
                this.title = title;
                this.status = status;
                this.params = params;
                this.invalid_time = invalid_time;
                this.image_url = image_url;
                this.content = content;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getInvalid_time() {
                return invalid_time;
            }

            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }

            /**
             * Every String field is quoted, but status is printed bare because it is an int.
             */
            @Override
            public String toString() {
                return "IconController{" +
                        "action='" + action + '\'' +
                        ", image_url='" + image_url + '\'' +
                        ", title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", params='" + params + '\'' +
                        ", invalid_time='" + invalid_time + '\'' +
                        ", status=" + status +
                        '}';
            }
        }
    }
}
