/*
 * Shows a list of US states, one row per item with a name and a radio button. Each view holder is
 * created with a MultiCaseFunction built around this adapter and sets a row click listener with
 * it, and binding then fills in the name and clears any stale check.
 */
package com.calldorado.ui.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alarm.app.tools.R
import com.calldorado.ui.views.radiobutton.RadioButtonMaterial
import com.calldorado.util.LegislationUtil.UsaStates

import unnamed.MultiCaseClickListener
import unnamed.MultiCaseFunction

class StateListAdapter(
    val items: List<UsaStates>,
    clickHandler: MultiCaseFunction
) : RecyclerView.Adapter<StateListAdapter.StateViewHolder>() {

    /**
     * Stores the constructor's handler under the wider Function1 type, while view holders are
     * given a MultiCaseFunction made from this adapter.
     */
    val clickHandler: Function1<*, *> = clickHandler

    // Position of the checked state, NO_POSITION until one is picked
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        val stateName = items[position].displayName
        holder.stateName.text = stateName

        // Holders are reused, so a radio button checked for an earlier row can arrive here still
        // checked. For example, a holder bound at position 2 and rebound at position 9, with
        // selectedPosition 2, gets unchecked. Binding never checks the selected row.
        if (holder.radioButton.isChecked() && position != selectedPosition) {
            holder.radioButton.setChecked(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cdo_settings_usa_legislation_list_row, parent, false)
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return StateViewHolder(view, MultiCaseFunction(this, 10))
    }

    class StateViewHolder(
        itemView: View,
        clickHandler: MultiCaseFunction
    ) :
        RecyclerView.ViewHolder(itemView) {

        val stateName = itemView.findViewById<TextView>(R.id.state_name)
        val radioButton = itemView.findViewById<RadioButtonMaterial>(R.id.radio_button)

        init {
            itemView.setOnClickListener(MultiCaseClickListener(6, this, clickHandler))
        }
    }
}
