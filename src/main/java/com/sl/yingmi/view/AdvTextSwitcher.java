/*
 * Single-line rotating text. setTexts loads the list and shows its first item at once, and each
 * next() call advances the index with wrap-around and animates the change. The factory builds the
 * TextViews the switcher alternates between, and the translate animations move them by their own
 * height.
 */
package com.sl.yingmi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A one-line text switcher; each next() slides the following text in from below, wrapping at the end.
 */
public class AdvTextSwitcher extends TextSwitcher {

    private String[] texts = new String[0];
    private int index;

    public AdvTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                return tv;
            }
        });
        // The incoming text moves up into place from one height below, and the outgoing text moves
        // up one height out of view, each over 300 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(300);
        return a;
    }

    public void setTexts(String[] texts) {
        // Keeps the caller's array; an empty array shows "".
        this.texts = texts;
        index = 0;
        // setCurrentText changes the text without animating.
        setCurrentText(texts.length > 0 ? texts[0] : "");
    }

    /** Shows the next text; Switcher calls this on each tick. */
    void next() {
        // With zero or one text nothing changes; with three texts the index runs 0, 1, 2, 0.
        if (texts.length > 1) {
            index = (index + 1) % texts.length;
            setText(texts[index]);
        }
    }
}
