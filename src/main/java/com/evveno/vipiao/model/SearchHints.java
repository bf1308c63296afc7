/*
 * Wraps a list of hot words: data holds a Body whose hotwords list contains SearchHintData
 * entries, each carrying a single word string.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class SearchHints extends BaseModel {

    /**
     * data has package-private access, so code outside this package goes through getData and
     * setData.
     */
    Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body {
        public List<SearchHintData> hotwords;

        @Override
        public String toString() {
            return "Body{" +
                    "hotwords=" + hotwords +
                    '}';
        }

        public List<SearchHintData> getHotwords() {
            return hotwords;
        }

        public void setHotwords(List<SearchHintData> hotwords) {
            this.hotwords = hotwords;
        }
    }

    public static class SearchHintData {
        /**
         * word is package-private too; getWord returns null until a value is set.
         */
        String word;

        @Override
        public String toString() {
            return "SearchHintData{" +
                    "word='" + word + '\'' +
                    '}';
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
