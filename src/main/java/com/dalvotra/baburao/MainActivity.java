/*
 * A full-screen voice assistant screen: it starts a speech recognizer when it is created or
 * resumed and the device has a mobile or Wi-Fi connection, then acts on the first recognized
 * phrase. The phrase is matched by substring against fixed trigger phrases. Matching branches do
 * things such as calling a contact whose name occurs in the phrase, opening settings screens,
 * switching Bluetooth, Wi-Fi or the torch, vibrating, or launching an installed app whose label
 * occurs in the phrase. Each branch that handles the phrase sets the shared flag field; when none
 * did, the phrase is sent to a web search, and the flag is then reset for the next phrase. Runtime
 * permissions are requested when the microphone button is tapped, and their results only produce
 * toasts.
 */
package com.dalvotra.baburao;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * One instance holds the view references, the vibrator and the per-phrase flag, while the
 * recognizer it drives sits in a static field shared with later instances.
 */
public class MainActivity extends AppCompatActivity {



    /**
     * Request codes passed to askPermission; onRequestPermissionsResult switches on exactly these
     * five values to choose its toast, so each permission needs its own distinct code.
     */
    private final int LOCATION_PERMISSION =2;
    private final int AUDIO_PERMISSION =3;
    private final int READ_CONTACTS_PERMISSION =79;
    private final int CAMERA_PERMISSION =100;
    private final int CALL_PERMISSION = 101;

    /**
     * REQUEST_CALL is used by makePhonecall and CAMERA_REQUEST by the torch branches; neither is a
     * case in onRequestPermissionsResult, so answers to those requests show no toast.
     */
    private static final int REQUEST_CALL =1;
    private static final int CAMERA_REQUEST = 50;
    private TextToSpeech myTTS;
    private static SpeechRecognizer mySpeechrecognizer;

    /**
     * Set to 1 by any branch of processResult or loadcontacts that handled the phrase;
     * processResult reads it to decide on a web search and then sets it back to 0, so it only
     * carries state within one phrase.
     */
    int flag =0;
    private Window window;

    private ImageButton listbtn;
    private ImageButton settingbtn;

    LinearLayout horizontalLL;
    Vibrator v ;


    /**
     * Torch state last set by processResult; the on and off branches choose from the words in the
     * phrase, not from this value.
     */
    private boolean flashlightStatus=false;

    private static final int REQUEST_CODE_SPEECH_INPUT = 1000;

    ImageButton mVoiceBtn;
    TextView textViewinternetconnection;

    /**
     * Result of the most recent connectivity check in MicOnfun.
     */
    boolean InternetConnection = false;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws;
        // with the fullscreen flag it leaves the layout without a title bar or status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Used only by the vibrate branch of processResult.
        v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        listbtn = findViewById(R.id.list_Btn);
        settingbtn = findViewById(R.id.setting_Btn);

        mVoiceBtn = findViewById(R.id.voiceBtn);
        textViewinternetconnection = findViewById(R.id.twinternet);



