package com.velbeto.kingtour.Model;

import org.json.JSONObject;

public class MyMatches {

    private int matchId;
    private String matchTitle;
    private String joinTime;
    private int amountPaid;


    public static MyMatches fromJson(JSONObject jsonObjects) {

        MyMatches b = new MyMatches();
        // Deserialize json into object fields
        try {

            int id = jsonObjects.getInt("matchno");
            String title = jsonObjects.getString("matchtitle");
            String jointime = jsonObjects.getString("join_time");
            int amountpaid = jsonObjects.getInt("amount_paid");
            int wonamount = jsonObjects.getInt("wonamount");

            b.matchId = id;
            b.matchTitle = title;
            b.joinTime = jointime;
            b.amountPaid = amountpaid;
            b.wonamount = wonamount;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        // Return new object
        return b;
    }

    private int wonamount;

    public final int getAmountPaid() {
        return amountPaid;
    }

    public final String getJoinTime() {
        return joinTime;
    }

    public final int getMatchId() {
        return matchId;
    }

    public final String getMatchTitle() {
        return matchTitle;
    }

    public final int getWonAmount() {
        return wonamount;
    }



}
