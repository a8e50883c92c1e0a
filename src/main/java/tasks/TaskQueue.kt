package tasks

import com.aldenor.dui.model.Task
import io.reactivex.Completable
import io.reactivex.m_2

class TaskQueue {

    private val tasks = mutableListOf<Task>()

    fun clearTasks(): Completable =
        Completable.fromAction {
            tasks.clear()
        }

    fun observeTasks(): m_2<List<Task>> =
        m_2.e {
            if (tasks.isNotEmpty()) {
                m_2.s(tasks)
            } else {
                m_2.j()
            }
        }

    /**
     * This replaces the current tasks rather than appending. The clear runs when subscribed,
     * before addAll.
     */
    fun addTasks(newTasks: List<Task>) {
        clearTasks().subscribe()
        tasks.addAll(newTasks)
    }
}
