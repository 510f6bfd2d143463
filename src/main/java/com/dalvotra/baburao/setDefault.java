package com.dalvotra.baburao;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after the permission request. Its button opens MainActivity and the voice input settings.
 */
public class setDefault extends AppCompatActivity {
    private TextView btnsetdefault;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Setting title bar to none
        //Adding feature for title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Setting to fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_set_default);
        btnsetdefault=findViewById(R.id.setasdefault);
         btnsetdefault.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 //using an intent to move from one activity to another
                 Intent intent = new Intent(setDefault.this, MainActivity.class);
                 //Starting the activity
                 startActivity(intent);
                 // This starts after MainActivity, so the settings screen sits on top and leaving
                 // it lands on MainActivity. Request code 0 has no result handler here.
                 startActivityForResult(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS), 0);
             }
         });
    }
}
