/*
 * Groups three double balances, huhuibi, points and smalldeposit, which start at 0, with a nested
 * HuhuibaoVO that stays null until setHuhuibao is called. The accessors only store and return
 * values, and the nested object is kept by reference rather than copied.
 */
package com.obvario.ecstore.features.bean.vo;

public class UserPointVO {

    private double huhuibi;
    private double points;
    private HuhuibaoVO huhuibao;
    private double smalldeposit;

    public double getHuhuibi() {
        return huhuibi;
    }

    public void setHuhuibi(double huhuibi) {
        this.huhuibi = huhuibi;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public HuhuibaoVO getHuhuibao() {
        return huhuibao;
    }

    public void setHuhuibao(HuhuibaoVO huhuibao) {
        this.huhuibao = huhuibao;
    }

    public double getSmalldeposit() {
        return smalldeposit;
    }

    public void setSmalldeposit(double smalldeposit) {
        this.smalldeposit = smalldeposit;
    }

}
