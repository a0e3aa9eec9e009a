/*
 * Shows a referral screen. It puts the code passed in the launching intent into a text view,
 * fetches referral information with a GET request queued on the shared Volley queue, and wires the
 * refer button to a click dispatcher.
 */
package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import unnamed.ClickDispatcher;
import unnamed.ApiUrls;
import unnamed.ReferInfoCallback;
import com.android.volley.toolbox.JsonObjectRequest;

public class ReferandEarn extends AppCompatActivity {
    public TextView refMessage;
    public Button referButton;
    public String refer;
    public TextView referCode;

    /**
     * Built once when the class loads, so every instance of the screen requests the same address.
     */
    public static final String REFER_URL =
            ApiUrls.buildUrl(new StringBuilder(), "/referinformation.php");

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_referand_earn);

        refMessage = findViewById(R.id.refMessage);
        referButton = findViewById(R.id.referButton);
        referCode = findViewById(R.id.referCode);

        // The "name" extra is displayed as the referral code; when it is empty, the layout's own
        // text stays.
        refer = getIntent().getStringExtra("name");
        if(!refer.isEmpty())
            referCode.setText(refer);

        // Two separate instances of one callback class are passed to the request, one as the
        // success listener and one as the error listener.
        ReferInfoCallback responseListener = new ReferInfoCallback(this);
        ReferInfoCallback errorListener = new ReferInfoCallback(this);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                REFER_URL,
                null,
                responseListener,
                errorListener
        );
        VolleySingleton.getInstance(this).addToRequestQueue(request);

        referButton.setOnClickListener(new ClickDispatcher(this, 8));
    }

}
