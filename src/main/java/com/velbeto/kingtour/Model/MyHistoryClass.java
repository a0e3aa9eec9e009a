package com.velbeto.kingtour.Model;

/**
 * Read-only record of one history entry: amount as an int plus time, status, method, transaction
 * id, type and mobile number as strings, all set once in the constructor.
 */
public class MyHistoryClass {


    private int amount;
    private String timeanddate;
    private String status;
    private String method;
    private String txnid;
    private String type;
    private String mobilenumber;

    /**
     * Arguments are positional and six are strings, so swapping two of them at a call site
     * compiles but stores values in the wrong fields.
     */
    public MyHistoryClass(int amount, String timeanddate, String status, String method, String txnid, String type, String mobilenumber) {
        this.amount = amount;
        this.timeanddate = timeanddate;
        this.status = status;
        this.method = method;
        this.txnid = txnid;
        this.type = type;
        this.mobilenumber = mobilenumber;
    }

    public final int getAmount() {
        return amount;
    }

    public final String getMethod() {
        return method;
    }

    public final String getMobileNumber() {
        return mobilenumber;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTimeAndDate() {
        return timeanddate;
    }

    public final String getTxnId() {
        return txnid;
    }

    public final String getType() {
        return type;
    }
}
