package com.selvora.game.sdk;

/**
 * 游戏上报的角色数据（dataType: 2 创建角色, 3 进入游戏, 4 升级）
 */
public class YJUserExtraData {
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private String moneyNum;
    private int roleCreateTime;
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    private int power;
    private int professionid;
    private String profession;
    private String gender;
    private int professionroleid;
    private String professionrolename;
    private int vip;
    private int guildroleid;
    private String guildrolename;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }

    @Override
    public String toString() {
        return "YJUserExtraData{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName
                + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", moneyNum=" + moneyNum + ", vip=" + vip + "}";
    }
}
