/*
 * Uploads files through HttpUtility.executeUploadTask and parses the reply with Gson into a Result
 * of ImageUpLoad. The target address comes from the global user data rather than a fixed string.
 */
package com.lorrorex.ziyoushua.module.merchant.dao;

import com.lorrorex.ziyoushua.GlobalContext;
import com.lorrorex.ziyoushua.common.AppException;
import com.lorrorex.ziyoushua.interfaces.AbstractDao;
import com.lorrorex.ziyoushua.module.merchant.bean.ImageUpLoad;
import com.lorrorex.ziyoushua.support.file.FileUploaderHttpHelper;
import com.lorrorex.ziyoushua.support.http.FormFile;
import com.lorrorex.ziyoushua.support.http.HttpUtility;
import com.lorrorex.ziyoushua.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ImageUpLoadDao extends AbstractDao{

    /**
     * paths holds FormFile objects, not path strings, and the whole array goes to a single
     * executeUploadTask call.
     */
    public Result<ImageUpLoad> requestUpLoad(FormFile[] paths, FileUploaderHttpHelper.ProgressListener listener)throws AppException{
        // Unlike the other DAO calls, no token is appended here; the stored upload URL is used as
        // is.
        String url = getUrl(GlobalContext.getInstance().getUserAllData().getUploadUrl());
        Gson gson =new Gson();

        String jsonData=

                HttpUtility.getInstance().executeUploadTask(url,null,paths,listener);
        Result<ImageUpLoad> res =gson.fromJson(jsonData,new TypeToken<Result<ImageUpLoad>>(){}.getType());
        return res;
    }
}
