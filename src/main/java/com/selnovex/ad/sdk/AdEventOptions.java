/*
 * Immutable bundle of player, role, order and product details plus an ad type code, built through
 * Builder and read through getters. Builder.clone seeds a builder from an existing instance. A
 * caller can then change a few fields and build a new instance without touching the original.
 */
package com.selnovex.ad.sdk;

/**
 * @describe 事件发送数据设置信息
 */
public final class AdEventOptions {
    private String userId;//游戏用户ID
    private String roleId;//游戏角色ID
    private String roleName;//游戏角色名称
    private int roleLevel;//游戏角色等级
    private String serviceId;//游戏区服
    private String orderId;//订单号
    private long amount;//金额
    private String productId;//商品ID
    private String productName;//商品名称
    /**
     * Integer ad type code carried with the event; this class stores it as given and applies no
     * mapping.
     */
    private int adType;

    /**
     * Private so that instances come only from Builder.build.
     */
    private AdEventOptions() {

    }

    /**
     * Copies each builder field. Fields that were never set stay null for strings and 0 for
     * numbers.
     */
    private AdEventOptions(Builder builder) {
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.serviceId = builder.serviceId;
        this.orderId = builder.orderId;
        this.amount = builder.amount;
        this.productId = builder.productId;
        this.productName = builder.productName;
        this.adType = builder.adType;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Unlike the other builders in this package, it has an implicit public no-argument constructor
     * and no required field. build can therefore be called right away, giving all fields null or
     * 0.
     */
    public static class Builder {
        private String userId;//游戏用户ID
        private String roleId;//游戏角色ID
        private String roleName;//游戏角色名称
        private int roleLevel;//游戏角色等级
        private String serviceId;//游戏区服
        private String orderId;//订单号
        private long amount;//金额
        private String productId;//商品ID
        private String productName;//商品名称
        private int adType;

        public Builder setUserId(String userId) {
            this.userId = userId;

            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;

            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;

            return this;
        }

        public Builder setRoleLevel(int roleLevel) {
            this.roleLevel = roleLevel;

            return this;
        }

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;

            return this;
        }

        public Builder setAmount(long amount) {
            this.amount = amount;

            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;

            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;

            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;

            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;

            return this;
        }

        /**
         * Overwrites every field of this builder with the values from options, discarding anything
         * set before. options must be non-null because its fields are read directly. Setters
         * called afterwards change only the builder's copy. Because it takes an argument and
         * returns a Builder, it is an overload and does not override Object.clone.
         */
        public Builder clone(AdEventOptions options) {
            this.userId = options.userId;
            this.roleId = options.roleId;
            this.roleName = options.roleName;
            this.roleLevel = options.roleLevel;
            this.serviceId = options.serviceId;
            this.orderId = options.orderId;
            this.amount = options.amount;
            this.productId = options.productId;
            this.productName = options.productName;
            this.adType = options.adType;

            return this;
        }

        public AdEventOptions build() {
            return new AdEventOptions(this);
        }
    }
}
