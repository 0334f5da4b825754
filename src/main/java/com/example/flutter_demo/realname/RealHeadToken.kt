package com.example.flutter_demo.realname

/**
 * 实名/刷脸 Token
 */
data class RealHeadToken(
    val faceId: String,
    val orderNo: String,
    val userId: String,
    val nonce: String,
    val sign: String,
    val appid: String,
    val apiVersion: String,
    val licence: String
)
