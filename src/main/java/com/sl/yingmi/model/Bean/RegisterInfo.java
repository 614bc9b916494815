/*
 * Carries the prompt text, the button text, a bottom link and a next_type flag for a registration
 * notice. next_type reads 0 when unset, which is the value its comment gives for continuing, so a
 * missing value acts as continue rather than close.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

public class RegisterInfo implements Serializable{
    private String reg_desc;//string  //  提示文案
    private int next_type;//integer  // 0:继续；1:关闭
    private String button_desc;//string  //  关闭按钮文案
    private String bottom_url;//string  // 底部查看醒目链接（调到h5安全保障）

    public String getReg_desc() {
        return reg_desc;
    }

    public void setReg_desc(String reg_desc) {
        this.reg_desc = reg_desc;
    }

    public int getNext_type() {
        return next_type;
    }

    public void setNext_type(int next_type) {
        this.next_type = next_type;
    }

    public String getButton_desc() {
        return button_desc;
    }

    public void setButton_desc(String button_desc) {
        this.button_desc = button_desc;
    }

    public String getBottom_url() {
        return bottom_url;
    }

    public void setBottom_url(String bottom_url) {
        this.bottom_url = bottom_url;
    }

}
