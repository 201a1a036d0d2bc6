/*
 * Supplies the fixed registry of testing tools for TestingToolsService to filter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository

class DefaultTestingToolsRepository : TestingToolsRepository {
    /**
     * The objects are singletons, and this order is the order in which the service returns
     * matching tools.
     */
    private val tools = listOf(
        TestingTool.GoogleTestingTool,
        TestingTool.MaxTestingTool,
        TestingTool.LevelPlayTestingTool,
        TestingTool.FairBidTestingTool,
    )

    /**
     * The same list instance is returned on every call.
     */
    override fun get() = tools
}
