/*
 * Writes an account to the cross-game cache file on external storage, checks the file does not
 * hold the password as written, then reads the cache back. After the read, the username must be in
 * the preferences and the password in the SQLite user table. The preferences file name is set
 * before any write or read.
 */
package com.hg.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.hg.sdk.SdkTestSupport;
import com.hg.sdk.manager.db.HGSQLiteDatabaseManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cross-game account cache (part of J1 and J10): what one login writes, the next init reads. */
@RunWith(RobolectricTestRunner.class)
public class HgLocalCacheUtilsTest {

    @Test
    public void writtenAccountIsReadBackIntoPreferencesAndUserTable() throws Exception {
        // Restores static SDK state left by earlier tests; this test neither starts the back end
        // nor initialises the SDK.
        SdkTestSupport.reset();
        HGSharedPreferencesUtils.setFileName("HGSDK-Share-DataBase");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> account = new HashMap<>();
        account.put("username", "player_01");
        account.put("password", "abc12345");
        HgLocalCacheUtils.getInstance().writeLocalCache(activity, account);

        File file = new File(Environment.getExternalStorageDirectory(), "Hg/HgLocalCacheUtils/HgLocalCacheUtils.txt");
        String stored = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(stored.length() > 0);
        // The stored text must not contain the password as written.
        assertEquals(-1, stored.indexOf("abc12345"));

        // Reading restores the original password into the user table, so the file holds it in a
        // form the read can reverse.
        HgLocalCacheUtils.getInstance().readLocalCache(activity);
        assertEquals("player_01", HGSharedPreferencesUtils.getParam(activity, "HGUsername", ""));
        assertEquals("abc12345", HGSQLiteDatabaseManager.getInstance(activity).findUserPassword("player_01"));
    }
}
