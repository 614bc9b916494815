/*
 * Recomputes two income figures whenever either the amount or the day count changes. The same
 * StringUtils.getShouYiMoney call is used with the product rate and with the bank rate, both read
 * once from the intent. The activity is its own TextWatcher, so one method serves both fields.
 */
package com.sl.yingmi.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.util.StringUtils;

/**
 * 理财计算器: income of the typed amount and days at the product's expected rate (EXPECT_RATE)
 * and at the bank rate (BANK_RATE); the amount starts at LIMIT_MONEY.
 */
public class CalculatorDialogActivity extends Activity implements TextWatcher {

    private EditText et_money, et_days;
    private TextView tv_income, tv_bank_income;
    /**
     * Percent values taken from the extras, defaulting to 0 when an extra is absent. They never
     * change after onCreate.
     */
    private double expectRate, bankRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_dialog);
        expectRate = getIntent().getDoubleExtra("EXPECT_RATE", 0);
        bankRate = getIntent().getDoubleExtra("BANK_RATE", 0);
        et_money = (EditText) findViewById(R.id.et_money);
        et_days = (EditText) findViewById(R.id.et_days);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_bank_income = (TextView) findViewById(R.id.tv_bank_income);
        ((TextView) findViewById(R.id.tv_expect_rate)).setText("预期年化收益率 " + expectRate + "%");
        ((TextView) findViewById(R.id.tv_bank_rate)).setText("银行活期利率 " + bankRate + "%");
        // The watchers are attached before the amount is filled in, so the setText below triggers
        // the first calculation.
        et_money.addTextChangedListener(this);
        et_days.addTextChangedListener(this);
        // Formats to two decimals, for example a LIMIT_MONEY of 1000 becomes "1000.00".
        et_money.setText(String.format("%.2f", getIntent().getDoubleExtra("LIMIT_MONEY", 0)));
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        double money;
        int days;
        // Both values are parsed in a single try. If either field is empty or not a number, both
        // become 0. For example, money "1000.00" with days "" yields 0 and 0, so both incomes show
        // the zero-input result.
        try {
            money = Double.parseDouble(et_money.getText().toString());
            days = Integer.parseInt(et_days.getText().toString());
        } catch (NumberFormatException e) {
            money = 0;
            days = 0;
        }
        tv_income.setText(StringUtils.getShouYiMoney(money, expectRate, days) + "元");
        tv_bank_income.setText(StringUtils.getShouYiMoney(money, bankRate, days) + "元");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is used, and the screen slides out downward when it closes.
        overridePendingTransition(0, R.anim.push_bottom_out_dialog);
    }
}
