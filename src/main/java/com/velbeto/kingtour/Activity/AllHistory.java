/*
 * Shows the history screen edge to edge and attaches an InsetsPaddingListener, built with 0, as
 * the window-insets listener of the view with id main.
 */
package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.kingtour.R;

import java.util.WeakHashMap;

import unnamed.InsetsPaddingListener;
import androidx.core.view.ViewCompat;

public class AllHistory extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_history);
        // Must follow setContentView, since that is what puts the main view in place.
        View mainView = findViewById(R.id.main);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(0);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

    }
}
