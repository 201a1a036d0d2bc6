/*
 * Source of the available testing tools, all read in one call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

interface TestingToolsRepository {
    fun get(): List<TestingTool>
}
