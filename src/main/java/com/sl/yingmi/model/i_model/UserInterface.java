package com.sl.yingmi.model.i_model;

import com.sl.yingmi.model.Bean.AddressInfo;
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

import org.json.JSONObject;

/**
 * 用户相关Model接口
 */
public interface UserInterface {

    /**
     * 用户登录
     * @param phone_num
     * @param password
     * @param listener
     */
    void UserLogin(String phone_num, String password, final OnLoginListener listener);
    /**
     * 用户注册  失败并获取失败原因
     * @param listener
     */
    void getRegisterInfo(final OnRegisterInfoListener listener);

    /**
     * 手机发送验证短信
     * @param listener
     */
    void normalSendSms(String sendKey,String cardId,String tel,int type,String money,final OnStringListener listener);
    /**
     * 找回密码
     * @param listener
     */
    void normalCheckSms(String sendKey,String smsCode,String tel,final OnStringListener listener);

    /**
     * 获取基本信息
     * @param listener
     */
    void getUserInfo(final OnLoginListener listener);

    /**
     * 获取基本信息
     * @param listener
     */
    void getUserInfo(final OnUserInfoV2Listener listener);

    /**
     * 获取银行卡列表
     * @param listener
     */
    void getMyBankCardInfo(final OnMyBankCardListener listener);
    /**
     * Results reach the listener and not a return value, like every method in this interface.
     */
    void getBankList(final OnBankListListener listener);


    /**
     * markId is an int here and in quickPayment, but a String in transferInOrOut and
     * getAccountRecordList. Callers must convert it to match each signature.
     */
    void getRechargeAndWithdraw(int type,int markId,OnRechargeAndWithdrawInfoListener listener);

    /**
     * tradeNo and giftId are passed as plain strings with no format rule stated here.
     */
    void rechargeSuccessInfo(String tradeNo,String giftId,OnRechargeSuccessListener listener);

    void getHpRegularInfo(final OnHpRegularInfoListener listener);
    /**
     * A separate home-page call with its own listener type, OnHpInfoV2Listener. It does not share
     * a callback with HomePageInfo.
     */
    void getHomePageInfoV2(final OnHpInfoV2Listener listener);

    /**
     * 根据id活产品类型判断活干嘛
     * @param listener
     * @param index
     */
    void HomePageInfo(int index,final OnHpInfoListener listener);

    /**
     * index comes first and id second. Both are required by the signature.
     */
    void InvestDetailInfo(int index, String id,final OnInvestDetailListener listener);
    /**
     * The outcome arrives as a string through OnStringListener, not as a typed result.
     */
    void RecastInvestment(String id,final OnStringListener listener);
    //获取投资列表

    void InvestmentList(final OnInvestListListener listener);

    /**
     * productId is a String, unlike the int ids taken by some other methods.
     */
    void getRegularInfo(String productId,final OnRegularInfoListener listener);


    /**
     * 首页公告
     * @param onStringListener
     */
    public void getIndexNotice(final OnStringListener onStringListener);


    /**
     * BBin
     * @param type
     * @param choice_id
     * @param date
     * @param page
     * @param listener
     */
    void getBalanceList(int type, String choice_id, String date, int page, OnBalanceRecordListener listener);

    /**
     * 投资记录
     * @param listener
     */
    void getInvestRecordList(String pid, int page, OnInvestRecordListListener listener);

    /**
     * 投资记录
     * @param type
     * @param listener
     */
    void getInvestingList(int type, OnInvestingListener listener);

    /**
     * 体验金转入转出详情
     * @param type
     * @param date
     * @param page
     * @param listener
     */
    void getTyjList(int type,String date,int page,OnTyjRecordListener listener);

    /**
     * 账户记录
     * @param markId
     * @param date
     * @param page
     * @param listener
     */
    void getAccountRecordList(String markId, String date, int page, OnAccountRecordListener listener);

    /**
     * 总收益记录
     * @param type
     * @param date
     * @param page
     * @param listener
     */
    void getShouYiRecord(int type,String date,int page,OnTotalRecordListener listener);

    /**
     * 是否可以绑定银行卡
     * @param listener
     */
    void canBindBank(OnStringListener listener);

    /**
     * 获取银行卡信息
     * @param listener
     */
    void checkBankNum(boolean ybd,String cardNum,final OnStringListener listener);

    /**
     * 绑定银行卡
     * @param realCard
     * @param bankId
     * @param bankCardNum
     * @param cityId
     * @param telPhone
     * @param smsCode
     * @param listener
     */
    void bindBankCard(String realName, String realCard,String bankId, String bankCardNum, String cityId, String telPhone, String smsCode, final OnStringListener listener);

    /**
     * 申请更换银行卡
     * @param bankNo
     * @param bankId
     * @param bankTel
     * @param cityId
     * @param smsCode
     * @param listener
     */
    void applyChangeBank(String bankNo, String bankId, String bankTel, String cityId, String smsCode, final OnStringListener listener);

    /**
     * 回款计划
     * @param id
     */
    void getRepaymentPlanInfo(String id);

    /**
     * 从账户转出或故转入
     * @param orderType
     * @param markId
     * @param money
     * @param listener
     */
    void transferInOrOut(int orderType, String markId, String money, String otherId,String giftId, final OnStringListener listener);

    /**
     * 设置推送(是否推送投资项目)
     * @param switchStatus
     */
    void setProjectPush(boolean switchStatus, final OnStringListener onStringListener);

    /**
     * 快捷充值(绑定消息发送)
     * @param markId
     * @param numId
     * @param smsCode
     * @param listener
     */
    void quickPayment(int markId, String numId, String smsCode,OnStringListener listener);
    /**
     * Takes the same markId and numId as quickPayment, which also takes an smsCode.
     */
    void sendPaySms(int markId, String numId, OnStringListener listener);

