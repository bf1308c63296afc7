/*
 * Extends BaseModel with a nested Data holding four strings for a share: a back_img, a
 * program_title, a title and a url. Data is static, so it can be built on its own, and data stays
 * null until set, so callers must check getData before reading from it.
 */
package com.evveno.vipiao.model;

public class ReserveShareModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String back_img;
        private String program_title;
        private String title;
        private String url;

        public String getBack_img() {
            return back_img;
        }

        public void setBack_img(String back_img) {
            this.back_img = back_img;
        }

        public String getProgram_title() {
            return program_title;
        }

        public void setProgram_title(String program_title) {
            this.program_title = program_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
