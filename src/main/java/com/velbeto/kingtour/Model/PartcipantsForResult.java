package com.velbeto.kingtour.Model;

/**
 * Holds one player's result; the constructor takes userId, playerName, wonAmount, totalKill,
 * status and winner in that order, but only name, kills and won amount have getters.
 */
public class PartcipantsForResult {


    private String playerName;
    private int totalKill;
    private int wonAmount;
    private String status;
    private int userId;
    private int winner;

    public PartcipantsForResult(int userId, String playerName, int wonAmount, int totalKill, String status, int winner) {
        this.userId = userId;
        this.playerName = playerName;
        this.wonAmount = wonAmount;
        this.totalKill = totalKill;
        this.status = status;
        this.winner = winner;
    }


    public final String getPlayerName() {

        return playerName;
    }

    public final int getTotalKill() {
        return totalKill;
    }

    public final int getWonAmount() {
        return wonAmount;
    }
}
