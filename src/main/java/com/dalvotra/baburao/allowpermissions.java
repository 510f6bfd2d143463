package com.dalvotra.baburao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;

/**
 * First-launch screen. Before Android M, or once the "STAA" flag is "Yes", it forwards to
 * MainActivity and finishes. Otherwise it shows the permission button.
 */
public class allowpermissions extends AppCompatActivity {

    private TextView btnallowpermissions; //The button that asks for the permissions
    /**
     * onRequestPermissionsResult handles only this code, and results with any other code are
     * ignored.
     */
    public static final int Requestcode=7; //Request code to identify the permission request in the result callback

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Removing the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Hiding the status bar to show fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Runtime permissions exist only from Android M on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Move to MainActivity
            startActivity(new Intent(allowpermissions.this, MainActivity.class));
            //Finishing the activity
            finish();
        }
        else{
            //Creating a shared preferences
            SharedPreferences sharedPreferences = getSharedPreferences("HRRISHT_STAA", MODE_PRIVATE);
            //Checking whether this is the first launch or not
          if (sharedPreferences.getString("STAA", "").equals("Yes"))
            {
                //Not the first launch, moving to main activity
                startActivity(new Intent(allowpermissions.this, MainActivity.class));
                //destroy the activity
                finish();
            }
            else{
                // The flag is saved before any permission is asked, so the next launch skips this
                // screen even if the user leaves without granting anything. apply() writes in the
                // background.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("STAA", "Yes");
                editor.apply();

                // The layout is loaded only on the first launch, and the other branches finish
                // without one. requestWindowFeature above must run before this call.
                setContentView(R.layout.activity_allowpermissions);
                //Finding a button ID
                btnallowpermissions=findViewById(R.id.allowpermissions);
                //Creating a method for the button
                btnallowpermissions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Verifying all the permissions is granted
                        if(CheckingPermissionIsEnabledOrNot())
                        {
                            // When everything is already granted, this only shows a message and
                            // stays on this screen.
                            Toast.makeText(allowpermissions.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                        }
                        else{
                            //If not granted ask for the permissions
                            requestMultiplePermissionsAtSameTime();
                        }
                    }
                });
            }

        }
    }

    //Asking for all the needed permissions at once
    private void requestMultiplePermissionsAtSameTime()
    {
        // The order of this array fixes the indexes read from grantResults in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(allowpermissions.this, new String[]{RECORD_AUDIO, READ_CONTACTS, CAMERA, CALL_PHONE, ACCESS_COARSE_LOCATION}, Requestcode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case Requestcode:
                // An empty result means the request was interrupted. Otherwise the lines below
                // read indexes 0 to 4 in the order requested.
                if(grantResults.length>0)
                {
                    //Checking whether each of the requested permissions is granted
                    boolean record = grantResults[0]== PackageManager.PERMISSION_GRANTED;//Record
                    boolean contacts= grantResults[1]==PackageManager.PERMISSION_GRANTED;//Contacts
                    boolean camera= grantResults[2]==PackageManager.PERMISSION_GRANTED;//Camera
                    boolean callphone= grantResults[3]==PackageManager.PERMISSION_GRANTED;//Call_Phone
                    boolean location= grantResults[4]==PackageManager.PERMISSION_GRANTED;//Location
                    if(record && contacts && camera && callphone && location)
                    {
                        Toast.makeText(allowpermissions.this, "Permission Granted", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(allowpermissions.this, "Permission Denied", Toast.LENGTH_LONG).show();

                    }
                }
                //Move to setDefault activity
                //Passing an intent
                startActivity(new Intent(allowpermissions.this, setDefault.class));
                // setDefault is started whatever the outcome, even for an empty result, and this
                // activity stays on the back stack.
                break;
        }
    }

    //create a method for the permissions like record,contacts,camera,call_phone,location
    public boolean CheckingPermissionIsEnabledOrNot()
    {
        //Getting separate result for each permission and combining them
        int recordAudioResult=ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        int readContactsResult=ContextCompat.checkSelfPermission(getApplicationContext(), READ_CONTACTS);
        int cameraResult=ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        int callPhoneResult=ContextCompat.checkSelfPermission(getApplicationContext(), CALL_PHONE);
        int locationResult=ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);


        //True only if every permission is granted
        return recordAudioResult == PackageManager.PERMISSION_GRANTED && readContactsResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED && callPhoneResult == PackageManager.PERMISSION_GRANTED && locationResult == PackageManager.PERMISSION_GRANTED;

    }
}
