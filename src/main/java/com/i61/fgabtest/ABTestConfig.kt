/*
 * Keeps the list of A/B test items in a lazily created singleton and pushes each matching item to
 * the registered testers. init stores a copy of the supplied items, then notifyAllTesters walks
 * the weak tester references and looks up each tester's groupId with getTestCase. Any match is
 * passed to the tester's updateConfig. Testers that were collected, have no groupId or have no
 * matching item are skipped.
 */
package com.i61.fgabtest

import android.app.Application
import com.i61.fgabtest.model.ABTestConfigModel
import com.i61.fgabtest.model.ABTestItem
import com.i61.fgabtest.util.ABLog
import com.i61.fgabtest.util.ObjWeakRef
import java.util.LinkedList

class ABTestConfig {

    var mABTesterRefs: Set<ObjWeakRef<BaseABTester>> = HashSet()

    val mABTestConfigModel = ABTestConfigModel()

    @Synchronized
    private fun notifyAllTesters() {
        for (testerRef in mABTesterRefs) {
            testerRef.get()?.let { tester ->
                tester.groupId?.let {
                    (getTestCase(it))
                }?.let {
                    ABLog.i("tester updateConfig... $it")
                    (it).let { item -> tester.updateConfig(item) }
                }
            }
        }
    }

    fun getTestCase(groupName: String?): ABTestItem? {
        // The match ignores case, so groupName "Home" finds itemName "home". The first match wins,
        // and a null groupName matches nothing.
        return mABTestConfigModel.abtestConfig?.find { groupName != null && groupName.equals(it.itemName, true) }
    }

    fun init(app: Application, normalCases: List<ABTestItem>?) {
        ABLog.i("ABTestConfig init...")
        mABTestConfigModel.run {
            // A null normalCases sets the list to null, so getTestCase then returns null for every
            // group.
            this.abtestConfig = normalCases?.toMutableList()
        }
        if (normalCases == null) {
            LinkedList<ABTestItem>()
        }
        notifyAllTesters()
    }

    companion object {
        private var instance: ABTestConfig? = null
            get() {
                // The instance is created on first read, which is why the non-null assertion in
                // get() holds.
                if (field == null) {
                    field = ABTestConfig()
                }
                return field
            }
            private set

        @Synchronized
        fun get(): ABTestConfig {
            return instance!!
        }
    }


}
