/*
 * Shows details of a new app version passed in the launching Intent as the extras link,
 * changelogs, version and date. The update button is handed to a DownloadClickListener with code
 * 0, this activity and a fixed target file path.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.kingtour.R;

import unnamed.DownloadClickListener;

public class DownloadNewActivity extends AppCompatActivity {
    public String link;
    public String changelogs;
    public String version;
    public String date;

    public ProgressDialog progressDialog;

    public Button updateButton;
    public TextView updateDateText;
    public TextView versionText;
    public TextView whatsNewText;
    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_download_new);
        updateButton=findViewById(R.id.updateButton);
        link=getIntent().getStringExtra("link");
        changelogs=getIntent().getStringExtra("changelogs");
        version=getIntent().getStringExtra("version");
        date=getIntent().getStringExtra("date");

        updateDateText=findViewById(R.id.u_date);
        versionText=findViewById(R.id.version);
        whatsNewText=findViewById(R.id.whatsnew);
        TextView forceUpdateNote=findViewById(R.id.forceUpdateNote);

        updateDateText.setText("Updated on: "+date);
        // The "V" is added here, so a version extra of "2.1" reads "New Version: V2.1", while
        // "V2.1" would read "VV2.1".
        versionText.setText("New Version: V"+version);
        whatsNewText.setText(changelogs);

        // The path is in this app's external files directory and always ends in
        // downloaded_app.apk, so every download uses the same file name.
        String outputPath = getExternalFilesDir(null) + "/downloaded_app.apk";

        updateButton.setOnClickListener(new DownloadClickListener(0,this,outputPath));

    }


}
