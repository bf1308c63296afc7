/*
 * Answer envelope for a paged list of reservations. data holds a pagination block with only a
 * total, plus a reserve list. Each ReserveBean carries ids, codes, status, ticket fields and two
 * nested beans: program, with a title and portrait_id, and scene, with a start time, a uuid and
 * nested city and venue names. Everything except total is a string or object left null when
 * absent, so callers walk reserve.get(i).getScene().getVenue().getName() with a null check at each
 * step.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class NewReserveListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A separate class from DemonRecordListModel's pagination bean though both have the same
         * shape, so the two types are not interchangeable.
         */
        private PaginationBean pagination;
        private List<ReserveBean> reserve;

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public List<ReserveBean> getReserve() {
            return reserve;
        }

        public void setReserve(List<ReserveBean> reserve) {
            this.reserve = reserve;
        }

        public static class PaginationBean {
            /**
             * Defaults to 0 when the key is missing; a missing pagination object leaves
             * getPagination() null instead.
             */
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * One reservation; id, order_id and reserve_code are three separate string keys, and none
         * is derived from another here.
         */
        public static class ReserveBean {
            private String all_probability;
            private String close_reserve;
            private String id;
            private String order_id;
            private ProgramBean program;
            private String reserve_code;
            /**
             * The key is resserve_status with a double s, matched through setResserve_status, so
             * renaming the accessors to another spelling would leave the value null.
             */
            private String resserve_status;
            /**
             * Held as a string, not an int, so it reads null rather than 0 when absent.
             */
            private String rob_num;
            private SceneBean scene;
            /**
             * ticket_fares, ticket_num and ticket_price are independent strings and no total is
             * computed here; any arithmetic, such as "3" times "100" giving 300, needs both values
             * parsed by the caller first.
             */
            private String ticket_fares;
            private String ticket_num;
            private String ticket_price;

            public String getAll_probability() {
                return all_probability;
            }

            public void setAll_probability(String all_probability) {
                this.all_probability = all_probability;
            }

            public String getClose_reserve() {
                return close_reserve;
            }

            public void setClose_reserve(String close_reserve) {
                this.close_reserve = close_reserve;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public ProgramBean getProgram() {
                return program;
            }

            public void setProgram(ProgramBean program) {
                this.program = program;
            }

            public String getReserve_code() {
                return reserve_code;
            }

            public void setReserve_code(String reserve_code) {
                this.reserve_code = reserve_code;
            }

            public String getResserve_status() {
                return resserve_status;
            }

            public void setResserve_status(String resserve_status) {
                this.resserve_status = resserve_status;
            }

            public String getRob_num() {
                return rob_num;
            }

            public void setRob_num(String rob_num) {
                this.rob_num = rob_num;
            }

            public SceneBean getScene() {
                return scene;
            }

            public void setScene(SceneBean scene) {
                this.scene = scene;
            }

            public String getTicket_fares() {
                return ticket_fares;
            }

            public void setTicket_fares(String ticket_fares) {
                this.ticket_fares = ticket_fares;
            }

            public String getTicket_num() {
                return ticket_num;
            }

            public void setTicket_num(String ticket_num) {
                this.ticket_num = ticket_num;
            }

            public String getTicket_price() {
                return ticket_price;
            }

            public void setTicket_price(String ticket_price) {
                this.ticket_price = ticket_price;
            }

            /**
             * Only title and portrait_id are mapped from the program object; its other keys are
             * not read.
             */
            public static class ProgramBean {
                private String portrait_id;
                private String title;

                public String getPortrait_id() {
                    return portrait_id;
                }

                public void setPortrait_id(String portrait_id) {
                    this.portrait_id = portrait_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Scene of the reservation: start_time and uuid as strings, plus city and venue
             * objects, each one level deeper with only a name.
             */
            public static class SceneBean {
                private CityBean city;
                /**
                 * An unparsed string, so ordering reservations by start time needs parsing, or
                 * relies on the text sorting the same way as the times.
                 */
                private String start_time;
                private String uuid;
                private VenueBean venue;

                public CityBean getCity() {
                    return city;
                }

                public void setCity(CityBean city) {
                    this.city = city;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getUuid() {
                    return uuid;
                }

                public void setUuid(String uuid) {
                    this.uuid = uuid;
                }

                public VenueBean getVenue() {
                    return venue;
                }

                public void setVenue(VenueBean venue) {
                    this.venue = venue;
                }

                /**
                 * CityBean and VenueBean have the same single name field but are distinct classes,
                 * so one cannot be passed where the other is expected.
                 */
                public static class CityBean {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                public static class VenueBean {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
