package com.velmeren.networkshcool.baselibrary.entity

/** One page of the user's orders: total counts all pages, data holds this page's orders. */
data class MyOrderEntity(
    val total: Int,
    val last_page: Int,
    val data: List<MyOrderDetailEntity>
)
