/*
 * Loads developer information with a single GET request when the screen opens. The request has no
 * body. One DeveloperResponseListener instance receives the success and a second instance receives
 * the error. Both are given this activity, whose htmlTextView field is public.
 */
package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.WeakHashMap;

import unnamed.ApiUrls;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.DeveloperResponseListener;
import unnamed.InsetsPaddingListener;
import androidx.core.view.ViewCompat;

public class DeveloperActivity extends AppCompatActivity {

    /**
     * Both constants are computed once, when the class is first initialized, not each time the
     * screen opens.
     */
    public static final String developersUrl = ApiUrls.buildUrl(new StringBuilder(), "/developers.php");
    public static final String apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());

    public TextView htmlTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_developer_activi777);

        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(4));

        htmlTextView = findViewById(R.id.htmltextview);

        DeveloperResponseListener responseListener = new DeveloperResponseListener(this);
        DeveloperResponseListener errorListener = new DeveloperResponseListener(this);

        JsonObjectRequest developerRequest = new JsonObjectRequest(Request.Method.GET, developersUrl, null,
                responseListener, errorListener);

        VolleySingleton.getInstance(this).addToRequestQueue(developerRequest);
    }
}
