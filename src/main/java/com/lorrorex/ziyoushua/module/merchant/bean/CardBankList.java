/*
 * Groups two lists. One holds ListEntity rows of four strings (bank, bankName, logoUrl, type), and
 * the other holds TypeListEntity rows pairing a type string with an int total. Both lists are
 * stored and returned by reference, so changes made through a getter's result show up in the
 * holder, and each list is null rather than empty until set.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

public class CardBankList {

    private List<ListEntity> list;
    private List<TypeListEntity> typeList;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTypeList(List<TypeListEntity> typeList) {
        this.typeList = typeList;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public List<TypeListEntity> getTypeList() {
        return typeList;
    }

    /**
     * Static nested, so rows can be created and filled without a CardBankList instance; its type
     * string is free text, and nothing here links it to a TypeListEntity with the same type.
     */
    public static class ListEntity {

        private String bank;
        private String bankName;
        private String logoUrl;
        private String type;

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBank() {
            return bank;
        }

        public String getBankName() {
            return bankName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getType() {
            return type;
        }
    }

    public static class TypeListEntity {

        private String type;
        /**
         * total defaults to 0 and is never derived from list, so it matches the number of rows of
         * that type only if whoever fills it makes it so.
         */
        private int total;

        public void setType(String type) {
            this.type = type;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getType() {
            return type;
        }

        public int getTotal() {
            return total;
        }
    }
}
