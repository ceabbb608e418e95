/*
 * Gson type token for deserializing a nullable List of nullable ABTestItem.
 */
package com.i61.abtest.demo

import com.google.gson.reflect.TypeToken
import com.i61.fgabtest.model.ABTestItem

class PersonListTypeToken : TypeToken<List<ABTestItem?>?>()
