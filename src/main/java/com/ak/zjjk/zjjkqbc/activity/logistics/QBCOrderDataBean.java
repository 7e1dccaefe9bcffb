/*
 * Holds an order as parsed by the shipping screen: the receiver's name, phone and address parts,
 * the total amount, status, creation time, carrier code, tracking number, and one detail entry per
 * product. The shipping screen joins the province, city, district and street into a single line.
 * When placing a courier order, it counts the detail list to get the package count. Every field is
 * a string, including amounts and quantities, and there are getters only.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import java.util.List;

/**
 * 订单详情：收货信息、快递信息和药品明细
 */
public class QBCOrderDataBean {

    private String id;
    private String orderCode;
    private String orderStatus;
    private String receiverName;
    private String receiverPhone;
    private String province;
    private String city;
    private String district;
    private String receiverAddress;
    private String totalAmount;
    private String createTime;
    private String expressDelivery;
    private String expressDeliveryNo;
    /**
     * Its size becomes the package count for a courier order, and a response without details
     * leaves it null.
     */
    private List<DetailBean> detail;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpressDelivery() {
        return expressDelivery;
    }

    public String getExpressDeliveryNo() {
        return expressDeliveryNo;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * 药品明细，businessData 为处方药品信息的 json（见 QBCDinDanBean）
     */
    public static class DetailBean {
        private String productName;
        private String productQuantity;
        /**
         * Quantities and amounts are kept as the strings sent, so any arithmetic must parse them
         * first.
         */
        private String productAmount;
        private String imageUrl;
        private String businessData;
        private String bianHaoId;

        public String getProductName() {
            return productName;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public String getProductAmount() {
            return productAmount;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBusinessData() {
            return businessData;
        }

        public String getBianHaoId() {
            return bianHaoId;
        }
    }
}
