/*
 * Holds followed stars as a public data Body with a stars list of StarModel and a sign_stars list
 * of plain strings. toString on both levels prints the lists in full.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class StarFollowedModel extends BaseModel {

    public Body data;

    @Override
    public String toString() {
        return "StarFollowedModel{" +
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
        private List<StarModel> stars;
        /**
         * sign_stars is a separate list of strings, unrelated in type to stars; both lists are
         * null until set.
         */
        private List<String> sign_stars;

        @Override
        public String toString() {
            return "Body{" +
                    "stars=" + stars +
                    ", sign_stars=" + sign_stars +
                    '}';
        }

        public List<StarModel> getStars() {
            return stars;
        }

        public void setStars(List<StarModel> stars) {
            this.stars = stars;
        }

        public List<String> getSign_stars() {
            return sign_stars;
        }

        public void setSign_stars(List<String> sign_stars) {
            this.sign_stars = sign_stars;
        }
    }
}