    /**
     * 取得设置中的推送、检查是否绑定银行卡、是否设置支付密码、等状态。
     * @param listener
     */
    public void getSettingInfo(OnSettingStatusListener listener);

    /**
     * 投资列表
     * @param page
     */
    void getInvestmentListV2(int page,OnInvestmentListV2Listener listener);

    /**
     * 标的详情
     * @param mid
     * @param listener
     */
    void getMarkDetail(String mid, final OnMarkDetailInfoV2Listener listener);

    /**
     * 获取回款计划
     * @param pid
     * @param listener
     */
    void getRecastList(String pid, OnRecastListListener listener);

    /**
     * 获取支付信息
     */
    void getPaymentInfo2(int markId,int orderType,String money, String giftId, String otherId, OnStringListener listener);

    /**
     * 获取收货地址
     * @param listener
     */
    void getAddressList(OnAddressListListener listener);
    /**
     * Takes a whole AddressInfo rather than separate fields.
     */
    void editAddress(final AddressInfo addressInfo, final OnStringListener listener);
    /**
     * A single call covers both actions. isDel chooses between them and addressId names the target
     * address.
     */
    void delOrDefaultAddress(boolean isDel, String addressId, final OnStringListener listener);

    /**
     * 获取开屏广告
     * @param listener
     */
    void getSplashAd(OnSplashAdListener listener);

    /**
     * 上传届评头像
     * @param url
     * @param listener
     */
    void uploadHeadImg(String url,OnStringListener listener);

    /**
     * 上传借评文字信息
     * @param style
     * @param content
     * @param listener
     */
    void uploadText(int style, String content, OnStringListener listener);

    /**
     * 上传借评图片
     * @param url
     * @param style
     * @param listener
     */
    void uploadLoanImage(String url, int style, OnStringListener listener);

    /**
     * 借表借款申请
     * @param imgZheng
     * @param imgFan
     * @param name
     * @param idCard
     * @param tel
     * @param subjectNature
     * @param education
     * @param listener
     */
    void applyLoanIdentityAuth(String imgZheng,String imgFan,String name,String idCard,
                             String tel,String subjectNature,String education, String marital, String work,
                             String companyName, String companyAddress,String companyTel,String money,
                             String houseType,String houseAddress,OnStringListener listener);

    /**
     * 获取借款信息
     * @param listener
     */
    void getLoanBorrowInfo(OnLoanBorrowListener listener);

    /**
     * 上传证件信息
     * @param url
     * @param type
     * @param listener
     */
    void uploadZJInfo(String url,int type,OnStringListener listener);

    /**
     * 获取礼品列表
     * @param page
     * @param limit
     * @param listener
     */
    void getGiftList(int page,int limit,OnGiftListListener listener);

    /**
     * 获取礼品详情
     * @param gftid
     * @param listener
     */
    void getGiftDetailInfo(String gftid, OnGiftDetailListener listener);

    /**
     * 领取奖品
     * @param prize_id
     * @param addr_id
     * @param listener
     */
    void setGiftAddress(String prize_id, String addr_id, OnStringListener listener);

    /**
     * 获取充值信息
     * @param gftid
     * @param listener
     */
    void getGiftRechargeInfo(String gftid, OnGiftRechargeInfoListener listener);

    /**
     * 发送验证码
     * @param listener
     */
    void sendSms(int type,OnStringListener listener);

    /**
     * 验证短信
     * @param type
     * @param code
     * @param listener
     */
    void checkSms(int type,String code,OnStringListener listener);

    /**
     * 申请提现或转账
     * @param markId
     * @param smsCode
     * @param money
     * @param listener
     */
    void applyWithdraw(int markId,String smsCode,String money,OnStringListener listener);

    /**
     * 体验金激活
     * @param otherType
     * @param money
     * @param listener  回调监听
     */
    void TyjActivate(int otherType, String money, OnStringListener listener);

    /**
     * 充值或提现前获取绑定银行卡信息（绑定成功服务器返回）
     * @param markId
     * @param money 金额
     * @param listener
     */
    void getPaymentInfo(int markId,String money,String otherId,OnStringListener listener);

    /**
     * 分享获取佣金
     * @param actid（预留）
     */
    void shareReturn(int type,String actid);

    /**
     * 检测更新信息
     * @param listener
     */
    void updateAppCheck(OnUpdateInfoListener listener);

    /**
     * 获取公告列表
     * @param page
     * @param cateId
     * @param listener
     */
    void getNoticeList(int page, int cateId,OnNoticeListListener listener);

    /**
     * 获取公告内容
     * @param nid
     * @param listener
     */
    void getNoticeDetail(String nid,OnNoticeDetailListener listener);

    /**
     * 获取活动列表
     * @param type
     * @param listener
     */
    void getActivityList(int type, OnActivityListListener listener);

    /**
     * 获取活动内容
     * @param actid 活动id
     * @param params 活动参数
     * @param listener
     */
    void getActivityInfo(String actid,JSONObject params, OnActShareInfoListener listener);

    /**
     * 获取是否弹窗活动
     * @param listener
     */
    void getDialogAct(OnDialogActListener listener);

    /**
     * 获取h5页面地址
     */
    void getH5Url();

    /**
     * 获取转账订单信息
     * @param markId
     * @param listener
     */
    void transferOrderInfo(String markId,int actionType,int type, OnTransferInListener listener);

    /**
     * 获取日期和对应的收益
     * @param listener
     */
    void YieldList(OnYieldListListener listener);


}
