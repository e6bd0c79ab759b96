/*
 * Plain data holder for a member response: a code string and a Data object. Data points at one
 * AccntInfoResponseData, one CustMemberInfoResponseData and a list of
 * ConsumersPremiumInfoResponseData. Every value below the top level is a String or one of these
 * holder types, and each is null until its setter runs. No method parses, checks or converts
 * anything. Setters store exactly what they are given, so a list passed in is kept as the same
 * object. AccountHelper keeps the current instance through setMemberInfo and getMemberInfo.
 */
package com.obvario.ecstore.login.bean;

import java.util.List;

/**
 * Top level of the response; getData returns null until setData is called, so callers must check
 * it before reaching any nested field.
 */
public class MemberInfoBean {

    private String code;
    private Data data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an enclosing MemberInfoBean, unlike
     * BindPhoneBean.User_info.
     */
    public static class Data {

        private AccntInfoResponseData accntInfoResponseData;
        private String authKeyword;
        private String cCurjfye;
        private String cCurxfje;
        private String cStatus;
        private String cardNo;
        private String cid;
        private String cmHkrights;
        /**
         * The only list in this file; it is null, not empty, when never set.
         */
        private List<ConsumersPremiumInfoResponseData> consumersPremiumInfoResponseData;
        private String custId;
        private CustMemberInfoResponseData custMemberInfoResponseData;
        private String custType;
        private String custTypename;
        private String mobile;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * getcCurjfye and getCCurjfye, with their two setters, read and write the same cCurjfye
         * field, so a value set through either pair is returned by both; cCurxfje and cStatus have
         * the same doubled accessors.
         */
        public String getcCurjfye() {
            return cCurjfye;
        }

        public void setcCurjfye(String cCurjfye) {
            this.cCurjfye = cCurjfye;
        }

        /**
         * Same field as getCCurxfje and setCCurxfje below; a write through either pair replaces
         * the value seen by both.
         */
        public String getcCurxfje() {
            return cCurxfje;
        }

        public void setcCurxfje(String cCurxfje) {
            this.cCurxfje = cCurxfje;
        }

        /**
         * Same field as getCStatus and setCStatus below; both pairs read and write one cStatus
         * value.
         */
        public String getcStatus() {
            return cStatus;
        }

        public void setcStatus(String cStatus) {
            this.cStatus = cStatus;
        }

        public void setAccntInfoResponseData(AccntInfoResponseData accntInfoResponseData) {
            this.accntInfoResponseData = accntInfoResponseData;
        }

        public AccntInfoResponseData getAccntInfoResponseData() {
            return accntInfoResponseData;
        }

        public void setAuthKeyword(String authKeyword) {
            this.authKeyword = authKeyword;
        }

        public String getAuthKeyword() {
            return authKeyword;
        }

        /**
         * Uppercase-C twin of setcCurjfye; both write the single cCurjfye field, so the last call
         * wins.
         */
        public void setCCurjfye(String cCurjfye) {
            this.cCurjfye = cCurjfye;
        }

        public String getCCurjfye() {
            return cCurjfye;
        }

        public void setCCurxfje(String cCurxfje) {
            this.cCurxfje = cCurxfje;
        }

        public String getCCurxfje() {
            return cCurxfje;
        }

        public void setCStatus(String cStatus) {
            this.cStatus = cStatus;
        }

        public String getCStatus() {
            return cStatus;
        }

        /**
         * Independent of CustMemberInfoResponseData's own cid field; setting one does not change
         * the other.
         */
        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return cid;
        }

        public void setCmHkrights(String cmHkrights) {
            this.cmHkrights = cmHkrights;
        }

