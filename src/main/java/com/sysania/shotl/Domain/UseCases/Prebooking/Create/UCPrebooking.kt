/*
 * Runs the prebooking flow: the user picks a day, the server returns the pickup hours for that
 * day, the chosen hour is kept as a NewPrebooking in a shopping cart holding one item per day, the
 * cart is sent to create prebookings, and their ids are then confirmed. The class is its own
 * callback for the time-range, new, confirm and login calls. It sends each result to the
 * presenter, cast to IRequestPrebookingCallback on the request screen or
 * IConfirmPrebookingCallback on the confirm screen. prebookingDayMarked is shared state set by
 * getTimeRangeByDay and read by saveService, editPrebookingAlreadyDone, getHourSelected and the
 * time-range callback, so a day must be marked first or their `!!` throws.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingConfirm.ResponsePrebookingConfirm
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew.ResponsePrebookingNew
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges.ResponsePrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm.ConfirmPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm.IConfirmPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew.INewPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew.NewPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges.ITimeRangeCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges.TimeRangesCall
import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Mappers.PrebookingMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.ObserverCart.ICartState
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.View.Activities.RequestPrebookingActivity
import com.sysania.shotl.Utils.DateConverter
import com.sysania.shotl.Utils.Singleton

class UCPrebooking(private val callbackPresenter: PrebookingCallback) : ITimeRangeCall.Callback<ResponsePrebookingTimeRanges>, INewPrebookingCall.Callback<ResponsePrebookingNew>, IConfirmPrebookingCall.Callback<ResponsePrebookingConfirm>, ILoginCall.Callback<ResponseLogin>, ICartState {

    private val TAG = UCPrebooking::class.java.simpleName

    private lateinit var timeRangesCall: TimeRangesCall
    private lateinit var newPrebookingCall: NewPrebookingCall
    private lateinit var confirmPrebookingCall: ConfirmPrebookingCall
    /**
     * The cart is given this use case, which implements ICartState, so cart changes can reach
     * updateItemsShoppingCart.
     */
    private val shoppingCart: ShoppingCartPrebooking = DependencyProvider.provideShoppingCart(this)
    private val singleton: Singleton = Singleton.getInstance()
    /**
     * Copy of the day being edited; null until getTimeRangeByDay runs.
     */
    private var prebookingDayMarked: NewPrebookingDay? = null
    /**
     * Index into the marked day's hours that the presenter should preselect.
     */
    private var positionHourToSelect: Int = 0
    private lateinit var pAct: RequestPrebookingActivity
    private val timezone: String?

    init {
        this.timeRangesCall = DependencyProvider.providePrebookingTimeRangesCall()
        this.newPrebookingCall = DependencyProvider.provideNewPrebookingCall()
        this.confirmPrebookingCall = DependencyProvider.provideConfirmPrebookingCall()
        // Read once at construction and used for every date conversion below; null when UCUser has
        // no area.
        this.timezone = UCUser.area?.timezone
    }

    fun getTimeRangeByDay(prebookingDay: NewPrebookingDay) {

        // Working on a copy means that assigning hours and available later changes only this
        // object, not the caller's day.
        this.prebookingDayMarked = prebookingDay.copy()
        // A day already in the cart is not fetched again here; editPrebookingAlreadyDone is the
        // path that refetches it anyway.
        if (!shoppingCart.isEmpty() && shoppingCart.exist(this.prebookingDayMarked!!)) {
            (this.callbackPresenter as IRequestPrebookingCallback).showBookingAlreadyDone()
        } else {
            this.callbackPresenter.showProgressBar()
            // The answer arrives in onTimeRangesSuccess or onTimeRangesError.
            this.timeRangesCall.execute(prebookingDayMarked!!.longDay, this)
        }

    }

    /**
     * requestedHour is an index into the hours list filled by onTimeRangesSuccess, so that call
     * must have succeeded for the marked day.
     */
    fun saveService(requestedHour: Int) {
        val prebooking : NewPrebooking?
        var prebookingRequested = this.shoppingCart.getItemByDay(prebookingDayMarked?.longDay ?: "")

        // Joins the "yyyyMMdd" day and the "HH:mm" hour with a space so the text matches the
        // "yyyyMMdd HH:mm" format; requestedHour 2 picks the third hour string.
        val day = prebookingDayMarked!!.longDay + " " + prebookingDayMarked!!.hours[requestedHour]
        val timeRequested = DateConverter.getTimestampByDateAndFormatAndTimezone(day, "yyyyMMdd HH:mm", this.timezone)


        // An existing item for the day is replaced by a copy that keeps its other fields and
        // changes only the time and the hour index, so the cart stays at one item per day.
        if (prebookingRequested != null) {
            prebooking = prebookingRequested.copy(pickupTimeRequested=  timeRequested, positionHour =requestedHour )
            this.shoppingCart.updateItem(prebookingRequested, prebooking)
        } else {
            // A new item starts with an empty id; the server-made ids come in later through
            // onNewSuccess. Missing start or end points fall back to a default ShotlLocation.
            prebooking = NewPrebooking("",
                    this.singleton.startPoint ?: ShotlLocation(),
                    this.singleton.endPoint ?: ShotlLocation(),
                    this.singleton.passengers,
                    this.singleton.wheelchair,
                    timeRequested,
                    requestedHour,
                    0,
                    true,
                    this.timezone)

           this.shoppingCart.addItem(prebooking)
        }
    }

    fun editPrebookingAlreadyDone() {
        // Fetches the hours of the marked day without the cart check, so a day that is already
        // booked can be edited.
        callbackPresenter.showProgressBar()
        timeRangesCall.execute(prebookingDayMarked!!.longDay, this)
    }

    /**
     * Scans the cart for the item whose pickup time, shown as "yyyyMMdd" in the area timezone,
     * equals the marked day, and returns its saved hour index. It returns 0 when no item matches,
     * so the first hour is preselected. For example, if the second item falls on the marked day
     * with positionHour 3, the result is 3.
     */
    private val positionArrayPrebooking : Int
        get() {
            var prebooking : NewPrebooking
            var day: String
            for (i in this.shoppingCart.items.indices) {
                prebooking = this.shoppingCart.items[i]
                day = DateConverter.getDateByTimestampAndFormatAndTimezone(prebooking.pickupTimeRequested, "yyyyMMdd", this.timezone)
                if (day == this.prebookingDayMarked?.longDay) {
                    return prebooking.positionHour
                }
            }
            return 0
        }

    fun requestNewBookings(activity: RequestPrebookingActivity) {
        this.pAct = activity
        // An empty cart sends nothing and shows no progress bar.
        if (!shoppingCart.isEmpty()) {
            callbackPresenter.showProgressBar()
            // The answer arrives in onNewSuccess or onNewError.
            newPrebookingCall.execute(shoppingCart.items, this)
        }
    }

    val shoppingCartPrebookings: List<NewPrebooking>
        get() = shoppingCart.items

    fun cancelBookingBeforeConfirm(newPrebooking: NewPrebooking) {
        shoppingCart.removeItem(newPrebooking)
        // Removing the last item sends the confirm screen back, since there is nothing left to
        // confirm.
        if (shoppingCart.isEmpty()) {
            (callbackPresenter as IConfirmPrebookingCallback).back()
        }

    }

    fun cancelPrebookings() {
        shoppingCart.empty()
        callbackPresenter.goToChooseRide()
    }

    fun confirmPrebookings() {
        // The ids sent are the ones placed in the cart by onNewSuccess.
        if (!shoppingCart.isEmpty()) {
            val prebookings = shoppingCart.items
            callbackPresenter.showProgressBar()
            confirmPrebookingCall.execute(getIdsOfBookings(prebookings), this)
        }
    }

    /**
     * Keeps the ids in the same order as the cart items.
     */
    private fun getIdsOfBookings(prebookings: List<NewPrebooking>): List<String> {
        val ids = ArrayList<String>()
        for (prebooking in prebookings) {
            ids.add(prebooking.id)
        }
        return ids
    }

    /**
     * Shows the cart count and gives the presenter each item's day as "yyyyMMdd" so those days can
     * be marked; an empty list hides the cart instead.
     */
    override fun updateItemsShoppingCart(prebookings: List<NewPrebooking>) {
        if (prebookings.size > 0) {
            (callbackPresenter as IRequestPrebookingCallback).showShoppingCar(prebookings.size)

            val longDaysSelected = ArrayList<String>()
            for (newPrebooking in prebookings) {
                longDaysSelected.add(DateConverter.getDateByTimestampAndFormatAndTimezone(newPrebooking.pickupTimeRequested, "yyyyMMdd", this.timezone))
            }
            (callbackPresenter as IRequestPrebookingCallback).markRequesteds(longDaysSelected)
        } else {
            (callbackPresenter as IRequestPrebookingCallback).hideShoppingCar()
        }
    }

    fun finishBooking() {
        shoppingCart.exit()
    }

    fun getHourSelected(): String {
        // Gives "--:--" when the marked day has no cart item yet; throws if no day has been
        // marked.
        val prebooking = shoppingCart.getItemByDay(prebookingDayMarked!!.longDay)
        var hour = "--:--"
        if (prebooking != null) {
            hour = DateConverter.getDateByTimestampAndFormatAndTimezone(prebooking.pickupTimeRequested, "HH:mm", this.timezone)
        }
        return hour
    }

    override fun onTimeRangesSuccess(responseTimeRange: ResponsePrebookingTimeRanges) {
        // The progress bar is hidden before any branch, so every outcome clears it.
        this.callbackPresenter.hideProgressBar()
        if (responseTimeRange.isSuccess) {
            val timeRanges = responseTimeRange.time_ranges
            if (timeRanges != null && !timeRanges.isEmpty()) {
                val hours = ArrayList<String>()
                for (range in timeRanges) {
                    val pickupSecondByDay = range.start
                    // Each range start is seconds into the day and is turned into an hour string;
                    // a null start is read as 0.
                    hours.add(DateConverter.getHourBySecondsOfDay(pickupSecondByDay ?: 0L))
                }

                prebookingDayMarked?.hours = hours
                prebookingDayMarked?.available = true
                // Takes the hour index saved in the cart for this day, so going back to a booked
                // day reselects its hour.
                this.positionHourToSelect = positionArrayPrebooking
                (callbackPresenter as IRequestPrebookingCallback).printHours(prebookingDayMarked!!, positionHourToSelect)
            } else {
                // An empty or missing list of ranges marks the day unavailable.
                prebookingDayMarked?.available = false
                (callbackPresenter as IRequestPrebookingCallback).showBookingNotAvailable()
            }
        } else {
            (callbackPresenter as IRequestPrebookingCallback).showBookingNotAvailable()
            // The not-available message is shown for every failed response, before the error code
            // is examined.
            val code = responseTimeRange.error?.code
            val message = responseTimeRange.error?.message

            // NG0002 starts a new login with this object as its callback; if doLogin returns
            // false, the stored user is deleted and the loading screen opens. NG0021 only marks
            // the day unavailable, and every other code shows the server message.
            when (code) {

                "NG0002" -> if (!UCUser.doLogin(this)) {
                    UCUser.deleteUser()
                    this.callbackPresenter.goToLoading()
                }
                "NG0001", "NG0014", "NG0023", "GE0000" -> this.callbackPresenter.showSnackbar(message)
                "NG0021" -> prebookingDayMarked?.available = false

                else -> this.callbackPresenter.showSnackbar(message)
            }
        }

    }

    override fun onTimeRangesError() {
        this.callbackPresenter.hideProgressBar()
        this.callbackPresenter.goToError()
    }

    /**
     * Stores the user from a successful login; the call that failed before is not sent again here.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
        }
    }

    override fun onLoginError() {

    }

    override fun onNewSuccess(responsePrebookingNew: ResponsePrebookingNew) {
        this.callbackPresenter.hideProgressBar()
        if (responsePrebookingNew.isSuccess) {
            // The cart's contents are replaced by the server's prebookings, which carry the ids
            // that confirmPrebookings sends later.
            val prebookings = PrebookingMapper.transform(responsePrebookingNew)
            shoppingCart.empty()
            shoppingCart.addItems(prebookings)
            (callbackPresenter as IRequestPrebookingCallback).goToConfirmPrebookings()
        } else {
            val code = responsePrebookingNew.error?.code
            val message = responsePrebookingNew.error?.message
            // Same handling as for time ranges: NG0002 logs in again or drops the user, and every
            // other code shows the message.
            when (code) {
                "NG0002" -> if (!UCUser.doLogin(this)) {
                    UCUser.deleteUser()
                    this.callbackPresenter.goToLoading()
                }
                "NG0001", "NG0007", "NG0021", "NG0014", "OP0001", "GE0000" -> this.callbackPresenter.showSnackbar(message)

                else -> this.callbackPresenter.showSnackbar(message)
            }
        }

    }

    override fun onNewError() {
        this.callbackPresenter.hideProgressBar()
        this.callbackPresenter.goToError()
    }

    override fun onConfirmSuccess(responsePrebookingConfirm: ResponsePrebookingConfirm) {
        this.callbackPresenter.hideProgressBar()
        if (responsePrebookingConfirm.isSuccess) {
            // The cart is emptied only once the server confirms.
            this.shoppingCart.empty()
            (this.callbackPresenter as IConfirmPrebookingCallback).goToTranslucent()
        } else {
            val code = responsePrebookingConfirm.error?.code
            val message = responsePrebookingConfirm.error?.message
            // Every code, NG0002 included, only shows the message here, with no new login.
            when (code) {

                "NG0001" -> (this.callbackPresenter as IConfirmPrebookingCallback).showSnackbar(message)
                "NG0002" -> (this.callbackPresenter as IConfirmPrebookingCallback).showSnackbar(message)
                "GE0000" -> (this.callbackPresenter as IConfirmPrebookingCallback).showSnackbar(message)

                else -> (this.callbackPresenter as IConfirmPrebookingCallback).showSnackbar(message)
            }
        }

    }

    /**
     * The presenter is cast to the confirm-screen callback because this error comes from the
     * confirm step.
     */
    override fun onConfirmError() {
        (this.callbackPresenter as IConfirmPrebookingCallback).hideProgressBar()
        (this.callbackPresenter as IConfirmPrebookingCallback).goToError()
    }

}
