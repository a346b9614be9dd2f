/*
 * Lists the request kinds, including two file-download variants, for HTTP calls.
 */
package com.lorrorex.device.http;

/**
 *
 * Http请求方式
 */
public enum HttpMethod {
	Post,Get,Get_AVATAR_File,Get_PICTURE_FILE
}
