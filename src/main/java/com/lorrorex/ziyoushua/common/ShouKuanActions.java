/*
 * Holds two payment endpoint bases; URL repeats Actions.URL_BASE's value.
 */
package com.lorrorex.ziyoushua.common;

public class ShouKuanActions {
	public static final String URL = "https://pay.merchant.example:443";
	public static final String URLbianming = "https://pay.merchant.example/easypay/easyhandy" ;
	
}
