/*
 * Turns special URLs from web content into Android intents: tel: links open the dialer, and QQ
 * chat links open the QQ app. handle tries each handler in turn and returns true if one consumed
 * the URL. Exceptions from starting activities reach the caller.
 */
package com.selvora.mobile.web.wk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BasicPlugin {

    static boolean handle(Context context, String url) throws Exception {

        // The short-circuit stops at the first handler that returns true.
        return handleTel(context, url)
                || handleQQ(context, url);
    }

    private static boolean handleTel(Context context, String url) throws Exception {
        boolean ret = false;
        do {
            if (!url.startsWith("tel:")) {
                break;
            }

            // A dial intent looks like,
            // <action android:name="android.intent.action.DIAL" />
            // <category android:name="android.intent.category.DEFAULT" />
            // <data android:scheme="tel" />
            Intent lIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

            context.startActivity(lIntent);

            ret = true;
        } while (false);
        return ret;
    }

    private static boolean handleQQ(Context context, String url) throws Exception {
        boolean ret = false;
        do {

            if (!url.startsWith("http://wpa.qq.com/msgrd")) {
                break;
            }

            Uri lUriH5 = Uri.parse(url);

            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=%s";
            // Only the uin query parameter is carried over; if it is absent, format inserts the
            // text null.
            qqUrl = String.format(qqUrl, lUriH5.getQueryParameter("uin"));

            Uri lUriAndroid = Uri.parse(qqUrl);

            Intent lIntent = new Intent(Intent.ACTION_VIEW, lUriAndroid);

            context.startActivity(lIntent);

            ret = true;
        } while (false);
        return ret;
    }
}
