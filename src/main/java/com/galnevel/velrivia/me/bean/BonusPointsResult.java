/*
 * Holds a points summary and a list of point records; both getters return a fresh empty object or
 * list when the value is missing.
 */
package com.galnevel.velrivia.me.bean;

import java.util.ArrayList;
import java.util.List;

public class BonusPointsResult {

    private SBean s;
    private List<ListBean> list;

    public SBean getS() {
        // When s is null a new SBean is built on each call, with count 0 and a null expiry.
        return s == null ? new SBean() : s;
    }

    public List<ListBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public static class SBean {
        /**
         * A boxed Long, so it can be null; unboxing it into a long without a check would throw.
         */
        private Long expireDate;
        private int count;

        public Long getExpireDate() {
            return expireDate;
        }

        public int getCount() {
            return count;
        }
    }

    public static class ListBean {
        private String remark;
        private int addIntegral;
        private String createDate;
        private String orderNo;
        /**
         * Also a boxed Long that may be null, unlike the int amount, which reads 0 when absent.
         */
        private Long expireDate;

        public String getRemark() {
            return remark;
        }

        public int getAddIntegral() {
            return addIntegral;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Long getExpireDate() {
            return expireDate;
        }
    }
}
