/*
 * Plain data for one lesson entry with its packages. Total lessons is an Int, while consumed and
 * left are Floats that can hold fractions.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class MyLessonItemEntity(
    val id: String,
    val create_time: String,
    var total_lessons: Int,
    var consume_lessons: Float,
    var left_lessons: Float,
    val packages: List<Package>,
    val lessons_package: LessonsPackage
)
