package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 * 
 * 示例实体类（DemoDao 的请求与返回）
 * 
 */
public class DemoBean {
}
