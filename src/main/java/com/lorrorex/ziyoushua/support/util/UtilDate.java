/*
 * Wraps a mutable Date for chained calendar arithmetic and adds static helpers that format, parse,
 * truncate and encode dates. Instance methods work through one Calendar per call: they read the
 * held date, change it, store the result back and return this, so calls like new
 * UtilDate(d).addMonth(-2).cut2date().timeString() are applied in order. The static helpers share
 * class-level SimpleDateFormat objects in the default time zone, except getFirstYYYYMMDD and
 * getLastYYYYMMDD, which use GMT+08:00. The period codes put a two-digit year before a week,
 * quarter or half-year number, and ago and agoDays measure elapsed time against the current clock.
 */
package com.lorrorex.ziyoushua.support.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UtilDate {
	/**
	 * The formatters are created once per class and shared by every caller and every instance;
	 * they use the JVM default time zone and locale.
	 */
	static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	static DateFormat monthDayTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
	static DateFormat monthDayFormat= new SimpleDateFormat("MM/dd");
	static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static DateFormat yyMMddFormat = new SimpleDateFormat("yyMMdd");
	static DateFormat yyMMFormat = new SimpleDateFormat("yyMM");
	static DateFormat yyFormat = new SimpleDateFormat("yy");
	static DateFormat yyMMddHHFormat = new SimpleDateFormat("yyMMddHH");
	static DateFormat yyWwFormat = new SimpleDateFormat("yyww");
	
	
	static DateFormat yyyyMMddFormat = new SimpleDateFormat("yyyyMMdd");
	static DateFormat defaultDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	static DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	static DateFormat yearFormat = new SimpleDateFormat("yyyy");
	/**
	 * The pattern of this formatter is replaced on each getString call, so its result depends on
	 * the last applyPattern.
	 */
	static SimpleDateFormat defaultFormat = new SimpleDateFormat();
	
	/**
	 * Holds the date that each instance method reads, replaces through Calendar and returns via
	 * this for chaining.
	 */
	Date date;

	
	public UtilDate(Date date){
		this.date = date;
	}

	public UtilDate(){
		this.date = new Date();
	}
	


	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	
	/**
	 * Calendar.add keeps the day where it can and otherwise clamps it to the month end, so day 31
	 * plus one month into a 30-day month gives day 30; the time of day is kept.
	 */
	public UtilDate addMonth(int month){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		cal.add(Calendar.MONTH,month);
		date = cal.getTime();
		return this;
		
	}

	public UtilDate addYear(int count){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		cal.add(Calendar.YEAR,count);
		date = cal.getTime();
		return this;
		
	}
	
	public UtilDate addDate(int days){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		cal.add(Calendar.DATE,days);
		date = cal.getTime();
		return this;
		
	}

	public UtilDate addHour(int hours){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		cal.add(Calendar.HOUR,hours);
		date = cal.getTime();
		return this;
		
	}
	
	/**
	 * Adds weeks as 7 * count calendar days through addDate, so count = -2 moves back 14 days.
	 */
	public UtilDate addWeek(int count){
		return this.addDate(7 * count);
	}
	
	
	/**
	 * The year and month are read before clear() zeroes every field, so day 17 at 10:20 becomes
	 * day 1 at 00:00:00.000 of the same month.
	 */
	public UtilDate cut2month(){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		
		cal.clear();
		cal.set(year,month,1);
		
		date = cal.getTime();
		return this;
	}
	
	public UtilDate cut2date(){
		date = cut2date(date);
		return this;
	}
	
	public String string(){
		return string("yyyy-MM-dd");
	}
	
	public String timeString(){
		return string("yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * A new formatter is built on each call, so any pattern works without touching the shared
	 * static formatters.
	 */
	public String string(String format){
		DateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}
	
	
	/**
	 * Uses the static yyyy-MM-dd HH:mm:ss form, the same as timeString.
	 */
	public String date2str(){
		return date2str(date);
	}
	
	

	/**
	 * @param date
	 * @return string of date parameter with yyMMdd format
	 */
	public static String getYYMMDD(Date date) {
		String result = null;
		if (date == null) {
			result = null;
		}
		else {
			result = yyMMddFormat.format(date);
		}

		return result;
	}

	/**
	 * @param str
	 * @return date transformed from yyMMdd-style string
	 * @throws java.text.ParseException 
	 */
	public static Date parseYYMMDD(String str) throws ParseException {
		return str == null ? null : yyMMddFormat.parse(str);
	}


	/**
	 * @param date
	 * @return string of date parameter with yyMM format
	 */
	public static String getYYMM(Date date) {
		String result = null;
		if (date == null) {
			result = null;
		}
		else {
			result = yyMMFormat.format(date);
		}

		return result;
	}

	
	/**
	 * @param str
	 * @return date transformed from yyMM-style string
	 */
	public static Date parseYYMM(String str)  throws ParseException{
		return str == null ? null : yyMMFormat.parse(str);
	}
	
	

	/**
	 * @param date
	 * @return string of date parameter with yyww format
	 */
	public static String getYYWW(Date date) {
		String result = null;
		if (date == null) {
			result = null;
		}
		else {
			// Week 1 can begin in December and the last week can end in January; the year is
			// taken from a day of the same week in the week's own year.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int week = calendar.get(Calendar.WEEK_OF_YEAR);
			if (week == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
				calendar.add(Calendar.DATE, 7);
			} else if (week > 50 && calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
				calendar.add(Calendar.DATE, -7);
			}
			// substring(2) drops the yy part of the yyww output and keeps the two-digit week. The
			// year prefix comes from the shifted calendar, so a December day in week 1 gets the
			// next year's yy.
			result = yyFormat.format(calendar.getTime()) + yyWwFormat.format(date).substring(2);
		}

		return result;
	}
	/**
	 * @param date
	 * @return string of date parameter with yy format
	 */
	public static String getYY(Date date) {
		String result = null;
		if (date == null) {
			result = null;
		}
		else {
			result = yyFormat.format(date);
		}

		return result;
	}
	
	/*
	 * 得到季度：yy + "0" + 季度
	 */
	public static String getYYSS(Date nowDate){
		String result = null;
		if (nowDate == null) {
			result = null;
		}
		else {		
			java.util.Calendar cal=java.util.Calendar.getInstance();
			cal.setTime(nowDate);
			// The zero-based month maps to a quarter, so month 7 (August) gives 3 and the result
			// is yy + "03".
			int season=cal.get(Calendar.MONTH);
			if(season>=0 && season<=2){
				season=1;
			}else if(season>=3 && season<=5){
				season=2;
			}else if(season>=6 && season<=8){
				season=3;
			}else if(season>=9 && season<=11){
				season=4;
			}
			result = getYY(nowDate)+"0"+season;
		}
		return result;
	}
	
	/*
	 * 得到半年：yy + "0" + 半年(0或1)
	 */
	public static String getYYHY(Date nowDate){
		String result = null;
		if (nowDate == null) {
			result = null;
		}
		else {		
			java.util.Calendar cal=java.util.Calendar.getInstance();
			cal.setTime(nowDate);
			int season=cal.get(Calendar.MONTH);	
			// Integer division by 6 gives 0 for months 0 to 5 and 1 for months 6 to 11, so August
			// produces yy + "01".
			result = getYY(nowDate)+"0"+(season/6);
		}
		return result;
	}
	
	
	
	/**
	 * @param date
	 * @return string of date parameter with yyMMddHH format
	 */
	public static String getYYMMDDHH(Date date) {
		String result = null;
		if (date == null) {
			result = null;
		}
		else {
			result = yyMMddHHFormat.format(date);
		}

		return result;
	}
	
	/**
	 * @param str
	 * @return date transformed from yyMMddHH-style string
	 * @throws java.text.ParseException 
	 */
	public static Date parseYYMMDDHH(String str) throws ParseException {
		return str == null ? null : yyMMddHHFormat.parse(str);
	}
	
	public static String getDateTimeStr(Date date) {
		return (date == null ? null : dateTimeFormat.format(date));
	}
	
	/**
	 * Output is identical to getDateTimeStr.
	 */
	public static String getStr(Date date) {
		return (date == null ? null : dateTimeFormat.format(date));
	}
	
	
	public static String getDateStr(Date date) {
		// Only month and day are shown, such as "03/17", with no year.
		return (date == null ? null : monthDayFormat.format(date));
	}
	
	/**
	 * @param pattern
	 * @return Synchronized method that returns the default formatted date string with a given pattern
	 */
	public static synchronized String getString(Date date, String pattern)
	{
		String s = null;
		if (date == null) {
			s = null;
		}
		else {
			// applyPattern changes the shared defaultFormat, and the synchronized method keeps
			// each pattern change paired with its own format call.
			defaultFormat.applyPattern(pattern);
			s = defaultFormat.format(date);
		}

		return s;
	}

	public static Date getDate0(String date) throws ParseException {
		return dateFormat.parse(date);
	}
	
	/**
	 * @param dateString 根据日期字串至少4个字符，最多19个字符确定格式<BR>
	 * 字串分别为，<BR>
	 * 4:yyyy <BR>
	 * 10:yyyy-MM-dd <BR>
	 * 16:yyyy-MM-dd HH:mm<BR>
	 * 19:yyyy-MM-dd HH:mm:ss<BR>
	 * @return 返回指定日期
	 * @throws java.text.ParseException 日期转换异常
	 */
	public static Date parseDate(String dateString) throws ParseException {
		Date date = null;
		// The string length alone picks the pattern. Null and any length other than 4, 10, 16 or
		// 19 return null without throwing, and a ParseException comes only from a wrong layout at
		// a matching length.
		if ((dateString != null) && (dateString.length() == 4)) {
			date = new SimpleDateFormat("yyyy").parse(dateString);
		}
		else if ((dateString != null) && (dateString.length() == 10)) {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
		}
		else if ((dateString != null) && (dateString.length() == 16)) {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString);
		}
		else if ((dateString != null) && (dateString.length() == 19)) {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
		}
		return date;
	}

	public static String getDate0Str(Date date) {
		return date == null ? null : dateFormat.format(date);
	}
	
	
	
	public static Date nextDate(Date date) {
		// Adds 86,400,000 ms and then truncates to midnight, so the date must not be null.
		return cut2date(new Date(date.getTime()+24*60*60*1000));
	}

	public static Date addDate(Date date, long days) {
		// days is a long, so 24 * days * 3600 * 1000 is computed in long arithmetic. The result is
		// cut to midnight, so 15:30 plus 2 days becomes 00:00 two days later.
		return date == null ? null : cut2date(new Date(date.getTime()+24*days*3600*1000));
	}
	
	public static Date addYear(Date date,int years){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);				
		cal.add(Calendar.YEAR, years);  
		
		return cal.getTime();
	}
	
	public static Date addMonth(Date date,int months){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);				
		cal.add(Calendar.MONTH, months);  
		
		return cal.getTime();
	}

	
	/**
	 * date adds days
	 * 
	 * @param date
	 *            date yyMMdd
	 * @param days
	 * 			  the days you want to add, and if you want to  a minus ,pls set it with negative number
	 * @return date yyMMdd
	 * @throws ParseException 
	 */
	public static String addDateStr(String date, int days) throws ParseException {
		// The yyMMdd text is parsed to midnight, moved by days and formatted back. A negative
		// count moves back across month and year ends because the addition works in milliseconds.
		return getYYMMDD(addDate(yyMMddFormat.parse(date), days));
	}

	/**
	 * truncates the date to the start of its day
	 * 
	 * @param date
	 * @return
	 */
	public static Date cut2date(Date date) {

		Calendar now = Calendar.getInstance();
		now.setTime(date);

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DATE);

		// The fields are read before clear(), which zeroes hour, minute, second and millisecond,
		// so set(year, month, day) yields 00:00:00.000 in the default zone.
		now.clear();
		now.set(year, month, day);
		return now.getTime();
	}
	
	/**
	 * truncates the date to the start of its hour
	 * 
	 * @param date
	 * @return
	 */
	public static Date cut2hour(Date date) {

		Calendar now = Calendar.getInstance();
		now.setTime(date);

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DATE);
		int hour = now.get(Calendar.HOUR_OF_DAY);

		now.clear();
		// HOUR_OF_DAY is kept, so 14:45:10 becomes 14:00:00.000.
		now.set(year, month, day,hour,0);
		return now.getTime();
	}
	
	
 
	
	/**
	 * 指定日期当月的第一天日期
	 * @param date
	 * @return
	 */
	public static Date monthFirstDate(Date date){
		Calendar now = Calendar.getInstance();
		now.setTime(date);

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		
		now.clear();
		now.set(year, month, 1);
		return now.getTime();
		
	}
	/**
	 * 指定日期当月的最后一天日期
	 * @param date
	 * @return
	 */
	public static Date monthLastDate(Date date){
		Calendar now = Calendar.getInstance();
		now.setTime(date);

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		// The month length (28 to 31) is taken before clear(), from the given date's own month.
		int day = now.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		now.clear();
		now.set(year, month, day);
		return now.getTime();
	}

	
	public static String date2str(Date date){
		return date == null ? null : defaultDateTimeFormat.format(date);
	}
	
	/*
	 * 当前date
	 */
	public static String now2str(){
		return date2str(new Date());
	}

	
	/**
	 * Same length dispatch as parseDate, but a 4-character year string returns null here.
	 */
	public static Date str2date(String dateStr) throws ParseException {
		Date date = null;
		if(dateStr==null){
			
		}else {
			if(dateStr.length()==10){
				date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
			}else if(dateStr.length()==16){
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateStr);
			}else if(dateStr.length()==19){
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
			}
			

		}
		
		return date;
	}
	
	
	/*
	 * 比较当前时间与参数date相差多少天
	 */
	public static long agoDays(Date date) throws ParseException {
		
		long days=0;
		// Formatting to yyyy-MM-dd and parsing back truncates both values to midnight, so only
		// whole calendar days count. The date argument must be non-null.
		java.util.Date cu= UtilDate.parseDate(UtilDate.getString(new java.util.Date(), "yyyy-MM-dd")); 
		java.util.Date tempDate= UtilDate.parseDate(UtilDate.getString(date, "yyyy-MM-dd"));
	
		long oo=(cu.getTime()-tempDate.getTime()); 
		// A date today or in the future leaves days at 0; a date three calendar days back gives 3.
		if((oo>0)){
			days=oo/(24*60*60*1000L);
		}

		return days;
	}
	
	
	
	/*
	 * 将两个date相去几天，小时，分钟
	 */
	public static String ago(long date){
		String str = "";
		long now = new Date().getTime();
		long distance = now - date;
		if(distance>0){
			// Each unit subtracts the larger ones already counted, so 90,061,000 ms splits into
			// day 1, hour 1, minute 1 and second 1.
			long day = (long)(distance/(24*60*60*1000));
	        long hour = (long)(distance/(60*60*1000) - day*24);
	        long min = (long)((distance/(60*1000)) - day*24*60 - hour*60);
	        long s = (long)(distance/1000 - day*24*60*60 - hour*60*60 - min*60);
	        
			if(day>1){
				str+=String.valueOf(day)+" days ";
			}else if(day==1){
				str+=String.valueOf(day)+" day ";
			}
			if(hour>1){
				str+=String.valueOf(hour)+" hours ";	
			}else if(hour==1){
				str+=String.valueOf(hour)+" hour ";
				
			}
			// These snapshots hold the text up to hours and up to minutes, so the final step can
			// cut the lower units.
			String hourStr = str;
			if(min>1){				
				str+=String.valueOf(min)+" minutes ";
			}else if(min==1){
				str+=String.valueOf(min)+" minute ";
			}
			String minStr = str;
			
			if(s>1){
				str+=String.valueOf(s)+" seconds ";
			}else {
				str+=String.valueOf(s)+" second ";
			}
			// With a day or more, only days and hours remain ("1 day 1 hour ago"). With an hour or
			// more, minutes are kept as well. Otherwise seconds are shown too.
			if(day>=1){
				str=hourStr;
			}else if(hour>=1){
				str=minStr;
			}
			str+="ago";
		}else {
			// A timestamp equal to or later than now is reported as one second ago.
			str="1 second ago";
		}
		
		
		
		return str;
	}
	
	/**
	 * @return 取得本月的第一天
	 */
	public static String getFirstYYYYMMDD(){
		
		// The current month is read in GMT+08:00, not the default zone, and the month is padded to
		// two digits.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int nYear = c.get(Calendar.YEAR);
		int nMonth = c.get(Calendar.MONTH) + 1;
		int nFirst = c.getActualMinimum(Calendar.DAY_OF_MONTH);
		String monthStr = nMonth < 10 ? "0" + String.valueOf(nMonth) : String.valueOf(nMonth);
		String firstStr = nFirst < 10 ? "0" + String.valueOf(nFirst) : String.valueOf(nFirst);
		
		return String.valueOf(nYear) + monthStr + firstStr;
		
	}
	/**
	 * @return 取得本月的最后一天
	 */
	public static String getLastYYYYMMDD(){
		
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int nYear = c.get(Calendar.YEAR);
		int nMonth = c.get(Calendar.MONTH) + 1;
		int nLast = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		String monthStr = nMonth < 10 ? "0" + String.valueOf(nMonth) : String.valueOf(nMonth);
		
		// The last day is at least 28, so it needs no zero padding.
		return String.valueOf(nYear) + monthStr + String.valueOf(nLast);
		
	}
	
	
	
	public static void main(String[] args){
		// Prints the time two months back truncated to midnight, then the relative text for a
		// fixed millisecond timestamp.
		System.out.println(new UtilDate(new Date()).addMonth(-2).cut2date().timeString());

		String aaa = ago(1253970000890l);
		System.out.println(aaa);
	}
}