        public String getCmHkrights() {
            return cmHkrights;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getConsumersPremiumInfoResponseData.
         */
        public void setConsumersPremiumInfoResponseData(List<ConsumersPremiumInfoResponseData> consumersPremiumInfoResponseData) {
            this.consumersPremiumInfoResponseData = consumersPremiumInfoResponseData;
        }

        /**
         * Returns the stored list itself, so a caller that modifies it changes this bean's
         * contents.
         */
        public List<ConsumersPremiumInfoResponseData> getConsumersPremiumInfoResponseData() {
            return consumersPremiumInfoResponseData;
        }

        /**
         * Independent of CustMemberInfoResponseData's custId; the two copies can hold different
         * values.
         */
        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustMemberInfoResponseData(CustMemberInfoResponseData custMemberInfoResponseData) {
            this.custMemberInfoResponseData = custMemberInfoResponseData;
        }

        public CustMemberInfoResponseData getCustMemberInfoResponseData() {
            return custMemberInfoResponseData;
        }

        public void setCustType(String custType) {
            this.custType = custType;
        }

        public String getCustType() {
            return custType;
        }

        public void setCustTypename(String custTypename) {
            this.custTypename = custTypename;
        }

        public String getCustTypename() {
            return custTypename;
        }

        /**
         * Separate from CustMemberInfoResponseData's cmMobile1; neither setter touches the other
         * field.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }

    /**
     * Static nested holder of twenty-four string fields, all null until set. No setter validates
     * its input, so empty or malformed values are stored unchanged. Its cid and custId are
     * separate from the fields of the same names in Data.
     */
    public static class CustMemberInfoResponseData {

        private String cid;
        private String cmCzzye;
        private String cmDecjf;
        private String cmFlag1;
        private String cmFlag2;
        private String cmGrade;
        private String cmHeight;
        private String cmKhdate;
        private String cmLczhye;
        private String cmMaxDate;
        private String cmMobile1;
        private String cmTotjf;
        private String cmWeight;
        private String cmXfje;
        private String cmZlwcd;
        private String cmjfa;
        private String cmjff;
        private String cmlmykjf;
        private String custId;
        private String nsta;
        private String phKey;
        private String phTimestamp;
        private String tcrd;
        private String tmdd;

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return cid;
        }

        public void setCmCzzye(String cmCzzye) {
            this.cmCzzye = cmCzzye;
        }

        public String getCmCzzye() {
            return cmCzzye;
        }

        public void setCmDecjf(String cmDecjf) {
            this.cmDecjf = cmDecjf;
        }

        public String getCmDecjf() {
            return cmDecjf;
        }

        public void setCmFlag1(String cmFlag1) {
            this.cmFlag1 = cmFlag1;
        }

        public String getCmFlag1() {
            return cmFlag1;
        }

        public void setCmFlag2(String cmFlag2) {
            this.cmFlag2 = cmFlag2;
        }

        public String getCmFlag2() {
            return cmFlag2;
        }

        public void setCmGrade(String cmGrade) {
            this.cmGrade = cmGrade;
        }

        public String getCmGrade() {
            return cmGrade;
        }

        public void setCmHeight(String cmHeight) {
            this.cmHeight = cmHeight;
        }

        public String getCmHeight() {
            return cmHeight;
        }

        public void setCmKhdate(String cmKhdate) {
            this.cmKhdate = cmKhdate;
        }

        public String getCmKhdate() {
            return cmKhdate;
        }

        public void setCmLczhye(String cmLczhye) {
            this.cmLczhye = cmLczhye;
        }

        public String getCmLczhye() {
            return cmLczhye;
        }

        public void setCmMaxDate(String cmMaxDate) {
            this.cmMaxDate = cmMaxDate;
        }

        public String getCmMaxDate() {
            return cmMaxDate;
        }

        public void setCmMobile1(String cmMobile1) {
            this.cmMobile1 = cmMobile1;
        }

        public String getCmMobile1() {
            return cmMobile1;
        }

        public void setCmTotjf(String cmTotjf) {
            this.cmTotjf = cmTotjf;
        }

        public String getCmTotjf() {
            return cmTotjf;
        }

        public void setCmWeight(String cmWeight) {
            this.cmWeight = cmWeight;
        }

        public String getCmWeight() {
            return cmWeight;
        }

        public void setCmXfje(String cmXfje) {
            this.cmXfje = cmXfje;
        }

        public String getCmXfje() {
            return cmXfje;
        }

        public void setCmZlwcd(String cmZlwcd) {
            this.cmZlwcd = cmZlwcd;
        }

        public String getCmZlwcd() {
            return cmZlwcd;
        }

        public void setCmjfa(String cmjfa) {
            this.cmjfa = cmjfa;
        }

        public String getCmjfa() {
            return cmjfa;
        }

        public void setCmjff(String cmjff) {
            this.cmjff = cmjff;
        }

        public String getCmjff() {
            return cmjff;
        }

        public void setCmlmykjf(String cmlmykjf) {
            this.cmlmykjf = cmlmykjf;
        }

        public String getCmlmykjf() {
            return cmlmykjf;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getCustId() {
            return custId;
        }

        public void setNsta(String nsta) {
            this.nsta = nsta;
        }

        public String getNsta() {
            return nsta;
        }

        public void setPhKey(String phKey) {
            this.phKey = phKey;
        }

        public String getPhKey() {
            return phKey;
        }

        public void setPhTimestamp(String phTimestamp) {
            this.phTimestamp = phTimestamp;
        }

        public String getPhTimestamp() {
            return phTimestamp;
        }

        public void setTcrd(String tcrd) {
            this.tcrd = tcrd;
        }

        public String getTcrd() {
            return tcrd;
        }

        public void setTmdd(String tmdd) {
            this.tmdd = tmdd;
        }

        public String getTmdd() {
            return tmdd;
        }
    }

    /**
     * One element of Data's list; each element keeps its own baseCode, code, maxDate and name, and
     * nothing enforces uniqueness, so duplicate entries stay as given.
     */
    public static class ConsumersPremiumInfoResponseData {

        private String baseCode;
        /**
         * Per-element code, separate from the top-level MemberInfoBean code field of the same
         * name.
         */
        private String code;
        private String maxDate;
        private String name;

        public void setBaseCode(String baseCode) {
            this.baseCode = baseCode;
        }

        public String getBaseCode() {
            return baseCode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setMaxDate(String maxDate) {
            this.maxDate = maxDate;
        }

        public String getMaxDate() {
            return maxDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Single holder referenced from Data's accntInfoResponseData field; its six plain string
     * fields are set and read independently of one another.
     */
    public static class AccntInfoResponseData {

        private String curjf;
        private String czz;
        private String dqxf;
        private String flq;
        private String jf;
        private String ye;

        public void setCurjf(String curjf) {
            this.curjf = curjf;
        }

        public String getCurjf() {
            return curjf;
        }

        public void setCzz(String czz) {
            this.czz = czz;
        }

        public String getCzz() {
            return czz;
        }

        public void setDqxf(String dqxf) {
            this.dqxf = dqxf;
        }

        public String getDqxf() {
            return dqxf;
        }

        public void setFlq(String flq) {
            this.flq = flq;
        }

        public String getFlq() {
            return flq;
        }

        public void setJf(String jf) {
            this.jf = jf;
        }

        public String getJf() {
            return jf;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getYe() {
            return ye;
        }
    }
}
