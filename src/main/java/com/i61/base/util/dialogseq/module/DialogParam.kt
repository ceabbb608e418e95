/*
 * Holds one dialog entry: its action, three priorities, a real-dialog flag, a showing flag and a
 * creation time. Instances come only from Builder. Builder's build stamps the time and passes the
 * builder to the private constructor, which copies every builder field.
 */
package com.i61.base.util.dialogseq.module

import com.i61.base.util.dialogseq.intf.IDialogAction

class DialogParam private constructor(builder: Builder) {
    /**
     * The builder does not set this; it starts false for each new instance.
     */
    var isShowing: Boolean = false
    var dialogAction:IDialogAction?
    var priority: Int = 0
    var waitPriority: Int = 0
    var arrivePriority: Int = 0
    var isRealDialog: Boolean = true
    /**
     * Comes from System.nanoTime at build, so it can order entries built in the same process but
     * is not wall-clock time.
     */
    var time: Long = 0


    init {
        dialogAction = builder.dialogAction
        priority = builder.priority
        waitPriority = builder.waitPriority
        arrivePriority = builder.arrivePriority
        isRealDialog = builder.isRealDialog
        time = builder.time
    }



    class Builder {
        var dialogAction:IDialogAction?=null
        var priority: Int = 0
        var waitPriority: Int = 0
        var arrivePriority: Int = 0
        var isRealDialog = true
        var time:Long=0


        fun dialog(dialogAction:IDialogAction?):Builder{
            this.dialogAction = dialogAction
            return this
        }

        fun priority(priority:Int):Builder{
            this.priority = priority
            return this
        }
        fun waitPriority(waitPriority:Int):Builder{
            this.waitPriority = waitPriority
            return this
        }
        fun arrivePriority(arrivePriority:Int):Builder{
            this.arrivePriority = arrivePriority
            return this
        }

        fun realDialog(realDialog:Boolean):Builder{
            this.isRealDialog = realDialog
            return this
        }


        fun build(): DialogParam {
            time=System.nanoTime()
            return DialogParam(this)
        }
    }
}
