/*
 * Request body for placing an express order. It holds the order id and express options, plus
 * sender, package and consignee blocks, all as strings the caller fills in.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

public class QBCWuLiuBody {

    public String orderId;
    public String expressType;
    public String remark;
    public String paidByReceiver;
    public SenderInfo senderInfo;
    public PackageInfo packageInfo;
    public ConsigneeInfo consigneeInfo;

    public static class SenderInfo {

        public String warehouse;
        public String name;
        public String address;
        public String phone;
        public String province;
        public String city;
        public String district;
        public String company;
    }

    public static class PackageInfo {

        /**
         * Defaults to 药品, so a package sent without setting it still carries a description. The
         * other package fields start as null.
         */
        public String description="药品";
        public String volume;
        public String weigh;
        public String count;
    }

    public static class ConsigneeInfo {

        public String address;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String district;
    }
}
