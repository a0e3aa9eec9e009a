/*
 * A bottom sheet showing a match id, a prize pool text and a note. The three strings travel
 * through the fragment's arguments rather than fields, so they survive the fragment being
 * recreated. onCreate reads them back, onCreateView puts them into the inflated views, and the
 * close button gets a ClickDispatcher with code 4.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velbeto.kingtour.R;

import unnamed.ClickDispatcher;

@SuppressLint("ValidFragment")
public class BottomPrizePool extends BottomSheetDialogFragment {
    public String prizePool;
    public String matchId;
    public String note;
    public TextView prizePoolText;
    public   TextView noteTitleText;
    public ImageView closeButton;
    public TextView matchIdText;
    /** Used when the sheet is restored: its texts come back from the arguments. */
    public BottomPrizePool() {
    }

    /**
     * Stores the strings as one array in the order id, prize, title. onCreate reads them by index
     * 0, 1 and 2, so both places must keep that order.
     */
    public BottomPrizePool(String id, String prize, String title)
    {
        Bundle arguments = new Bundle();
        arguments.putStringArray("texts", new String[]{id, prize, title});
        setArguments(arguments);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the sheet was built with the
        // no-argument constructor and never given arguments.
        String[] texts = requireArguments().getStringArray("texts");
        matchId = texts[0];
        prizePool = texts[1];
        note = texts[2];
        // DialogFragment reads the style when it creates its dialog, which happens after onCreate,
        // so the style has to be set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_prizepool, container, false);
        prizePoolText=view.findViewById(R.id.prizePoolText);
        noteTitleText=view.findViewById(R.id.noteTitle);
        LinearLayout mainLL=view.findViewById(R.id.mainLL);
        closeButton=view.findViewById(R.id.closeBtn);
        matchIdText=view.findViewById(R.id.matchID);

        closeButton.setOnClickListener(new ClickDispatcher(this, 4));

        // onCreate has already run by this point, so these fields hold the argument strings.
        prizePoolText.setText(prizePool);
        matchIdText.setText(matchId);
        noteTitleText.setText(note);



        return view;
    }

}
