/*
 * Wraps a single reservation view. data holds the scene, the program and the reservation item,
 * together with two text fields, notic1 and notic2, each paired with a matching _img string. All
 * values are null until set, and getData itself is null until setData is called.
 */
package com.evveno.vipiao.model;

public class ReserveModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so creating one requires an enclosing ReserveModel
     * instance.
     */
    public class Data {
        private SceneDataItemNew scene;
        private ProgramDataItemNew program;
        private ReserveItemModel reserve;
        /**
         * notic1 and notic1_img are set independently; nothing here requires the image string when
         * the text is present. The same holds for notic2 and notic2_img.
         */
        private String notic1;
        private String notic1_img;
        private String notic2;
        private String notic2_img;

        public SceneDataItemNew getScene() {
            return scene;
        }

        public void setScene(SceneDataItemNew scene) {
            this.scene = scene;
        }

        public ProgramDataItemNew getProgram() {
            return program;
        }

        public void setProgram(ProgramDataItemNew program) {
            this.program = program;
        }

        public ReserveItemModel getReserve() {
            return reserve;
        }

        public void setReserve(ReserveItemModel reserve) {
            this.reserve = reserve;
        }

        public String getNotic1() {
            return notic1;
        }

        public void setNotic1(String notic1) {
            this.notic1 = notic1;
        }

        public String getNotic1_img() {
            return notic1_img;
        }

        public void setNotic1_img(String notic1_img) {
            this.notic1_img = notic1_img;
        }

        public String getNotic2() {
            return notic2;
        }

        public void setNotic2(String notic2) {
            this.notic2 = notic2;
        }

        public String getNotic2_img() {
            return notic2_img;
        }

        public void setNotic2_img(String notic2_img) {
            this.notic2_img = notic2_img;
        }
    }

}
