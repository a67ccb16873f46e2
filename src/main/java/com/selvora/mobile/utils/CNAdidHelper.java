/*
 * Looks up a stored identifier by trying four sources in a fixed order and returning the first
 * non-null result. The sources are the first line of a file directly under /sdcard/Android, the
 * first line of a hidden file deeper in that tree, a private SharedPreferences entry, and finally
 * a Settings.System value. The same key string names every source. One shared instance is handed
 * out by getInstance through a lazily loaded holder class.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class CNAdidHelper {

    /**
     * Private, so the holder's field is the only instance.
     */
    private CNAdidHelper() {
    }

    /**
     * The JVM initializes Inner only on the first call here, so the instance is created once and
     * lazily without explicit locking.
     */
    public static CNAdidHelper getInstance() {
        return Inner.instance;
    }

    private static class Inner {
        private static final CNAdidHelper instance = new CNAdidHelper();
    }

    //CNAD的拉起识别ID
    private static final String CNADID_KAY = "ZHVzY2Lk";

    //从sdcard相关路径取，默认文件里只有一行数据
    public String readCNAdid(Context ctx) {
        String file;
        //获取过程：先读取sdcard文件，接下来在缓存表读取，最后在系统表读取
        file = "/sdcard/Android/" + CNADID_KAY;
        // A null here means the file is missing, is not a regular file, is empty or failed to
        // read, and any of those moves on to the next source.
        String cnAdidData = getScidFromSdcard(file);
        if (cnAdidData == null) {
            file = "/sdcard/Android/Data/System/local/." + CNADID_KAY;
            cnAdidData = getScidFromSdcard(file);
            if (cnAdidData == null) {
                cnAdidData = getScidFromSP(ctx);
                if (cnAdidData == null) {
                    cnAdidData = getScidFromSettings(ctx);
                    if (cnAdidData == null) {
                        cnAdidData = null;
                    }
                }
            }
        }
        // Null when all four sources come up empty.
        return cnAdidData;

    }

    //从缓存表读取，取出Scid
    private String getScidFromSP(Context ctx) {
        String pkgName = ctx.getPackageName();
        // The preferences name is the app's package name plus "_dna", so each app reads its own
        // table.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(pkgName + "_dna", Context.MODE_PRIVATE);
        // "NA" is the default for a missing key and is mapped to null so the lookup falls through
        // to Settings; a stored literal "NA" counts as absent too.
        String string = sharedPreferences.getString(CNADID_KAY, "NA");
        if (string.equals("NA")) {
            string =null;
        }
        return string;
    }

    //从系统表取出Scid
    private String getScidFromSettings(Context context) {
        // Null when the key was never written to system settings.
        String aaScid = android.provider.Settings.System.getString(context.getContentResolver(), CNADID_KAY);
        return aaScid;//这里的Scid可能是null
    }

    //从文件中取出第一行。
    private String getScidFromSdcard(String file) {
        File aaFile = new File(file);
        String scid = null;
        if (aaFile.exists() && aaFile.isFile()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(aaFile);
                BufferedReader in = new BufferedReader(new InputStreamReader(fileInputStream));
                // Only the first line is taken; readLine gives null for an empty file and drops
                // the line terminator.
                scid = in.readLine();


            } catch (FileNotFoundException e) {
                // Exceptions are printed and swallowed, leaving scid null.
                e.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            }

            return scid;
        }
        return scid;
    }

}
