/*
 * Property names match the JSON keys Gson reads, hence create_time.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class MyOrderDetailEntity(
    val name: String,
    val price: String,
    val create_time: String
)
