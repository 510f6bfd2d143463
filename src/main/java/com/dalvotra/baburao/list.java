/*
 * Shows the activity_list layout and closes itself when its back button is tapped, so the previous
 * screen in the back stack appears again.
 */
package com.dalvotra.baburao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class list extends AppCompatActivity {
    private ImageButton backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
       backbtn=findViewById(R.id.listbackbtn);
       backbtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Ends only this activity and passes no result back.
               finish();
           }
       });
    }
}
