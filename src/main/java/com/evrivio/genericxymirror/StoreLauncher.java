/*
 * Opens store or web pages from any Context. Each store name maps to a URI. Market URIs go to any
 * app that handles them, web URLs go only to browsable handlers, and one store's own scheme is
 * used only when its package is installed. When no app can handle the chosen URI, the two public
 * store methods fall back to a home page URL from string resources.
 */
package com.evrivio.genericxymirror;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.evrivio.mustachemirror.R;

import java.util.List;

public class StoreLauncher {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        // Callers pass an application context, and starting an activity from outside an Activity
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Only handlers that accept links from a browser may open the URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openUrlOrSlideMe(Context context, String slide_me_url, String web_url) {
        // slide_me_url is sent only when that package is installed; otherwise the web URL opens.
        if (isPackageInstalled(context, "com.slideme.sam.manager")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(slide_me_url));
            context.startActivity(intent);
        } else {
            openUrl(context, web_url);
        }
    }

    public static void openMarketUrl(Context context, String url) {
        // With no browsable category, a market URI can reach the store app rather than only a
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openStoreForName(Context context, String storename) {
        // storename must not be null. A name not listed opens nothing. An
        // ActivityNotFoundException from any branch, such as a market URI on a device without a
        // store app, leads to the download page URL.
        try {
            if (storename.equals("play")) {
                openMarketUrl(context, "market://search?q=pub:Examplesoft");
            } else if (storename.equals("slideme")) {
                openUrlOrSlideMe(context, "sam://search?q=pub:Examplesoft", "http://slideme.org/applications/examplesoft");
            } else if (storename.equals("amazon")) {
                openUrl(context, "http://www.amazon.com/gp/mas/dl/android?p=com.example.talking.photos&showAll=1");
            } else if (storename.equals("androidpit")) {
                openUrl(context, "http://www.androidpit.com/developer/0000000/examplesoft");
            } else if (storename.equals("appsopera")) {
                openUrl(context, "http://apps.opera.com/en_si/catalog.php?search=examplesoft");
            } else if (storename.equals("mobango")) {
                openUrl(context, "http://www.mobango.com/examplesoft/?username=Examplesoft&type=user");
            }
        } catch (ActivityNotFoundException e) {
            openUrl(context, context.getResources().getString(R.string.url_home_page_download));
        }
    }

    public static void openStoreDetails(Context context, String storename) {
        try {
            if (storename.equals("play")) {
                openMarketUrl(context, "market://details?id=com.example.mustachemirror");
            } else if (storename.equals("slideme")) {
                openUrlOrSlideMe(context, "sam://details?id=com.example.mustachemirror", "http://slideme.org/app/com.example.mustachemirror");
            } else if (storename.equals("amazon")) {
                openUrl(context, "http://www.amazon.com/gp/mas/dl/android?p=com.example.mustachemirror");
            } else if (storename.equals("androidpit")) {
                openUrl(context, "http://www.androidpit.com/en/android/market/apps/app/com.example.mustachemirror");
            } else {
                openMarketUrl(context, "market://details?id=com.example.mustachemirror");
            }
        } catch (ActivityNotFoundException e) {
            openUrl(context, context.getResources().getString(R.string.url_home_page));
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Flags of 0 ask for basic package info only. A null list or a null name gives false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null && packageName != null) {
            for (PackageInfo pInfo : packages) {
                if (packageName.equals(pInfo.packageName))
                    return true;
            }
        }
        return false;
    }
}
