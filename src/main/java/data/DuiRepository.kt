package data

import com.aldenor.dui.data.api.DuiApiDataSource
import com.aldenor.dui.model.Task
import io.reactivex.Single
import mappers.DuiResponseMapper

/** The game's tasks for a root zone, from the platform's game configuration. */
class DuiRepository(
    private val duiApiDataSource: DuiApiDataSource,
    private val duiResponseMapper: DuiResponseMapper
) {
    fun getTasks(rootZoneId: String): Single<List<Task>> = duiApiDataSource.fetchTasks(rootZoneId)
}
