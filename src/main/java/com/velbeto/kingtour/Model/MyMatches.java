/*
 * Parses one joined-match JSON object into a match summary; the fields are set only in fromJson
 * and read through getters.
 */
package com.velbeto.kingtour.Model;

import org.json.JSONObject;

public class MyMatches {

    private int matchId;
    private String matchTitle;
    private String joinTime;
    private int amountPaid;


    /**
     * Reads matchno, matchtitle, join_time, amount_paid and wonamount; if any key is missing or
     * has the wrong type, it prints the stack trace and returns null, so callers must check for
     * null.
     */
    public static MyMatches fromJson(JSONObject jsonObject) {

        MyMatches match = new MyMatches();
        // Deserialize json into object fields
        try {

            int id = jsonObject.getInt("matchno");
            String title = jsonObject.getString("matchtitle");
            String jointime = jsonObject.getString("join_time");
            int amountpaid = jsonObject.getInt("amount_paid");
            int wonamount = jsonObject.getInt("wonamount");

            // Fields are assigned only after every read succeeds, so a returned object is never
            // partly filled.
            match.matchId = id;
            match.matchTitle = title;
            match.joinTime = jointime;
            match.amountPaid = amountpaid;
            match.wonamount = wonamount;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        // Return new object
        return match;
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
