/*
 * Holds one page of orders with a total, where each order record carries ids, numbers, shop name,
 * status codes, several price and reward ints, time strings, delivery fields, an address, a list
 * of goods lines and a refund part. The page wrapper is a plain holder, but the record and its
 * three nested parts implement Parcelable so a single order can be passed between Android
 * components. The record's writeToParcel writes its own fields and then delegates to the address,
 * each goods line and the refund in turn, and its Parcel constructor reads them back in the same
 * sequence. Any change to a field list has to be made identically in both the writer and the
 * reader of the same class.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The page wrapper does not implement Parcelable; a single record can be parcelled on its own.
 */
public class OrderListBean {

    /**
     * Null until set and returned by reference; total is kept separately and not recomputed from
     * its size.
     */
    private List<RecordsBean> records;
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Overwrites total without comparing it to the records list; a page of 10 with a total of 57
     * is stored as is.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Order record; as a Parcelable, the whole record, including address, goods lines and refund,
     * can be written to and rebuilt from a Parcel.
     */
    public static class RecordsBean implements Parcelable {

        private int id;
        /**
         * orderNo and payNo are separate strings; either may be null until set.
         */
        private String orderNo;
        private String payNo;
        private String shopName;
        /**
         * status and refundStatus are raw int codes, 0 when unset; this class attaches no meaning
         * to them.
         */
        private int status;
        private int refundStatus;
        /**
         * price, payPrice, discountPrice, goldPrice and privilegePrice are stored independently;
         * nothing here derives one from the others.
         */
        private int price;
        private int payPrice;
        private int discountPrice;
        private int goldPrice;
        private int privilegePrice;
        /**
         * The three return ints are plain values with no relation enforced between them or to the
         * prices.
         */
        private int returnGold;
        private int returnPrivilege;
        private int returnIntegral;
        private String remark;
        /**
         * Timestamps are strings left unparsed; sendTime and receiptTime stay null until set.
         */
        private String createTime;
        private String sendTime;
        private String receiptTime;
        /**
         * deliveryId and deliveryName are independent strings with no format check.
         */
        private String deliveryId;
        private String deliveryName;
        /**
         * Nested Parcelable parts; each can be null, which writeParcelable and readParcelable
         * carry through as null.
         */
        private OrderAddressBean orderAddress;
        private List<OrderDetailListBean> orderDetailList;
        private OrderRefundBean orderRefund;

        /**
         * No-argument constructor for building a record field by field; every int starts at 0 and
         * every reference at null.
         */
        public RecordsBean() {
        }

        /**
         * Reads the twenty scalar fields in declaration order, then the address, the goods list
         * and the refund, matching writeToParcel step for step; reading a string where an int was
         * written would misalign every later field.
         */
        protected RecordsBean(Parcel in) {
            id = in.readInt();
            orderNo = in.readString();
            payNo = in.readString();
            shopName = in.readString();
            status = in.readInt();
            refundStatus = in.readInt();
            price = in.readInt();
            payPrice = in.readInt();
            discountPrice = in.readInt();
            goldPrice = in.readInt();
            privilegePrice = in.readInt();
            returnGold = in.readInt();
            returnPrivilege = in.readInt();
            returnIntegral = in.readInt();
            remark = in.readString();
            createTime = in.readString();
            sendTime = in.readString();
            receiptTime = in.readString();
            deliveryId = in.readString();
            deliveryName = in.readString();
            // The class loader lets readParcelable find the CREATOR of OrderAddressBean; a null
            // written by writeParcelable comes back as null.
            orderAddress = in.readParcelable(OrderAddressBean.class.getClassLoader());
            // Rebuilds the goods list with OrderDetailListBean.CREATOR into a new ArrayList; a
            // list written as null comes back null.
            orderDetailList = in.createTypedArrayList(OrderDetailListBean.CREATOR);
            orderRefund = in.readParcelable(OrderRefundBean.class.getClassLoader());
        }

