/*
 * Holds an expected rate, a term, a list of safety text lines and four yield beans, each pairing
 * an amount with a percentage string. The four nested classes share one shape, two Strings with
 * getters and setters, and differ only in field names. Any of them, and the list, may stay null
 * until set, and serializing an instance also needs the runtime List behind safe_lang to be
 * serializable.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

public class HpRegularInfo implements Serializable {


    /**
     * The getter returns this same list object, so a caller that changes it also changes this
     * bean.
     */
    private List<String> safe_lang;

    /**
     * The rate and the term are plain strings, with no unit or format imposed here.
     */
    private String expect_rate;

    private String time_limit;

    /**
     * Nested types below are Serializable too, so an instance with any of them set serializes.
     */
    private ZeroAccYieldBean zero_acc_yield;

    /**
     * The field and its type keep the rerular spelling, and the getter and setter refer to the
     * field by that name, so a rename must change all three together.
     */
    private RerularAccYieldBean rerular_acc_yield;

    private BaoAccYieldBean bao_acc_yield;

    private BankAccYieldBean bank_acc_yield;


    public String getExpect_rate() {
        return expect_rate;
    }

    public void setExpect_rate(String expect_rate) {
        this.expect_rate = expect_rate;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public ZeroAccYieldBean getZero_acc_yield() {
        return zero_acc_yield;
    }

    public void setZero_acc_yield(ZeroAccYieldBean zero_acc_yield) {
        this.zero_acc_yield = zero_acc_yield;
    }

    public RerularAccYieldBean getRerular_acc_yield() {
        return rerular_acc_yield;
    }

    public void setRerular_acc_yield(RerularAccYieldBean rerular_acc_yield) {
        this.rerular_acc_yield = rerular_acc_yield;
    }

    public BaoAccYieldBean getBao_acc_yield() {
        return bao_acc_yield;
    }

    public void setBao_acc_yield(BaoAccYieldBean bao_acc_yield) {
        this.bao_acc_yield = bao_acc_yield;
    }

    public BankAccYieldBean getBank_acc_yield() {
        return bank_acc_yield;
    }

    public void setBank_acc_yield(BankAccYieldBean bank_acc_yield) {
        this.bank_acc_yield = bank_acc_yield;
    }


    public List<String> getSafe_lang() {
        return safe_lang;
    }

    public void setSafe_lang(List<String> safe_lang) {
        this.safe_lang = safe_lang;
    }

    /**
     * The sample shows zero_acc as "7.00", a decimal, so the amount is kept as the text sent.
     */
    public static class ZeroAccYieldBean implements Serializable {
        /**
         * zero_acc : 7.00
         * zero_percent : 63.64%
         */

        private String zero_acc;
        /**
         * The sample 63.64% ends in a percent sign, so the share stays a String, and the sign must
         * be removed before parsing it as a number.
         */
        private String zero_percent;

        public String getZero_percent() {
            return zero_percent;
        }

        public void setZero_percent(String zero_percent) {
            this.zero_percent = zero_percent;
        }

        public String getZero_acc() {
            return zero_acc;
        }

        public void setZero_acc(String zero_acc) {
            this.zero_acc = zero_acc;
        }
    }

    /**
     * Same shape as ZeroAccYieldBean; its sample "2.00" is kept as text too.
     */
    public static class RerularAccYieldBean implements Serializable {
        /**
         * rerular_acc : 2.00
         * rerular_percent : 78.15%
         */

        private String rerular_acc;
        /**
         * Like zero_percent, the sample 78.15% carries its percent sign.
         */
        private String rerular_percent;

        public String getRerular_percent() {
            return rerular_percent;
        }

        public void setRerular_percent(String rerular_percent) {
            this.rerular_percent = rerular_percent;
        }

        public String getRerular_acc() {
            return rerular_acc;
        }

        public void setRerular_acc(String rerular_acc) {
            this.rerular_acc = rerular_acc;
        }
    }

    /**
     * Same two-String shape as the classes above, with bao_acc as the amount and bao_percent as
     * the share carrying a percent sign, as in 72.54%.
     */
    public static class BaoAccYieldBean implements Serializable {
        /**
         * bao_acc : 3.00
         * bao_percent : 72.54%
         */

        private String bao_acc;
        private String bao_percent;

        public String getBao_percent() {
            return bao_percent;
        }

        public void setBao_percent(String bao_percent) {
            this.bao_percent = bao_percent;
        }

        public String getBao_acc() {
            return bao_acc;
        }

        public void setBao_acc(String bao_acc) {
            this.bao_acc = bao_acc;
        }
    }

    /**
     * Same shape again: the sample shows bank_acc as "3.00", kept as text.
     */
    public static class BankAccYieldBean implements Serializable {
        /**
         * bank_acc : 3.00
         * bank_percent : 72.54%
         */

        private String bank_acc;
        /**
         * bank_percent has the same sample value, 72.54%, as bao_percent, but the two are separate
         * fields with no link between them.
         */
        private String bank_percent;

        public String getBank_percent() {
            return bank_percent;
        }

        public void setBank_percent(String bank_percent) {
            this.bank_percent = bank_percent;
        }

        public String getBank_acc() {
            return bank_acc;
        }

        public void setBank_acc(String bank_acc) {
            this.bank_acc = bank_acc;
        }
    }
}
