/*
 * Feeds spoken phrases to MainActivity through Robolectric's shadow speech recognizer and checks
 * what each phrase leads to: a toast, a started intent, a web search, or a change to Wi-Fi,
 * Bluetooth, the vibrator or the torch. Before each test a recognition service is registered so
 * the activity can begin listening on start, and say hands a one-phrase result to the most
 * recently created recognizer. Helpers install packages with labels and launcher activities for
 * the app-opening commands, and the contacts provider stub supplies names and numbers for the call
 * command. started() removes one queued intent per call, so assertions read the starts in order,
 * and null means nothing more was started.
 */
package com.dalvotra.baburao;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import contacts.ContactsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its buttons, and each voice command as the recognizer hands it in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Lets tests add services, activities, packages and system features that the activity's
     * package lookups will find.
     */
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
    // The phone's speech service, which SpeechRecognizer.isRecognitionAvailable looks for.
    private final ComponentName speech = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
    /**
     * Built fresh by startOnline before every test, so it has already toasted and started
     * listening when a test begins.
     */
    private MainActivity activity;

    @Before
    public void startOnline() {
        // The service alone is not enough; the intent filter for the recognition interface is what
        // the availability check matches against.
        packages.addServiceIfNotPresent(speech);
        packages.addIntentFilterForService(speech, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ShadowSpeechRecognizer recognizer() {
        // Returns the shadow of the recognizer created last, which is the one made by the activity
        // started most recently.
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /**
     * Wraps the phrase as the recognizer's only result and delivers it as if speech had just been
     * recognized, so the activity's result handler runs at once.
     */
    private void say(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        recognizer().triggerOnResults(results);
    }

    /**
     * Removes the intent it returns, so calling it twice in a row checks two different starts.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Adds an activity named after the package plus ".Main" with a MAIN/LAUNCHER filter, so the
     * package has a launch intent. For example, "com.whatsapp" gets "com.whatsapp.Main".
     */
    private void install(String packageName, String label) {
        installWithoutLauncher(packageName, label);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /**
     * The label is set through nonLocalizedLabel, so the label lookup returns the string as it
     * stands without any resource. A package installed only this way has no launcher activity.
     */
    private void installWithoutLauncher(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
    }

    private void assertSearched(String query) {
        Intent search = started();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.google.com/#q=" + query, search.getDataString());
    }

    @Test
    public void onlineStartListensAndOfflineStartShowsTheNotice() {
        // On an online start the activity toasts, leaves the notice empty and hands an intent to
        // its recognizer.
        assertEquals("बोला", toast());
        assertEquals("", ((TextView) activity.findViewById(R.id.twinternet)).getText().toString());
        assertNotNull(recognizer().getLastRecognizerIntent());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both networks are marked disconnected, so neither one counts as online.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((TextView) offline.findViewById(R.id.twinternet)).getText().toString().startsWith("Internet बंद आहे"));
        // This passes only if the offline activity created its own recognizer and never started
        // it, because the first activity's recognizer already holds an intent.
        assertNull(recognizer().getLastRecognizerIntent());

        // A Wi-Fi-only tablet has no mobile network at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Listening resumes with Wi-Fi alone, so a missing mobile network does not count as
        // offline.
        assertNotNull(recognizer().getLastRecognizerIntent());
    }

    @Test
    public void startsWithoutListeningWhereRecognitionIsUnavailable() {
        packages.removeService(speech);
        MainActivity deaf = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no recognition service, the notice stays empty even though the device is online.
        assertEquals("", ((TextView) deaf.findViewById(R.id.twinternet)).getText().toString());
    }

    @Test
    public void micAsksForMissingPermissionsAndShowsEachAnswer() {
        // Clears the start-up toast, so the check below proves that the click itself toasted.
        ShadowToast.reset();
        activity.findViewById(R.id.voiceBtn).performClick();
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("बोला", toast());

        // The request codes select the message: 3 reports on record audio and 100 reports on the
        // camera, each for the given grant result.
        activity.onRequestPermissionsResult(3, new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Rcord audio permission granted", toast());
        activity.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denited", toast());
    }

    @Test
    public void listAndSettingScreensOpenAndClose() {
        activity.findViewById(R.id.list_Btn).performClick();
        assertEquals(list.class.getName(), started().getComponent().getClassName());
        // Both the list button and the horizontal layout open the list screen.
        activity.findViewById(R.id.horizontallinearlayout).performClick();
        assertEquals(list.class.getName(), started().getComponent().getClassName());
        activity.findViewById(R.id.setting_Btn).performClick();
        assertEquals(setting.class.getName(), started().getComponent().getClassName());

        list listScreen = Robolectric.buildActivity(list.class).setup().get();
        listScreen.findViewById(R.id.listbackbtn).performClick();
        assertTrue(listScreen.isFinishing());

        setting settingScreen = Robolectric.buildActivity(setting.class).setup().get();
        settingScreen.findViewById(R.id.btnsetdefaulttw).performClick();
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS, shadowOf(settingScreen).getNextStartedActivity().getAction());
        // The setting screen's back button shares the id listbackbtn with the list screen's.
        settingScreen.findViewById(R.id.listbackbtn).performClick();
        assertTrue(settingScreen.isFinishing());
    }

    @Test
    public void callsTheContactNamedInThePhrase() {
        // Registers the stub under the real contacts authority, so the activity's contact query
        // reaches it. It returns every saved row in insert order and ignores the selection.
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (String[] contact : new String[][]{{"Mahesh", "9000000001"}, {"Ramesh", "9000000002"}}) {
            ContentValues values = new ContentValues();
            values.put(Phone.DISPLAY_NAME, contact[0]);
            values.put(Phone.NUMBER, contact[1]);
            contacts.insert(Phone.CONTENT_URI, values);
        }
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE);
        say("call Ramesh");
        // "Ramesh" in the phrase selects the second contact, so the call must use 9000000002.
        assertEquals("कॉल लागत आहे ", toast());
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());
        // The call is the only start.
        assertNull(started());

        shadowOf(activity).clearNextStartedActivities();
        // A name with no saved contact toasts and starts nothing, not even a search.
        say("call suresh");
        assertEquals("Number Save नाही", toast());
        assertNull(started());
    }

    @Test
    public void callWithNoContactsSavedGoesToSearch() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // With the provider empty, the whole phrase goes to the web search instead of a call.
        say("call ramesh");
        assertSearched("call ramesh");
    }

    @Test
    public void nameQuestionAnswersBaburao() {
        say("tumcha nav kay");
        assertEquals("Baburao", toast());
        assertNull(started());
    }

    @Test
    public void videosOpenYouTube() {
        say("video lava");
        assertSearched("video lava");
        install("com.google.android.youtube", "YouTube");
        // Once YouTube has a launcher activity, the same phrase opens that package instead of
        // searching.
        say("video lava");
        assertEquals("com.google.android.youtube", started().getComponent().getPackageName());
    }

    @Test
    public void brightnessAndVolumeOpenTheirSettings() {
        say("brightness");
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, started().getAction());
        assertEquals("brightness 10% ने बदललेली आहे", toast());
        say("volume");
        assertEquals(Settings.ACTION_SOUND_SETTINGS, started().getAction());
        assertEquals("तुमच्या गरजे नुसार आवाज ठेवा", toast());
    }

    @Test
    public void jokeAndNewsSearchTheWeb() {
        say("joke");
        // These phrases search fixed queries rather than the spoken words.
        assertSearched("marathi jokes");
        say("batmya dakhva");
        assertSearched("maharashtra news");
    }

    @Test
    public void alarmOpensSetAlarm() {
        say("alarm");
        assertEquals(AlarmClock.ACTION_SET_ALARM, started().getAction());
        assertEquals("तुमच्या वेलेनुसार लवा", toast());
    }

    @Test
    public void halvaVibrates() {
        say("halva");
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("हालत अहे", toast());
    }

    @Test
    public void bluetoothOnAsksTheSystemAndOffTurnsItOff() {
        // Turning Bluetooth on asks the system through ACTION_REQUEST_ENABLE rather than switching
        // the adapter.
        say("bluetooth chalu");
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started().getAction());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled first, so turning it off shows up as a change.
        shadowOf(adapter).setEnabled(true);
        say("bluetooth band");
        assertFalse(adapter.isEnabled());
    }

    @Test
    public void wifiTurnsOnAndOff() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so turning it on shows up as a change.
        wifi.setWifiEnabled(false);
        say("wi-fi chalu");
        assertTrue(wifi.isWifiEnabled());
        say("wi-fi band");
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void torchTurnsOnAndOffWhereThereIsAFlash() {
        say("torch chalu");
        // Without the camera flash feature, the command only toasts.
        assertEquals("Tumchya phone la flashlight naaiye", toast());

        packages.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        say("torch chalu");
        // The torch on camera "0" follows the command, on and then off.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        say("torch band");
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void opensInstalledAppsByLabelUnlessNaka() {
        installWithoutLauncher("com.example.keyboard", "Keyboard");
        say("fauji keyboard open");
        // The label matches, but a package with no launcher activity cannot be opened, so the
        // phrase is searched.
        assertSearched("fauji keyboard open");
        install("com.whatsapp", "WhatsApp");
        install("com.tencent.ig", "PUBG");
        say("whatsapp open");
        assertEquals("com.whatsapp", started().getComponent().getPackageName());
        // The label "WhatsApp" matches "whatsapp" despite the case, and "fauji" must open
        // com.tencent.ig, whose label is "PUBG".
        say("fauji open");
        assertEquals("com.tencent.ig", started().getComponent().getPackageName());
        say("whatsapp open naka");
        // With "naka" added, nothing is opened and the whole phrase is searched.
        assertSearched("whatsapp open naka");
    }

    @Test
    public void anythingElseIsSearchedWithoutBaburao() {
        say("Baburao pune weather");
        // Only the word Baburao is removed, so the space after it stays at the front of the query:
        // "Baburao pune weather" becomes " pune weather".
        assertSearched(" pune weather");
    }
}
