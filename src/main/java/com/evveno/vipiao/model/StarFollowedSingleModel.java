/*
 * Wraps one StarModel under a public data Body; Body has no toString override, so the outer
 * toString prints its default object text.
 */
package com.evveno.vipiao.model;

public class StarFollowedSingleModel extends BaseModel {

    public Body data;

    @Override
    public String toString() {
        return "StarFollowedSingleModel{" +
                "data=" + data +
                '}';
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body {
        private StarModel star;

        public StarModel getStar() {
            return star;
        }

        public void setStar(StarModel star) {
            this.star = star;
        }
    }
}
