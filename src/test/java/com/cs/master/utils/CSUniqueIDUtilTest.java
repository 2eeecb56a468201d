/*
 * Checks that getUniqueId answers from the stored CSUNIQUEID preference when there is one, and
 * otherwise from the .csunique file on external storage, copying an id read from the file into the
 * preference.
 */
package com.cs.master.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import com.hg.sdk.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J49: the device id from the preference, then from the shared .csunique file. */
@RunWith(RobolectricTestRunner.class)
public class CSUniqueIDUtilTest {

    private Application app;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Mounted storage and the write permission make the .csunique file under getSDPath
        // writable and readable in these tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String ask() {
        AtomicReference<String> got = new AtomicReference<>();
        // The id is read right after the call returns, so both tests expect the callback to run
        // before it does; otherwise ask returns null.
        CSUniqueIDUtil.getUniqueId(app, got::set);
        return got.get();
    }

    @Test
    public void storedIdIsAnsweredAtOnce() {
        AppPreference.getInstance(app).putString("CSUNIQUEID", "dev-stored");
        assertEquals("dev-stored", ask());
    }

    @Test
    public void idInSharedFileIsAnsweredAndStored() {
        // This test sets no preference, so only the file can supply the id, and the second
        // assertion checks that it was copied into the preference.
        CSUniqueIDUtil.writeFile(CSUniqueIDUtil.getSDPath() + File.separator + ".csunique", "dev-file");
        assertEquals("dev-file", ask());
        assertEquals("dev-file", AppPreference.getInstance(app).getString("CSUNIQUEID", ""));
    }
}
