/*
 * Displays per-task results in a RecyclerView, one task_result_item row per TaskResultState. The
 * holder looks up its two text views once; each bind labels the row with taskText and a one-based
 * number, then styles the state text from the entry.
 */
package game.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gameconfig.R
import com.aldenor.octopus.widget.OctopusText

internal class TaskResultsAdapter(
    private val taskResults: List<TaskResultState>,
    private val taskText: String,
) : RecyclerView.Adapter<TaskResultsAdapter.TaskViewHolder>() {

    inner class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val numberText: OctopusText = view.findViewById(R.id.numberText)
        private val stateText: OctopusText = view.findViewById(R.id.stateText)

        fun bind(
            taskNumberText: String,
            state: TaskResultState,
        ) = with(stateText) {
            numberText.text = taskNumberText
            // Inside with(stateText), these three calls style and fill the state text, not the
            // number.
            setStyle(style = state.style)
            setTextType(state.textType)
            setText(state.resultStringRes)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.task_result_item, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // With taskText "Task", position 0 shows "Task 1".
        holder.bind("$taskText ${position + 1}", taskResults[position])
    }

    override fun getItemCount(): Int = taskResults.size

}
