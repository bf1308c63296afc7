package com.evveno.vipiao.utils;

import com.android.textutil.TextHelper;

/**
 * 
* 类名称：FeeFormatter 
* 类描述：费用格式化 
 */
public class FeeFormatter {
	
	/**
	 * 
	* @Title: formatFeeDetail 
	* @Description: 格式化费用 （票档+服务费）
	* @param isPaid 是否已支付，已支付时不显示费用详情
	* @param priceStr 票价 （不包含服务费）
	* @param totalPriceStr 支付总金额（包含服务费）
	* @return 格式化结果
	 */
	public static String formatFeeDetail(boolean isPaid, String priceStr, String totalPriceStr) {
		String result = null;
		if(isPaid) {
			//已支付直接忽略费用详情
			return result;
		}
		// Service is total minus price: price 100 and total 110 give service 10. Null is returned
		// when paid, when price is not above 0, or when there is no service fee.
		double price = NumberUtils.toDouble(priceStr);
		double totalPrice = NumberUtils.toDouble(totalPriceStr);
		double service = totalPrice - price;
		if(price > 0 && service > 0) 
			result = "(票档:" + TextHelper.formatDecimalSmart(price) + "+服务费:" + TextHelper.formatDecimalSmart(service) + ")";
		return result;
	}
}
