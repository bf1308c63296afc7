/*
 * Response wrapper whose body lists bank card entries and a separate idts block with a logo, an
 * agreement title and link, and a pay amount. Body and its two item classes are inner, non-static
 * classes, so each instance is tied to its enclosing object. The toString at each level chains
 * into the next one, and the top level also appends BaseModel's own toString output.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class BankCardModel extends BaseModel {

	private Body data;

	public Body getData() {
		return data;
	}

	public void setData(Body data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Appends super.toString() after the closing brace, so the output is the data block
		// followed by BaseModel's own text.
		return "BankCardModel{" +
				"data=" + data +
				"} " + super.toString();
	}

	public class Body {

		private List<BankCardItem> cards;

		private IdtsModel idts;

		public IdtsModel getIdts() {
			return idts;
		}

		public void setIdts(IdtsModel idts) {
			this.idts = idts;
		}

		public List<BankCardItem> getCards() {
			return cards;
		}

		public void setCards(List<BankCardItem> cards) {
			this.cards = cards;
		}

		/**
		 * Each item holds a card number, a mobile, a sign id and an idt, all as strings.
		 */
		public class BankCardItem {
			private String sign_id;
			private String mobile;
			public String getSign_id() {
				return sign_id;
			}
			public void setSign_id(String sign_id) {
				this.sign_id = sign_id;
			}
			public String getMobile() {
				return mobile;
			}
			public void setMobile(String mobile) {
				this.mobile = mobile;
			}
			public String getIdt() {
				return idt;
			}
			public void setIdt(String idt) {
				this.idt = idt;
			}
			public String getCard_no() {
				return card_no;
			}
			public void setCard_no(String card_no) {
				this.card_no = card_no;
			}
			/**
			 * Declared after the accessors that use them; field order has no effect on behavior
			 * here.
			 */
			private String idt;
			private String card_no;

			@Override
			public String toString() {
				return "BankCardItem{" +
						"card_no='" + card_no + '\'' +
						", idt='" + idt + '\'' +
						", mobile='" + mobile + '\'' +
						", sign_id='" + sign_id + '\'' +
						'}';
			}
		}

		public class IdtsModel {
			/**
			 * An int here, while BankCardItem keeps its idt as a String, so comparing the two
			 * needs a conversion.
			 */
			private int idt;
			private String idt_logo;
			private String idt_agreement_title;
			private String idt_agreement_url;
			/**
			 * The amount is kept as a String exactly as set; no numeric parsing happens in this
			 * class.
			 */
			private String pay_amount;
			public int getIdt() {
				return idt;
			}
			public void setIdt(int idt) {
				this.idt = idt;
			}
			public String getIdt_logo() {
				return idt_logo;
			}
			public void setIdt_logo(String idt_logo) {
				this.idt_logo = idt_logo;
			}
			public String getIdt_agreement_title() {
				return idt_agreement_title;
			}
			public void setIdt_agreement_title(String idt_agreement_title) {
				this.idt_agreement_title = idt_agreement_title;
			}
			public String getIdt_agreement_url() {
				return idt_agreement_url;
			}
			public void setIdt_agreement_url(String idt_agreement_url) {
				this.idt_agreement_url = idt_agreement_url;
			}
			public String getPay_amount() {
				return pay_amount;
			}
			public void setPay_amount(String pay_amount) {
				this.pay_amount = pay_amount;
			}

			@Override
			public String toString() {
				return "IdtsModel{" +
						"idt=" + idt +
						", idt_logo='" + idt_logo + '\'' +
						", idt_agreement_title='" + idt_agreement_title + '\'' +
						", idt_agreement_url='" + idt_agreement_url + '\'' +
						", pay_amount='" + pay_amount + '\'' +
						'}';
			}
		}

		@Override
		public String toString() {
			return "Body{" +
					"cards=" + cards +
					", idts=" + idts +
					'}';
		}
	}

}
