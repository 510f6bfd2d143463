/*
 * Shows the activity_setting layout with two buttons: one closes this screen, the other opens the
 * system voice input settings.
 */
package com.dalvotra.baburao;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class setting extends AppCompatActivity {
    private ImageButton backbtn;
    private TextView btnsetdefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The listbackbtn ID must exist in activity_setting, or findViewById returns null and the
        // next line throws.
        backbtn=findViewById(R.id.listbackbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnsetdefault=findViewById(R.id.btnsetdefaulttw);
        btnsetdefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class has no handler for request code 0, so whatever the settings screen
                // returns is ignored.
                startActivityForResult(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS), 0);

            }
        });
    }
}
