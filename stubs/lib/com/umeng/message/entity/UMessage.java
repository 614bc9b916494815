// Stand-in for Umeng push's UMessage: a pushed message carrying the app's custom payload.
package com.umeng.message.entity;

public class UMessage {

    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
