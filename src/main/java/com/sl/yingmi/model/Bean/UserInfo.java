/*
 * Holds a logged-in user's profile as a serializable bean and, through the static saveUserInfo,
 * copies selected fields into app preferences via PreferencesSaver. saveUserInfo first marks the
 * app as logged in, then writes each field only when it carries a usable value. An empty or zero
 * field therefore leaves the value stored earlier in place rather than clearing it.
 */
package com.sl.yingmi.model.Bean;

import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable{

    private String head_img;//头像
    private String real_name;//真实姓名
    private int bindStatus;//是否绑卡
    private int paypwdStatus;//是否设置支付密码
    private String tel;//手机号
    /**
     * saveUserInfo never writes nickname, back_url or week_act_id to preferences, so these live
     * only in this object.
     */
    private String nickname;//昵称
    private String password;//密码
    private String back_url;
    private String week_act_id;



    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getPaypwdStatus() {
        return paypwdStatus;
    }

    public void setPaypwdStatus(int paypwdStatus) {
        this.paypwdStatus = paypwdStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBack_url() {
        return back_url;
    }

    public void setBack_url(String back_url) {
        this.back_url = back_url;
    }

    public String getWeek_act_id() {
        return week_act_id;
    }

    public void setWeek_act_id(String week_act_id) {
        this.week_act_id = week_act_id;
    }

    /**
     * 缓存登陆用户信息
     * @param user
     */
    public static void saveUserInfo(UserInfo user){
        // Any exception thrown inside, such as from a null user, is swallowed; preference writes
        // already made before it are kept.
        try {
            PreferencesSaver.setBooleanAttr(DLApplication.getContext(), "islogin", true);

            // A phone number containing '*' is skipped, so a value like 138****0000 never replaces
            // a full number saved earlier.
            if(StringUtils.isNotNullorEmpty(user.getTel())&&!user.getTel().contains("*"))
                PreferencesSaver.setStringAttr(DLApplication.getContext(), "user.phone_num", user.getTel());

            // 登录密码不存本地（早先存下的一并删除），登录状态靠会话 cookie 保持
            PreferencesSaver.setStringAttr(DLApplication.getContext(), "user.password", null);

            if(StringUtils.isNotNullorEmpty(user.getReal_name()))
                PreferencesSaver.setStringAttr(DLApplication.getContext(), "user.real_name", user.getReal_name());

            if(StringUtils.isNotNullorEmpty(user.getHead_img()))
                PreferencesSaver.setStringAttr(DLApplication.getContext(), "user.head_img", user.getHead_img());

            // Only non-zero statuses are written: with bindStatus 0 the previously saved
            // "user.bindStatus" stays unchanged, and the same holds for the pay-password status
            // under the key "user.payPwdStatus".
            if(user.getBindStatus() != 0)
                PreferencesSaver.setIntAttr(DLApplication.getContext(), "user.bindStatus", user.getBindStatus());

            if(user.getPaypwdStatus() != 0)
                PreferencesSaver.setIntAttr(DLApplication.getContext(), "user.payPwdStatus", user.getPaypwdStatus());

        } catch (Exception e) {
        }
    }
}
