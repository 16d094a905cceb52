/*
 * Keeps the latest known upgrade record in the private "upgrade" SharedPreferences file;
 * saveUpgrade writes every field and loadUpgrade rebuilds an Upgrade from them.
 */
package com.tortatix.ptbus.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortatix.ptbus.util.AppInstallUtil;

public class UpgradeStorage {

    public static Upgrade loadUpgrade(Context context) {
        Upgrade upgrade = null;

        SharedPreferences storage = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        // The presence of newVersionCode marks a saved record; without it the method returns null,
        // so callers must handle that.
        if (storage.contains("newVersionCode")) {
            upgrade = new Upgrade();
            upgrade.setDownloadUrl(storage.getString("apkUrl", ""));
            upgrade.setBadVersions(storage.getString("badVersion", ""));
            upgrade.setDescription(storage.getString("description", ""));
            upgrade.setMinVersionCode(storage.getInt("minVersionCode", 0));
            // A missing version code or name falls back to the installed app's own values, and a
            // missing minVersionCode reads as 0.
            upgrade.setVersionCode(storage.getInt("newVersionCode", AppInstallUtil.getVersionCode(context)));
            upgrade.setVersionName(storage.getString("newVersionName", AppInstallUtil.getVersionName(context)));
            upgrade.setPublishTime(storage.getLong("time", 0L));
        }

        return upgrade;
    }

    public static void saveUpgrade(Context context, Upgrade upgrade) {
        SharedPreferences storage = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread; upgradeTime records the moment of
        // saving, but loadUpgrade never reads it back.
        storage.edit().putInt("minVersionCode", upgrade.getMinVersionCode())
                .putInt("newVersionCode", upgrade.getVersionCode())
                .putString("description", upgrade.getDescription())
                .putString("badVersion", upgrade.getBadVersions())
                .putString("newVersionName", upgrade.getVersionName())
                .putLong("time", upgrade.getPublishTime())
                .putString("apkUrl", upgrade.getDownloadUrl())
                .putLong("upgradeTime", System.currentTimeMillis())
                .commit();
    }
}
