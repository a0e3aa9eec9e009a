/*
 * Immutable pair of a username and the amount that user won, both set once in the constructor and
 * read through final getters.
 */
package com.velbeto.kingtour.Model;

public class TopUsers {

    private final String username;
    private final int amountWon;

    public TopUsers(String username, int amountWon) {
        this.username = username;
        this.amountWon = amountWon;
    }

    public final String getUsername() {
        return username;
    }

    public final int getAmountWon() {
        return amountWon;
    }
}
