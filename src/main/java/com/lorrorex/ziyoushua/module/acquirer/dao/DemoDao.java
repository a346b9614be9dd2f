/*
 * Three request methods each build a JSON body, post it through the shared HttpUtility instance to
 * a URL resolved by getUrl, and parse the returned JSON text with Gson into a Result or ResultList
 * of DemoBean. Each call builds its own Gson and body, so calls share no state and need no order.
 */
package com.lorrorex.ziyoushua.module.acquirer.dao;

import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.acquirer.bean.DemoBean;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.lorrorex.ziyoushua.support.http.ResultList;
import com.lorrorex.ziyoushua.support.lib.MyExclusionStrategy;
import com.lorrorex.ziyoushua.support.util.UtilDate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Date;

public class DemoDao extends AbstractDao {
	
	/**
	 * 通过bean参数进行请求
	 */
	public Result<DemoBean> requestDemo1(DemoBean event) throws AppException {
		String url = getUrl("https://api.payments.example:443/mobile/user/login");
		MyExclusionStrategy ts = new MyExclusionStrategy(DemoBean.class);
		// The same Gson, with its exclusion strategy, both serializes the bean and parses the
		// reply, so any field it skips is skipped in both directions.
		Gson gson = new GsonBuilder()
				.setExclusionStrategies(ts)
				.create();
		String jsonData = HttpUtility.getInstance().executePostJsonTask(url, gson.toJson(event));
		// The anonymous TypeToken keeps the generic argument, so Gson builds DemoBean objects
		// inside Result instead of generic maps.
		Result<DemoBean> res = gson.fromJson(jsonData, new TypeToken<Result<DemoBean>>(){}.getType());
		return res;
	}
	
	/**
	 * 通过json字符串进行请求
	 */
	public Result<DemoBean> requestDemo2(String name) throws AppException {
		String url = getUrl("https://api.payments.example:443/mobile/user/login");
		JsonObject json = new JsonObject();
		json.addProperty("name", name);
		// The timestamp is 14 digits: year, month, day, hour, minute and second with no
		// separators.
		String pattern = "yyyyMMddHHmmss";
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(new Date().getTime());
		json.addProperty("startTime", UtilDate.getString(cal.getTime(), pattern));
		Gson gson = new Gson();
		String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
		Result<DemoBean> res = gson.fromJson(jsonData, new TypeToken<Result<DemoBean>>(){}.getType());
		return res;
	}
	
	/**
	 * 请求列表数据
	 */
	public ResultList<DemoBean> requestDemo3(String name) throws AppException {
		String url = getUrl("http://192.168.1.104:8080/mobile/customer/list");
		JsonObject json = new JsonObject();
		json.addProperty("name", name);
		Gson gson = new Gson();
		String jsonData = HttpUtility.getInstance().executePostJsonTask(url, json.toString());
		// The TypeToken here targets ResultList, because this endpoint answers with a list of
		// DemoBean.
		ResultList<DemoBean> res = gson.fromJson(jsonData, new TypeToken<ResultList<DemoBean>>(){}.getType());
		return res;
	}
}
