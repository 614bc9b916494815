/*
 * Holds a fixed set of twenty-two String values, one per field, in a serializable bean whose
 * getters and setters simply read and overwrite them. Nothing here checks, trims or combines the
 * values. A field that was never set returns null, and an empty string is kept as given.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/**
 * Java computes the serial version from the class shape because none is declared, so changing any
 * field breaks reading instances serialized before the change.
 */
public class WebViewUrl implements Serializable {


    /**
     * Field names are used as they stand; each is private and reached only through its matching
     * get and set pair below.
     */
    private String lqb;
    private String lqbdq;
    private String tyj;
    private String cz;
    private String tx;
    private String yhk;
    private String gysl;
    private String ydgw;
    private String ydjf;
    private String gsjs;
    private String bbjs;
    private String weixin;
    private String weibo;
    private String mtbd;
    private String gszz;
    private String aqbz;
    private String zcxy;
    private String yygg;
    private String tzxy;
    private String cjxy;
    private String sqwts;
    private String jgzz;

    /**
     * Returns the stored reference itself; Strings are immutable, so callers cannot change the
     * held value through it.
     */
    public String getLqb() {
        return lqb;
    }

    /**
     * Replaces the value with no null check, so passing null clears it.
     */
    public void setLqb(String lqb) {
        this.lqb = lqb;
    }

    public String getLqbdq() {
        return lqbdq;
    }

    public void setLqbdq(String lqbdq) {
        this.lqbdq = lqbdq;
    }

    public String getTyj() {
        return tyj;
    }

    public void setTyj(String tyj) {
        this.tyj = tyj;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getYhk() {
        return yhk;
    }

    public void setYhk(String yhk) {
        this.yhk = yhk;
    }

    public String getGysl() {
        return gysl;
    }

    public void setGysl(String gysl) {
        this.gysl = gysl;
    }

    public String getYdgw() {
        return ydgw;
    }

    public void setYdgw(String ydgw) {
        this.ydgw = ydgw;
    }

    public String getYdjf() {
        return ydjf;
    }

    public void setYdjf(String ydjf) {
        this.ydjf = ydjf;
    }

    public String getGsjs() {
        return gsjs;
    }

    public void setGsjs(String gsjs) {
        this.gsjs = gsjs;
    }

    public String getBbjs() {
        return bbjs;
    }

    public void setBbjs(String bbjs) {
        this.bbjs = bbjs;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getMtbd() {
        return mtbd;
    }

    public void setMtbd(String mtbd) {
        this.mtbd = mtbd;
    }

    public String getGszz() {
        return gszz;
    }

    public void setGszz(String gszz) {
        this.gszz = gszz;
    }

    public String getAqbz() {
        return aqbz;
    }

    public void setAqbz(String aqbz) {
        this.aqbz = aqbz;
    }

    public String getZcxy() {
        return zcxy;
    }

    public void setZcxy(String zcxy) {
        this.zcxy = zcxy;
    }

    public String getYygg() {
        return yygg;
    }

    public void setYygg(String yygg) {
        this.yygg = yygg;
    }

    public String getTzxy() {
        return tzxy;
    }

    public void setTzxy(String tzxy) {
        this.tzxy = tzxy;
    }

    public String getCjxy() {
        return cjxy;
    }

    public void setCjxy(String cjxy) {
        this.cjxy = cjxy;
    }

    public String getSqwts() {
        return sqwts;
    }

    public void setSqwts(String sqwts) {
        this.sqwts = sqwts;
    }

    public String getJgzz() {
        return jgzz;
    }

    /**
     * The last setter works like every other one: a plain assignment that leaves the other fields
     * untouched.
     */
    public void setJgzz(String jgzz) {
        this.jgzz = jgzz;
    }
}
