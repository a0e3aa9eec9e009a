/*
 * Room entity for one walletdb row: each public int field maps to a column, with username as the
 * only nullable, reference-typed one.
 */
package com.velbeto.kingtour.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "walletdb")
public class ApiEntity {

    /**
     * Left at 0 by the constructor; on insert, 0 becomes NULL so SQLite assigns the next key, e.g.
     * the first row gets 1.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int user_id;
    public String username;
    public int amountwon;
    public int balance;
    public int bonus;
    public int kill;
    public int paid;
    public int totalplayed;
    public int transaction;
    public int withdrawableamount;
    public int referer_id;

    public ApiEntity(int user_id, String username, int amountwon, int balance, int bonus, int kill, int paid, int totalplayed, int transaction, int withdrawableamount, int referer_id) {
        this.user_id = user_id;
        this.username = username;
        this.amountwon = amountwon;
        this.balance = balance;
        this.bonus = bonus;
        this.kill = kill;
        this.paid = paid;
        this.totalplayed = totalplayed;
        this.transaction = transaction;
        this.withdrawableamount = withdrawableamount;
        this.referer_id = referer_id;
    }
}
