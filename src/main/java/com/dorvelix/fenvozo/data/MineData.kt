/*
 * Immutable value holder grouping integer ids and times with mobile, nickname and token strings.
 */
package com.dorvelix.fenvozo.data

data class MineData(
    val createtime: Int,
    val expires_in: Int,
    val expiretime: Int,
    val id: Int,
    val is_member: Int,
    val level_endtime: Int,
    val mobile: String,
    val nickname: String,
    val token: String,
    val user_id: Int
)
