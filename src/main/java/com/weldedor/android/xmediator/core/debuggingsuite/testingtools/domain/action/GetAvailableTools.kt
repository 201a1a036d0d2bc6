/*
 * Action that delegates to TestingToolsService, recomputing the list on every execute call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService

class GetAvailableTools(
    private val testingToolsService: TestingToolsService
) {
    fun execute() = testingToolsService.fetchTestingTools()
}
