/*
 * Shows the referral-list layout and nothing more. onCreate turns on edge-to-edge drawing, sets
 * the layout and registers InsetsPaddingListener on the root view, with no data loading.
 */
package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.kingtour.R;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import unnamed.InsetsPaddingListener;

public class ReferList extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_refer_list);
        View mainView = findViewById(R.id.main);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(23);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
    }

}
