/*
 * Declares an empty class with no fields, constructor arguments or methods.
 */
package com.velmeren.networkshcool.baselibrary.entity

class LessonsPackage
