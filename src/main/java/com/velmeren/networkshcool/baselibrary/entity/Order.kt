/*
 * Declares an empty class; it holds no state or behaviour.
 */
package com.velmeren.networkshcool.baselibrary.entity

class Order
