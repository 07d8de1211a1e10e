/*
 * Binds one prebooking to a RecyclerView row. The constructor looks up every child view once, and
 * render fills those views from a Prebooking each time the row is bound. The holder keeps the view
 * references as its only state, so render runs after construction and may run many times on the
 * same recycled holder. Day chips sit in up to three rows. Each render sets the visibility of
 * every chip, separator and row, so nothing from an earlier binding stays on screen.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.Prebooking
import com.sysania.shotl.R
import com.sysania.shotl.Utils.StringManagement

/**
 * itemView should come from the layout returned by getLayoutId, because init looks up that
 * layout's ids. A lookup that finds nothing leaves its field null, and every later use goes
 * through ?. so a missing view is skipped.
 */
class PrebookingHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val TAG = PrebookingHolder::class.java.simpleName
    companion object {
        /**
         * Lets code that inflates rows get the layout resource without an instance of the holder.
         */
        fun getLayoutId():Int {
            return R.layout.item_prebooking
        }
    }


    /**
     * All view fields are nullable and are assigned only in init; render writes to them through
     * safe calls.
     */
    private var mTimeRange : TextView? = null
    private var mPickup    : TextView? = null
    private var mDropoff   : TextView? = null
    private var mPassengers : TextView?= null
    private var line2 : LinearLayout?= null
    private var line3 : LinearLayout?= null

    /**
     * mDayN shows days[N], so the list order decides the chip order across the rows.
     */
    private var mDay0    : TextView? = null
    private var mDay1    : TextView? = null
    private var mDay2    : TextView? = null
    private var mDay3    : TextView? = null
    private var mDay4    : TextView? = null
    private var mDay5    : TextView? = null
    private var mDay6    : TextView? = null

    /**
     * A separator shows only when the days on both sides of it show. separator01 appears from two
     * days on, and separator34 only from five.
     */
    private var separator01 :View?= null
    private var separator12 :View?= null
    private var separator34 :View?= null
    private var separator45 :View?= null

    /**
     * Public, unlike the other views, so code outside the holder can reach the delete icon. The
     * holder itself never uses it after the lookup.
     */
    var mDelete            : ImageView? = null

    init {

        mTimeRange = itemView.findViewById(R.id.holder_prebooking_time_range)
        mPickup = itemView.findViewById(R.id.holder_prebooking_pickup)
        mDropoff = itemView.findViewById(R.id.holder_prebooking_dropoff)
        mPassengers = itemView.findViewById(R.id.holder_prebooking_passengers)
        line2 = itemView.findViewById(R.id.holder_prebooking_line2)
        line3 = itemView.findViewById(R.id.holder_prebooking_line3)

        mDay0 = itemView.findViewById(R.id.holder_prebooking_day0)
        mDay1 = itemView.findViewById(R.id.holder_prebooking_day1)
        mDay2 = itemView.findViewById(R.id.holder_prebooking_day2)
        mDay3 = itemView.findViewById(R.id.holder_prebooking_day3)
        mDay4 = itemView.findViewById(R.id.holder_prebooking_day4)
        mDay5 = itemView.findViewById(R.id.holder_prebooking_day5)
        mDay6 = itemView.findViewById(R.id.holder_prebooking_day6)

        separator01 = itemView.findViewById(R.id.holder_prebooking_separator_01)
        separator12 = itemView.findViewById(R.id.holder_prebooking_separator_12)
        separator34 = itemView.findViewById(R.id.holder_prebooking_separator_34)
        separator45 = itemView.findViewById(R.id.holder_prebooking_separator_45)

        mDelete = itemView.findViewById(R.id.holder_prebooking_delete)
    }

    /**
     * This itemView is used only to reach resources for the passenger text. prebooking.days must
     * be non-null because it is dereferenced with !!.
     */
    fun render(itemView: View, prebooking: Prebooking){
        // Example: start 08:00 and end 09:30 give "08:00  -  09:30", with two spaces on each side
        // of the dash.
        val timeRange = prebooking.start + "  -  " +  prebooking.end

        mTimeRange?.text = timeRange
        val pickup = prebooking.pickup
        val dropoff = prebooking.dropoff

        mPickup?.text = pickup
        mDropoff?.text = dropoff


        // Exactly one passenger uses a fixed string. Any other count, zero included, becomes the
        // number, a space and the passengers resource text, so 3 gives "3 " followed by that text.
        if (prebooking.passengers == 1){
            mPassengers?.setText(R.string.one_passenger)
        }else{
            var passengersText = "${prebooking.passengers} " + itemView.resources.getString(R.string.passengers)
            mPassengers?.text = passengersText
        }

        val days = prebooking.days

        // Second row holds days 3..5, third row day 6
        // Seven or more days shows both rows; a recycled holder hides the rows it does not need.
        if (days!!.size > 3){ line2?.visibility = View.VISIBLE
            // Example: five days pass size > 3 but not size > 6, so line2 shows and line3 is
            // hidden.
            if (days.size >6){ line3?.visibility = View.VISIBLE } else { line3?.visibility = View.GONE }
        } else { line2?.visibility = View.GONE; line3?.visibility = View.GONE }


        // Each branch writes text into the first days.size chips, passing each day through
        // StringManagement.removePoints. It also sets the visibility of all seven chips and four
        // separators, because a recycled holder may still show views from a longer list. A size of
        // zero or above seven matches no branch, so the chips keep whatever the previous binding
        // left.
        when(days.size){
            1 -> {
                mDay0?.text = StringManagement.removePoints(days[0])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.GONE
                mDay2?.visibility = View.GONE
                mDay3?.visibility = View.GONE
                mDay4?.visibility = View.GONE
                mDay5?.visibility = View.GONE
                mDay6?.visibility = View.GONE
                separator01?.visibility = View.GONE
                separator12?.visibility = View.GONE
                separator34?.visibility = View.GONE
                separator45?.visibility = View.GONE
            }
            2 -> {
                mDay0?.text = StringManagement.removePoints(days[0])
                mDay1?.text = StringManagement.removePoints(days[1])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.VISIBLE
                mDay2?.visibility = View.GONE
                mDay3?.visibility = View.GONE
                mDay4?.visibility = View.GONE
                mDay5?.visibility = View.GONE
                mDay6?.visibility = View.GONE
                separator01?.visibility = View.VISIBLE
                separator12?.visibility = View.GONE
                separator34?.visibility = View.GONE
                separator45?.visibility = View.GONE
            }
            3 -> {
                mDay0?.text = StringManagement.removePoints(days[0])
                mDay1?.text = StringManagement.removePoints(days[1])
                mDay2?.text = StringManagement.removePoints(days[2])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.VISIBLE
                mDay2?.visibility = View.VISIBLE
                mDay3?.visibility = View.GONE
                mDay4?.visibility = View.GONE
                mDay5?.visibility = View.GONE
                mDay6?.visibility = View.GONE
                separator01?.visibility = View.VISIBLE
                separator12?.visibility = View.VISIBLE
                separator34?.visibility = View.GONE
                separator45?.visibility = View.GONE
            }
            // Four days leave one chip alone in the second row, so separator34 stays hidden until
            // a fifth day arrives.
            4 -> {
                mDay0?.text = StringManagement.removePoints(days[0])
                mDay1?.text = StringManagement.removePoints(days[1])
                mDay2?.text = StringManagement.removePoints(days[2])
                mDay3?.text = StringManagement.removePoints(days[3])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.VISIBLE
                mDay2?.visibility = View.VISIBLE
                mDay3?.visibility = View.VISIBLE
                mDay4?.visibility = View.GONE
                mDay5?.visibility = View.GONE
                mDay6?.visibility = View.GONE
                separator01?.visibility = View.VISIBLE
                separator12?.visibility = View.VISIBLE
                separator34?.visibility = View.GONE
                separator45?.visibility = View.GONE
            }
            5 -> {
                mDay0?.text = StringManagement.removePoints(days[0])
                mDay1?.text = StringManagement.removePoints(days[1])
                mDay2?.text = StringManagement.removePoints(days[2])
                mDay3?.text = StringManagement.removePoints(days[3])
                mDay4?.text = StringManagement.removePoints(days[4])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.VISIBLE
                mDay2?.visibility = View.VISIBLE
                mDay3?.visibility = View.VISIBLE
                mDay4?.visibility = View.VISIBLE
                mDay5?.visibility = View.GONE
                mDay6?.visibility = View.GONE
                separator01?.visibility = View.VISIBLE
                separator12?.visibility = View.VISIBLE
                separator34?.visibility = View.VISIBLE
                separator45?.visibility = View.GONE
            }
            // Six days fill the first two rows completely. mDay6 in line3 stays hidden, matching
            // the hidden line3 row.
            6 -> {
                mDay0?.text = StringManagement.removePoints(days[0])
                mDay1?.text = StringManagement.removePoints(days[1])
                mDay2?.text = StringManagement.removePoints(days[2])
                mDay3?.text = StringManagement.removePoints(days[3])
                mDay4?.text = StringManagement.removePoints(days[4])
                mDay5?.text = StringManagement.removePoints(days[5])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.VISIBLE
                mDay2?.visibility = View.VISIBLE
                mDay3?.visibility = View.VISIBLE
                mDay4?.visibility = View.VISIBLE
                mDay5?.visibility = View.VISIBLE
                mDay6?.visibility = View.GONE
                separator01?.visibility = View.VISIBLE
                separator12?.visibility = View.VISIBLE
                separator34?.visibility = View.VISIBLE
                separator45?.visibility = View.VISIBLE
            }
            // Seven is the most the layout holds, so every chip and separator is shown.
            7 ->{
                mDay0?.text = StringManagement.removePoints(days[0])
                mDay1?.text = StringManagement.removePoints(days[1])
                mDay2?.text = StringManagement.removePoints(days[2])
                mDay3?.text = StringManagement.removePoints(days[3])
                mDay4?.text = StringManagement.removePoints(days[4])
                mDay5?.text = StringManagement.removePoints(days[5])
                mDay6?.text = StringManagement.removePoints(days[6])

                mDay0?.visibility = View.VISIBLE
                mDay1?.visibility = View.VISIBLE
                mDay2?.visibility = View.VISIBLE
                mDay3?.visibility = View.VISIBLE
                mDay4?.visibility = View.VISIBLE
                mDay5?.visibility = View.VISIBLE
                mDay6?.visibility = View.VISIBLE
                separator01?.visibility = View.VISIBLE
                separator12?.visibility = View.VISIBLE
                separator34?.visibility = View.VISIBLE
                separator45?.visibility = View.VISIBLE
            }
        }
    }
}