        /**
         * Static factory that Android looks up by name when unparcelling; newArray sizes arrays
         * for bulk reads.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        public int getId() {
            return id;
        }

        /**
         * setId only stores the value; nothing here keeps ids unique across records.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayNo() {
            return payNo;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }

        public int getPrivilegePrice() {
            return privilegePrice;
        }

        public void setPrivilegePrice(int privilegePrice) {
            this.privilegePrice = privilegePrice;
        }

        public int getReturnGold() {
            return returnGold;
        }

        public void setReturnGold(int returnGold) {
            this.returnGold = returnGold;
        }

        public int getReturnPrivilege() {
            return returnPrivilege;
        }

        public void setReturnPrivilege(int returnPrivilege) {
            this.returnPrivilege = returnPrivilege;
        }

        public int getReturnIntegral() {
            return returnIntegral;
        }

        public void setReturnIntegral(int returnIntegral) {
            this.returnIntegral = returnIntegral;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getReceiptTime() {
            return receiptTime;
        }

        public void setReceiptTime(String receiptTime) {
            this.receiptTime = receiptTime;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public OrderAddressBean getOrderAddress() {
            return orderAddress;
        }

        public void setOrderAddress(OrderAddressBean orderAddress) {
            this.orderAddress = orderAddress;
        }

        /**
         * Returns the stored list itself, so adding or removing lines through it changes this
         * record and what writeToParcel later writes.
         */
        public List<OrderDetailListBean> getOrderDetailList() {
            return orderDetailList;
        }

        public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
            this.orderDetailList = orderDetailList;
        }

        public OrderRefundBean getOrderRefund() {
            return orderRefund;
        }

        /**
         * Accepts null, which writeToParcel then writes as a null Parcelable.
         */
        public void setOrderRefund(OrderRefundBean orderRefund) {
            this.orderRefund = orderRefund;
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors or other special objects are written.
            return 0;
        }

        /**
         * Writes the scalar fields first, then the nested parts; the flags argument is passed on
         * to both nested writeParcelable calls.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(orderNo);
            parcel.writeString(payNo);
            parcel.writeString(shopName);
            parcel.writeInt(status);
            parcel.writeInt(refundStatus);
            parcel.writeInt(price);
            parcel.writeInt(payPrice);
            parcel.writeInt(discountPrice);
            parcel.writeInt(goldPrice);
            parcel.writeInt(privilegePrice);
            parcel.writeInt(returnGold);
            parcel.writeInt(returnPrivilege);
            parcel.writeInt(returnIntegral);
            parcel.writeString(remark);
            parcel.writeString(createTime);
            parcel.writeString(sendTime);
            parcel.writeString(receiptTime);
            parcel.writeString(deliveryId);
            parcel.writeString(deliveryName);
            // writeParcelable records the class name ahead of the address data so that
            // readParcelable can pick the matching CREATOR.
            parcel.writeParcelable(orderAddress, i);
            // writeTypedList writes the count and then each line through its own writeToParcel,
            // without class names; the reader has to supply the CREATOR, as the constructor does.
            parcel.writeTypedList(orderDetailList);
            parcel.writeParcelable(orderRefund, i);
        }

        /**
         * Delivery address made of five strings; its write and read orders match field for field.
         */
        public static class OrderAddressBean implements Parcelable {

            private String receiver;
            private String phone;
            private String provinceName;
            private String cityName;
            private String districtName;

            public OrderAddressBean() {
            }

            /**
             * Reads receiver, phone, province, city and district in the same order writeToParcel
             * writes them.
             */
            protected OrderAddressBean(Parcel in) {
                receiver = in.readString();
                phone = in.readString();
                provinceName = in.readString();
                cityName = in.readString();
                districtName = in.readString();
            }

