/*
 * Lets a view report whether it can currently be pulled down or up.
 */
package com.lorrorex.ziyoushua.module.merchant.dao.widget;

public interface Pullable {
	
	/**
	 * 判断是否可以下拉
	 * 
	 * @return
	 */
	public boolean canPullDown();
	
	/**
	 * 判断是否可以上拉
	 * 
	 * @return
	 */
	public boolean canPullUp();

}
