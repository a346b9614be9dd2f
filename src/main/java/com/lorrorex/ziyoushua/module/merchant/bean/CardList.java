/*
 * Holds the server's list of saved cards; each entry carries a numeric id, a status code compared
 * as text, the bank name, account holder name and a status label for display.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * Answer of /mobile/user/card/list: the saved cards.
 */
public class CardList {
    /**
     * Left null when the answer carries no list; callers should check before iterating.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One saved card; status "3" means it was refused.
     */
    public static class ListEntity {
        private int id;
        private String status;
        private String bankName;
        private String accountName;
        private String statusName;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
