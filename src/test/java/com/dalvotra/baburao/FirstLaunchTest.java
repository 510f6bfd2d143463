/*
 * Drives the permission screen and the set-default screen through Robolectric, checking what each
 * one shows, stores, asks for and starts. Each test builds a fresh activity with setup, which runs
 * it through create, start and resume, then reads toasts, requested permissions and started
 * intents from Robolectric's shadows. The first-launch test needs shared preferences to survive
 * between two launches inside one test, so that the second launch sees the value the first one
 * wrote.
 */
package com.dalvotra.baburao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first-launch screen and the set-default screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    /**
     * Order matters here: assertArrayEquals compares the request with this array element by
     * element, and the result tests pass it back as the permissions, with each grant code at the
     * same index.
     */
    private static final String[] FIVE = {RECORD_AUDIO, READ_CONTACTS, CAMERA, CALL_PHONE, ACCESS_COARSE_LOCATION};

    /**
     * Runs the whole start-up through setup, so whatever the activity does on start (saving the
     * flag, finishing, starting another screen) has already happened when the test looks.
     */
    private allowpermissions launch() {
        return Robolectric.buildActivity(allowpermissions.class).setup().get();
    }

    @Test
    public void firstLaunchShowsTheButtonAndLaterLaunchesForward() {
        allowpermissions first = launch();
        assertFalse(first.isFinishing());
        assertNotNull(first.findViewById(R.id.allowpermissions));
        // The first launch must write "Yes" under "STAA" in the private "HRRISHT_STAA"
        // preferences, and it must start nothing.
        assertEquals("Yes", RuntimeEnvironment.getApplication().getSharedPreferences("HRRISHT_STAA", Context.MODE_PRIVATE).getString("STAA", ""));
        assertNull(shadowOf(first).getNextStartedActivity());

        // This is the same application, so the preference written above is still there; this
        // launch is expected to finish itself and start MainActivity instead of showing the
        // button.
        allowpermissions later = launch();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonWithEverythingGrantedOnlyToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FIVE);
        allowpermissions activity = launch();
        activity.findViewById(R.id.allowpermissions).performClick();
        assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());
        // Nothing is requested at all, because every permission is already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void buttonAsksTheFiveAndEachAnswerOpensSetDefault() {
        allowpermissions activity = launch();
        activity.findViewById(R.id.allowpermissions).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(allowpermissions.Requestcode, request.requestCode);
        assertArrayEquals(FIVE, request.requestedPermissions);

        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // With all five granted, the result gives the granted toast and starts setDefault.
        activity.onRequestPermissionsResult(allowpermissions.Requestcode, FIVE, new int[]{g, g, g, g, g});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertEquals(setDefault.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // One denial among the five is enough for the denied toast, yet setDefault still opens.
        // getNextStartedActivity removes the intent it returns, so this check sees only the start
        // caused by the second result.
        activity.onRequestPermissionsResult(allowpermissions.Requestcode, FIVE, new int[]{g, g, g, g, d});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(setDefault.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setDefaultOpensMainThenVoiceInputSettings() {
        setDefault activity = Robolectric.buildActivity(setDefault.class).setup().get();
        // One click starts two screens: MainActivity and the voice input settings.
        activity.findViewById(R.id.setasdefault).performClick();
        // Robolectric hands back the latest start first: the settings screen sits on top.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS, settings.getAction());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
