// Stand-in for the Fuiou SDK's MchantMsgBean: the order the merchant hands to FyPay.pay.
package com.fuiou.mobile.bean;

public class MchantMsgBean {

    /**
     * The stub stores these values but FyPay.pay never reads them, unlike the real SDK, which
     * sends the order with the payment.
     */
    private String orderId, key, mchntCd, amt, userId, cardNo, iDcardType, iDNo, userName, backUrl, payType, sdkSignTp, signKey;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMchntCd(String mchntCd) {
        this.mchntCd = mchntCd;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIDcardType(String iDcardType) {
        this.iDcardType = iDcardType;
    }

    public void setIDNo(String iDNo) {
        this.iDNo = iDNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSdkSignTp(String sdkSignTp) {
        this.sdkSignTp = sdkSignTp;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}
