/*
 * Plain data for one lesson record. Its start time, duration and lesson counts are var, so they
 * can be reassigned after construction.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * reason and creater_name are typed Any, so callers must check their runtime type before use.
 */
data class MyLessonDetailItemEntity(
    val id: String,
    val room_name: String,
    var start_lesson_time: String,
    var times: String,
    var actual_duration: String,
    var consume_lessons: String,
    var change_lessons: Int,
    val room_id: Int,
    val course_name: String,
    val starttime: Int,
    val endtime: Int,
    val reason: Any,
    val creater_name: Any,
    val order: Order
)
