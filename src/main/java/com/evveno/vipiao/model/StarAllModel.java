/*
 * Holds two lists of StarModel, official and not_official, plus a followed list of plain strings,
 * all under a public data Body. The setters keep the lists as given, so changes a caller makes to
 * a passed list show up through the getters.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class StarAllModel extends BaseModel {

    public Body data;

    @Override
    public String toString() {
        return "StarALLModel{" +
                "data=" + data +
                '}';
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    /**
     * Body has no toString override, so the outer toString prints its default object text.
     */
    public static class Body {
        private List<StarModel> official;
        private List<StarModel> not_official;
        private List<String> followed;

        public List<StarModel> getOfficial() {
            return official;
        }

        public void setOfficial(List<StarModel> official) {
            this.official = official;
        }

        public List<StarModel> getNot_official() {
            return not_official;
        }

        public void setNot_official(List<StarModel> not_official) {
            this.not_official = not_official;
        }

        public List<String> getFollowed() {
            return followed;
        }

        public void setFollowed(List<String> followed) {
            this.followed = followed;
        }
    }
}
