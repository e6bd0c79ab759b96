/*
 * Holds one page of account log entries: a list of CustAccntLogs plus pageCount and rowsCount.
 * Each CustAccntLogs is a flat record of one log entry with amounts and balances as doubles,
 * numeric ids as long or int, and date-named fields, codes and names as strings. Both classes are
 * plain mutable holders with a getter and setter per field; nothing computes, validates or
 * cross-checks values.
 */
package com.obvario.ecstore.platform.usercenter.bean;

import java.util.List;

public class ConsumptionDetailsBean {
    /**
     * Null until set; callers iterating it must handle null as well as an empty list.
     */
    private List<CustAccntLogs> custAccntLogs;
    /**
     * pageCount and rowsCount are stored as given and are not derived from custAccntLogs, so the
     * list size need not match rowsCount, for example a page of 20 entries with rowsCount 135.
     */
    private long pageCount;
    private long rowsCount;

    public void setCustAccntLogs(List<CustAccntLogs> custAccntLogs) {
        this.custAccntLogs = custAccntLogs;
    }
    public List<CustAccntLogs> getCustAccntLogs() {
        return custAccntLogs;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }
    public long getPageCount() {
        return pageCount;
    }

    public void setRowsCount(long rowsCount) {
        this.rowsCount = rowsCount;
    }
    public long getRowsCount() {
        return rowsCount;
    }

    /**
     * Non-static inner class, so an instance can only exist with an enclosing
     * ConsumptionDetailsBean, created as outer.new CustAccntLogs(); anything that builds entries
     * reflectively must supply that outer instance, unlike with a static nested class.
     */
    public class CustAccntLogs {
        /**
         * Amounts are binary doubles, so decimal values are not exact: adding 0.1 and 0.2 gives
         * 0.30000000000000004, and a running sum can drift, so display and equality checks need
         * rounding.
         */
        private double actBalance;
        private double amount;
        /**
         * actBalance and balance are two separate stored values; no method here derives either
         * from amount or from one another.
         */
        private double balance;
        /**
         * batchId, cid, logSeq and transId are long, while entId, faceValue, fsUnact and
         * occurInvno are int, capping those at 2,147,483,647.
         */
        private long batchId;
        private long cid;
        /**
         * Numeric fields default to 0 or 0.0 when never set, so an unset value cannot be told
         * apart from a real zero; only the String fields show absence as null.
         */
        private int entId;
        private String evtId;
        /**
         * faceValue is an int, unlike the double amount fields, so it cannot carry a fractional
         * part.
         */
        private int faceValue;
        private int fsUnact;
        /**
         * A field starting with get gives the accessor name getGetevtid; tools that derive
         * property names from accessors read it back as getevtid, matching the field, and the same
         * holds for getevtscd and getruleid.
         */
        private String getevtid;
        private String getevtscd;
        private String getruleid;
        private String groupId;
        private String groupName;
        private long logSeq;
        /**
         * logdate, occurDate and srcDate are kept as strings with no parsing, so chronological
         * sorting or date arithmetic needs the caller to parse them first.
         */
        private String logdate;
        private String media;
        private String memo;
        private String occurBillid;
        private String occurBillsta;
        private String occurDate;
        /**
         * occurInvno is an int while the other occur fields are strings, so it reads as 0 when
         * unset instead of null.
         */
        private int occurInvno;
        private String occurOrderno;
        private String occurSalebill;
        private String occurTerm;
        private String occurTransseq;
        private String occurWorkno;
        private String originalBillno;
        private String srcBuid;
        private String srcChannel;
        private String srcCorp;
        private String srcDate;
        private String srcType;
        /**
         * status, typeId and summary are free strings; the class defines no allowed values and
         * accepts any text, including null.
         */
        private String status;
        private String summary;
        private String summaryName;
        private long transId;
        private String typeId;
        private String typeName;
        /**
         * userId is a String here, while CertificationBean keeps userId as a Long, so matching the
         * two needs a conversion.
         */
        private String userId;

