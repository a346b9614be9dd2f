package com.lorrorex.ziyoushua.module.acquirer.dao.riqi;

/**
 * 滚轮Adapter接口
 */
public interface WheelAdapter {
	
	/**
	 * 获取Item数目
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 获取一个Item
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * 获取最大长度，当然可以是常量
	 * @return the maximum length of wheel item text 
	 */
	public int getMaximumLength();
}
