/*
 * Holds tasks in an in-memory list that can be replaced, cleared or read back through RxJava
 * types.
 */
package tasks

import com.aldenor.dui.model.Task
import io.reactivex.Completable
import io.reactivex.Maybe

class TaskQueue {

    private val tasks = mutableListOf<Task>()

    fun clearTasks(): Completable =
        Completable.fromAction {
            tasks.clear()
        }

    fun observeTasks(): Maybe<List<Task>> =
        Maybe.defer {
            // Because of defer, the list is checked at subscription time. An empty list completes
            // with no value, and a non-empty one emits the live list itself, not a copy.
            if (tasks.isNotEmpty()) {
                Maybe.just(tasks)
            } else {
                Maybe.empty()
            }
        }

    fun addTasks(newTasks: List<Task>) {
        // With no scheduler set, the clear runs during subscribe(), so the old tasks are gone
        // before the new ones are added.
        clearTasks().subscribe()
        tasks.addAll(newTasks)
    }
}