            /**
             * Used through readParcelable in the record's constructor to rebuild the address.
             */
            public static final Creator<OrderAddressBean> CREATOR = new Creator<OrderAddressBean>() {
                @Override
                public OrderAddressBean createFromParcel(Parcel in) {
                    return new OrderAddressBean(in);
                }

                @Override
                public OrderAddressBean[] newArray(int size) {
                    return new OrderAddressBean[size];
                }
            };

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the five strings in declaration order; a null string is written as null and
             * read back as null.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(receiver);
                parcel.writeString(phone);
                parcel.writeString(provinceName);
                parcel.writeString(cityName);
                parcel.writeString(districtName);
            }
        }

        /**
         * One goods line of an order; parcelled as four strings, two ints and a nullable Integer.
         */
        public static class OrderDetailListBean implements Parcelable {

            private String goodsCode;
            private String goodsName;
            private String goodsImg;
            private String goodsSpec;
            private int price;
            /**
             * num and price are separate ints; no line total is computed here.
             */
            private int num;
            /**
             * Boxed Integer, written with writeValue, which keeps null: a line with no activityId2
             * comes back null, not 0.
             */
            private Integer activityId2;

            public OrderDetailListBean() {
            }

            protected OrderDetailListBean(Parcel in) {
                goodsCode = in.readString();
                goodsName = in.readString();
                goodsImg = in.readString();
                goodsSpec = in.readString();
                price = in.readInt();
                num = in.readInt();
                // The cast is needed because readValue returns Object; it yields null or the
                // stored Integer.
                activityId2 = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Used directly by createTypedArrayList in the record's constructor to rebuild each
             * goods line.
             */
            public static final Creator<OrderDetailListBean> CREATOR = new Creator<OrderDetailListBean>() {
                @Override
                public OrderDetailListBean createFromParcel(Parcel in) {
                    return new OrderDetailListBean(in);
                }

                @Override
                public OrderDetailListBean[] newArray(int size) {
                    return new OrderDetailListBean[size];
                }
            };

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public void setGoodsSpec(String goodsSpec) {
                this.goodsSpec = goodsSpec;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public Integer getActivityId2() {
                return activityId2;
            }

            public void setActivityId2(Integer activityId2) {
                this.activityId2 = activityId2;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The ints follow the four strings, so the reader has to read four strings before the
             * first int.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(goodsCode);
                parcel.writeString(goodsName);
                parcel.writeString(goodsImg);
                parcel.writeString(goodsSpec);
                parcel.writeInt(price);
                parcel.writeInt(num);
                parcel.writeValue(activityId2);
            }
        }

        /**
         * Refund part of an order: a cancelStatus code plus four strings, parcelled in declaration
         * order.
         */
        public static class OrderRefundBean implements Parcelable {

            private int cancelStatus;
            private String reason;
            private String cancelReason;
            private String phone;
            private String imgUrl;

            public OrderRefundBean() {
            }

            /**
             * Stays in the order of writeToParcel: the int cancelStatus first, then the four
             * strings.
             */
            protected OrderRefundBean(Parcel in) {
                cancelStatus = in.readInt();
                reason = in.readString();
                cancelReason = in.readString();
                phone = in.readString();
                imgUrl = in.readString();
            }

            /**
             * Found by readParcelable through the class loader when the enclosing record is
             * unparcelled.
             */
            public static final Creator<OrderRefundBean> CREATOR = new Creator<OrderRefundBean>() {
                @Override
                public OrderRefundBean createFromParcel(Parcel in) {
                    return new OrderRefundBean(in);
                }

                @Override
                public OrderRefundBean[] newArray(int size) {
                    return new OrderRefundBean[size];
                }
            };

            /**
             * Raw int code starting at 0; this class gives it no meaning.
             */
            public int getCancelStatus() {
                return cancelStatus;
            }

            public void setCancelStatus(int cancelStatus) {
                this.cancelStatus = cancelStatus;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getCancelReason() {
                return cancelReason;
            }

            public void setCancelReason(String cancelReason) {
                this.cancelReason = cancelReason;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Same order as the Parcel constructor; adding a field here without adding its
                // read there shifts the strings that follow.
                parcel.writeInt(cancelStatus);
                parcel.writeString(reason);
                parcel.writeString(cancelReason);
                parcel.writeString(phone);
                parcel.writeString(imgUrl);
            }
        }
    }
}
