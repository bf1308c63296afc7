/*
 * Serializable response wrapper whose data holds a list of ActivityEntry records; both levels
 * print their contents through toString.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class ActivitiesModel extends BaseModel implements Serializable {
    /**
     * Static nested and Serializable, so it can be created and serialized without an
     * ActivitiesModel instance.
     */
    public static class DataEntity implements Serializable {
        private List<ActivityEntry> activities;

        public void setActivities(List<ActivityEntry> activities) {
            this.activities = activities;
        }

        @Override
        public String toString() {
            // Prints the list through its own toString, so each ActivityEntry shows its uuid,
            // status and link.
            return "DataEntity{" +
                    "activities=" + activities +
                    '}';
        }

        public List<ActivityEntry> getActivities() {
            return activities;
        }
    }

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ActivitiesModel{" +
                "data=" + data +
                '}';
    }
}
