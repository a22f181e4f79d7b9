package com.zalbenia.android.jscf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalbenia.android.jscf.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app-wide store the home screen keeps the service phone and update time in, and the exchange
 * ticket list its per-ticket state. PrefsStore reads the app's Application, so this runs with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void aValueKeptUnderAKeyIsReadBackAndAMissingKeyGivesTheDefault() {
        // Writing and reading back in the same test keeps the check from depending on what other
        // tests stored first.
        PrefsStore.putString("newServerPhone", "400-000-0000");
        assertEquals("400-000-0000", PrefsStore.getString("newServerPhone"));
        // PrefsStore keeps the first Application's preferences for the process, so a key no other
        // test writes stands for a missing one.
        assertNull(PrefsStore.getString("preferenceStoreTestMissing"));
        // For the same missing key, the default passed in comes back, here "0".
        assertEquals("0", PrefsStore.getStringOrDefault("preferenceStoreTestMissing", "0"));
    }
}
