/*
 * Bundles four nested entity objects (user, business, account, treasure) and five strings (token
 * plus four URL-named values), each behind a plain setter and getter. The nested classes are
 * static, so each can be built and filled on its own and then attached through its setter. The
 * outer object holds references only and copies nothing. Every reference field reads null until
 * set and every int field reads 0, so callers must null-check a nested object before reading
 * through it.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

public class MainHomeData {
    /**
     * Getters hand back the same nested instances they were given, so edits made on a returned
     * entity change this object's state, and replacing one entity through its setter leaves the
     * other three untouched.
     */
    private UserEntity user;
    private BusinessEntity business;
    private AccountEntity account;
    /**
     * token is only stored and returned; nothing in this class reads it or ties it to the user
     * entity.
     */
    private String token;
    /**
     * The four URL-named strings are kept exactly as given, with no format check and no joining to
     * a base, so an empty or malformed value passes through unchanged.
     */
    private String shareUrl;
    private String imgUrl;
    private String uploadUrl;
    private String sizeUrl;
    private TreasureEntity treasure;

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setBusiness(BusinessEntity business) {
        this.business = business;
    }

    public void setAccount(AccountEntity account) {
        this.account = account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
    }

    public void setTreasure(TreasureEntity treasure) {
        this.treasure = treasure;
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

    public String getToken() {
        return token;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getSizeUrl() {
        return sizeUrl;
    }

    public TreasureEntity getTreasure() {
        return treasure;
    }

    /**
     * Holds seven user fields as five strings and two ints; the nested class is static, so it does
     * not keep a reference to any enclosing MainHomeData.
     */
    public static class UserEntity {
        private String mobileNo;
        private String memberType;
        private String headPic;
        private String memberTypeName;
        /**
         * inviteKey is a String here but an Object in TreasureData and in
         * UpdateUserData.UserEntity, so a value taken from either of those needs converting before
         * it can be set here.
         */
        private String inviteKey;
        /**
         * hasPayPwd and first are plain ints with no range check; both read 0 if never set, which
         * looks the same as an explicit 0.
         */
        private int hasPayPwd;
        private int first;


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

        public void setInviteKey(String inviteKey) {
            this.inviteKey = inviteKey;
        }

        public void setHasPayPwd(int hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }

        public void setFirst(int first) {
            this.first = first;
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

        public String getInviteKey() {
            return inviteKey;
        }

        public int getHasPayPwd() {
            return hasPayPwd;
        }

        public int getFirst() {
            return first;
        }
    }

    /**
     * Holds seventeen strings and one list of strings. Each location level is kept twice, as a
     * bare field (province, city, area) and a matching ...Name field. The pairs are set through
     * separate setters, so nothing keeps a field and its name in step.
     */
    public static class BusinessEntity {
        private String publicMerchantNo;
        private String name;
        private String responsibleName;
        /**
         * status, statusName and statusDesc are three independent strings; setting one never
         * updates the others.
         */
        private String status;
        private String statusName;
        private String statusDesc;
        private String type;
        private String typeName;
        private String identityNo;
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String area;
        private String areaName;
        private String businessAddr;
        /**
         * reason has no link to status inside this class; it is stored and returned exactly as
         * given.
         */
        private String reason;
        /**
         * imgs is null rather than an empty list until setImgs is called, so callers must check
         * before iterating.
         */
        private List<String> imgs;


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


        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show up
         * here.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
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


        /**
         * Returns the stored list itself, so a caller that adds or removes items changes this
         * entity's state.
         */
        public List<String> getImgs() {
            return imgs;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Holds the same sixteen fields as CardAdd, but typeName, img2, img3 and creditCard are String
     * here rather than Object, so values do not move between the two classes without conversion.
     */
    public static class AccountEntity {


        /**
         * id, bankLength and modify are ints that read 0 if never set, so an explicit 0 cannot be
         * told apart from a missing value.
         */
        private int id;
        private String accountName;
        private String type;
        private String typeName;
        private String bankEnc;
        private String bankType;
        private String bankLast;
        /**
         * bankLength is set independently of bankLast, and nothing here checks one against the
         * other.
         */
        private int bankLength;
        private String bankName;
        private String img1;
        private String img2;
        private String img3;
        private String status;
        private String statusName;
        private String creditCard;
        private int modify;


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

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setCreditCard(String creditCard) {
            this.creditCard = creditCard;
        }

        public void setModify(int modify) {
            this.modify = modify;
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

        public String getImg3() {
            return img3;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getCreditCard() {
            return creditCard;
        }

        public int getModify() {
            return modify;
        }
    }

    /**
     * Holds three amount-named strings; they are text, so adding or comparing them needs parsing,
     * and this class does no rounding or formatting.
     */
    public static class TreasureEntity {

        /**
         * This balance is a separate field from BalanceData.balance and TreasureData.balance;
         * setting any one of them leaves the others unchanged.
         */
        private String balance;
        private String treasureTodayIncome;
        private String treasureTotalIncome;

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setTreasureTodayIncome(String treasureTodayIncome) {
            this.treasureTodayIncome = treasureTodayIncome;
        }

        public void setTreasureTotalIncome(String treasureTotalIncome) {
            this.treasureTotalIncome = treasureTotalIncome;
        }

        public String getBalance() {
            return balance;
        }

        public String getTreasureTodayIncome() {
            return treasureTodayIncome;
        }

        public String getTreasureTotalIncome() {
            return treasureTotalIncome;
        }
    }
}
