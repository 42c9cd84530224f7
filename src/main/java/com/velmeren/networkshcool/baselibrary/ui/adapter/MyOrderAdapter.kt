/*
 * Shows orders in a RecyclerView: each row is inflated from the layout id passed in, without
 * attaching it to the parent, and binding fills three text views with the order's name, price and
 * creation time. The item count follows the list's current size.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.MyOrderDetailEntity

class MyOrderAdapter(
    private val context: Context,
    private val orders: List<MyOrderDetailEntity>,
    private val layoutId: Int
) : RecyclerView.Adapter<MyOrderAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        // requireViewById throws if the row lacks one of these ids, so layoutId must provide all
        // three.
        holder.itemView.requireViewById<TextView>(R.id.tv_order_name).text = order.name
        holder.itemView.requireViewById<TextView>(R.id.tv_order_price).text = order.price
        holder.itemView.requireViewById<TextView>(R.id.tv_order_time).text = order.create_time
    }
}
