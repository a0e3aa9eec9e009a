/*
 * Shows a summary of a booking. It reads the title, time, win prize, paid entry, group and up to
 * four player names from the launching Intent and writes them into the views. Two
 * BookingClickListener instances, with codes 0 and 1, handle the join-group area and the done
 * button. The group string is kept in a public field, which is assigned before the join listener
 * is attached.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.kingtour.R;

import java.util.ArrayList;

import unnamed.BookingClickListener;

public class ConfirmedBookingDisplay extends AppCompatActivity {
    public TextView titleText;
    public TextView dateTimeText;
    public TextView winText;
    public TextView entryFeeText;
    public String title;
    public String time;
    public String win;
    public String totalEntry;
    public Button doneButton;
    public String group;
    public TextView player1Text;
    public TextView player2Text;
    public TextView player3Text;
    public TextView player4Text;
    public LinearLayout joinGroupLayout;

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_confirmed_booking_display);

        titleText = findViewById(R.id.stitle_join);
        dateTimeText = findViewById(R.id.stitle_date_time);
        winText = findViewById(R.id.swin_join);
        entryFeeText = findViewById(R.id.sentryfee_join);
        doneButton = findViewById(R.id.done_button);

        player1Text=findViewById(R.id.confirm_player1);
        player2Text=findViewById(R.id.confirm_player2);
        player3Text=findViewById(R.id.confirm_player3);
        player4Text=findViewById(R.id.confirm_player4);

        joinGroupLayout=findViewById(R.id.joingroup);


        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            time = getIntent().getStringExtra("time");
            win = getIntent().getStringExtra("win");
            totalEntry = getIntent().getStringExtra("totalentry");

            titleText.setText(title);
            dateTimeText.setText(time);
            // Amounts are wrapped in text: a win of "500" shows "Total Win Prize: 500TK". A
            // missing extra becomes the word null inside the string.
            winText.setText("Total Win Prize: "+win+"TK");
            entryFeeText.setText("Paid: "+totalEntry+"TK");
             group=getIntent().getStringExtra("group");

             // The join-group listener is attached only when there is an Intent.
             joinGroupLayout.setOnClickListener(new BookingClickListener(this, 0));
        }

        doneButton.setOnClickListener(new BookingClickListener(this, 1));

        // Retrieve player list from intent
        ArrayList<String> playerList = getIntent().getStringArrayListExtra("playerList");

// Check if playerList is not null
        if (playerList != null) {
            // Set text for each player if list size is sufficient
            if (playerList.size() > 0) {
                player1Text.setText("Player 1: " + playerList.get(0));
                player1Text.setVisibility(View.VISIBLE); // Ensure visibility
            }
            if (playerList.size() > 1) {
                player2Text.setText("Player 2: " + playerList.get(1));
                player2Text.setVisibility(View.VISIBLE); // Ensure visibility
            }
            if (playerList.size() > 2) {
                player3Text.setText("Player 3: " + playerList.get(2));
                player3Text.setVisibility(View.VISIBLE); // Ensure visibility
            }
            if (playerList.size() > 3) {
                player4Text.setText("Player 4: " + playerList.get(3));
                player4Text.setVisibility(View.VISIBLE); // Ensure visibility
            }
        }



    }



}
