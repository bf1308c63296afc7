/*
 * Holds bank cards from an answer. data is a DataEntity whose cards list holds CardsEntity pairs
 * of card_no and sign_id strings. There is no logic, and cards stays null until setCards runs.
 */
package com.evveno.vipiao.model.bean;

import com.evveno.vipiao.model.BaseModel;
import java.util.List;

public class BandkCardBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<CardsEntity> cards;

        public List<CardsEntity> getCards() {
            return cards;
        }

        public void setCards(List<CardsEntity> cards) {
            this.cards = cards;
        }

        /**
         * sign_id is stored next to card_no and neither is checked here. Neither this class nor
         * its enclosing classes implement Serializable.
         */
        public static class CardsEntity {
            private String card_no;
            private String sign_id;

            public String getCard_no() {
                return card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public String getSign_id() {
                return sign_id;
            }

            public void setSign_id(String sign_id) {
                this.sign_id = sign_id;
            }
        }
    }
}
