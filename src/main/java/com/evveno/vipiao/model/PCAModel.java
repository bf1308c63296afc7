/*
 * Holds a list of code/name pairs as its data; both the outer model and BodyItem implement
 * Serializable, so the list can travel with the model through Java serialization.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class PCAModel extends BaseModel implements Serializable {
    private List<BodyItem> data;

    public List<BodyItem> getData() {
        return data;
    }

    public void setData(List<BodyItem> data) {
        this.data = data;
    }

    public static class BodyItem implements Serializable {
        private String code;
        private String name;

        public BodyItem() {
        }

        /**
         * Arguments come name first, then code, the reverse of the field order; swapping them
         * silently stores each value in the other field.
         */
        public BodyItem(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
