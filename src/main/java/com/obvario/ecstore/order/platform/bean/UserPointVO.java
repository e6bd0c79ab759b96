/*
 * Holds one user's balances as doubles (huhuibi, points, smalldeposit) plus a HuhuibaoVO object,
 * each set and read through plain accessors with no checks.
 */
package com.obvario.ecstore.order.platform.bean;

import com.obvario.ecstore.features.bean.vo.HuhuibaoVO;

public class UserPointVO {

    private  double huhuibi;
    private double points;
    private double smalldeposit;
    /**
     * Null until setHuhuibao is called; getHuhuibao returns that same object reference.
     */
    private HuhuibaoVO huhuibao;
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
