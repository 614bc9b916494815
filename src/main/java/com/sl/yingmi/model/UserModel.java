/*
 * UserModel implements UserInterface as a set of request builders for one server. Each method
 * packs its arguments into a JSONObject, wraps it with RequestUtils.getPostParameter under an
 * action name such as "user/login", and posts it to Constants.DL_OFFICIAL_URL using the
 * application context. Replies arrive asynchronously. An HttpCallback parses them into a bean and
 * relays onResponse and onFinish to a screen listener. A RequestListener instead passes the raw
 * JSON on success and a VolleyError on failure. The class has no fields; its only shared state is
 * preferences written through PreferencesSaver (webview.url and the launch_ad_* keys). The static
 * methods at the end take an HttpCallback directly and leave all reply handling to the caller.
 */
package com.sl.yingmi.model;

import com.android.volley.VolleyError;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.model.Bean.AccountRecordBean;
import com.sl.yingmi.model.Bean.ActShareInfo;
import com.sl.yingmi.model.Bean.ActivityInfo;
import com.sl.yingmi.model.Bean.AddressBean;
import com.sl.yingmi.model.Bean.AddressInfo;
import com.sl.yingmi.model.Bean.BalanceBean;
import com.sl.yingmi.model.Bean.BankBean;
import com.sl.yingmi.model.Bean.BankCardInfo;
import com.sl.yingmi.model.Bean.DialogActBean;
import com.sl.yingmi.model.Bean.GiftBean;
import com.sl.yingmi.model.Bean.GiftDetailInfo;
import com.sl.yingmi.model.Bean.GiftRechargeInfo;
import com.sl.yingmi.model.Bean.HomePageInfoV2;
import com.sl.yingmi.model.Bean.HpMarkInfo;
import com.sl.yingmi.model.Bean.HpRegularInfo;
import com.sl.yingmi.model.Bean.InvestDetailInfo;
import com.sl.yingmi.model.Bean.InvestRecordBean;
import com.sl.yingmi.model.Bean.InvestingBean;
import com.sl.yingmi.model.Bean.InvestmentBean;
import com.sl.yingmi.model.Bean.LoanBorrowBean;
import com.sl.yingmi.model.Bean.MarkDetailInfoV2;
import com.sl.yingmi.model.Bean.NoticeBean;
import com.sl.yingmi.model.Bean.NoticeInfo;
import com.sl.yingmi.model.Bean.PropertyBean;
import com.sl.yingmi.model.Bean.RecastBean;
import com.sl.yingmi.model.Bean.RechargeAndWithdrawInfo;
import com.sl.yingmi.model.Bean.RechargeSuccessInfo;
import com.sl.yingmi.model.Bean.RegisterInfo;
import com.sl.yingmi.model.Bean.RegularInfo;
import com.sl.yingmi.model.Bean.SettingInfo;
import com.sl.yingmi.model.Bean.SplashAdBean;
import com.sl.yingmi.model.Bean.SplashAdInfo;
import com.sl.yingmi.model.Bean.TotalRecordBean;
import com.sl.yingmi.model.Bean.TransferInInfo;
import com.sl.yingmi.model.Bean.TyjBean;
import com.sl.yingmi.model.Bean.UpdateInfo;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.Bean.UserInfoV2;
import com.sl.yingmi.model.Bean.YieldInfo;
import com.sl.yingmi.model.i_model.UserInterface;
import com.sl.yingmi.model.i_view.OnAccountRecordListener;
import com.sl.yingmi.model.i_view.OnActShareInfoListener;
import com.sl.yingmi.model.i_view.OnActivityListListener;
import com.sl.yingmi.model.i_view.OnAddressListListener;
import com.sl.yingmi.model.i_view.OnBalanceRecordListener;
import com.sl.yingmi.model.i_view.OnBankListListener;
import com.sl.yingmi.model.i_view.OnDialogActListener;
import com.sl.yingmi.model.i_view.OnGiftDetailListener;
import com.sl.yingmi.model.i_view.OnGiftListListener;
import com.sl.yingmi.model.i_view.OnGiftRechargeInfoListener;
import com.sl.yingmi.model.i_view.OnHpInfoListener;
import com.sl.yingmi.model.i_view.OnHpInfoV2Listener;
import com.sl.yingmi.model.i_view.OnHpRegularInfoListener;
import com.sl.yingmi.model.i_view.OnInvestDetailListener;
import com.sl.yingmi.model.i_view.OnInvestListListener;
import com.sl.yingmi.model.i_view.OnInvestRecordListListener;
import com.sl.yingmi.model.i_view.OnInvestingListener;
import com.sl.yingmi.model.i_view.OnInvestmentListV2Listener;
import com.sl.yingmi.model.i_view.OnLoanBorrowListener;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.model.i_view.OnMarkDetailInfoV2Listener;
import com.sl.yingmi.model.i_view.OnMyBankCardListener;
import com.sl.yingmi.model.i_view.OnNoticeDetailListener;
import com.sl.yingmi.model.i_view.OnNoticeListListener;
import com.sl.yingmi.model.i_view.OnRecastListListener;
import com.sl.yingmi.model.i_view.OnRechargeAndWithdrawInfoListener;
import com.sl.yingmi.model.i_view.OnRechargeSuccessListener;
import com.sl.yingmi.model.i_view.OnRegisterInfoListener;
import com.sl.yingmi.model.i_view.OnRegularInfoListener;
import com.sl.yingmi.model.i_view.OnSettingStatusListener;
import com.sl.yingmi.model.i_view.OnSplashAdListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.model.i_view.OnTotalRecordListener;
import com.sl.yingmi.model.i_view.OnTransferInListener;
import com.sl.yingmi.model.i_view.OnTyjRecordListener;
import com.sl.yingmi.model.i_view.OnUpdateInfoListener;
import com.sl.yingmi.model.i_view.OnUserInfoV2Listener;
import com.sl.yingmi.model.i_view.OnYieldListListener;
import com.sl.yingmi.util.Constants;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.volley.HttpCallback;
import com.sl.yingmi.volley.RequestListener;
import com.sl.yingmi.volley.RequestUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel implements UserInterface {


    /**
     * Sends tel, password and the fixed login_url value "http" to user/login. The reply is parsed
     * into UserInfo and handed to onLoginSuccess. Both callbacks check the listener for null, so a
     * caller may pass null to send the request without hearing back.
     */
    @Override
    public void UserLogin(String phone, String pwd, final OnLoginListener listener) {
        // The try wraps only the puts. If one throws, the trace is printed and the post below
        // still runs, carrying just the keys added before the failure; the same layout repeats in
        // every method here.
        JSONObject params = new JSONObject();
        try {
            params.put("tel", phone);

            params.put("password", pwd);
            params.put("login_url", "http");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getPostParameter combines the action name and the parameter object into the body that
        // post sends. DLApplication.getContext() supplies the application context, so no screen
        // context is needed to start a request.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/login", params),
                new HttpCallback<UserInfo>() {

                    // The response type is fixed by the type argument of HttpCallback, so
                    // onResponse receives an already parsed UserInfo rather than text.
                    @Override
                    public void onResponse(UserInfo response) {
                        if (listener != null) {
                            listener.onLoginSuccess(response);
                        }
                    }

                    // onFinish is relayed separately from onResponse, so a listener can end its
                    // loading state in one place whatever onResponse did.
                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }


    /**
     * Fetches the logged-in user's record from user/myInfo with a null parameter object and reuses
     * onLoginSuccess, so a screen already listening for login gets this refresh through the same
     * callback. A second getUserInfo takes OnUserInfoV2Listener and calls index/getUserCenter; the
     * listener's type picks the overload at compile time.
     */
    @Override
    public void getUserInfo(final OnLoginListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/myInfo", null),
                new HttpCallback<UserInfo>() {

                    @Override
                    public void onResponse(UserInfo response) {
                        if (listener != null) {
                            listener.onLoginSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Posts to Account/accountIndex and parses the reply into PropertyBean.
     */
    @Override
    public void HomePageInfo(int type, final OnHpInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            // The type is sent as a string built by concatenation, so type 3 goes out as "3"
            // rather than the number 3, while most other methods here put type as a JSON number.
            params.put("type", "" + type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Account/accountIndex", params),
                new HttpCallback<PropertyBean>() {

                    @Override
                    public void onResponse(PropertyBean response) {
                        listener.onHpInfoSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Queries Order/accountInfo and parses an HpRegularInfo. InvestDetailInfo posts to the same
     * action with a caller-chosen type plus mark_id, so the two differ only in their parameters
     * and in the bean the reply is parsed into.
     */
    @Override
    public void getHpRegularInfo(final OnHpRegularInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            // Fixed at the JSON number 2; the caller cannot change it.
            params.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/accountInfo", params),
                new HttpCallback<HpRegularInfo>() {

                    @Override
                    public void onResponse(HpRegularInfo response) {
                        listener.onHpRegularInfoSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Requests Yield/userAccountYield with no parameters. The callback's type argument is a List
     * of YieldInfo, unlike the single-bean callbacks around it, and the list is passed straight to
     * onYieldListSuccess.
     */
    @Override
    public void YieldList(final OnYieldListListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Yield/userAccountYield", null),
                new HttpCallback<List<YieldInfo>>() {

                    @Override
                    public void onResponse(List<YieldInfo> response) {
                        if (listener != null) {
                            listener.onYieldListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads investments from Order/voteList with no parameters into an InvestmentBean.
     * getInvestmentListV2 further down is the paged form against mark/markList.
     */
    @Override
    public void InvestmentList(final OnInvestListListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/voteList", null),
                new HttpCallback<InvestmentBean>() {

                    @Override
                    public void onResponse(InvestmentBean response) {
                        if (listener != null) {
                            listener.onInvestListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends both type and mark_id to Order/accountInfo. markId is a String here and goes out as a
     * JSON string, while getRechargeAndWithdraw and the payment methods take an int and send
     * mark_id as a JSON number.
     */
    @Override
    public void InvestDetailInfo(int type, String markId,
                                 final OnInvestDetailListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("mark_id", markId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/accountInfo", params),
                new HttpCallback<InvestDetailInfo>() {

                    @Override
                    public void onResponse(InvestDetailInfo response) {
                        listener.onInvestDetailSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends the head_img string to user/upHeadImg. HttpCallback is used without a type argument,
     * so onResponse receives an Object that is cast to String before it reaches onSuccess.
     */
    @Override
    public void uploadHeadImg(String headImg, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("head_img", headImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/upHeadImg", params),
                new HttpCallback() {

                    // The raw callback's reply is the server's result as an Object; every
                    // OnStringListener method in this class passes it on as text.
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });

    }

    /**
     * Routes two different edits through one method. Type 1 sends text as open_bank to
     * userBank/ChangOpenBank. Every other type, 0 and negative values included, sends it as
     * nickname to user/upNickName.
     */
    @Override
    public void uploadText(int type, String text, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        // Assigned in each branch of the switch below, whose default covers every type but 1, so
        // the action and the key always match.
        String opact = "";
        try {
            switch (type) {
                case 1:
                    params.put("open_bank", text);
                    opact = "userBank/ChangOpenBank";
                    break;
                default:
                    params.put("nickname", text);
                    opact = "user/upNickName";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter(opact, params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Picks the SMS action from type: 0 posts to user/changeLoginPassSendSms, 1 to
     * userBank/bindBankSendSms and 2 to userBank/changeBankSendSms. checkSms uses the same
     * numbering for the matching verification step.
     */
    @Override
    public void sendSms(int type, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        String opact = "";
        try {
            // The type key sent to the server is the constant 1 whatever the argument is, so the
            // argument only selects the action name.
            params.put("type", 1);
            switch (type) {
                case 0:
                    opact = "user/changeLoginPassSendSms";
                    break;
                case 1:
                    opact = "userBank/bindBankSendSms";
                    break;
                case 2:
                    opact = "userBank/changeBankSendSms";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter(opact, params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Generic SMS request to user/curSendSmsCode. send_key and type are always sent, while
     * card_id, tel and money are added only when not null and not empty. For example, with cardId
     * null and tel and money set, the body carries send_key, type, tel and money but no card_id.
     */
    @Override
    public void normalSendSms(String sendKey, String cardId, String tel, int type,
                              String money, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("send_key", sendKey);
            params.put("type", type);
            // StringUtils.isNotNullorEmpty guards each optional field, so null and blank-free
            // empty values are treated alike and the key is left out.
            if (StringUtils.isNotNullorEmpty(cardId)) {
                params.put("card_id", cardId);
            }
            if (StringUtils.isNotNullorEmpty(tel)) {
                params.put("tel", tel);
            }
            if (StringUtils.isNotNullorEmpty(money)) {
                params.put("money", money);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/curSendSmsCode", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Verifies a code using the same type numbering as sendSms: 0 posts to
     * user/changeLoinPassCode, 1 to userBank/bindBankCheckSms and 2 to
     * userBank/changeBankCheckSms.
     */
    @Override
    public void checkSms(int type, String smsCode, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        String opact = "";
        try {
            // sms_code is put before the switch, so it is in the body whichever action is picked.
            params.put("sms_code", smsCode);
            switch (type) {
                case 0:
                    opact = "user/changeLoinPassCode";
                    break;
                case 1:
                    opact = "userBank/bindBankCheckSms";
                    break;
                case 2:
                    opact = "userBank/changeBankCheckSms";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter(opact, params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Checks a code at user/curCheckSmsCode. send_key and sms_code are always sent and tel only
     * when not empty, which mirrors normalSendSms, so a caller can pass the same send_key it used
     * when sending.
     */
    @Override
    public void normalCheckSms(String sendKey, String smsCode, String tel,
                               final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("send_key", sendKey);
            params.put("sms_code", smsCode);
            if (StringUtils.isNotNullorEmpty(tel)) {
                params.put("tel", tel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/curCheckSmsCode", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads the list of banks from userBank/BankList into a BankBean, with a null parameter
     * object.
     */
    @Override
    public void getBankList(final OnBankListListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/BankList", null),
                new HttpCallback<BankBean>() {

                    @Override
                    public void onResponse(BankBean response) {
                        listener.onBankListSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Validates a card number through userBank/checkBankNo.
     */
    @Override
    public void checkBankNum(boolean isChange, String cardNum,
                             final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("bank_no", cardNum);
            // change_bank is added as the string "1" only when isChange is true; otherwise the key
            // is absent rather than sent with another value.
            if (isChange) {
                params.put("change_bank", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/checkBankNo", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends the full binding form, seven fields, to userBank/bindBank. The caller's argument names
     * differ from the keys: realName goes out as name, realCard as card_id, bankCardNum as
     * bank_no, cityId as zone_id and telPhone as bind_tel.
     */
    @Override
    public void bindBankCard(String realName, String realCard, String bankId,
                             String bankCardNum, String cityId, String telPhone, String smsCode,
                             final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", realName);
            params.put("card_id", realCard);
            params.put("bank_id", bankId);
            params.put("bank_no", bankCardNum);
            params.put("zone_id", cityId);
            params.put("bind_tel", telPhone);
            params.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses RequestListener instead of HttpCallback. On success the raw JSON text goes to
        // onSuccess unparsed, and onFinish is called only from requestError, so anything a caller
        // does in onFinish runs here only after a failed request.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/bindBank", params),
                new RequestListener() {

                    @Override
                    public void requestSuccess(String json) {
                        if (listener != null) {
                            listener.onSuccess(json);
                        }
                    }

                    // The VolleyError itself is not passed on; the listener learns only that the
                    // request ended.
                    @Override
                    public void requestError(VolleyError e) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }


    /**
     * Reads the user's bound card from userBank/getUserBankInfo into BankCardInfo.
     */
    @Override
    public void getMyBankCardInfo(final OnMyBankCardListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/getUserBankInfo", null),
                new HttpCallback<BankCardInfo>() {

                    @Override
                    public void onResponse(BankCardInfo response) {
                        if (listener != null) {
                            listener.onMyBankCardSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }


    /**
     * Asks userBank/chkChangeBank with a null parameter object and passes the reply, cast to
     * String, to onSuccess.
     */
    @Override
    public void canBindBank(final OnStringListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/chkChangeBank", null),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Posts an image string and its type to userBank/upLoadImg; type goes out as a JSON number.
     */
    @Override
    public void uploadZJInfo(String img, int type, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("img", img);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/upLoadImg", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Submits a card change to userBank/submitChangeBank. The phone goes under binding_tel here,
     * whereas bindBankCard uses bind_tel, and open_bank is a fixed value rather than an argument.
     */
    @Override
    public void applyChangeBank(String bankNo, String bankId, String bankTel,
                                String cityId, String smsCode, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("bank_no", bankNo);
            params.put("open_bank", "");
            params.put("bank_id", bankId);
            params.put("zone_id", cityId);
            params.put("binding_tel", bankTel);
            params.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like bindBankCard it uses RequestListener: raw JSON on success, and onFinish only when
        // the request fails.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("userBank/submitChangeBank", params),
                new RequestListener() {

                    @Override
                    public void requestSuccess(String json) {
                        if (listener != null) {
                            listener.onSuccess(json);
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Pages through BbinOrder/bbinTradeRecord. action_type and page are always sent; date is added
     * only when it is not null or empty, so omitting it leaves the filter key out.
     */
    @Override
    public void getTyjList(int type, String date, int page,
                           final OnTyjRecordListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("action_type", type);
            if (StringUtils.isNotNullorEmpty(date)) {
                params.put("date", date);
            }
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("BbinOrder/bbinTradeRecord", params),
                new HttpCallback<TyjBean>() {

                    @Override
                    public void onResponse(TyjBean response) {
                        if (listener != null) {
                            listener.onTyjRecordSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Pages Order/usableTradeRecord with the same pattern plus an optional choice_id. For example,
     * choice_id null and date set sends action_type, date and page.
     */
    @Override
    public void getBalanceList(int type, String choice_id, String date, int page, final OnBalanceRecordListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("action_type", type);
            if (StringUtils.isNotNullorEmpty(choice_id)) {
                params.put("choice_id", choice_id);
            }
            if (StringUtils.isNotNullorEmpty(date)) {
                params.put("date", date);
            }

            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is parsed into BalanceBean; the page number is passed through as given.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/usableTradeRecord", params),
                new HttpCallback<BalanceBean>() {

                    @Override
                    public void onResponse(BalanceBean response) {
                        if (listener != null) {
                            listener.onBalanceRecordSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Pages Order/accountTradeRecord. mark_id and date are optional and page is always sent.
     */
    @Override
    public void getAccountRecordList(String markId, String date, int page, final OnAccountRecordListener listener) {
        JSONObject params = new JSONObject();
        try {
            // action_type is fixed at 0 here instead of coming from a parameter, unlike getTyjList
            // and getBalanceList.
            params.put("action_type", 0);
            if (StringUtils.isNotNullorEmpty(markId)) {
                params.put("mark_id", markId);
            }
            if (StringUtils.isNotNullorEmpty(date)) {
                params.put("date", date);
            }
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/accountTradeRecord", params),
                new HttpCallback<AccountRecordBean>() {

                    @Override
                    public void onResponse(AccountRecordBean response) {
                        if (listener != null) {
                            listener.onAccountRecordSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Pages the yield log at Yield/accountYieldLog. This action takes its filter under type, not
     * action_type like the trade-record methods above; date stays optional.
     */
    @Override
    public void getShouYiRecord(int type, String date, int page, final OnTotalRecordListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            if (StringUtils.isNotNullorEmpty(date)) {
                params.put("date", date);
            }
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Yield/accountYieldLog", params),
                new HttpCallback<TotalRecordBean>() {
                    @Override
                    public void onResponse(TotalRecordBean response) {
                        if (listener != null) {
                            listener.onTotalRecordSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Fetches held investments from Account/voteRegularAcc filtered by the given type, parsed into
     * InvestingBean.
     */
    @Override
    public void getInvestingList(int type, final OnInvestingListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Account/voteRegularAcc", params),
                new HttpCallback<InvestingBean>() {
                    @Override
                    public void onResponse(InvestingBean response) {
                        if (listener != null) {
                            listener.onInvestingSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Fetches Order/orderInterface for a mark given as an int, so mark_id goes out as a JSON
     * number, together with type.
     */
    @Override
    public void getRechargeAndWithdraw(int type, int markId, final OnRechargeAndWithdrawInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);

            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/orderInterface", params),
                new HttpCallback<RechargeAndWithdrawInfo>() {
                    @Override
                    public void onResponse(RechargeAndWithdrawInfo response) {
                        if (listener != null) {
                            listener.onRechargeAndWithdrawInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Creates an inbound order at Order/bankInOrder; other_id is attached only when not empty.
     */
    @Override
    public void getPaymentInfo(int markId, String money, String otherId, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            // order_type is fixed at 1 here. getPaymentInfo2 posts to the same action but lets the
            // caller choose the order type.
            params.put("order_type", 1);
            params.put("money", money);
            if (StringUtils.isNotNullorEmpty(otherId)) {
                params.put("other_id", otherId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/bankInOrder", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Same action as getPaymentInfo, with a caller-chosen order_type and an optional gift_id. For
     * example, orderType 1 with giftId and otherId both null sends mark_id, order_type and money
     * only, the same body as getPaymentInfo.
     */
    @Override
    public void getPaymentInfo2(int markId, int orderType, String money, String giftId, String otherId, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            params.put("order_type", orderType);
            params.put("money", money);
            if (StringUtils.isNotNullorEmpty(otherId)) {
                params.put("other_id", otherId);
            }
            if (StringUtils.isNotNullorEmpty(giftId)) {
                params.put("gift_id", giftId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/bankInOrder", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Requests the payment SMS at Order/sendPaySms with mark_id and num_id. rechargeSuccessInfo
     * also sends an order id under num_id, and quickPayment sends this same pair plus the code.
     */
    @Override
    public void sendPaySms(int markId, String numId, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            params.put("num_id", numId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/sendPaySms", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Confirms payment at Order/submitPayment with mark_id, num_id and the sms_code the user
     * entered.
     */
    @Override
    public void quickPayment(int markId, String numId, String smsCode, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            params.put("num_id", numId);
            params.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/submitPayment", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Places an outbound order at Order/bankOutOrder with the verification code in sms_code and
     * the amount in money.
     */
    @Override
    public void applyWithdraw(int markId, String smsCode, String money, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            // order_type is fixed at 51 for this action; the callers cannot choose it.
            params.put("order_type", 51);
            params.put("sms_code", smsCode);
            params.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses RequestListener, so the raw JSON goes to onSuccess and onFinish is called only on
        // failure.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/bankOutOrder", params),
                new RequestListener() {
                    @Override
                    public void requestSuccess(String json) {
                        if (listener != null) {
                            listener.onSuccess(json);
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads the post-payment summary from Order/paySuccess into RechargeSuccessInfo.
     */
    @Override
    public void rechargeSuccessInfo(String orderId, String giftId, final OnRechargeSuccessListener listener) {
        JSONObject params = new JSONObject();
        try {
            // The orderId argument is sent under num_id, the same key the payment methods use for
            // their order; giftId is added only when not empty.
            params.put("num_id", orderId);
            if (StringUtils.isNotNullorEmpty(giftId)) {
                params.put("gift_id", giftId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/paySuccess", params),
                new HttpCallback<RechargeSuccessInfo>() {
                    @Override
                    public void onResponse(RechargeSuccessInfo response) {
                        if (listener != null) {
                            listener.onRechargeSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Has no listener. It fetches Article/problem and stores the reply string in preferences under
     * webview.url, where other code can read it later.
     */
    @Override
    public void getH5Url() {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Article/problem", null),
                new HttpCallback() {

                    // Left empty because no caller waits on this request.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onResponse(Object response) {
                        // Each successful reply overwrites the value stored by the previous call;
                        // the reply is cast to String before it is saved.
                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "webview.url", (String) response);
                    }
                });
    }

    /**
     * Fetches Order/transferOrderInterface for a mark, with action_type and type, parsed into
     * TransferInInfo. transferInOrOut below posts the order itself.
     */
    @Override
    public void transferOrderInfo(String markId, int actionType, int type,
                                  final OnTransferInListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            params.put("action_type", actionType);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/transferOrderInterface", params),
                new HttpCallback<TransferInInfo>() {

                    @Override
                    public void onResponse(TransferInInfo response) {
                        if (listener != null) {
                            listener.onTransferInSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Posts to Order/transferOrder. mark_id, order_type and money are always sent, and other_id
     * and gift_id only when not empty.
     */
    @Override
    public void transferInOrOut(int orderType, String markId, String money,
                                String otherId, String giftId, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            // orderType is passed through as given; the method does not branch on it, so in and
            // out differ only in this value.
            params.put("order_type", orderType);
            params.put("money", money);
            if (StringUtils.isNotNullorEmpty(otherId)) {
                params.put("other_id", otherId);
            }
            if (StringUtils.isNotNullorEmpty(giftId)) {
                params.put("gift_id", giftId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Order/transferOrder", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Posts other_type and money to BbinOrder/bbinActivate and hands the reply string to
     * onSuccess.
     */
    @Override
    public void TyjActivate(int otherType, String money,
                            final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("other_type", otherType);
            params.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("BbinOrder/bbinActivate", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends regular_id to Account/reCast. getRecastList reads the history from
     * Account/recastHistory under a recast_id instead.
     */
    @Override
    public void RecastInvestment(String regular_id, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("regular_id", regular_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Account/reCast", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads one held item from Account/voteRegularAccInfo by regular_id into RegularInfo.
     */
    @Override
    public void getRegularInfo(String regularId, final OnRegularInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("regular_id", regularId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Account/voteRegularAccInfo", params),
                new HttpCallback<RegularInfo>() {
                    @Override
                    public void onResponse(RegularInfo response) {
                        if (listener != null) {
                            listener.onRegularInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads banners from Activity/activityBanner for one type, as a List of ActivityInfo.
     */
    @Override
    public void getActivityList(int type, final OnActivityListListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Activity/activityBanner", params),
                new HttpCallback<List<ActivityInfo>>() {
                    @Override
                    public void onResponse(List<ActivityInfo> response) {
                        if (listener != null) {
                            listener.onActivityListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Fetches one activity from activity/activityOne by activity_id, parsed into ActShareInfo.
     */
    @Override
    public void getActivityInfo(String actId, JSONObject data, final OnActShareInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("activity_id", actId);
            // When data is not null, the whole object is nested as the wx_info value, so the body
            // holds an object inside an object; null data leaves the key out.
            if (data != null) {
                params.put("wx_info", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("activity/activityOne", params),
                new HttpCallback<ActShareInfo>() {
                    @Override
                    public void onResponse(ActShareInfo response) {
                        if (listener != null) {
                            listener.onActShareInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Reports a share to Activity/shareReturn with share_type and act_id. There is no listener and
     * both callbacks are empty, so the reply is discarded.
     */
    @Override
    public void shareReturn(int shareType, String activityId) {
        JSONObject params = new JSONObject();
        try {
            params.put("share_type", shareType);
            params.put("act_id", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Activity/shareReturn", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Queries Other/AppUpdate with a null parameter object and passes the parsed UpdateInfo to
     * onUpdateInfoSuccess.
     */
    @Override
    public void updateAppCheck(final OnUpdateInfoListener listener) {
        RequestUtils.post(DLApplication.getContext(),
                Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Other/AppUpdate", null),
                new HttpCallback<UpdateInfo>() {

                    @Override
                    public void onResponse(UpdateInfo response) {
                        if (listener != null) {
                            listener.onUpdateInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }


    /**
     * Pages notices from Article/iosNotice for one category. getIndexNotice calls the same action
     * with fixed values and takes the raw reply instead of a NoticeBean.
     */
    @Override
    public void getNoticeList(final int page, int cateId, final OnNoticeListListener listener) {
        JSONObject params = new JSONObject();
        String opact = "";
        try {
            params.put("page", page);
            opact = "Article/iosNotice";
            params.put("cate_id", cateId);
            // index is fixed at 0 here, while getIndexNotice sends 1; page and cate_id come from
            // the caller.
            params.put("index", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter(opact, params),
                new HttpCallback<NoticeBean>() {

                    @Override
                    public void onResponse(NoticeBean response) {
                        if (listener != null) {
                            listener.onNoticeListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads one notice by notice_id from Article/noticeInfo into NoticeInfo.
     */
    @Override
    public void getNoticeDetail(String noticeId, final OnNoticeDetailListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("notice_id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Article/noticeInfo", params),
                new HttpCallback<NoticeInfo>() {
                    @Override
                    public void onResponse(NoticeInfo response) {
                        if (listener != null) {
                            listener.onNoticeDetailSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends page 1, cate_id 4 and index 1 to Article/iosNotice, so every call produces the same
     * body.
     */
    @Override
    public void getIndexNotice(final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", 1);
            params.put("cate_id", 4);
            params.put("index", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses RequestListener, so onSuccess gets the unparsed JSON and onFinish runs only when
        // the request fails.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Article/iosNotice", params),
                new RequestListener() {
                    @Override
                    public void requestSuccess(String json) {
                        listener.onSuccess(json);
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        listener.onFinish();
                    }
                });
    }

    /**
     * Fetches the data shown on the registration screen from user/regShow into RegisterInfo, with
     * a null parameter object.
     */
    @Override
    public void getRegisterInfo(final OnRegisterInfoListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/regShow", null),
                new HttpCallback<RegisterInfo>() {
                    @Override
                    public void onResponse(RegisterInfo response) {
                        listener.onRegisterInfoSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }
                });
    }

    /**
     * Reads the recast history for one recast_id from Account/recastHistory into RecastBean.
     */
    @Override
    public void getRecastList(String recastId, final OnRecastListListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("recast_id", recastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Account/recastHistory", params),
                new HttpCallback<RecastBean>() {
                    @Override
                    public void onResponse(RecastBean response) {
                        if (listener != null) {
                            listener.onRecastListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads the user's addresses from UserAddr/userAddrList into an AddressBean.
     */
    @Override
    public void getAddressList(final OnAddressListListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("UserAddr/userAddrList", null),
                new HttpCallback<AddressBean>() {

                    @Override
                    public void onResponse(AddressBean response) {
                        if (listener != null) {
                            listener.onAddressListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Saves an address through UserAddr/editAddrInfo.
     */
    @Override
    public void editAddress(AddressInfo info, final OnStringListener listener) {
        // A null info returns before any request is built, so the listener gets neither onSuccess
        // nor onFinish for that call.
        if (info == null) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            // name, tel, city_id and address are always put, taken from the matching getters of
            // info.
            params.put("name", info.getName());
            params.put("tel", info.getTel());
            params.put("city_id", info.getCity_id());
            params.put("address", info.getAddress());
            // The id key is sent only for a non-empty id, so the same action receives bodies both
            // with and without it.
            if (StringUtils.isNotNullorEmpty(info.getId())) {
                params.put("id", info.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("UserAddr/editAddrInfo", params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Handles two actions on one address id. isDel true posts to UserAddr/delAddrInfo and false to
     * UserAddr/saveDefault; the body is the id alone in both cases.
     */
    @Override
    public void delOrDefaultAddress(boolean isDel, String addressId, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String opact = "";
        if (isDel) {
            opact = "UserAddr/delAddrInfo";
        } else {
            opact = "UserAddr/saveDefault";
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter(opact, params),
                new HttpCallback() {

                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Pages gifts from UserGift/userGift into GiftBean.
     */
    @Override
    public void getGiftList(int page, int limit, final OnGiftListListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // A limit of 0 leaves the key out, and any other value, negative included, is sent as
            // given. For example, page 2 with limit 0 sends only page.
            if (limit != 0) {
                params.put("limit", limit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("UserGift/userGift", params),
                new HttpCallback<GiftBean>() {

                    @Override
                    public void onResponse(GiftBean response) {
                        if (listener != null) {
                            listener.onGiftListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads one gift by gift_id from UserGift/userGiftInfo into GiftDetailInfo.
     */
    @Override
    public void getGiftDetailInfo(String giftId, final OnGiftDetailListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("gift_id", giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("UserGift/userGiftInfo", params),
                new HttpCallback<GiftDetailInfo>() {

                    @Override
                    public void onResponse(GiftDetailInfo response) {
                        if (listener != null) {
                            listener.onGiftDetailSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Links a gift to an address at UserGift/addGiftAddress, sending gift_id and the address id
     * under addr_id.
     */
    @Override
    public void setGiftAddress(String giftId, String addressId, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("gift_id", giftId);
            params.put("addr_id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("UserGift/addGiftAddress", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess((String) response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Fetches launch ads from Article/startAd. Besides notifying the listener, it records in
     * preferences whether an ad should be shown and the ad's id, image and url.
     */
    @Override
    public void getSplashAd(final OnSplashAdListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Article/startAd", null),
                new HttpCallback<SplashAdBean>() {
                    @Override
                    public void onResponse(SplashAdBean response) {
                        // Cache the first launch ad so the splash screen can show it on next start
                        try {
                            // A null response, or a null or empty list, sets launch_ad_show to
                            // false and leaves the other launch_ad keys untouched, so they keep
                            // the values of the last ad stored.
                            if (response != null) {
                                if (response.getList() != null && response.getList().size() > 0) {
                                    // Only the first entry is cached; with two ads in the list,
                                    // the second is never stored.
                                    SplashAdInfo info = response.getList().get(0);
                                    PreferencesSaver.setBooleanAttr(DLApplication.getContext(), "launch_ad_show", true);
                                    // Each field falls back to an empty string when missing, so a
                                    // new ad lacking a value clears what an older ad left under
                                    // that key.
                                    if (StringUtils.isNotNullorEmpty(info.getAct_id())) {
                                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "launch_ad_id", info.getAct_id());
                                    } else {
                                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "launch_ad_id", "");
                                    }
                                    if (StringUtils.isNotNullorEmpty(info.getImg())) {
                                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "launch_ad_photo", info.getImg());
                                    } else {
                                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "launch_ad_photo", "");
                                    }
                                    if (StringUtils.isNotNullorEmpty(info.getUrl())) {
                                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "launch_ad_url", info.getUrl());
                                    } else {
                                        PreferencesSaver.setStringAttr(DLApplication.getContext(), "launch_ad_url", "");
                                    }
                                } else {
                                    PreferencesSaver.setBooleanAttr(DLApplication.getContext(), "launch_ad_show", false);
                                }
                            } else {
                                PreferencesSaver.setBooleanAttr(DLApplication.getContext(), "launch_ad_show", false);
                            }
                        } catch (Exception e) {

                        }

                        // The listener is called after the preference writes and outside the try,
                        // so it still receives the response if a write throws.
                        if (listener != null) {
                            listener.onSplashAdSuccess(response);
                        }
                    }

                    // On a failed request launch_ad_show is cleared first, then the listener's
                    // onError runs, then HttpCallback's own onFailure. A later read of the flag
                    // therefore sees false even if an older ad is still stored.
                    @Override
                    public void onFailure(VolleyError e) {
                        PreferencesSaver.setBooleanAttr(DLApplication.getContext(), "launch_ad_show", false);
                        if (listener != null) {
                            listener.onError();
                        }
                        super.onFailure(e);
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads pop-up activity data from Activity/actPopUpList into DialogActBean.
     */
    @Override
    public void getDialogAct(final OnDialogActListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Activity/actPopUpList", null),
                new HttpCallback<DialogActBean>() {
                    @Override
                    public void onResponse(DialogActBean response) {
                        if (listener != null) {
                            listener.onDialogActSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Fetches order/giftPayInterface for one gift_id and passes the parsed GiftRechargeInfo to the
     * listener.
     */
    @Override
    public void getGiftRechargeInfo(String giftId, final OnGiftRechargeInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("gift_id", giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("order/giftPayInterface", params),
                new HttpCallback<GiftRechargeInfo>() {
                    @Override
                    public void onResponse(GiftRechargeInfo response) {
                        if (listener != null) {
                            listener.onGiftRechargeInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads the home page from Index/homePage into HomePageInfoV2. Its listener method has the
     * same name, onHpInfoSuccess, as the one on OnHpInfoListener but takes the V2 bean.
     */
    @Override
    public void getHomePageInfoV2(final OnHpInfoV2Listener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Index/homePage", null),
                new HttpCallback<HomePageInfoV2>() {
                    @Override
                    public void onResponse(HomePageInfoV2 response) {
                        if (listener != null) {
                            listener.onHpInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Pages mark/markList by page alone, typed as a List of HpMarkInfo, and hands it to
     * onInvestmentLisSuccess.
     */
    @Override
    public void getInvestmentListV2(int page, final OnInvestmentListV2Listener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("mark/markList", params),
                new HttpCallback<List<HpMarkInfo>>() {
                    @Override
                    public void onResponse(List<HpMarkInfo> response) {
                        if (listener != null) {
                            listener.onInvestmentLisSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Overload of getUserInfo chosen by the OnUserInfoV2Listener type. It reads
     * index/getUserCenter into UserInfoV2 instead of user/myInfo.
     */
    @Override
    public void getUserInfo(final OnUserInfoV2Listener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("index/getUserCenter", null),
                new HttpCallback<UserInfoV2>() {
                    @Override
                    public void onResponse(UserInfoV2 response) {
                        if (listener != null) {
                            listener.onUserInfoV2Success(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Loads one mark's detail from mark/markInfo, sending the String form of mark_id.
     */
    @Override
    public void getMarkDetail(String markId, final OnMarkDetailInfoV2Listener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("mark/markInfo", params),
                new HttpCallback<MarkDetailInfoV2>() {
                    @Override
                    public void onResponse(MarkDetailInfoV2 response) {
                        if (listener != null) {
                            listener.onMarkDetailInfoV2Success(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    @Override
    public void getRepaymentPlanInfo(String markId) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("mark/repaymentPlan", params),
                new HttpCallback<MarkDetailInfoV2>() {
                    @Override
                    public void onResponse(MarkDetailInfoV2 response) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Pages purchase records for one mark from index/buyRecord; mark_id and page are both always
     * sent.
     */
    @Override
    public void getInvestRecordList(String markId, int page, final OnInvestRecordListListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mark_id", markId);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("index/buyRecord", params),
                new HttpCallback<InvestRecordBean>() {
                    @Override
                    public void onResponse(InvestRecordBean response) {
                        if (listener != null) {
                            listener.onInvestRecordListSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Reads the settings state from index/setInterface into SettingInfo.
     */
    @Override
    public void getSettingInfo(final OnSettingStatusListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("index/setInterface", null),
                new HttpCallback<SettingInfo>() {
                    @Override
                    public void onResponse(SettingInfo response) {
                        if (listener != null) {
                            listener.onSettingStatusSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Uploads one image string with its index to loan/upImg.
     */
    @Override
    public void uploadLoanImage(String imgStr, int index, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("img", imgStr);
            params.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("loan/upImg", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            // The reply is turned into text with toString rather than a cast, so a
                            // parsed reply of another type still reaches onSuccess as text.
                            listener.onSuccess(response.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends fifteen form fields to loan/identityAuth. Several argument names differ from the keys:
     * imgZheng becomes card_just, imgFan card_back, idCard card_id, work occupation, companyName
     * company, companyTel tel_number, money income, houseType housing_type and houseAddress
     * live_address.
     */
    @Override
    public void applyLoanIdentityAuth(String imgZheng, String imgFan, String name, String idCard, String tel, String subjectNature, String education, String marital, String work, String companyName, String companyAddress, String companyTel, String money, String houseType, String houseAddress, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("card_just", imgZheng);
            params.put("card_back", imgFan);
            params.put("name", name);
            params.put("tel", tel);
            params.put("card_id", idCard);
            params.put("subject_nature", subjectNature);
            params.put("education", education);
            params.put("marital", marital);
            params.put("occupation", work);
            params.put("company", companyName);
            params.put("tel_number", companyTel);
            params.put("company_address", companyAddress);
            params.put("income", money);
            params.put("housing_type", houseType);
            params.put("live_address", houseAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("loan/identityAuth", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess(response.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Reads loan/borrow with a null parameter object into LoanBorrowBean.
     */
    @Override
    public void getLoanBorrowInfo(final OnLoanBorrowListener listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("loan/borrow", null),
                new HttpCallback<LoanBorrowBean>() {
                    @Override
                    public void onResponse(LoanBorrowBean response) {
                        if (listener != null) {
                            listener.onLoanBorrowSuccess(response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * Sends the push preference to index/umengSwitch.
     */
    @Override
    public void setProjectPush(boolean isPush, final OnStringListener listener) {
        JSONObject params = new JSONObject();
        try {
            // The boolean maps to push_switch 1 for true and 2 for false, so a call never sends 0.
            params.put("push_switch", isPush ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("index/umengSwitch", params),
                new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        if (listener != null) {
                            listener.onSuccess(response.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }

    /**
     * The static methods from here on take an HttpCallback in place of a view listener and give
     * the same object both to getPostParameter and to post, so the caller handles the reply. This
     * one posts tel to user/isRegister.
     */
    public static void IsRegister(String number, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/isRegister", params, listener),
                listener);
    }

    /**
     * Posts tel and type to user/sendSmsCode; type is a String here, while the instance sendSms
     * methods take an int.
     */
    public static void sendSmsCode(String number, String type, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/sendSmsCode", params, listener),
                listener);
    }

    /**
     * Posts tel and sms_code to user/checkSmsCode with the shared callback.
     */
    public static void checkSmsCode(String number, String sms_code, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("sms_code", sms_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/checkSmsCode", params, listener),
                listener);
    }

    /**
     * Sends tel, sms_code, password and activity_id, plus the app's channel name from
     * DLApplication under source.
     */
    public static void register(String number, String sms_code, String password, String activity_id, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("sms_code", sms_code);
            params.put("password", password);
            params.put("activity_id", activity_id);
            params.put("source", DLApplication.getInstance().getChannelName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other static methods, it calls the two-argument getPostParameter, so the
        // callback is passed only to post.
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/register", params),
                listener);
    }

    /**
     * Posts user/loginOut with a null parameter object, the same way the parameterless instance
     * methods do.
     */
    public static void loginOut(HttpCallback listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/loginOut", null, listener),
                listener);
    }

    /**
     * Posts tel to user/checkLoginTel. This group catches Exception instead of JSONException,
     * which also covers the puts.
     */
    public static void checkLoginTel(String number, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/checkLoginTel", params, listener),
                listener);
    }

    /**
     * Posts tel and card_id together to user/checkUserInfo.
     */
    public static void checkUserInfo(String number, String card_id, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("card_id", card_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/checkUserInfo", params, listener),
                listener);
    }

    /**
     * Sends tel, card_id and type to user/forgetLoginPassSendSms. forgetLoginPassCheckSms and
     * forgetLoginPass take the same tel and card_id.
     */
    public static void forgetLoginPassSendSms(String number, String card_id, String type, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("card_id", card_id);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/forgetLoginPassSendSms", params, listener),
                listener);
    }

    /**
     * Checks the code with the same tel and card_id at user/forgetLoginPassCheckSms.
     */
    public static void forgetLoginPassCheckSms(String number, String card_id, String sms_code, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("card_id", card_id);
            params.put("sms_code", sms_code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/forgetLoginPassCheckSms", params, listener),
                listener);
    }

    /**
     * Sets the new password at user/forgetLoginPass and sends sms_code again alongside it.
     */
    public static void forgetLoginPass(String number, String card_id, String sms_code, String pwd, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("tel", number);
            params.put("card_id", card_id);
            params.put("sms_code", sms_code);
            params.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/forgetLoginPass", params, listener),
                listener);
    }

    /**
     * Sends the current password as old_pass to user/checkOldPass.
     */
    public static void checkOldPass(String pwd, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("old_pass", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/checkOldPass", params, listener),
                listener);
    }

    /**
     * Changes the login password at user/changeLoginPass; new_pass and type are always sent.
     */
    public static void changeLoginPass(String pwd, String type, String pass, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("new_pass", pwd);
            params.put("type", type);
            // The type decides what pass means: "1" sends it as old_pass and any other value, null
            // included, as sms_code. For example, type "2" with pass "123456" yields new_pass,
            // type "2" and sms_code "123456".
            if ("1".equals(type)) {
                params.put("old_pass", pass);
            } else {
                params.put("sms_code", pass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/changeLoginPass", params, listener),
                listener);
    }

    /**
     * Sends pwd and pwd2 under password and passwords to user/setTradePass.
     */
    public static void setTradePass(String pwd, String pwd2, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("password", pwd);
            params.put("passwords", pwd2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/setTradePass", params, listener),
                listener);
    }

    /**
     * Posts the trade password under password to user/checkTradePass.
     */
    public static void checkTradePass(String pwd, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/checkTradePass", params, listener),
                listener);
    }

    /**
     * The keys differ by one letter: pwd goes under new_pass, pwd2 under new_passs and oldpwd
     * under old_pass. Put order does not matter in a JSON object.
     */
    public static void changeTradePass(String oldpwd, String pwd, String pwd2, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("new_passs", pwd2);
            params.put("old_pass", oldpwd);
            params.put("new_pass", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/changeTradePass", params, listener),
                listener);
    }

    /**
     * Sends only type to user/forgetTradePassSendSms; no phone number is passed, unlike
     * forgetLoginPassSendSms.
     */
    public static void forgetTradePassSendSms(String type, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/forgetTradePassSendSms", params, listener),
                listener);
    }

    /**
     * Checks the code together with name and card_id at user/forgetTradePassCheckId.
     * forgetTradePass sends those three again.
     */
    public static void forgetTradePassCheckId(String sms, String name, String cardid, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("sms_code", sms);
            params.put("name", name);
            params.put("card_id", cardid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/forgetTradePassCheckId", params, listener),
                listener);
    }

    /**
     * Resets the trade password with the code, name and card_id plus both password entries, as
     * password and passwords.
     */
    public static void forgetTradePass(String sms, String name, String cardid, String pwd, String pwd2, HttpCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("sms_code", sms);
            params.put("name", name);
            params.put("card_id", cardid);
            params.put("password", pwd);
            params.put("passwords", pwd2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("user/forgetTradePass", params, listener),
                listener);
    }

    /**
     * Fetches Article/Common with no parameters and hands the callback to both getPostParameter
     * and post.
     */
    public static void getCommonInfo(HttpCallback listener) {
        RequestUtils.post(DLApplication.getContext(), Constants.DL_OFFICIAL_URL,
                RequestUtils.getPostParameter("Article/Common", null, listener),
                listener);
    }
}
