/*
 * Integer result and status codes, declared as interface constants so callers share them; values
 * repeat across groups (1 recurs several times), so a code means something only within its own
 * group.
 */
package com.selvora.game.sdk.net;

public interface NetResultCode {

    /**
     * Booleans are passed as ints, with 1 for true and 0 for false.
     */
    int TRUE = 1;
    int FALSE = 0;

    int CODE_EXIT_SUCCESS = 100001;
    int CODE_EXIT_FAIL = -10000;

    int CODE_LOGIN_FAIL = 5;

    int PAY_LIMIT = -1;

    int REAL_NAME_VERIFIED_SHOULD = 1;

    int REAL_NAME_VERIFIED_MUST = 2;

    // 成功
    int HTTP_SUCCESS = 1;
    // 没有进行更新操作
    int UPDATE_NO_ACTION = 0;
    // 选择性更新
    int UPDATE_ACTION_GENTLE = 1;
    int UPDATE_ACTION_ROGUE = 2;
    int UPDATE_ACTION_FORCES  = 3;


    /**
     * Update status codes fall between -205 and -200, apart from the update action codes 0 to 3.
     */
    int UPDATESTATUS_CANCEL_UPDATE = -202;
    int UPDATESTATUS_CHECK_FAILURE = -203;
    int UPDATESTATUS_FORCES_LOADING = -204;
    int UPDATESTATUS_NONE = -200;
    int UPDATESTATUS_RECOMMEND_LOADING = -205;
    int UPDATESTATUS_UNMOUNTED_SDCARD = -201;

}
