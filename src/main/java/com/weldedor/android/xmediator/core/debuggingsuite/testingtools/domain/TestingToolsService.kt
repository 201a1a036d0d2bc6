/*
 * Works out which testing tools to show: a tool is kept when its classname matches a configured
 * partner's class name and its marker class loads.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository

class TestingToolsService(
    private val networksRepository: NetworkRepository,
    private val toolsRepository: TestingToolsRepository,
) {
    /**
     * For example, partners [A, B] and tools [Google(A), Max(C)] keep Google only, and only if A
     * loads. Output order follows the tool repository, and duplicate partners add no duplicates.
     */
    fun fetchTestingTools() = networksRepository.partners.map { it.className }
        .let { classNames ->
            toolsRepository.get()
                .filter { classNames.contains(it.classname) }
        }
        .filter { it.isAvailable() }
}
