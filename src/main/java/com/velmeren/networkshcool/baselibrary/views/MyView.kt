/*
 * MyPresenter calls showMyOrder on the main thread with each parsed page.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity

interface MyView {
    fun showMyOrder(myOrderEntity: MyOrderEntity)
}
