/*
 * Holds a three-level tree of figures. The top object carries values and options for the whole
 * purchase, a list of middle entries carries each shop's figures, and each middle entry holds a
 * list of innermost entries. Every level is plain getters and setters with no calculation, so
 * nothing keeps a shop's figures in step with its entries or the top values in step with the
 * shops, and whoever fills the tree must set each level. Primitive fields read 0 until set, while
 * the boxed Integer fields and the lists read null.
 */
package com.calvalia.shopkeeper.bean;

import java.util.List;

public class BuyGoodsBean {

    /**
     * Refers to an AddressBean that is null until set; the reference is stored as given.
     */
    private AddressBean address;
    /**
     * The int figures here have no fractional part and accept any value, negatives included,
     * because the setters do no checks.
     */
    private int consumeIntegral;
    private int deductPrice;
    private int goodsSum;
    private int gold;
    private int integral;
    /**
     * Its accessors are named isIsDeduct and setIsDeduct, so bean-style tooling sees the property
     * as isDeduct rather than deduct.
     */
    private boolean isDeduct;
    private int originalPrice;
    private int price;
    private int returnGold;
    private int returnIntegral;
    private int privilegeDeduct;
    /**
     * Boxed so that an absent value can be told apart from 0; assigning getActivityId() to an int
     * while it is null throws NullPointerException.
     */
    private Integer activityId;
    private String activityName;
    /**
     * Kept separate from activityId; no code here links the two.
     */
    private Integer activityId2;
    /**
     * Nullable like activityId; this class defines no allowed values for it.
     */
    private Integer pickUpType;


    private int returnPrivilege;
    private int goldBalance;
    /**
     * Accessed through isIsPrivilege and setIsPrivilege, in the same way as isDeduct.
     */
    private boolean isPrivilege;
    private int goldPrivilege;
    private int usePrivilege;
    /**
     * Nullable Integer; unboxing it before it is set throws NullPointerException.
     */
    private Integer customPayment;

    private int discountPrice;
    /**
     * Null until set. The setter stores the caller's list and the getter returns that same list,
     * so adding to or removing from it changes this bean's content.
     */
    private List<SettlementShopGoodsListBean> settlementShopGoodsList;

    /**
     * Returns the stored value as set, not a sum of the shop entries' prices.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getReturnIntegral() {
        return returnIntegral;
    }

    public void setReturnIntegral(int returnIntegral) {
        this.returnIntegral = returnIntegral;
    }

    public int getReturnGold() {
        return returnGold;
    }

    public void setReturnGold(int returnGold) {
        this.returnGold = returnGold;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Reads false when never set.
     */
    public boolean isIsDeduct() {
        return isDeduct;
    }

    public void setIsDeduct(boolean isDeduct) {
        this.isDeduct = isDeduct;
    }

    public int getDeductPrice() {
        return deductPrice;
    }

    public void setDeductPrice(int deductPrice) {
        this.deductPrice = deductPrice;
    }

    public int getGoodsSum() {
        return goodsSum;
    }

    public void setGoodsSum(int goodsSum) {
        this.goodsSum = goodsSum;
    }


    public int getConsumeIntegral() {
        return consumeIntegral;
    }

    public void setConsumeIntegral(int consumeIntegral) {
        this.consumeIntegral = consumeIntegral;
    }

