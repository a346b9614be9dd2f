package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * One page of /mobile/trans/balance/detail/list.
 */
public class BalanceDetailList {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One movement of the balance; money is a signed number as text.
     */
    public static class ListEntity {
        private String time;
        private String type;
        private String money;

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }
    }
}
