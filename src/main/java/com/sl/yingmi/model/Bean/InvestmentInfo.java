/*
 * Describes one product entry as String fields, two String lists and an int status, each with a
 * plain getter and setter. Nothing is computed: all_expect_rate is stored on its own and is not
 * summed here from expect_rate and add_rate_arr.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

public class InvestmentInfo implements Serializable {

    private String mark_id;//id
    private String name;//名称
    private String expect_rate;//利率
    private String limit_money;//起购金额
    /**
     * Colours are stored as the text sent. Nothing here parses them, so a malformed value fails
     * only where a caller turns it into a colour.
     */
    private String colour_dark;//深色
    private String colour_light;//浅色
    private String vote_situate;//说明

    /**
     * Progress is text, so a progress bar must parse it, and a null is returned unchanged.
     */
    private String percent;//进度
    private String time_limit;//时间

    /**
     * mark_desc and add_rate_arr stay null until set, and their getters return the stored lists
     * themselves, not copies.
     */
    private List<String> mark_desc;//标的标识

    private List<String> add_rate_arr;//加息
    private String all_expect_rate;//总利率

    /**
     * An int, so an unset status reads 0 and cannot be told apart from a status sent as 0.
     * InvestDetailInfo and MarkDetailInfoV2 keep status as a String.
     */
    private int status;

    public String getMark_id() {
        return mark_id;
    }

    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpect_rate() {
        return expect_rate;
    }

    public void setExpect_rate(String expect_rate) {
        this.expect_rate = expect_rate;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public String getColour_dark() {
        return colour_dark;
    }

    public void setColour_dark(String colour_dark) {
        this.colour_dark = colour_dark;
    }

    public String getColour_light() {
        return colour_light;
    }

    public void setColour_light(String colour_light) {
        this.colour_light = colour_light;
    }

    public String getVote_situate() {
        return vote_situate;
    }

    public void setVote_situate(String vote_situate) {
        this.vote_situate = vote_situate;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public List<String> getMark_desc() {
        return mark_desc;
    }

    public void setMark_desc(List<String> mark_desc) {
        this.mark_desc = mark_desc;
    }

    public List<String> getAdd_rate_arr() {
        return add_rate_arr;
    }

    public void setAdd_rate_arr(List<String> add_rate_arr) {
        this.add_rate_arr = add_rate_arr;
    }

    public String getAll_expect_rate() {
        return all_expect_rate;
    }

    public void setAll_expect_rate(String all_expect_rate) {
        this.all_expect_rate = all_expect_rate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared after the accessors but still an ordinary instance field; it is null until setImg
     * runs.
     */
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