        // The whole row and the list button both open the same list activity.
        horizontalLL = findViewById(R.id.horizontallinearlayout);
        horizontalLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this, list.class);
                startActivity(in);
            }
        });

        settingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in1 = new Intent(MainActivity.this, setting.class);
                startActivity(in1);
            }
        });
        listbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this, list.class);
                startActivity(in);
            }
        });

        // The recognizer must exist before MicOnfun runs, because MicOnfun only starts listening
        // when the static field is non-null; so listening begins as soon as the screen is created.
        initializeSpeechRecognizer();
        MicOnfun();


        mVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap shows the mic background, asks for each permission that is still missing,
                // then starts a new listening session.
                mVoiceBtn.setBackgroundResource(R.drawable.micbackground1);
                mVoiceBtn.setColorFilter(Color.BLACK);
                //ask for the audio record permission
                askPermission(Manifest.permission.RECORD_AUDIO,AUDIO_PERMISSION);
                //ask for the read contacts permission
                askPermission(Manifest.permission.READ_CONTACTS,READ_CONTACTS_PERMISSION);
                //ask for the camera permission
                askPermission(Manifest.permission.CAMERA,CAMERA_PERMISSION);
                //ask for the phone call permission
                askPermission(Manifest.permission.CALL_PHONE,CALL_PERMISSION);
                //ask for location permission
                askPermission(Manifest.permission.ACCESS_COARSE_LOCATION,LOCATION_PERMISSION);

                MicOnfun();

            }
        });

    }

    public void MicOnfun(){

        final ConnectivityManager c=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only these two network types are checked; any other connection counts as offline. A
        // device without one of them, such as a Wi-Fi-only tablet, has no info for it.
        NetworkInfo mobile = c.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = c.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            //we are connected to a network
            InternetConnection=true;
        }
        else
            InternetConnection=false;
        // When offline, only the notice is shown and no session starts; listening resumes only
        // when MicOnfun runs again, on a tap or on returning to the screen.
        if(InternetConnection==false)
            textViewinternetconnection.setText("Internet बंद आहे\nphone internet ला connect करा");
        else
        {
            textViewinternetconnection.setText("");

            mVoiceBtn.setBackgroundResource(R.drawable.micbackground1);
            Toast.makeText(this, "बोला", Toast.LENGTH_SHORT).show();


            //start listening in the background recognizer
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // US English is requested with one result; the phrases processResult looks for are all
            // written in Latin letters, including the Marathi and Hindi ones.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,1);
            // There is no recognizer where the device offers no recognition.
            if (mySpeechrecognizer != null)
                mySpeechrecognizer.startListening(intent);
        }

    }



    /**
     * The recognizer is created only when the device offers recognition. It is held in a static
     * field, so it is shared across instances of this activity; the one an earlier instance left
     * there, for example before a rotation, is destroyed first.
     */
    private void initializeSpeechRecognizer() {
        if (mySpeechrecognizer != null) {
            mySpeechrecognizer.destroy();
            mySpeechrecognizer = null;
        }
        if(SpeechRecognizer.isRecognitionAvailable(this)){
            mySpeechrecognizer=SpeechRecognizer.createSpeechRecognizer(this);
            // Only speech start, speech end and results are acted on; onError does nothing, so
            // after a failed session nothing listens until MicOnfun runs again.
            mySpeechrecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle bundle) {

                }

                @Override
                public void onBeginningOfSpeech() {
                    // The second mic background shows while the user is speaking; onEndOfSpeech
                    // removes the background again.
                    mVoiceBtn.setBackgroundResource(R.drawable.micbackground2);

                }

                @Override
                public void onRmsChanged(float rmsdB) {

                }

                @Override
                public void onBufferReceived(byte[] buffer) {

                }

                @Override
                public void onEndOfSpeech() {
                    mVoiceBtn.setBackground(null);

                }

                @Override
                public void onError(int i) {

                }

                @Override
                public void onResults(Bundle bundle) {
                    // With EXTRA_MAX_RESULTS at 1, only the best match, at index 0, is passed on.
                    List<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    processResult(results.get(0));

                }

                @Override
                public void onPartialResults(Bundle bundle) {

                }

                @Override
                public void onEvent(int i, Bundle bundle) {

                }
            });
        }
    }

    private void processResult(String result) {
        // Lowercasing makes every contains check below case-insensitive. Trim runs before the wake
        // word is removed, so "Baburao call Doctor" becomes " call doctor" with a leading space,
        // which the substring checks do not mind.
        result=result.toLowerCase().trim();
        if(result.contains("baburao")){
            result=result.replaceAll("baburao","");
        }
            // Branches are separate ifs, not else-ifs, so one phrase can fire several of them.
            // Call triggers pass the whole phrase to loadcontacts, which looks for a saved name
            // inside it; for " call doctor" the "call" test matches, and a contact shown as Doctor
            // is dialled.
            if(result.contains("call")||result.contains("phone lao")||result.contains("lephone lao")||result.contains("phone low")||result.contains("lephone low")||result.contains("phone lagao")||result.contains("lakh")||result.contains("lephone love")||result.contains("phone lagao")||result.contains("phone milao")||result.contains("lakh wala")||result.contains("kollava")||result.contains("cal")||result.contains("lakha")||result.contains("kalava")||result.contains("akola")||result.contains("call lava")||result.contains("phone lava")||result.contains("lakhon lava")||result.contains("lakhon laga")||result.contains("likho lava")||result.contains("likho lover")||result.contains("likho")||result.contains("lock")||result.contains("oliver")||result.contains("lava lava")||result.contains("colaba")||result.contains("call lover")||result.contains("ke alava")){
                loadcontacts(result);


            }
            // Short triggers such as "now" and "nav" match anywhere in the phrase, so "know" fires
            // this branch as well.
            if((result.contains("tumse na ho kahe")||result.contains("nav")||result.contains("nau")||result.contains("naav")||result.contains("now")||result.contains("tumcha nav kay")||result.contains("tumse nav ka")||result.contains("tum sunao kya")||result.contains("tum sunao ka")||result.contains("tumch nav ka"))||result.contains("tum sunao kahe")||result.contains("chunav ka")||result.contains("tumcha nav kaay")){
                Toast.makeText(this, "Baburao", Toast.LENGTH_SHORT).show();
                flag=1;
            }
            if(result.contains("video dakhva")||result.contains("videos dakhva")||result.contains("videos")||result.contains("video")||result.contains("video lava")||result.contains("videos lava")){
                // Launches one fixed video app by its package name.
                Intent i1 = getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
                // Without the app there is no launch intent, and the phrase goes to web search.
                if (i1 != null) {
                    startActivity(i1);
                    flag=1;
                }
            }
            // Only opens the display settings screen, where the user sets the brightness; the same
            // toast is shown before and after the launch.
            if(result.contains("brightness")){
                Toast.makeText(this, "brightness 10% ने बदललेली आहे", Toast.LENGTH_SHORT).show();

                Intent intentbrightness =new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                startActivityForResult(intentbrightness,0);
                Toast.makeText(this, "brightness 10% ने बदललेली आहे", Toast.LENGTH_SHORT).show();
                flag=1;
            }
            // "i was" is among the triggers, so any phrase containing it opens sound settings.
            if(result.contains("volume")||result.contains("awaz")||result.contains("awaaz")||result.contains("i was")||result.contains("mute")||result.contains("silent")||result.contains("shant")){
                Toast.makeText(this, "तुमच्या गरजे नुसार आवाज ठेवा", Toast.LENGTH_SHORT).show();

                Intent in=new Intent(Settings.ACTION_SOUND_SETTINGS);
                startActivityForResult(in,0);
                Toast.makeText(this, "तुमच्या गरजे नुसार आवाज ठेवा", Toast.LENGTH_SHORT).show();
                flag=1;
            }
            // The search query here is fixed; the spoken words are not part of it.
            if(result.contains("vinod")||result.contains("joke")||result.contains("chutkula")||result.contains("jog")||result.contains("vinoth")){

                Toast.makeText(this, "मी शोधुन देऊ शकतो", Toast.LENGTH_SHORT).show();

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/#q="+"marathi jokes")));
                flag=1;
            }

            if(result.contains("baat mein dakhva")||result.contains("bad mein baccha")||result.contains("batne dakhva")||result.contains("bad mein dakhva")||result.contains("baat mein a dakhva")||result.contains("baatmya dakhva")||result.contains("batmya")||result.contains("batmya dakhva")||result.contains("baatmya dakhva")||result.contains("baatmya dakhava")||result.contains("batmya dhakhava")){

                Toast.makeText(this, "मी शोधुन देऊ शकतो", Toast.LENGTH_SHORT).show();

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/#q="+"maharashtra news")));
                flag=1;
            }
           // No hour or minute extras are passed, so the alarm screen opens without a preset time.
           if(result.contains("alarm")||result.contains("ghazal lava")||result.contains("ghazal")||result.contains("gazal lava")||result.contains("gazal")||result.contains("gagar lava")||result.contains("gagar")||result.contains("alam")){
                Toast.makeText(this, "तुमच्या वेलेनुसार लवा", Toast.LENGTH_SHORT).show();

                Intent in =new Intent(AlarmClock.ACTION_SET_ALARM);
                startActivity(in);
                Toast.makeText(this, "तुमच्या वेलेनुसार लवा", Toast.LENGTH_SHORT).show();
                flag=1;
            }
        if (result.contains("halva")||result.contains("halwa")||result.contains("alwar")){
            // VibrationEffect exists from API 26; older versions use the millisecond overload.
            // After either branch, a further 3000 ms vibrate call runs on every version.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
                Toast.makeText(this, "हालत अहे", Toast.LENGTH_SHORT).show();
            } else
            {
                v.vibrate(3000);
                Toast.makeText(this, "Not Vibrating", Toast.LENGTH_SHORT).show();
            }
            v.vibrate(3000);
            flag=1;


        }

        // On and off are read from "chalu" and "band" in the same phrase; if both words occur,
        // both branches run, the enable request first.
        if (result.contains("bluetooth"))
            {

                if (result.contains("chalu"))
                {
                    // The enable request shows a system prompt, so the toast appears before the
                    // user has answered it.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                    flag = 1;
                    Toast.makeText(this, "ब्लूटूथ चालू झाले आहे", Toast.LENGTH_SHORT).show();
                }

                if (result.contains("band"))
                {
                    // Disabling calls the adapter directly, without any prompt.
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    mBluetoothAdapter.disable();
                    flag=1;
                    Toast.makeText(this, "ब्लूटूथ बंद झाले आहे", Toast.LENGTH_SHORT).show();
                }
        }
        // Only the hyphenated spelling "wi-fi" reaches these branches; each branch gets the
        // WifiManager from the application context.
        if(result.contains("wi-fi"))
        {
            if(result.contains("chalu"))
            {
                WifiManager wifiManager=(WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                flag =1;
                Toast.makeText(this, "Wi-Fi चालू झाले आहे", Toast.LENGTH_SHORT).show();
            }
            if(result.contains("band"))
            {
                WifiManager wifiManager=(WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                wifiManager.setWifiEnabled(false);
                Toast.makeText(this, "Wi-Fi बंद झाले आहे", Toast.LENGTH_SHORT).show();
                flag = 1;
            }
        }

        // "bal" matches anywhere, for example inside "global". Both torch branches use the first
        // id from getCameraIdList.
        if(result.contains("torch")||result.contains("flash")||result.contains("flashlight")||result.contains("bal")){
            boolean hasCameraFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);


            // "lava" turns the torch on just as "chalu" does. requestPermissions returns at once,
            // so setTorchMode runs before any answer to the request.
            if((result.contains("chalu"))||result.contains("lava")){
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, CAMERA_REQUEST);
                if (hasCameraFlash)
                {
                    CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    try {
                        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                        flashlightStatus = true;
                        Toast.makeText(this, "Torch चालू झाले आहे", Toast.LENGTH_SHORT).show();
                        // flag is set only after setTorchMode succeeds; on CameraAccessException
                        // the trace is printed and, unless another branch handled the phrase, the
                        // phrase goes to web search.
                        flag=1;
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This toast leaves flag unset, so unless another branch handled the phrase, a
                    // web search follows it.
                    Toast.makeText(this, "Tumchya phone la flashlight naaiye", Toast.LENGTH_SHORT).show();

                }




            }
            if(result.contains("band"))
            {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA }, CAMERA_REQUEST);
                if (hasCameraFlash) {
                    CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    try {
                        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                        flashlightStatus = false;
                        flag=1;
                        Toast.makeText(this, "Torch बंद झाले आहे", Toast.LENGTH_SHORT).show();

                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Tumchya phone la flashlight naaiye", Toast.LENGTH_SHORT).show();

                }

            }
        }

        // App launching needs one of these open words and neither "naka" nor "nako". "da" is one
        // of the open words, so phrases such as "video dakhva" also reach the app scan below,
        // while "open camera nako" is skipped.
        if ((result.contains("chalu ")||result.contains("shalu")||result.contains("open")||result.contains("ughada")||result.contains("huda")||result.contains("ghada")||result.contains("chogada")||result.contains("gada")||result.contains("ghoda")||result.contains("guda")||result.contains("uda")||result.contains("google")||result.contains("da")||result.contains("cobra")||result.contains("mugdha")||result.contains("beta")||result.contains("program")||result.contains("ragada")||result.contains("java"))&&(!result.contains("naka")&&!result.contains("nako"))) {


            // Spoken forms of one game's name launch it by a fixed package name.
            if (result.contains("sabji")||result.contains("fauji")||result.contains("papaji")||result.contains("sabji mobile")||result.contains("foji")||result.contains("fauji mobile")||result.contains("foji mobile")){

                Intent i1 = getPackageManager().getLaunchIntentForPackage("com.tencent.ig");
                if (i1 != null) {
                    startActivity(i1);
                    flag=1;
                }
            }
            if (result.contains("tik tok")){

                Intent i1 = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
                if (i1 != null) {
                    startActivity(i1);
                    flag=1;
                }
            }

            // Every package returned here is checked: its label, lowercased, is searched for in
            // the phrase, so "camera open" launches an app labelled Camera. Every app that matches
            // is started in turn, not only the first one.
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);

            for (int n = 0; n < packages.size(); n++) {
                PackageInfo packageInfo = packages.get(n);
                String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString().toLowerCase();
                String packageName = packageInfo.packageName;
                if (result.contains(appName)){
                    Intent i1 = getPackageManager().getLaunchIntentForPackage(packageName);
                    // A package without a launcher activity has no launch intent and is skipped.
                    if (i1 != null) {
                        startActivity(i1);
                        flag=1;
                    }
                }

            }
        }

        // google search

        if(flag==0){
            // The processed phrase, wake word removed, is appended to the search URL as it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/#q="+result)));

        }
        // Reset so that the next phrase starts out unhandled.
        flag=0;



    }

    /**
     * QUEUE_FLUSH drops anything still queued. From API 21 the overload that takes an utterance id
     * is used; older versions use the overload that takes a parameter map.
     */
    private void speak(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myTTS.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            myTTS.speak(message, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * No items are added; returning true still tells the framework the menu may be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);


    }

    private void makePhonecall(String number) {
        Intent callint = new Intent(Intent.ACTION_CALL);
        callint.setData(Uri.parse("tel:" + number));
        // flag is set to 0 here, but loadcontacts sets it back to 1 right after this call, so a
        // placed call still counts as handled.
        flag =0;
        // Without the call permission the system refuses the call, so it is asked for instead.
        if (ContextCompat.checkSelfPermission(MainActivity.this,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
            startActivity(callint);
        else {
            // The call is not retried once permission is granted; the phrase has to be spoken
            // again.
            ActivityCompat.requestPermissions(this      ,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL);
        }




    }

    /**
     * Dials the number on the first phone row whose lowercased display name occurs in the phrase.
     * A call phrase always ends handled unless the contacts table is empty: a call is placed, the
     * permission is asked for, or a not-saved toast is shown.
     */
    private void loadcontacts(String result) {
        String contactID = null;
        String contactName = null;
        // Without the contacts permission the query is refused, so it is asked for instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            askPermission(Manifest.permission.READ_CONTACTS, READ_CONTACTS_PERMISSION);
            flag=1;
            return;
        }
        ContentResolver cr = getContentResolver();
        // Phone.CONTENT_URI gives one row per saved number, so a contact with two numbers appears
        // twice and the first row in provider order is dialled; _ID, DISPLAY_NAME and
        // HAS_PHONE_NUMBER are read from these same rows.
        Cursor crcur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null,null);
        if(crcur.getCount()>0){
            while (crcur.moveToNext()){
                 contactID= crcur.getString(crcur.getColumnIndex(ContactsContract.Contacts._ID));
                 contactName = crcur.getString(crcur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int  hasPhoneNumber = Integer.parseInt(crcur.getString(crcur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (result.contains(contactName.toLowerCase())||result.contains(contactName.toLowerCase()+"la")) {
                    if (hasPhoneNumber>0){
                        String number = crcur.getString(crcur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        Toast.makeText(this, "कॉल लागत आहे ", Toast.LENGTH_SHORT).show();
                        makePhonecall(number);
                        flag=1;
                        break;
                    }

                }
                }
            // loadcontacts runs before any other branch of processResult, so flag is still 0 here
            // only when no name matched, because a match breaks out of the loop with flag set.
            if(flag==0){
                Toast.makeText(this, "Number Save नाही", Toast.LENGTH_SHORT).show();
                flag=1;
            }
            }
        crcur.close();
        }
    /**
     * Asks for one permission under its own code, and only when it is not already granted, so
     * repeated taps on the mic ask only for what is still missing.
     */
    public void askPermission (String permission, int code){
        if (ContextCompat.checkSelfPermission(this,permission)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{permission},code);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Each case reads only the first grant result, since every request from askPermission
        // carries a single permission.
        switch (requestCode){
            case LOCATION_PERMISSION:
                if (grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "Loaction Permission granted", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "Location permission denited", Toast.LENGTH_SHORT).show();
                }

                break;
            case AUDIO_PERMISSION:
                if (grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "Rcord audio permission granted", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "Record audion permission denited", Toast.LENGTH_SHORT).show();
                }
                break;
            case READ_CONTACTS_PERMISSION:
                if (grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "Read Contact Permission granted", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "Read Contacts permission denited", Toast.LENGTH_SHORT).show();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "Camera Permission granted", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "Camera permission denited", Toast.LENGTH_SHORT).show();
                }
                break;
            case CALL_PERMISSION:
                if (grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "CALL_PHONE Permission granted", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "CALL_PHONE permission denited", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


@Override
protected void onResume() {
    super.onResume();
    // onPostResume follows onResume, so each return to the screen calls MicOnfun twice in a row,
    // and on first creation onCreate adds a third call.
    MicOnfun();

}

@Override
protected void onPostResume() {
    super.onPostResume();
    // Second listening start of the same resume, after the one in onResume.
    MicOnfun();

}
}
