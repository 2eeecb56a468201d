package com.hg.demo;

import static org.junit.Assert.assertTrue;

import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash hands over by hg.game.MAIN and the plug-in's init reaches FDSDK.onResult(1, ...). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverAndThePlugInInitialises() {
        SdkTestSupport.reset();
        BackEnd backEnd = SdkTestSupport.backEnd();
        GameActivity game = Start.launch(backEnd);
        assertTrue(Start.results(game), Start.results(game).startsWith("onResult 1 sdk init success\n"));
    }
}
