package com.velbeto.kingtour.Model;

/**
 * Immutable player entry whose constructor order is name, userId, status, wonAmount, totalKill,
 * unlike the result class; only the player name is readable.
 */
public class Participants {


    private final String playerName;
    private final int totalKill;
    private final int wonAmount;
    private final String status;
    private final int userId;


    public Participants(String playerName, int userId, String status, int wonAmount, int totalKill) {
        this.playerName = playerName;
        this.userId = userId;
        this.status = status;
        this.wonAmount = wonAmount;
        this.totalKill = totalKill;
    }

    public final String getPlayerName() {
        return playerName;
    }
}
