package com.i61.aiutil.entity.net.response

/**
 * A recommended course meal card (from the recommendation list or the default page).
 */
interface RecommendedCourseMeal
