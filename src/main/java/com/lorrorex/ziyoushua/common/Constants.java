/*
 * Holds shared constants: three point-state codes, a preference key, and storage paths and file
 * names for avatar, bank-card, ID-card and business photos. Apart from the point states, the
 * fields are static but not final, so any class can reassign them at run time.
 */
package com.lorrorex.ziyoushua.common;

import android.os.Environment;

public class Constants {

	public static final int POINT_STATE_NORMAL = 0;
	public static final int POINT_STATE_SELECTED = 1;
	public static final int POINT_STATE_WRONG = 2;

	public static String SP_GUIDE = "show_guide";

	//个人头像路径
	public static String path = "/sdcard/myHead/";

	//银行卡路径
	public static String path_card = "/sdcard/myCard/";

	public static String IMAGE_FILE_LOCATION = "file:///sdcard/demo.jpg";

	/**
	 * Computed once at class load from the external storage directory, unlike the hard-coded
	 * /sdcard paths above.
	 */
	public static String TAKE_PHOTO = Environment.getExternalStorageDirectory()+"/demo.jpg";

	public static String ID_RIGHT_PIC = "idRightPic.jpg";
	public static String ID_WRONG_PIC = "idWrongPic.jpg";
	public static String HAND_RIGHT_PIC = "handRightPic.jpg";
	public static String ID_OBLIQUEPIC = "idObliquePic.jpg";//手持身份证倾斜面

	public static String CLEAR_RIGHT_PIC = "clearRightPic.jpg";
	public static String CLEAR_WRONG_PIC = "clearWrongPic.jpg";

	public static String CREDIT_RIGHT_PIC = "creditRightPic.jpg";

	public static String BUSINESS_PIC = "businessPic.jpg";
	public static String BUSINESS_DOOR = "businessDoor.jpg";

}
