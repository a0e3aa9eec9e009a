/*
 * Shows a maintenance notice taken from the launching Intent's "Message" extra and closes the app
 * on back. The thank-you area gets a ClickDispatcher with code 2.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.kingtour.R;

import unnamed.ClickDispatcher;

public class AppMaintenance extends AppCompatActivity {
    public String maintenanceMessage;
    public TextView messageText;
    public LinearLayout thankYouLayout;
    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_app_maintenance);

        Intent intent=getIntent();
        maintenanceMessage=intent.getStringExtra("Message");
        messageText=findViewById(R.id.message_app_man);
        thankYouLayout=findViewById(R.id.thankyou);

        // With no "Message" extra, the text keeps whatever the layout sets.
        if(maintenanceMessage!=null)
        {
            messageText.setText(maintenanceMessage);
        }


        thankYouLayout.setOnClickListener(new ClickDispatcher(this, 2));

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and the ones below it in the task, and System.exit
        // then ends the process.
        finishAffinity();
        System.exit(0);
    }
}
