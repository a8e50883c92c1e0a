/*
 * Shows a fixed list of instruction string ids in a RecyclerView, one inflated row per id. Each
 * view holder looks up its three views once when it is created. Binding then fills them with the
 * row number, the instruction text and the same drawable for every row. The list and drawable are
 * set at construction, so showing other instructions means building a new adapter.
 */
package game.instructions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.gameconfig.R
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText

class InstructionsAdapter(
    private val instructions: List<Int>,
    @DrawableRes private val instructionNumberFrame: Int,
) : RecyclerView.Adapter<InstructionsAdapter.InstructionViewHolder>() {
    inner class InstructionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val instructionNumberTextView = itemView.findViewById<OctopusText>(R.id.instruction_number)
        private val instructionTextTextView = itemView.findViewById<OctopusText>(R.id.instruction_text)
        private val instructionImageView = itemView.findViewById<OctopusMedia>(R.id.instruction_media)

        fun bindInstruction(position: Int, instruction: Int) {
            // The number shown is the zero-based adapter position plus one, so the first instruction reads
            // "1".
            instructionNumberTextView.text = (position + 1).toString()
            instructionTextTextView.setText(instruction)
            instructionImageView.setMedia(instructionNumberFrame)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_game_instruction, parent, false)
        return InstructionViewHolder(view)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        // position indexes instructions directly, which stays in range because getItemCount
        // reports the list size.
        holder.bindInstruction(position, instructions[position])
    }

    override fun getItemCount() = instructions.size
}
