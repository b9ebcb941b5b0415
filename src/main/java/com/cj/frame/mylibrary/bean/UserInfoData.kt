/*
 * Carries a user's profile and token; times such as expiretime and level_endtime are Int
 * timestamps, and is_member is an Int flag.
 */
package com.cj.frame.mylibrary.bean

data class UserInfoData(
    val createtime: Int,  //注册时间
    val expires_in: Int,  //token期限
    val expiretime: Int,  //过期时间戳
    val id: Int,  //用户id
    val is_member: Int,  // 是否是vip
    val level_endtime: Int,  //  vip到期时间
    val nickname: String,
    val mobile:String,
    val openid: String,
    val token: String,
    val user_id: Int
)
