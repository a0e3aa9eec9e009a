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
    public  final String prizePool;
    public final String matchId;
    public final String note;
    public TextView prizePoolText;
    public   TextView noteTitleText;
    public ImageView closeButton;
    public TextView matchIdText;
    public BottomPrizePool(String id, String prize, String title)
    {
        this.prizePool=prize;
        this.matchId=id;
        this.note=title;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        prizePoolText.setText(prizePool);
        matchIdText.setText(matchId);
        noteTitleText.setText(note);



        return view;
    }

}
