/*
 * Lets the user type a six-character verification code in six EditText/TextView pairs inflated
 * from code_item. Only the slot at currentFillIn shows its EditText (its TextView is hidden) and
 * holds focus, while the other slots show their TextView. A character typed into the active
 * EditText is copied into that slot's TextView, and focus moves forward. Filling the last slot
 * joins all six TextViews and reports the result through codeFinished. Delete on an empty slot
 * moves back and clears the previous slot, reporting codeUnFinished. currentFillIn is the state
 * shared by the text watchers, the key listener and the focus logic.
 */
package com.i61.ailesson.mvp.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.braririo.log.LogUtil
import com.i61.ailesson.R

/**
 * 验证码输入控制
 */
class CodeView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {

    private var codeEdit1: EditText
    private var codeText1: TextView
    private var codeEdit2: EditText
    private var codeText2: TextView
    private var codeEdit3: EditText
    private var codeText3: TextView
    private var codeEdit4: EditText
    private var codeText4: TextView
    private var codeEdit5: EditText
    private var codeText5: TextView
    private var codeEdit6: EditText
    private var codeText6: TextView
    /**
     * Both lists hold the six views in order, so index i in each list refers to the same slot,
     * from 0 to maxCount - 1.
     */
    private val codeEdits: MutableList<EditText> = arrayListOf()
    private val codeTexts: MutableList<TextView> = arrayListOf()

    // 验证码数量
    private val maxCount = 6

    // 当前的输入位置
    private var currentFillIn = 0

    // 为 true 时忽略输入变化
    private var initiativeDelete = false

    init {
        LayoutInflater.from(context).inflate(R.layout.code_item, this, true)
        codeEdit1 = findViewById(R.id.code_edit1)
        codeText1 = findViewById(R.id.code_text1)
        codeEdit2 = findViewById(R.id.code_edit2)
        codeText2 = findViewById(R.id.code_text2)
        codeEdit3 = findViewById(R.id.code_edit3)
        codeText3 = findViewById(R.id.code_text3)
        codeEdit4 = findViewById(R.id.code_edit4)
        codeText4 = findViewById(R.id.code_text4)
        codeEdit5 = findViewById(R.id.code_edit5)
        codeText5 = findViewById(R.id.code_text5)
        codeEdit6 = findViewById(R.id.code_edit6)
        codeText6 = findViewById(R.id.code_text6)
        codeEdits.add(codeEdit1)
        codeEdits.add(codeEdit2)
        codeEdits.add(codeEdit3)
        codeEdits.add(codeEdit4)
        codeEdits.add(codeEdit5)
        codeEdits.add(codeEdit6)
        codeTexts.add(codeText1)
        codeTexts.add(codeText2)
        codeTexts.add(codeText3)
        codeTexts.add(codeText4)
        codeTexts.add(codeText5)
        codeTexts.add(codeText6)
        setEditText()
        // Starts with slot 0 focused and highlighted.
        setEditRequestFocus(currentFillIn)
    }

    private fun clearCodeText(index: Int) {
        // Negative indices are treated as slot 0. Every clear also tells the listener the code is
        // incomplete.
        if (index <= 0) {
            codeTexts[0].text = ""
        } else {
            codeTexts[index].text = ""
        }
        codeListener?.codeUnFinished()
    }

    private fun moveToNextFocus() {
        // Clamped to the last slot. For example, at index 5, ++ gives 6, which is set back to 5,
        // so typing in the last slot keeps focus there.
        currentFillIn++
        if (currentFillIn >= maxCount - 1) {
            currentFillIn = maxCount - 1
        }
        LogUtil.debug("moveToNextFocus index =$currentFillIn")
        setEditRequestFocus(currentFillIn)
    }

