package com.torverex.cjkdldq.net.bean.user

import bean.StoredBean

/**
 * The signed-in user as the server returns it. The empty default (no token, ids -1, not VIP)
 * stands for "not signed in".
 */
data class LoginBean(
    var token: String,
    var nickName: String,
    var userId: Int,
    var avatar: String,
    var vipState: Int,
    var vipTime: Long,
) : StoredBean() {
    companion object {
        @JvmField
        val CREATOR = Creator(LoginBean::class.java)
    }
}
