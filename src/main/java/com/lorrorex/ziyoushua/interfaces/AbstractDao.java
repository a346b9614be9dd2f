/*
 * Returns request URLs unchanged or with a token query parameter appended.
 */
package com.lorrorex.ziyoushua.interfaces;

public class AbstractDao {
	
	protected String getUrl(String url){
		return url;
	}
	protected String getUrl(String url, String tokens){
		return url+"?token="+tokens;
	}
}
