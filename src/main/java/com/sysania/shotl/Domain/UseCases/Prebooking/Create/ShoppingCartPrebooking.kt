/*
 * Keeps the chosen prebookings in a mutable list and reports changes to the UCPrebooking passed
 * in, which the init block attaches to a CartUpdater. Adding, replacing, removing and emptying all
 * end by passing the current list to notifyObservers. Entries are found by id or by the calendar
 * day of their requested pickup time, and items exposes the stored list itself rather than a copy.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.ObserverCart.CartUpdater
import com.sysania.shotl.Utils.DateConverter

class ShoppingCartPrebooking(ucPrebooking: UCPrebooking) {
    private val TAG = ShoppingCartPrebooking::class.java.simpleName
    private var prebookings: MutableList<NewPrebooking> = ArrayList()
    private var lastId = 0
    private val cartUpdater: CartUpdater
    private val uc: UCPrebooking = ucPrebooking

    init {
        cartUpdater = CartUpdater()
        cartUpdater.attach(uc)
    }

    /**
     * Ids keep counting after removals. Two adds, removing the first, then another add leaves ids
     * "2" and "3". Only empty or exit restarts them at "1".
     */
    fun addItem(prebooking: NewPrebooking) {
        // Stores a copy carrying the next sequential id
        lastId++
        prebookings.add(prebooking.copy(id = lastId.toString()))
        cartUpdater.notifyObservers(items)
    }

    fun addItems(prebookings: MutableList<NewPrebooking>) {
        // Keeps the caller's list instance itself; the id counter lastId is left unchanged.
        this.prebookings = prebookings
        cartUpdater.notifyObservers(items)
    }

    /**
     * Removes only the first entry with that id. The break stops the for-each right after the
     * removal, because continuing over a modified ArrayList throws
     * ConcurrentModificationException. Observers are notified even when nothing matched.
     */
    fun removeItem(prebooking: NewPrebooking) {
        for (anPrebooking in prebookings)
            if (anPrebooking.id == prebooking.id) {
                prebookings.remove(anPrebooking)
                break
            }
        cartUpdater.notifyObservers(items)
    }

    /**
     * Every entry with the old id is replaced by the new object exactly as given, without
     * assigning it an id.
     */
    fun updateItem(prebookingOld: NewPrebooking, prebookingNew: NewPrebooking) {
        for (i in prebookings.indices)
            if (prebookings[i].id == prebookingOld.id)
                prebookings[i] = prebookingNew
        cartUpdater.notifyObservers(items)

    }

    /**
     * Formats each pickup timestamp as yyyyMMdd and compares the text. The first match is
     * returned, or null if none matches.
     */
    fun getItemByDay(longDay: String): NewPrebooking? {
        for (anPrebooking in prebookings)
            if (DateConverter.getDateByTimestampAndFormatAndTimezone(anPrebooking.pickupTimeRequested,
                            "yyyyMMdd") == longDay)
                return anPrebooking
        return null
    }

    fun exist(prebookingDay: NewPrebookingDay): Boolean {
        for (anPrebooking in prebookings)
            if (DateConverter.getDateByTimestampAndFormatAndTimezone(anPrebooking.pickupTimeRequested,
                            "yyyyMMdd") == prebookingDay.longDay)
                return true
        return false
    }

    val items: List<NewPrebooking>
        get() = prebookings

    private val itemsCount: Int
        get() = prebookings.size

    fun isEmpty(): Boolean = prebookings.isEmpty()

    /**
     * Resets the same state as exit, but also notifies observers with the now-empty list.
     */
    fun empty() {
        lastId = 0
        prebookings = ArrayList()
        cartUpdater.notifyObservers(items)
    }

    fun exit() {
        lastId = 0
        prebookings = ArrayList()
    }
}
