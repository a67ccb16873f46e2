package com.selvora.game.sdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 游戏发起支付的参数
 */
public class YJPayParams implements Serializable {
    @Expose
    private int buyNum;
    @Expose
    private int coinNum;
    @Expose
    private String extension;
    /** 单位：元 */
    @Expose
    private int price;
    @Expose
    private String productId;
    @Expose
    private String productName;
    @Expose
    private String productDesc;
    @Expose
    private String roleId;
    @Expose
    private int roleLevel;
    @Expose
    private String roleName;
    @Expose
    private String serverId;
    @Expose
    private String serverName;
    @Expose
    private int vip;

    public YJPayParams() {
    }

    public YJPayParams(YJPayParams p) {
        buyNum = p.buyNum;
        coinNum = p.coinNum;
        extension = p.extension;
        price = p.price;
        productId = p.productId;
        productName = p.productName;
        productDesc = p.productDesc;
        roleId = p.roleId;
        roleLevel = p.roleLevel;
        roleName = p.roleName;
        serverId = p.serverId;
        serverName = p.serverName;
        vip = p.vip;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