    /**
     * May return null, so check it before unboxing.
     */
    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }


    public Integer getActivityId2() {
        return activityId2;
    }

    public void setActivityId2(Integer activityId2) {
        this.activityId2 = activityId2;
    }

    /**
     * Stored as given; nothing here compares it with gold or deductPrice.
     */
    public int getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(int goldBalance) {
        this.goldBalance = goldBalance;
    }

    public Integer getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(Integer pickUpType) {
        this.pickUpType = pickUpType;
    }

    public int getReturnPrivilege() {
        return returnPrivilege;
    }

    public void setReturnPrivilege(int returnPrivilege) {
        this.returnPrivilege = returnPrivilege;
    }

    public int getPrivilegeDeduct() {
        return privilegeDeduct;
    }

    public void setPrivilegeDeduct(int privilegeDeduct) {
        this.privilegeDeduct = privilegeDeduct;
    }

    public boolean isIsPrivilege() {
        return isPrivilege;
    }

    /**
     * The parameter is named privilege, so the assignment needs no this qualifier.
     */
    public void setIsPrivilege(boolean privilege) {
        isPrivilege = privilege;
    }

    public int getGoldPrivilege() {
        return goldPrivilege;
    }

    public void setGoldPrivilege(int goldPrivilege) {
        this.goldPrivilege = goldPrivilege;
    }

    public int getUsePrivilege() {
        return usePrivilege;
    }

    public void setUsePrivilege(int usePrivilege) {
        this.usePrivilege = usePrivilege;
    }

    public Integer getCustomPayment() {
        return customPayment;
    }

    public void setCustomPayment(Integer customPayment) {
        this.customPayment = customPayment;
    }

    public List<SettlementShopGoodsListBean> getSettlementShopGoodsList() {
        return settlementShopGoodsList;
    }

    /**
     * Passing null clears the list; nothing here copies or sorts the entries, so their order is
     * the caller's.
     */
    public void setSettlementShopGoodsList(List<SettlementShopGoodsListBean> settlementShopGoodsList) {
        this.settlementShopGoodsList = settlementShopGoodsList;
    }

    /**
     * Middle level of the tree, identified by shopName and shopCode. Many fields repeat top-level
     * names such as price and returnGold, but each is stored separately, and changing a shop's
     * value does not touch the values above it.
     */
    public static class SettlementShopGoodsListBean {
        /**
         * Nullable, as at the top level; this value and the top one are independent.
         */
        private Integer activityId;
        private String shopName;
        private String shopCode;
        /**
         * Free text held as given, null until set.
         */
        private String remark;
        private int goodsSum;
        private int price;
        private int originalPrice;
        private int discountPrice;
        private int consumeIntegral;
        private int returnGold;
        private int returnIntegral;
        private int gold;
        private String activityName;
        /**
         * Named differently from the top level's privilegeDeduct; no code maps one onto the other.
         */
        private int deductPrivilegePrice;
        private int returnPrivilege;
        /**
         * Only a stored count; nothing here derives it from the item list.
         */
        private int privilegeCount;
        /**
         * Null until set, and shared by reference like the top-level list.
         */
        private List<SettlementGoodsListBean> settlementGoodsList;

        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(int goodsSum) {
            this.goodsSum = goodsSum;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getConsumeIntegral() {
            return consumeIntegral;
        }

        public void setConsumeIntegral(int consumeIntegral) {
            this.consumeIntegral = consumeIntegral;
        }

        public int getReturnGold() {
            return returnGold;
        }

        public void setReturnGold(int returnGold) {
            this.returnGold = returnGold;
        }

        public int getReturnIntegral() {
            return returnIntegral;
        }

        public void setReturnIntegral(int returnIntegral) {
            this.returnIntegral = returnIntegral;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getReturnPrivilege() {
            return returnPrivilege;
        }

        public void setReturnPrivilege(int returnPrivilege) {
            this.returnPrivilege = returnPrivilege;
        }

        public int getDeductPrivilegePrice() {
            return deductPrivilegePrice;
        }

        public void setDeductPrivilegePrice(int deductPrivilegePrice) {
            this.deductPrivilegePrice = deductPrivilegePrice;
        }

        public int getPrivilegeCount() {
            return privilegeCount;
        }

        public void setPrivilegeCount(int privilegeCount) {
            this.privilegeCount = privilegeCount;
        }

        /**
         * Returns the live list, so edits made through it change this shop entry.
         */
        public List<SettlementGoodsListBean> getSettlementGoodsList() {
            return settlementGoodsList;
        }

        public void setSettlementGoodsList(List<SettlementGoodsListBean> settlementGoodsList) {
            this.settlementGoodsList = settlementGoodsList;
        }

        /**
         * Innermost level, one per element of a shop's settlementGoodsList. It holds unit fields
         * such as unitPrice and total fields such as price, but computes neither from the other or
         * from number; for example, setting number to 3 leaves price unchanged.
         */
        public static class SettlementGoodsListBean {
            private String goodsImage;
            private String goodsCode;
            private int number;
            private int price;
            private int originalPrice;
            private int discountPrice;
            private int returnGold;
            private int returnIntegral;
            /**
             * Plain int that reads 0 when absent, unlike the nullable activityId2.
             */
            private int carId;
            private int consumeIntegral;
            private int unitPrice;
            private int unitReturnGold;
            private int unitReturnIntegral;
            private int deductGoldTotal;
            /**
             * deductGold and deductGoldTotal are separate fields; neither is derived from the
             * other here.
             */
            private int deductGold;
            /**
             * Stored as an int rather than a boolean, and astrictNum beside it is not checked
             * against number.
             */
            private int astrictFlag;
            private int astrictNum;

            private int returnPrivilege;
            private int unitReturnPrivilege;
            private int deductPrivilegePrice;

            /**
             * The string fields are null until set and are stored as given.
             */
            private String specName;
            private String priceCode;
            /**
             * Held again at this level; nothing checks that it matches the enclosing shop's
             * shopCode.
             */
            private String shopCode;
            private String goodsName;
            /**
             * Nullable Integer, and the only boxed number at this level.
             */
            private Integer activityId2;

            /**
             * Returns null when never set; unboxing it then throws NullPointerException.
             */
            public Integer getActivityId2() {
                return activityId2;
            }

            public void setActivityId2(Integer activityId2) {
                this.activityId2 = activityId2;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getShopCode() {
                return shopCode;
            }

            public void setShopCode(String shopCode) {
                this.shopCode = shopCode;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getPriceCode() {
                return priceCode;
            }

            public void setPriceCode(String priceCode) {
                this.priceCode = priceCode;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Accepts any int, including 0 and negatives, and leaves the totals as they were.
             */
            public void setNumber(int number) {
                this.number = number;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(int originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public int getReturnGold() {
                return returnGold;
            }

            public void setReturnGold(int returnGold) {
                this.returnGold = returnGold;
            }

            public int getReturnIntegral() {
                return returnIntegral;
            }

            public void setReturnIntegral(int returnIntegral) {
                this.returnIntegral = returnIntegral;
            }


            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            public int getConsumeIntegral() {
                return consumeIntegral;
            }

            public void setConsumeIntegral(int consumeIntegral) {
                this.consumeIntegral = consumeIntegral;
            }

            public int getDeductGoldTotal() {
                return deductGoldTotal;
            }

            public void setDeductGoldTotal(int deductGoldTotal) {
                this.deductGoldTotal = deductGoldTotal;
            }

            public int getUnitPrice() {
                return unitPrice;
            }

            /**
             * Independent of price: with number 2 and unitPrice 50, price still reads whatever was
             * set, not 100.
             */
            public void setUnitPrice(int unitPrice) {
                this.unitPrice = unitPrice;
            }

            public int getUnitReturnGold() {
                return unitReturnGold;
            }

            public void setUnitReturnGold(int unitReturnGold) {
                this.unitReturnGold = unitReturnGold;
            }

            public int getUnitReturnIntegral() {
                return unitReturnIntegral;
            }

            public void setUnitReturnIntegral(int unitReturnIntegral) {
                this.unitReturnIntegral = unitReturnIntegral;
            }

            public int getDeductGold() {
                return deductGold;
            }

            public void setDeductGold(int deductGold) {
                this.deductGold = deductGold;
            }

            public int getAstrictFlag() {
                return astrictFlag;
            }

            public void setAstrictFlag(int astrictFlag) {
                this.astrictFlag = astrictFlag;
            }

            public int getAstrictNum() {
                return astrictNum;
            }

            public void setAstrictNum(int astrictNum) {
                this.astrictNum = astrictNum;
            }

            public int getReturnPrivilege() {
                return returnPrivilege;
            }

            public void setReturnPrivilege(int returnPrivilege) {
                this.returnPrivilege = returnPrivilege;
            }

            public int getUnitReturnPrivilege() {
                return unitReturnPrivilege;
            }

            public void setUnitReturnPrivilege(int unitReturnPrivilege) {
                this.unitReturnPrivilege = unitReturnPrivilege;
            }

            public int getDeductPrivilegePrice() {
                return deductPrivilegePrice;
            }

            /**
             * Like every setter here, stores the value with no check against the enclosing shop's
             * deductPrivilegePrice.
             */
            public void setDeductPrivilegePrice(int deductPrivilegePrice) {
                this.deductPrivilegePrice = deductPrivilegePrice;
            }
        }
    }
}
