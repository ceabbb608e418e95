package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

//CN: China, +86
@Keep
data class CountryTelData(
    val telCode: String = "86",
    val countryCode: String = "CN",
)
