/*
 * Groups three nested objects (user, business, account), each a flat set of fields with plain
 * setters and getters. The nested classes share their names with those in MainHomeData but are
 * distinct types with different fields. An instance of one cannot be assigned where the other is
 * expected, so values must be copied field by field. The outer getters return the stored
 * references, so edits on a returned entity change this object, and each is null until its setter
 * is called.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

public class UpdateUserData {

    /**
     * The type here is UpdateUserData.UserEntity, not MainHomeData.UserEntity; code that uses both
     * must qualify the simple name with its outer class.
     */
    private UserEntity user;
    private BusinessEntity business;
    private AccountEntity account;

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setBusiness(BusinessEntity business) {
        this.business = business;
    }

    public void setAccount(AccountEntity account) {
        this.account = account;
    }

    public UserEntity getUser() {
        return user;
    }

    public BusinessEntity getBusiness() {
        return business;
    }

    public AccountEntity getAccount() {
        return account;
    }

    /**
     * Compared with MainHomeData.UserEntity it adds an int id and has no first field, and
     * inviteKey is an Object rather than a String.
     */
    public static class UserEntity {

        /**
         * id reads 0 if never set, which looks the same as an explicit 0.
         */
        private int id;
        private String mobileNo;
        private String memberType;
        private String headPic;
        private String memberTypeName;
        /**
         * inviteKey accepts any value and returns it uncast, so a caller that needs text must
         * check its type first.
         */
        private Object inviteKey;
        /**
         * hasPayPwd is a plain int with no range check, and it reads 0 until set.
         */
        private int hasPayPwd;

        public void setId(int id) {
            this.id = id;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
        }

        public void setInviteKey(Object inviteKey) {
            this.inviteKey = inviteKey;
        }

        public void setHasPayPwd(int hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }

        public int getId() {
            return id;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public Object getInviteKey() {
            return inviteKey;
        }

        public int getHasPayPwd() {
            return hasPayPwd;
        }
    }

    /**
     * Holds an int id plus eight strings. It has none of MainHomeData.BusinessEntity's location,
     * identityNo, reason, statusDesc or imgs fields, so a copy between the two carries only the
     * eight shared strings.
     */
    public static class BusinessEntity {

        /**
         * id exists only in this business type; MainHomeData.BusinessEntity has no matching field
         * to copy it to or from.
         */
        private int id;
        private String publicMerchantNo;
        private String name;
        private String responsibleName;
        private String businessAddr;
        private String type;
        private String typeName;
        /**
         * status and statusName are separate strings; setting one leaves the other as it was.
         */
        private String status;
        private String statusName;

        public void setId(int id) {
            this.id = id;
        }

        public void setPublicMerchantNo(String publicMerchantNo) {
            this.publicMerchantNo = publicMerchantNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResponsibleName(String responsibleName) {
            this.responsibleName = responsibleName;
        }

        public void setBusinessAddr(String businessAddr) {
            this.businessAddr = businessAddr;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getId() {
            return id;
        }

        public String getPublicMerchantNo() {
            return publicMerchantNo;
        }

        public String getName() {
            return name;
        }

        public String getResponsibleName() {
            return responsibleName;
        }

        public String getBusinessAddr() {
            return businessAddr;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }
    }

    /**
     * Holds thirteen fields. Compared with MainHomeData.AccountEntity it lacks img3, creditCard
     * and modify, and each field present in both has the same type, so shared values copy across
     * without conversion.
     */
    public static class AccountEntity {

        /**
         * id reads 0 until set.
         */
        private int id;
        private String accountName;
        private String type;
        private String typeName;
        private String bankEnc;
        private String bankType;
        private String bankLast;
        /**
         * bankLength is an int set independently of bankLast, and nothing here checks one against
         * the other; it reads 0 until set.
         */
        private int bankLength;
        private String bankName;
        private String img1;
        private String img2;
        /**
         * status and statusName are independent strings, so a caller that changes one must set the
         * other itself if they are to agree.
         */
        private String status;
        private String statusName;

        public void setId(int id) {
            this.id = id;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setBankEnc(String bankEnc) {
            this.bankEnc = bankEnc;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }

        public void setBankLast(String bankLast) {
            this.bankLast = bankLast;
        }

        public void setBankLength(int bankLength) {
            this.bankLength = bankLength;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getId() {
            return id;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getBankEnc() {
            return bankEnc;
        }

        public String getBankType() {
            return bankType;
        }

        public String getBankLast() {
            return bankLast;
        }

        public int getBankLength() {
            return bankLength;
        }

        public String getBankName() {
            return bankName;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
