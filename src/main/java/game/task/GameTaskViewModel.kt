/*
 * Loads the tasks for zoneConfigProvider.title and shows them one at a time by index. Each
 * rotation sensor heading updates the shown angle and whether the circle fills, measured against
 * the current task's angle. Pass and fail events append an outcome to duiStore.taskResults, which
 * start clears, and then move on to the next task or to the results. The sensor is stopped in
 * stop.
 */
package game.task

import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.dui.model.Task
import common.Labeled
import countdown.CountdownTextState
import data.DuiRepository
import data.DuiStore
import game.GameResultsDestination
import haptics.VibrationHelper
import ride.prompt.RotationSensor
import ride.prompt.ShakeDetector
import kotlin.math.abs
import kotlin.math.roundToInt
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Runs the game's tasks in turn: each asks for the phone to be held at the task's angle until the
 * circle fills, within the task's time; the outcome of each goes to the store, then the results.
 */
class GameTaskViewModel(
    private val duiRepository: DuiRepository,
    private val zoneConfigProvider: Labeled,
    private val rotationSensor: RotationSensor,
    private val vibrationHelper: VibrationHelper,
    private val shakeDetector: ShakeDetector,
    private val router: NavigationController,
    private val analyticsTracker: GameTaskAnalytics,
    private val duiStore: DuiStore,
) : BaseUdfViewModel<GameTaskEvent, GameTaskState>(GameTaskState()) {

    override val screenName: String = "GameTaskViewModel"

    private var tasks: List<Task> = emptyList()
    private var taskIndex = 0

    init {
        // Each heading is compared with the current task's angle. With a target of 45 and a
        // heading of 48.6 the gap is 3.6, within the tolerance, so the circle fills and "49°" is
        // shown. The tasks.isNotEmpty check keeps the circle still before any task has loaded.
        rotationSensor.headings.observeStream(onSuccess = { degrees ->
            updateState {
                it.copy(
                    degrees = degrees,
                    degreesText = "${degrees.roundToInt()}°",
                    isTriggerCircleAnimation = tasks.isNotEmpty() && abs(degrees - it.correctDegrees) <= ANGLE_TOLERANCE
                )
            }
        })
    }

    override fun start() {
        super.start()
        // Clearing the results first keeps each result's index equal to its task's index in this
        // run.
        duiStore.taskResults.clear()
        // An empty task list leaves the screen at once, since there is no task to show.
        duiRepository.getTasks(zoneConfigProvider.title).executeSingle(onSuccess = { loaded ->
            tasks = loaded
            if (loaded.isEmpty()) router.navigateUp() else showTask(0)
        })
    }

    override fun release() {
        super.release()
        rotationSensor.start()
    }

    override fun stop() {
        rotationSensor.stop()
        super.stop()
    }

    override fun handleViewEvent(event: GameTaskEvent) {
        when (event) {
            GameTaskEvent.Passed -> {
                // Analytics counts tasks from 1, so the first task is reported as 1.
                analyticsTracker.trackTaskSuccessful(taskIndex + 1)
                vibrationHelper.vibrate()
                endTask(true)
            }
            GameTaskEvent.Failed -> endTask(false)
            GameTaskEvent.BackClicked -> {
                analyticsTracker.trackDismissClicked(taskIndex + 1)
                router.navigateUp()
            }
        }
    }

    private fun endTask(passed: Boolean) {
        // This ignores events that arrive before the tasks load, and a second outcome for a task
        // already recorded. After the last task is recorded, the results size exceeds taskIndex,
        // so a late Failed from the countdown is dropped.
        if (tasks.isEmpty() || duiStore.taskResults.size > taskIndex) return
        duiStore.taskResults += passed
        // With 3 tasks and taskIndex 2, 3 < 3 is false, so the game goes on to the results.
        if (taskIndex + 1 < tasks.size) showTask(taskIndex + 1) else router.navigateTo(GameResultsDestination)
    }

    private fun showTask(index: Int) {
        // The index is set before the state changes, so the events that follow belong to the new
        // task.
        taskIndex = index
        val task = tasks[index]
        updateState {
            it.copy(
                correctDegrees = task.correctAngleInDegrees.toFloat(),
                correctDegreesText = "${task.correctAngleInDegrees}°",
                isTriggerCircleAnimation = abs(it.degrees - task.correctAngleInDegrees) <= ANGLE_TOLERANCE,
                taskCounterText = "${index + 1}/${tasks.size}",
                countdownTextState = CountdownTextState(
                    durationMills = task.durationInSeconds * 1000,
                    textType = TextStyle.TITLE_3,
                    isVisible = true
                )
            )
        }
    }

    private companion object {
        /** Degrees either side of the task's angle that count as held. */
        const val ANGLE_TOLERANCE = 5f
    }
}
