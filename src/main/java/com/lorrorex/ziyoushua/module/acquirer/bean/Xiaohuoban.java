/*
 * Plain holder for one partner row: name, principal, device count and daily earnings per device,
 * all as text with getters and setters.
 */
package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 * 小伙伴
 */
public class Xiaohuoban {
	private String name;// 小伙伴的名字
	/**
	 * Money values are Strings; parse them before doing any arithmetic.
	 */
	private String money;// 小伙伴提供的本金
	private String num;// 小伙伴的赚钱器数量
	private String total;// 每台赚钱器每天的赚钱

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
