package com.selvora.game.sdk.net.model;

import java.util.List;

/**
 * 设备（或手机号）下的历史账号
 */
public class HistoryLoginResultBean extends BaseResultBean<List<AccountInfo>> {
}
