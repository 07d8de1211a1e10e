/*
 * Renders one stop of a route in a vertical list. render takes the stop, its index and the index
 * of the last stop, and from the two indices chooses which connector line shows and whether the
 * dot is the highlighted one. The stop's own data then decides the action label, the pickup and
 * drop-off counts, the address and the time, each hidden when there is nothing to show. Every
 * view's visibility is set on each call, so a reused holder carries nothing over from the previous
 * stop. Strings come from ShotlApplication.appContext, which must be non-null whenever render
 * needs a string.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.Stop
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication

class StopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val TAG = StopHolder::class.java.simpleName

    private var oval: ImageView? = null
    private var icon_passengers: ImageView? = null
    private var action: TextView? = null
    private var passengers: TextView? = null
    private var addr: TextView? = null
    private var hour: TextView? = null
    private var midle_line: View? = null
    private var top_line: View? = null
    private var bottom_line: View? = null

    init {
        oval = itemView.findViewById(R.id.holder_oval)
        icon_passengers = itemView.findViewById(R.id.holder_icon_passengers)
        action = itemView.findViewById(R.id.holder_stop_action)
        passengers = itemView.findViewById(R.id.holder_stop_passengers)
        addr = itemView.findViewById(R.id.holder_stop_address)
        hour = itemView.findViewById(R.id.holder_stop_hour)
        midle_line = itemView.findViewById(R.id.holder_stop_midle_line)
        top_line = itemView.findViewById(R.id.holder_stop_top_line)
        bottom_line = itemView.findViewById(R.id.holder_stop_bottom_line)
    }

    /**
     * position and last_position are list indices. For three stops, indices 0, 1 and 2 with
     * last_position 2 show top_line, midle_line and bottom_line respectively.
     */
    fun render(stop: Stop, position: Int, last_position: Int) {

        if (position == 0) {
            if (last_position == 0) {
                // En el caso de que sea la unica parada no vamos a pintar ninguna línea
                top_line?.visibility = View.GONE
                midle_line?.visibility = View.GONE
                bottom_line?.visibility = View.GONE
            } else {
                // La primera parada solo va a tener línea abajo
                top_line?.visibility = View.VISIBLE
                midle_line?.visibility = View.GONE
                bottom_line?.visibility = View.GONE
            }
        } else if (position > 0 && position == last_position) {
            // La ultima parada solo va a tener línea arriba
            bottom_line?.visibility = View.VISIBLE
            midle_line?.visibility = View.GONE
            top_line?.visibility = View.GONE
        } else {
            // El resto de paradas va a llevar líneas arriba y abajo
            midle_line?.visibility = View.VISIBLE
            top_line?.visibility = View.GONE
            bottom_line?.visibility = View.GONE
        }

        // Only index 0 gets the on dot; every later stop gets the off dot.
        if (position == 0) {
            oval?.setImageResource(R.drawable.oval_route_details_on)
        } else {
            oval?.setImageResource(R.drawable.oval_route_details_off)
        }

        // Pintamos la acción: recogida (1) / destino (2)
        if (stop.action == 1) {
            action?.visibility = View.VISIBLE
            action?.text = ShotlApplication.appContext!!.getString(R.string.your_pickup)
        } else if (stop.action == 2) {
            action?.visibility = View.VISIBLE
            action?.text = ShotlApplication.appContext!!.getString(R.string.your_dropoff)
        } else {
            // Any action value other than 1 or 2 hides the label.
            action?.visibility = View.GONE
        }

        // Pintamos el número de pasajeros
        val passengers_pickups = stop.passengers_pickups
        val passengers_dropoffs = stop.passengers_dropoffs

        // Both views are made visible first and are hidden only in the final branch, which runs
        // when neither count is above zero, so zero and negative counts both hide them.
        passengers?.visibility = View.VISIBLE
        icon_passengers?.visibility = View.VISIBLE

        // For example, 1 pickup and 3 drop-offs gives the one_pickup text, then " / ", then
        // n_dropoffs formatted with "3". The counts are passed to the format strings as text.
        if (passengers_pickups > 0 && passengers_dropoffs > 0) {
            var pickups: String? = null
            var dropoffs: String? = null

            if (passengers_pickups == 1) {
                pickups = ShotlApplication.appContext!!.getResources().getString(R.string.one_pickup)
            } else {
                pickups = ShotlApplication.appContext!!.getResources().getString(R.string.n_pickups, passengers_pickups.toString())
            }

            if (passengers_dropoffs == 1) {
                dropoffs = ShotlApplication.appContext!!.getResources().getString(R.string.one_dropoff)
            } else {
                dropoffs = ShotlApplication.appContext!!.getResources().getString(R.string.n_dropoffs, passengers_dropoffs.toString())
            }

            val text = pickups + " / " + dropoffs

            passengers?.setText(text)

        } else if (passengers_pickups > 0) {
            var text: String? = null
            if (passengers_pickups == 1) {
                text = ShotlApplication.appContext!!.getResources().getString(R.string.one_pickup)
            } else {
                text = ShotlApplication.appContext!!.getResources().getString(R.string.n_pickups, passengers_pickups.toString())
            }
            passengers?.setText(text)
        } else if (passengers_dropoffs > 0) {
            var text: String? = null
            if (passengers_dropoffs == 1) {
                text = ShotlApplication.appContext!!.getResources().getString(R.string.one_dropoff)
            } else {
                text = ShotlApplication.appContext!!.getResources().getString(R.string.n_dropoffs, passengers_dropoffs.toString())
            }
            passengers?.setText(text)
        } else {
            passengers?.visibility = View.GONE
            icon_passengers?.visibility = View.GONE
        }

        // Pintamos la dirección
        val address = stop.addr
        // A null or empty address hides the field, while a string of spaces is still shown.
        if (address != null && !address.isEmpty()) {
            addr?.visibility = View.VISIBLE
            addr?.text = address
        } else {
            addr?.visibility = View.GONE
        }

        // Pintamos la hora
        if (stop.stopHour > 0) {
            hour?.visibility = View.VISIBLE
            hour?.text = stop.getStopHourParsed()
        } else {
            // A stopHour of zero or below counts as no time and hides the field. Positive values
            // are formatted by the stop's getStopHourParsed.
            hour?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Layout resource holding the holder_* ids that init looks up. A missing id leaves that
         * field null, and the safe calls then skip its updates.
         */
        val layoutId: Int
            get() = R.layout.item_stop
    }
}
