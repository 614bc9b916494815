/*
 * A FrameLayout holding a row of six equal boxes with an EditText stacked on top at the same
 * height. The field has transparent text and no cursor, so taps and typing go to it while only the
 * boxes show anything. The field's watcher repaints the boxes with one dot per digit after every
 * change and calls the listener when the length reaches six. Callers read the value with
 * getStrPassword. cleanEditText clears it and, through the same watcher, empties the boxes.
 */
package com.sl.yingmi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A 6-digit pay-password entry: six boxes showing a dot per digit over a transparent edit field
 * (id android:id/edit) that takes the input. The listener fires when the sixth digit is typed.
 */
public class ItemPasswordLayout extends FrameLayout {

    public interface InputCompleteListener {
        void inputComplete();
    }

    /**
     * Both the box count and the maximum input length; changing it changes both.
     */
    private static final int LENGTH = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCompleteListener inputCompleteListener;

    public ItemPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        int height = (int) (48 * dp);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) dp, Color.parseColor("#cccccc"));
            frame.setColor(Color.WHITE);
            boxes[i] = new TextView(context);
            boxes[i].setBackgroundDrawable(frame);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(Color.parseColor("#333333"));
            // Width 0 with weight 1 splits the row into six equal parts.
            row.addView(boxes[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        // The row is added first, so the field added later lies over it and receives the touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        editText = new EditText(context);
        // Uses the platform edit id so the field can be looked up by that id.
        editText.setId(android.R.id.edit);
        editText.setBackgroundDrawable(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at six characters, so the text never goes past the boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Each box shows only whether its position is filled; after three digits, the
                    // first three show dots and the rest are blank.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires every time the length becomes six, including after a deletion and a new
                // digit, and when six characters are set in code.
                if (s.length() == LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getStrPassword() {
        return editText.getText().toString();
    }

    public void cleanEditText() {
        // Triggers the watcher, which blanks all six boxes.
        editText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /** Focuses the field and asks the window to show the soft keyboard. */
    public void showSoftInputFromWindow(Activity activity) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The field is made focusable and focused first, so the keyboard that this window mode
        // shows is attached to it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
