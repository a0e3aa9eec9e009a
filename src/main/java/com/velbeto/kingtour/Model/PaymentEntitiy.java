package com.velbeto.kingtour.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "payment")
public class PaymentEntitiy {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String bkash;
    public String nagad;
    public String rocket;
    public String addmoney;
    public String roomid;
    public String matchjoin;

    /**
     * id is left at 0 so the insert assigns one. The read path in PaymentDao_Impl sets it after
     * calling this constructor.
     */
    public PaymentEntitiy(String bkash, String nagad, String rocket, String addmoney, String roomid, String matchjoin) {
        this.bkash = bkash;
        this.nagad = nagad;
        this.rocket = rocket;
        this.addmoney = addmoney;
        this.roomid = roomid;
        this.matchjoin = matchjoin;
    }
}
