package com.evveno.vipiao.utils;

/**
 * Bank card number check.
 */
public class BankCardUtils {

	/** 12 to 19 digits whose Luhn check digit is right. */
	public static boolean isValidCardNumber(String cardNumber) {
		if (cardNumber == null) {
			return false;
		}
		String number = cardNumber.replace(" ", "");
		if (!number.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		boolean doubleIt = false;
		for (int i = number.length() - 1; i >= 0; i--) {
			int digit = number.charAt(i) - '0';
			if (doubleIt) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubleIt = !doubleIt;
		}
		return sum % 10 == 0;
	}
}
