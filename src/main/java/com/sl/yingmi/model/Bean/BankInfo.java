/*
 * Serializable, read-only record of one bank: id, name, logo and limit, all strings exposed
 * through getters only.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 银行info
 */
public class BankInfo implements Serializable {
    private String id;
    private String bank_name;
    private String bank_logo;
    /**
     * The limit stays text; nothing here parses it.
     */
    private String bank_limit;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank_limit() {
        return bank_limit;
    }
}
