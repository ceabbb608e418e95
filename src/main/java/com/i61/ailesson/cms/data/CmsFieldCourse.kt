/*
 * Mutable course entry with a default for every field, so it can be built with no arguments;
 * prices and the timestamp are nullable Longs, and referencePriceStr holds a separate string form.
 */
package com.i61.ailesson.cms.data

/**
 * Each instance built without courseTag gets its own new ArrayList, because Kotlin evaluates
 * default arguments on every call.
 */
class CmsFieldCourse(var courseTag : MutableList<String> = ArrayList(),
                     var courseName : String? = "",
                     var coursePackageList : List<CmsCoursePackage>? = null,
                     var courseMealId: Long? = 0,
                     var openCourseDate : String? = "",
                     var openTimeStamp : Long? = 0,
                     var name : String? = "",
                     var referencePrice: Long? = 0,
                     var referencePriceStr: String? = "",
                     var originalPrice: Long? = 0,
                     var coverUrl : String? = "",
                     var btnText: String? = "")
