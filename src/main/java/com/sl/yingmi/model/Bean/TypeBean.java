/*
 * One filter choice as an int id and a name; unlike most beans in this package both fields have
 * setters, so it can be built and changed in code.
 */
package com.sl.yingmi.model.Bean;

/** 筛选类型
 */
public class TypeBean {
    private int choice_id;
    private String choice_name;

    public int getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(int choice_id) {
        this.choice_id = choice_id;
    }

    public String getChoice_name() {
        return choice_name;
    }

    public void setChoice_name(String choice_name) {
        this.choice_name = choice_name;
    }
}
