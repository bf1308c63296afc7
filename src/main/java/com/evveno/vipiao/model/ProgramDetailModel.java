/*
 * Wraps one program detail payload: Data holds a ProgramDataItem and a trading-notes string, both
 * null until set. Callers reach the scenes through getData().getProgram() and must null-check each
 * step.
 */
package com.evveno.vipiao.model;

public class ProgramDetailModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private ProgramDataItem program;
        private String trading_notes;

        public ProgramDataItem getProgram() {
            return program;
        }

        public void setProgram(ProgramDataItem program) {
            this.program = program;
        }

        public String getTrading_notes() {
            return trading_notes;
        }

        public void setTrading_notes(String trading_notes) {
            this.trading_notes = trading_notes;
        }
    }
}
