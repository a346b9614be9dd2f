/*
 * Holds three amount-named strings, an int rank, an Object inviteKey and a list of ListEntity rows
 * that each pair a name with a money string. Amounts are text, so any total must be parsed first.
 * Nothing here checks that the rows' money values add up to totalIncome or relate to any other
 * field.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

public class TreasureData {
    private String todayIncome;
    private String balance;
    private String totalIncome;
    /**
     * rank reads 0 until set, which cannot be told apart from an explicit 0.
     */
    private int rank;
    /**
     * inviteKey accepts any value and returns it uncast, so a reader wanting text must check its
     * type.
     */
    private Object inviteKey;
    /**
     * list is kept by reference and is null, not empty, until set.
     */
    private List<ListEntity> list;

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setInviteKey(Object inviteKey) {
        this.inviteKey = inviteKey;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getBalance() {
        return balance;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public int getRank() {
        return rank;
    }

    public Object getInviteKey() {
        return inviteKey;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        /**
         * name is typed Object while money is String; a reader that shows name as text must check
         * its type or convert it.
         */
        private Object name;
        private String money;

        public void setName(Object name) {
            this.name = name;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Object getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
