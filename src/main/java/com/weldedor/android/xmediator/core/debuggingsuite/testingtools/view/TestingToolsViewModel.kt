/*
 * Keeps the list of testing tools as observable state, filled once at construction from
 * GetAvailableTools and never changed afterwards here.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.flow.MutableStateFlow

class TestingToolsViewModel(getAvailableTools: GetAvailableTools) {

    val testingTools: MutableStateFlow<List<TestingTool>> = MutableStateFlow(listOf())

    init {
        testingTools.value = getAvailableTools.execute()
    }

    fun onCleared() {
    }

}
