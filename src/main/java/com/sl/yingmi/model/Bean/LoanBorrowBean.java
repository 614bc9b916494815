/*
 * Carries four int values and a list of LoanBorrowInfo, each with plain accessors. The ints read 0
 * when never set, so 0 cannot be told from absent, while the list stays null.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

public class LoanBorrowBean implements Serializable {

    private int material;
    private int mortgage;
    private int auth;
    private int bank;

    /**
     * getList returns the stored list itself and is null until set.
     */
    private List<LoanBorrowInfo> list;

    public int getMaterial() {
        return material;
    }

    public void setMaterial(int material) {
        this.material = material;
    }

    public int getMortgage() {
        return mortgage;
    }

    public void setMortgage(int mortgage) {
        this.mortgage = mortgage;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getBank() {
        return bank;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    public List<LoanBorrowInfo> getList() {
        return list;
    }

    public void setList(List<LoanBorrowInfo> list) {
        this.list = list;
    }

}
