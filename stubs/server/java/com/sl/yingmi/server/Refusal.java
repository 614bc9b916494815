package com.sl.yingmi.server;

/** A reply with code != 1000: the app toasts msg. */
public class Refusal extends Exception {

    final int code;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** Wrong input (code 1001). */
    public Refusal(String msg) {
        this(1001, msg);
    }
}