        public void setActBalance(double actBalance) {
            this.actBalance = actBalance;
        }
        public double getActBalance() {
            return actBalance;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
        public double getAmount() {
            return amount;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
        public double getBalance() {
            return balance;
        }

        public void setBatchId(long batchId) {
            this.batchId = batchId;
        }
        public long getBatchId() {
            return batchId;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }
        public long getCid() {
            return cid;
        }

        public void setEntId(int entId) {
            this.entId = entId;
        }
        public int getEntId() {
            return entId;
        }

        public void setEvtId(String evtId) {
            this.evtId = evtId;
        }
        public String getEvtId() {
            return evtId;
        }

        public void setFaceValue(int faceValue) {
            this.faceValue = faceValue;
        }
        public int getFaceValue() {
            return faceValue;
        }

        public void setFsUnact(int fsUnact) {
            this.fsUnact = fsUnact;
        }
        public int getFsUnact() {
            return fsUnact;
        }

        public void setGetevtid(String getevtid) {
            this.getevtid = getevtid;
        }
        public String getGetevtid() {
            return getevtid;
        }

        public void setGetevtscd(String getevtscd) {
            this.getevtscd = getevtscd;
        }
        public String getGetevtscd() {
            return getevtscd;
        }

        public void setGetruleid(String getruleid) {
            this.getruleid = getruleid;
        }
        public String getGetruleid() {
            return getruleid;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
        public String getGroupId() {
            return groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
        public String getGroupName() {
            return groupName;
        }

        public void setLogSeq(long logSeq) {
            this.logSeq = logSeq;
        }
        public long getLogSeq() {
            return logSeq;
        }

        public void setLogdate(String logdate) {
            this.logdate = logdate;
        }
        public String getLogdate() {
            return logdate;
        }

        public void setMedia(String media) {
            this.media = media;
        }
        public String getMedia() {
            return media;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
        public String getMemo() {
            return memo;
        }

        public void setOccurBillid(String occurBillid) {
            this.occurBillid = occurBillid;
        }
        public String getOccurBillid() {
            return occurBillid;
        }

        public void setOccurBillsta(String occurBillsta) {
            this.occurBillsta = occurBillsta;
        }
        public String getOccurBillsta() {
            return occurBillsta;
        }

        public void setOccurDate(String occurDate) {
            this.occurDate = occurDate;
        }
        public String getOccurDate() {
            return occurDate;
        }

        public void setOccurInvno(int occurInvno) {
            this.occurInvno = occurInvno;
        }
        public int getOccurInvno() {
            return occurInvno;
        }

        public void setOccurOrderno(String occurOrderno) {
            this.occurOrderno = occurOrderno;
        }
        public String getOccurOrderno() {
            return occurOrderno;
        }

        public void setOccurSalebill(String occurSalebill) {
            this.occurSalebill = occurSalebill;
        }
        public String getOccurSalebill() {
            return occurSalebill;
        }

        public void setOccurTerm(String occurTerm) {
            this.occurTerm = occurTerm;
        }
        public String getOccurTerm() {
            return occurTerm;
        }

        public void setOccurTransseq(String occurTransseq) {
            this.occurTransseq = occurTransseq;
        }
        public String getOccurTransseq() {
            return occurTransseq;
        }

        public void setOccurWorkno(String occurWorkno) {
            this.occurWorkno = occurWorkno;
        }
        public String getOccurWorkno() {
            return occurWorkno;
        }

        public void setOriginalBillno(String originalBillno) {
            this.originalBillno = originalBillno;
        }
        public String getOriginalBillno() {
            return originalBillno;
        }

        public void setSrcBuid(String srcBuid) {
            this.srcBuid = srcBuid;
        }
        public String getSrcBuid() {
            return srcBuid;
        }

        public void setSrcChannel(String srcChannel) {
            this.srcChannel = srcChannel;
        }
        public String getSrcChannel() {
            return srcChannel;
        }

        public void setSrcCorp(String srcCorp) {
            this.srcCorp = srcCorp;
        }
        public String getSrcCorp() {
            return srcCorp;
        }

        public void setSrcDate(String srcDate) {
            this.srcDate = srcDate;
        }
        public String getSrcDate() {
            return srcDate;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }
        public String getSrcType() {
            return srcType;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
        public String getSummary() {
            return summary;
        }

        public void setSummaryName(String summaryName) {
            this.summaryName = summaryName;
        }
        public String getSummaryName() {
            return summaryName;
        }

        public void setTransId(long transId) {
            this.transId = transId;
        }
        public long getTransId() {
            return transId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
        public String getTypeId() {
            return typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
        public String getTypeName() {
            return typeName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
        public String getUserId() {
            return userId;
        }

    }
}
