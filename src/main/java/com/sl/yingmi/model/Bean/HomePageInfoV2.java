/*
 * Aggregates carousel ActivityInfo items, a notice flag with ArticleNoticeBean titles, recommended
 * HpMarkInfo items, PlatIntroductBean cards and an id string, each read through its own getter.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 首页bean
 */
public class HomePageInfoV2 {
    private List<ActivityInfo> activity_index;//轮播图
    /**
     * Held as text, so the check is a string comparison, not a numeric one.
     */
    private String notice_status;//"2" 显示公告
    private List<ArticleNoticeBean> article_notice;
    private List<HpMarkInfo> mark_recommnend;//推荐标
    private List<PlatIntroductBean> plat_introduct;//平台介绍
    private String week_act_id;

    public List<ActivityInfo> getActivity_index() {
        return activity_index;
    }

    public String getNotice_status() {
        return notice_status;
    }

    public List<ArticleNoticeBean> getArticle_notice() {
        return article_notice;
    }

    public List<HpMarkInfo> getMark_recommnend() {
        return mark_recommnend;
    }

    public List<PlatIntroductBean> getPlat_introduct() {
        return plat_introduct;
    }

    public String getWeek_act_id() {
        return week_act_id;
    }

    /**
     * Nested static classes, so instances exist without any HomePageInfoV2 around them.
     */
    public static class ArticleNoticeBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * One card made of a title, a description and an image string, read through getters only.
     */
    public static class PlatIntroductBean {
        private String title;
        private String desc;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }
    }
}