    private fun moveToPreviousFocus(clearPreviousText: Boolean) {
        // Clamped at 0, so delete on the first slot re-clears slot 0 instead of going out of
        // range.
        currentFillIn--
        if (currentFillIn <= 0) {
            currentFillIn = 0
        }
        LogUtil.debug("moveToPreviousFocus index =$currentFillIn")
        setEditRequestFocus(currentFillIn)
        if (clearPreviousText) {
            clearCodeText(currentFillIn)
            // Setting the EditText to null also fires its TextWatcher with empty text, which
            // clears the same slot again.
            codeEdits[currentFillIn].setText(null)
        }
    }

    private fun setCodeText(index: Int, codeText: String) {
        // Any index at or past the last slot writes slot 5 and then builds the code. For example,
        // texts "1".."6" give "123456". Empty slots add nothing to the string.
        if (index >= maxCount - 1) {
            codeTexts[maxCount - 1].text = codeText
            val codes = StringBuilder()
            for (i in 0 until maxCount) {
                codes.append(codeTexts[i].text)
            }
            codeListener?.codeFinished(codes.toString())
        } else {
            codeTexts[index].text = codeText
        }
    }

    /**
     * Callers always pass currentFillIn, and the range check tests currentFillIn, not index.
     */
    private fun setEditRequestFocus(index: Int) {
        LogUtil.debug("setEditRequestFocus index =$index")
        if (currentFillIn in 0 until maxCount) {
            for (i in 0 until maxCount) {
                if (i == index) {
                    LogUtil.debug("setOnKeyListener indexindexindex =$index")
                    codeTexts[index].visibility = View.GONE
                    codeEdits[index].setBackgroundResource(R.drawable.bg_code_selected)
                    val finalIndex = index
                    // Only the active EditText carries a key listener. It returns false, so the
                    // EditText still handles the key normally.
                    codeEdits[index].setOnKeyListener { _, keyCode, keyEvent ->
                        // 删除键按下且当前位为空时退回上一位
                        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action != KeyEvent.ACTION_UP) {
                            LogUtil.debug("setOnKeyListener index =$finalIndex")
                            LogUtil.debug("setOnKeyListener currentFillIn =$currentFillIn")
                            LogUtil.debug("setOnKeyListener text =" + !codeTexts[finalIndex].text.isNullOrEmpty())
                            // Goes back only when this slot has no text yet. The first delete
                            // clears the current character through the watcher, and the next one
                            // moves back.
                            if (codeTexts[finalIndex].text.isNullOrEmpty()) {
                                moveToPreviousFocus(true)
                            }
                        }
                        false
                    }
                    codeEdits[i].requestFocus()
                } else {
                    codeTexts[i].visibility = View.VISIBLE
                    codeEdits[i].setOnKeyListener(null)
                    // Inactive slots use the selected background when filled and the normal one
                    // when empty.
                    if (codeTexts[i].text.isNullOrEmpty()) {
                        codeTexts[i].setBackgroundResource(R.drawable.bg_code_normal)
                        codeEdits[i].setBackgroundResource(R.drawable.bg_code_normal)
                    } else {
                        codeTexts[i].setBackgroundResource(R.drawable.bg_code_selected)
                        codeEdits[i].setBackgroundResource(R.drawable.bg_code_selected)
                    }
                }
            }
        }
    }

    private fun setEditText() {
        for (i in 0 until maxCount) {
            // Each watcher writes to the slot at currentFillIn, not to its own index i, so a
            // change is always attributed to the active slot.
            codeEdits[i].addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    LogUtil.debug("afterTextChanged")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    LogUtil.debug("beforeTextChanged")
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    LogUtil.debug("onTextChanged")
                    // This flag is checked here but never set to true in this class.
                    if (initiativeDelete) {
                        return
                    }
                    if (s.isNullOrEmpty()) {
                        clearCodeText(currentFillIn)
                    } else {
                        setCodeText(currentFillIn, s.toString())
                        moveToNextFocus()
                    }
                }
            })
        }
    }

    /**
     * Assigned by the host view; while null, finished and unfinished events go nowhere.
     */
    var codeListener: CodeListener? = null

    interface CodeListener {
        fun codeFinished(codeText: String)
        fun codeUnFinished()
    }
}
