/*
 * Serves tasks for a root zone from the cached queue, falling back to the API when the cache
 * yields nothing.
 */
package tasks2

import com.aldenor.dui.data.api.DuiApiDataSource
import com.aldenor.dui.model.Task
import io.reactivex.Single
import tasks.TaskQueue

class TaskRepository(
    private val duiApiDataSource: DuiApiDataSource,
    private val tasksCachedDataSource: TaskQueue
) {
    fun getTasks(rootZoneId: String): Single<List<Task>> {
        return tasksCachedDataSource.observeTasks()
            .switchIfEmpty(fetchAndCache(rootZoneId))
    }

    private fun fetchAndCache(rootZoneId: String): Single<List<Task>> {
        return tasksCachedDataSource
            .clearTasks()
            .andThen(duiApiDataSource.fetchTasks(rootZoneId).doOnSuccess {
                tasksCachedDataSource.addTasks(it)
            })
    }
}
