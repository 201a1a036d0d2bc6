/*
 * Turns a failure in a binding's inflate into either a FailedTask placeholder or a rethrown
 * exception. The choice depends on a compile-time flag. isFailedTask lets callers recognize the
 * placeholder.
 */
package concurrency

import tasks.TaskHandle

internal fun missingMainDispatcher(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

// when set, a failing factory yields a placeholder task instead of throwing
private const val FAILED_TASK_ENABLED = false

internal fun createTask(binding: LayoutBinding, factories: List<LayoutBinding>): TaskHandle = try {
    binding.inflate(factories)
} catch (e: Throwable) {
    failTask(e, binding.errorHint())
}

/**
 * With FAILED_TASK_ENABLED false, this always throws: the given cause, or the
 * missing-Main-dispatcher error when cause is null.
 */
private fun failTask(cause: Throwable? = null, errorHint: String? = null): FailedTask = if (FAILED_TASK_ENABLED) {
    FailedTask(cause, errorHint)
} else {
    throw cause ?: missingMainDispatcher()
}

/**
 * Checks the task's result, not the handle itself, for the placeholder type.
 */
internal fun isFailedTask(task: TaskHandle): Boolean = task.result() is FailedTask
