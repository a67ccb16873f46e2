package com.selvora.mobile;

import android.content.Context;
import android.util.Log;

import com.selvora.mobile.utils.FileUtils;
import com.selvora.mobile.utils.YJFixDexUtils;
import com.selvora.mobile.utils.YJSharePreferences;

import java.io.File;

public class YJInjectInit {
    public static void init(Context context) {
        Log.i("FIX", "fixed下载");
        File dstFile = new File(context.getFilesDir() + "/assets_classes");
        boolean flag = FileUtils.copyAssetsToDst(context, "dex", dstFile.getAbsolutePath());
        if (flag) {
            Log.i("FIX", "外部加载dex！success");
            YJFixDexUtils.loadFixedDex(context, dstFile);
            YJSharePreferences.save(context, "yj_hotfix_open", true);
        }
    }
}
