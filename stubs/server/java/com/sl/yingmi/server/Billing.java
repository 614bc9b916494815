package com.sl.yingmi.server;

/** Stands in for the payment gateway that charges a bank card: unpaid unless a test sets it. */
public class Billing {

    public static boolean paid;
}
