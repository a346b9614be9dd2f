package com.lorrorex.ziyoushua.module.acquirer.bean;

/**
 * 
 * 用户实体类
 * 
 */
public class User {
}
