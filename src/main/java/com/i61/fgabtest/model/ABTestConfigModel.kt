/*
 * Mutable holder for the A/B test item list, which starts as an empty LinkedList.
 */
package com.i61.fgabtest.model

import java.util.LinkedList

data class ABTestConfigModel(
    var abtestConfig: MutableList<ABTestItem>? = LinkedList()
)
