/*
 * Groups a user profile, a merchant business record and a settlement account, each a static nested
 * class, with a token and four URL strings on the outer object, as a plain mutable bean. The
 * nested entities are built and filled on their own, then attached through setUser, setBusiness
 * and setAccount; nothing links them back to the outer object. No setter checks, trims or copies
 * its argument and no getter computes anything, so a value read back is the reference or number
 * last stored, or null or 0 if none was.
 */
package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * There is no declared constructor, so the implicit one leaves every field null. Code that chains
 * calls such as getBusiness().getStatus() must allow for an entity that was never set.
 */
public class UserData {
    /**
     * This field is declared apart from the other outer fields, which sit below the accessors.
     * Position has no effect, since an instance field is visible to every method of the class
     * wherever it appears.
     */
    private String sizeUrl;
    public String getSizeUrl() {
        return sizeUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
    }

    /**
     * Stores the caller's object itself, so later changes to that UserEntity are seen through
     * getUser. Passing null clears the entity.
     */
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

    private UserEntity user;
    private BusinessEntity business;
    private AccountEntity account;
    private String token;
    private String shareUrl;
    private String imgUrl;
    private String uploadUrl;

    /**
     * Static, so it holds no reference to an enclosing UserData and can be created with new
     * UserData.UserEntity() before it is attached with setUser.
     */
    public static class UserEntity {
        private String mobileNo;
        private String memberType;
        private String headPic;
        private String memberTypeName;
        private String inviteKey;
        /**
         * A plain int rather than a boolean or String, so an unset value reads as 0 and any
         * integer is accepted. The bean gives no meaning to particular values.
         */
        private int hasPayPwd;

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

        /**
         * Writes the field first, which is declared at the end of this class after the getters.
         */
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

        private int first;
    }

    /**
     * Several fields come in pairs: province and provinceName, city and cityName, area and
     * areaName, type and typeName, status and statusName. Each half has its own setter and nothing
     * keeps a pair in step, so setting province leaves provinceName unchanged.
     */
    public static class BusinessEntity {
        private String publicMerchantNo;
        private String name;
        private String responsibleName;
        private String identityNo;
        private String businessAddr;
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String area;
        private String areaName;
        private String type;
        private String typeName;
        private String status;
        private String statusName;
        private String statusDesc;
        private String reason;
        /**
         * Null until setImgs runs. getImgs hands back this same list, so adding to or clearing the
         * returned list also changes the bean.
         */
        private List<String> imgs;

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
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

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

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

        public String getIdentityNo() {
            return identityNo;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public String getArea() {
            return area;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    /**
     * As in BusinessEntity, type and status each sit beside a separate name field that is set on
     * its own. The image strings img1 to img3 are fixed slots rather than a list, so a fourth
     * image would need a new field and accessor pair.
     */
    public static class AccountEntity {
        /**
         * An int, unlike the String identifiers used elsewhere in these beans, so an unset id
         * reads as 0.
         */
        private int id;
        private String accountName;
        private String type;
        private String typeName;
        private String bankEnc;
        private String bankType;
        /**
         * bankLast and bankLength are independent fields. Nothing checks one against the other or
         * against bankEnc.
         */
        private String bankLast;
        private int bankLength;
        private String bankName;
        private String img1;
        private String img2;
        private String img3;
        private String status;
        private String statusName;
        private String creditCard;
        /**
         * A plain int with default 0; setModify accepts any value.
         */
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
}
