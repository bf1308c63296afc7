package com.evveno.vipiao.model;

import java.util.List;

public class ActiveItemModel extends BaseModel {
    private ActiveItemData data;

    public ActiveItemData getData() {
        return data;
    }

    public void setData(ActiveItemData data) {
        this.data = data;
    }

    public static class ActiveItemData {
        private PaginationIntModel pagination;
        private List<RecommendedData> recommended;

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        public List<RecommendedData> getRecommended() {
            return recommended;
        }

        public void setRecommended(List<RecommendedData> recommended) {
            this.recommended = recommended;
        }

        public static class RecommendedData {
            private String action;
            private String display_num;
            private String id;
            private String image_url;
            private ParamsBean params;
            private int tag;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getDisplay_num() {
                return display_num;
            }

            public void setDisplay_num(String display_num) {
                this.display_num = display_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public ParamsBean getParams() {
                return params;
            }

            public void setParams(ParamsBean params) {
                this.params = params;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public static class ParamsBean {
                private String link_url;

                public String getLink_url() {
                    return link_url;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }
            }
        }
    }
}
