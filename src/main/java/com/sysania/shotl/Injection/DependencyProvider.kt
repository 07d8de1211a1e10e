/*
 * Keeps one shared instance per type for presenters, interactors, API call objects, repositories,
 * use cases and helper objects, in nullable fields of a companion object that every caller reads
 * and writes. Nearly every provide method checks its field, builds the object on the first request
 * and hands back that same object afterwards; provideConfirmedRidePresenter instead builds a new
 * presenter on every call. Constructor arguments, such as an activity, reach the constructor only
 * on the call that builds the object. removeDependencies resets the presenter and interactor
 * fields it names, and removeDependencyShotlCalls resets the ShotlCalls field, so the next
 * matching provide call creates a fresh object; the other caches keep their first instance.
 */
package com.sysania.shotl.Injection

import android.app.Activity
import android.os.Handler

import com.sysania.shotl.Data.DataManager.API.APIGMaps.GMapsCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlCalls
import com.sysania.shotl.Data.DataManager.API.Calls.Area.AreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.CancelService.CancelServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword.ChangePasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.CheckService.CheckServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.ConfirmServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.FavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.FavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.FavoritesEditCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirections.GetDirectionsCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.GetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.History.HistoryCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.LoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.Logout.LogoutCall
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.NewServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm.ConfirmPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew.NewPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges.TimeRangesCall
import com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel.ReasonCancelCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.RegisterAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail.RegisterEmailCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode.RegisterInvitationCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword.RegisterPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber.RegisterPhoneNumberCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode.RegisterSMSCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave.RegisterSaveCall
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword.ResetPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck.ResetPasswordCheckCall
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave.ResetPasswordSaveCall
import com.sysania.shotl.Data.DataManager.API.Calls.SaveNotifications.SaveNotificationsCall
import com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms.SaveTermsCall
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.SearchPlacesCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.ServiceStatusCall
import com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile.UpdateProfileCall
import com.sysania.shotl.Data.Repository.DeviceRepository
import com.sysania.shotl.Data.Repository.UserRepository
import com.sysania.shotl.Domain.AsyncTask.MapHttpConnection
import com.sysania.shotl.Domain.UseCases.Favorites.UCFavorites
import com.sysania.shotl.Domain.UseCases.Interactors.AcceptTermsAndConditionsInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.AddressSearcherInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.ChangePasswordInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.ChooseRideInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.ConfirmedRideInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.ForgotPasswordInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.HistoryInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.InsertCodeInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.LoginInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.MainFragmentInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.ProfileInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.RegisterInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.RequestedRideInteractor
import com.sysania.shotl.Domain.UseCases.Interactors.ResetPasswordInteractor
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.ShoppingCartPrebooking
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.UCPrebooking
import com.sysania.shotl.Domain.UseCases.UCReasonsCancel.UCReasonsCancel
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Presenter.AcceptTermsAndConditionsPresenter
import com.sysania.shotl.Presentation.Presenter.AddFavoritePresenter
import com.sysania.shotl.Presentation.Presenter.AddressSearcherPresenter
import com.sysania.shotl.Presentation.Presenter.ChangePasswordPresenter
import com.sysania.shotl.Presentation.Presenter.ChooseRidePresenter
import com.sysania.shotl.Presentation.Presenter.ConfirmPrebookingPresenter
import com.sysania.shotl.Presentation.Presenter.ConfirmedRidePresenter
import com.sysania.shotl.Presentation.Presenter.ForgotPasswordPresenter
import com.sysania.shotl.Presentation.Presenter.HistoryPresenter
import com.sysania.shotl.Presentation.Presenter.InsertCodePresenter
import com.sysania.shotl.Presentation.Presenter.LoadingPresenter
import com.sysania.shotl.Presentation.Presenter.LoginPresenter
import com.sysania.shotl.Presentation.Presenter.MainFragmentPresenter
import com.sysania.shotl.Presentation.Presenter.MainPresenter
import com.sysania.shotl.Presentation.Presenter.MapFavoritePresenter
import com.sysania.shotl.Presentation.Presenter.NotificationsPresenter
import com.sysania.shotl.Presentation.Presenter.ProfilePresenter
import com.sysania.shotl.Presentation.Presenter.ReasonCancelPresenter
import com.sysania.shotl.Presentation.Presenter.RegisterPresenter
import com.sysania.shotl.Presentation.Presenter.RequestPrebookingPresenter
import com.sysania.shotl.Presentation.Presenter.RequestedRidePresenter
import com.sysania.shotl.Presentation.Presenter.ResetPasswordPresenter
import com.sysania.shotl.Presentation.Presenter.ScheduledPresenterV2
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.PathJSONParser
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.RoundCap
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Holds no per-instance state; every member sits on the companion object, so callers use
 * DependencyProvider.provideX() without constructing a DependencyProvider.
 */
class DependencyProvider {
    /**
     * The fields below are static to the process, so assigning one changes what every later
     * provide call returns to every caller.
     */
    companion object {

        /**
         * Log tag used by removeDependencies, taken from the class's simple name, so it reads
         * DependencyProvider.
         */
        private val TAG = DependencyProvider::class.java.simpleName


        /**
         * Presenter caches. Each starts null, is filled by its matching provide method, and is
         * handed back unchanged until something assigns it again.
         */
        private var addressSearcherPresenter: AddressSearcherPresenter? = null
        private var changePasswordPresenter: ChangePasswordPresenter? = null
        private var chooseRidePresenter: ChooseRidePresenter? = null
        private var confirmedRidePresenter: ConfirmedRidePresenter? = null
        private var forgotPasswordPresenter: ForgotPasswordPresenter? = null
        private var historyPresenter: HistoryPresenter? = null
        private var insertCodePresenter: InsertCodePresenter? = null
        private var loadingPresenter: LoadingPresenter? = null
        private var loginPresenter: LoginPresenter? = null
        private var mainFragmentPresenter: MainFragmentPresenter? = null
        private var mainPresenter: MainPresenter? = null
        private var profilePresenter: ProfilePresenter? = null
        private var requestedRidePresenter: RequestedRidePresenter? = null
        private var resetPasswordPresenter: ResetPasswordPresenter? = null
        private var scheduledPresenterV2: ScheduledPresenterV2? = null
        private var notificationsPresenter: NotificationsPresenter? = null
        private var acceptTermsAndConditionsPresenter: AcceptTermsAndConditionsPresenter? = null
        private var registerPresenter: RegisterPresenter? = null
        private var requestPrebookingPresenter: RequestPrebookingPresenter? = null
        private var confirmPrebookingPresenter: ConfirmPrebookingPresenter? = null
        private var addFavoritePresenter: AddFavoritePresenter? = null
        private var mapFavoritePresenter: MapFavoritePresenter? = null
        private var reasonCancelPresenter: ReasonCancelPresenter? = null


        /**
         * Interactor caches. removeDependencies resets all fourteen of them, so each interactor is
         * rebuilt on the first request after that reset.
         */
        private var changePasswordInteractor: ChangePasswordInteractor? = null
        private var chooseRideInteractor: ChooseRideInteractor? = null
        private var confirmedRideInteractor: ConfirmedRideInteractor? = null
        private var forgotPasswordInteractor: ForgotPasswordInteractor? = null
        private var historyInteractor: HistoryInteractor? = null
        private var insertCodeInteractor: InsertCodeInteractor? = null
        private var loginInteractor: LoginInteractor? = null
        private var profileInteractor: ProfileInteractor? = null
        private var requestedRideInteractor: RequestedRideInteractor? = null
        private var resetPasswordInteractor: ResetPasswordInteractor? = null
        private var mainFragmentInteractor: MainFragmentInteractor? = null
        private var addressSearcherInteractor: AddressSearcherInteractor? = null
        private var acceptTermsAndConditionsInteractor: AcceptTermsAndConditionsInteractor? = null
        private var registerInteractor: RegisterInteractor? = null


        /**
         * Back-end client caches. shotlCalls can be reset on its own through
         * removeDependencyShotlCalls; gMapsCalls has no reset method in this class.
         */
        private var shotlCalls: ShotlCalls? = null
        private var gMapsCalls: GMapsCalls? = null
        /**
         * Filled by provideRegisterPasswordCall. It sits apart from the other call fields but is
         * cached in the same way and is not reset by removeDependencies.
         */
        private var registerPasswordCall: RegisterPasswordCall? = null

        /**
         * Shared helper objects. No method in this class resets them, so the first instance built
         * is the one every later caller receives.
         */
        private var gson: Gson? = null
        private var jsonParser: JsonParser? = null
        private var pathJSONParser: PathJSONParser? = null
        private var roundCap: Cap? = null
        /**
         * Set by provideHandler. The Handler it holds is tied to the Looper of the thread that
         * made the first call.
         */
        private var handler: Handler? = null
        private var mapHttpConnection: MapHttpConnection? = null

        /**
         * Built around the UCPrebooking passed on the first provideShoppingCart call; no method
         * here resets it.
         */
        private var shoppingCartPrebooking: ShoppingCartPrebooking? = null


        /**
         * Repository caches. Nothing in this class resets them, so all callers share one
         * UserRepository and one DeviceRepository.
         */
        private var userRepository: UserRepository? = null
        private var deviceRepository: DeviceRepository? = null


        /**
         * Use-case caches. ucReasonCancel keeps the IBase it was built with on its first request.
         */
        private var ucFavorites: UCFavorites? = null
        private var ucReasonCancel: UCReasonsCancel? = null

        /**
         * Per-endpoint call objects. Each is created on its first request and removeDependencies
         * leaves all of them in place.
         */
        private var loginCall: LoginCall? = null
        private var changePasswordCall: ChangePasswordCall? = null
        private var areaCall: AreaCall? = null
        private var newServiceCall: NewServiceCall? = null
        private var serviceStatusCall: ServiceStatusCall? = null
        private var cancelServiceCall: CancelServiceCall? = null
        private var logoutCall: LogoutCall? = null
        private var confirmServiceCall: ConfirmServiceCall? = null
        private var checkServiceCall: CheckServiceCall? = null
        private var updateProfileCall: UpdateProfileCall? = null
        private var searchPlacesCall: SearchPlacesCall? = null
        private var historyCall: HistoryCall? = null
        private var resetPasswordCall: ResetPasswordCall? = null
        private var saveTermsCall: SaveTermsCall? = null
        private var resetPasswordCheckCall: ResetPasswordCheckCall? = null
        private var resetPasswordSaveCall: ResetPasswordSaveCall? = null
        private var prebookingTimeRangesCall: TimeRangesCall? = null
        private var prebookingNewCall: NewPrebookingCall? = null
        private var prebookingConfirmCall: ConfirmPrebookingCall? = null
        private var registerAreaCall: RegisterAreaCall? = null
        private var reasonCancelCall: ReasonCancelCall? = null
        private var registerInvitationCodeCall: RegisterInvitationCodeCall? = null
        private var registerPhoneNumberCall: RegisterPhoneNumberCall? = null
        private var registerSMSCodeCall: RegisterSMSCodeCall? = null
        private var registerEmailCall: RegisterEmailCall? = null
        private var registerSaveCall: RegisterSaveCall? = null
        private var saveNotificationsCall: SaveNotificationsCall? = null
        private var favoritesCreateCall: FavoritesCreateCall? = null
        private var favoritesEditCall: FavoritesEditCall? = null
        private var favoritesDeleteCall: FavoritesDeleteCall? = null
        private var getDirectionsCall: GetDirectionsCall? = null
        private var getDirectionsWalkingCall: GetDirectionsWalkingCall? = null


        /**
         * First call stores a new AddressSearcherPresenter in the field; later calls return that
         * same object until removeDependencies sets the field back to null.
         */
        fun provideAddressSearcherPresenter() : AddressSearcherPresenter  {
            if (addressSearcherPresenter == null) {
                addressSearcherPresenter = AddressSearcherPresenter()
            }
            // The cast only turns the nullable field into the non-null return type; when the field
            // was null, the branch above has just filled it.
            return addressSearcherPresenter as AddressSearcherPresenter
        }
        /**
         * Same lazy pattern. After removeDependencies the next call yields a new presenter, while
         * callers that kept the old reference still hold the previous object.
         */
        fun provideChangePasswordPresenter(): ChangePasswordPresenter {
            if (changePasswordPresenter == null) {
                changePasswordPresenter = ChangePasswordPresenter()
            }
            return changePasswordPresenter as ChangePasswordPresenter
        }
        /**
         * Returns the cached ChooseRidePresenter, creating it only when the field is null.
         */
        fun provideChooseRidePresenter(): ChooseRidePresenter {
            if (chooseRidePresenter == null) {
                chooseRidePresenter = ChooseRidePresenter()
            }
            return chooseRidePresenter as ChooseRidePresenter
        }
        // Always builds a new presenter for the given activity
        fun provideConfirmedRidePresenter(activity: Activity): ConfirmedRidePresenter {
            // The field is overwritten on every call, so it only tracks the latest presenter; a
            // caller given an earlier one still has that earlier object, and removeDependencies
            // only drops the latest.
            confirmedRidePresenter = ConfirmedRidePresenter(activity)
            return confirmedRidePresenter as ConfirmedRidePresenter
        }
        /**
         * Lazily built once and shared; reset by removeDependencies.
         */
        fun provideForgotPasswordPresenter(): ForgotPasswordPresenter {
            if (forgotPasswordPresenter == null) {
                forgotPasswordPresenter = ForgotPasswordPresenter()
            }
            return forgotPasswordPresenter as ForgotPasswordPresenter
        }
        /**
         * Returns one shared HistoryPresenter, creating it on the first request after start-up or
         * after removeDependencies.
         */
        fun provideHistoryPresenter(): HistoryPresenter {
            if (historyPresenter == null) {
                historyPresenter = HistoryPresenter()
            }
            return historyPresenter as HistoryPresenter
        }
        /**
         * Shared InsertCodePresenter, built on demand when the field is null.
         */
        fun provideInsertCodePresenter(): InsertCodePresenter {
            if (insertCodePresenter == null) {
                insertCodePresenter = InsertCodePresenter()
            }
            return insertCodePresenter as InsertCodePresenter
        }
        /**
         * Shared LoadingPresenter; a new one is created only when the field has been cleared or
         * never set.
         */
        fun provideLoadingPresenter(): LoadingPresenter {
            if (loadingPresenter == null) {
                loadingPresenter = LoadingPresenter()
            }
            return loadingPresenter as LoadingPresenter
        }
        /**
         * The activity reaches the constructor only when the field is null. Example: a first call
         * with activity A builds the presenter with A; a later call with activity B returns that
         * A-built presenter until removeDependencies clears the field.
         */
        fun provideLoginPresenter(activity: Activity): LoginPresenter {
            if (loginPresenter == null) {
                loginPresenter = LoginPresenter(activity)
            }
            return loginPresenter as LoginPresenter
        }
        /**
         * Takes a MainActivity rather than any Activity. As with provideLoginPresenter, only the
         * activity passed on the building call is used; later arguments are ignored while the
         * field is set.
         */
        fun provideMainFragmentPresenter(activity: MainActivity): MainFragmentPresenter {
            if (mainFragmentPresenter == null) {
                mainFragmentPresenter = MainFragmentPresenter(activity)
            }
            return mainFragmentPresenter as MainFragmentPresenter
        }
        /**
         * Builds MainPresenter with the given MainActivity on the first call only; until
         * removeDependencies runs, later calls get the same presenter whatever activity they pass.
         */
        fun provideMainPresenter(activity: MainActivity): MainPresenter {
            if (mainPresenter == null) {
                mainPresenter = MainPresenter(activity)
            }
            return mainPresenter as MainPresenter
        }
        /**
         * Shared ProfilePresenter, created lazily and cleared by removeDependencies.
         */
        fun provideProfilePresenter(): ProfilePresenter {
            if (profilePresenter == null) {
                profilePresenter = ProfilePresenter()
            }
            return profilePresenter as ProfilePresenter
        }
        /**
         * Returns the cached RequestedRidePresenter, building it when the field is null.
         */
        fun provideRequestedRidePresenter(): RequestedRidePresenter {
            if (requestedRidePresenter == null) {
                requestedRidePresenter = RequestedRidePresenter()
            }
            return requestedRidePresenter as RequestedRidePresenter
        }
        /**
         * Shared ResetPasswordPresenter, created on first use.
         */
        fun provideResetPasswordPresenter(): ResetPasswordPresenter {
            if (resetPasswordPresenter == null) {
                resetPasswordPresenter = ResetPasswordPresenter()
            }
            return resetPasswordPresenter as ResetPasswordPresenter
        }
        /**
         * Built lazily like the other no-argument presenters, but removeDependencies does not
         * touch this field, so the same instance is returned even after that reset.
         */
        fun provideScheduledPresenterV2(): ScheduledPresenterV2 {
            if (scheduledPresenterV2 == null) {
                scheduledPresenterV2 = ScheduledPresenterV2()
            }
            return scheduledPresenterV2 as ScheduledPresenterV2
        }
        /**
         * Shared NotificationsPresenter, built on first request.
         */
        fun provideNotificationsPresenter(): NotificationsPresenter {
            if (notificationsPresenter == null) {
                notificationsPresenter = NotificationsPresenter()
            }
            return notificationsPresenter as NotificationsPresenter
        }
        /**
         * Returns the cached AcceptTermsAndConditionsPresenter, creating it when the field is
         * null.
         */
        fun provideAcceptTermsAndConditionsPresenter(): AcceptTermsAndConditionsPresenter {
            if (acceptTermsAndConditionsPresenter == null) {
                acceptTermsAndConditionsPresenter = AcceptTermsAndConditionsPresenter()
            }
            return acceptTermsAndConditionsPresenter as AcceptTermsAndConditionsPresenter
        }
        /**
         * The activity is used only on the building call; a later call with a different activity
         * receives the presenter built with the first one until removeDependencies clears it.
         */
        fun provideRegisterPresenter(activity: Activity): RegisterPresenter {
            if (registerPresenter == null) {
                registerPresenter = RegisterPresenter(activity)
            }
            return registerPresenter as RegisterPresenter
        }
        /**
         * Shared RequestPrebookingPresenter, created lazily and reset by removeDependencies.
         */
        fun provideRequestPrebookingPresenter(): RequestPrebookingPresenter {
            if (requestPrebookingPresenter == null) {
                requestPrebookingPresenter = RequestPrebookingPresenter()
            }
            return requestPrebookingPresenter as RequestPrebookingPresenter
        }
        /**
         * Shared ConfirmPrebookingPresenter, built when the field is null.
         */
        fun provideConfirmPrebookingPresenter(): ConfirmPrebookingPresenter {
            if (confirmPrebookingPresenter == null) {
                confirmPrebookingPresenter = ConfirmPrebookingPresenter()
            }
            return confirmPrebookingPresenter as ConfirmPrebookingPresenter
        }
        /**
         * Returns one AddFavoritePresenter for all callers, creating it on first use.
         */
        fun provideAddFavoritePresenter(): AddFavoritePresenter {
            if (addFavoritePresenter == null) {
                addFavoritePresenter = AddFavoritePresenter()
            }
            return addFavoritePresenter as AddFavoritePresenter
        }
        /**
         * Same activity rule as the login and register presenters: the argument matters only while
         * the field is null.
         */
        fun provideMapFavoritePresenter(activity: Activity): MapFavoritePresenter {
            if (mapFavoritePresenter == null) {
                mapFavoritePresenter = MapFavoritePresenter(activity)
            }
            return mapFavoritePresenter as MapFavoritePresenter
        }
        /**
         * Shared ReasonCancelPresenter, built on demand and cleared by removeDependencies.
         */
        fun provideReasonCancelPresenter(): ReasonCancelPresenter {
            if (reasonCancelPresenter == null) {
                reasonCancelPresenter = ReasonCancelPresenter()
            }
            return reasonCancelPresenter as ReasonCancelPresenter
        }

        /**
         * Interactor getters follow the presenter pattern with no arguments: build once when the
         * field is null, then return the stored object.
         */
        fun provideChangePasswordInteractor(): ChangePasswordInteractor {
            if (changePasswordInteractor == null) {
                changePasswordInteractor = ChangePasswordInteractor()
            }
            return changePasswordInteractor as ChangePasswordInteractor
        }
        /**
         * Shared ChooseRideInteractor, rebuilt only after removeDependencies.
         */
        fun provideChooseRideInteractor(): ChooseRideInteractor {
            if (chooseRideInteractor == null) {
                chooseRideInteractor = ChooseRideInteractor()
            }
            return chooseRideInteractor as ChooseRideInteractor
        }
        /**
         * Returns the cached ConfirmedRideInteractor. Unlike its presenter, it is cached rather
         * than rebuilt on every call.
         */
        fun provideConfirmedRideInteractor(): ConfirmedRideInteractor {
            if (confirmedRideInteractor == null) {
                confirmedRideInteractor = ConfirmedRideInteractor()
            }
            return confirmedRideInteractor as ConfirmedRideInteractor
        }
        /**
         * Shared ForgotPasswordInteractor, created on first request.
         */
        fun provideForgotPasswordInteractor(): ForgotPasswordInteractor {
            if (forgotPasswordInteractor == null) {
                forgotPasswordInteractor = ForgotPasswordInteractor()
            }
            return forgotPasswordInteractor as ForgotPasswordInteractor
        }
        /**
         * Shared HistoryInteractor, created when the field is null.
         */
        fun provideHistoryInteractor(): HistoryInteractor {
            if (historyInteractor == null) {
                historyInteractor = HistoryInteractor()
            }
            return historyInteractor as HistoryInteractor
        }
        /**
         * Returns the cached InsertCodeInteractor, building it on demand.
         */
        fun provideInsertCodeInteractor(): InsertCodeInteractor {
            if (insertCodeInteractor == null) {
                insertCodeInteractor = InsertCodeInteractor()
            }
            return insertCodeInteractor as InsertCodeInteractor
        }
        /**
         * Shared LoginInteractor. It persists across login presenter rebuilds until
         * removeDependencies clears both.
         */
        fun provideLoginInteractor(): LoginInteractor {
            if (loginInteractor == null) {
                loginInteractor = LoginInteractor()
            }
            return loginInteractor as LoginInteractor
        }
        /**
         * Shared MainFragmentInteractor, built lazily.
         */
        fun provideMainFragmentInteractor(): MainFragmentInteractor {
            if (mainFragmentInteractor == null) {
                mainFragmentInteractor = MainFragmentInteractor()
            }
            return mainFragmentInteractor as MainFragmentInteractor
        }
        /**
         * Returns the cached ProfileInteractor, creating it on first use.
         */
        fun provideProfileInteractor(): ProfileInteractor {
            if (profileInteractor == null) {
                profileInteractor = ProfileInteractor()
            }
            return profileInteractor as ProfileInteractor
        }
        /**
         * Shared RequestedRideInteractor, created when the field is null.
         */
        fun provideRequestedRideInteractor(): RequestedRideInteractor {
            if (requestedRideInteractor == null) {
                requestedRideInteractor = RequestedRideInteractor()
            }
            return requestedRideInteractor as RequestedRideInteractor
        }
        /**
         * Shared ResetPasswordInteractor, built on demand.
         */
        fun provideResetPasswordInteractor(): ResetPasswordInteractor {
            if (resetPasswordInteractor == null) {
                resetPasswordInteractor = ResetPasswordInteractor()
            }
            return resetPasswordInteractor as ResetPasswordInteractor
        }
        /**
         * Returns the cached AddressSearcherInteractor, creating it when needed.
         */
        fun provideAddressSearcherInteractor(): AddressSearcherInteractor {
            if (addressSearcherInteractor == null) {
                addressSearcherInteractor = AddressSearcherInteractor()
            }
            return addressSearcherInteractor as AddressSearcherInteractor
        }
        /**
         * Shared AcceptTermsAndConditionsInteractor, built on first request.
         */
        fun provideAcceptTermsAndConditionsInteractor(): AcceptTermsAndConditionsInteractor {
            if (acceptTermsAndConditionsInteractor == null) {
                acceptTermsAndConditionsInteractor = AcceptTermsAndConditionsInteractor()
            }
            return acceptTermsAndConditionsInteractor as AcceptTermsAndConditionsInteractor
        }
        /**
         * Last interactor getter; like the others it is reset by removeDependencies.
         */
        fun provideRegisterInteractor(): RegisterInteractor {
            if (registerInteractor == null) {
                registerInteractor = RegisterInteractor()
            }
            return registerInteractor as RegisterInteractor
        }
        /*
         * Drops the cached references to presenters and interactors
         */
        fun removeDependencies(){
            // Logged once per call, before any field is changed.
            Log.d(TAG, "[REMOVE DEPENDENCIES]")
            // Each check only guards an assignment to null, so the outcome matches clearing the
            // field unconditionally, and a second call in a row changes nothing.
            if(addressSearcherPresenter != null){
                addressSearcherPresenter = null
            }

            if(changePasswordPresenter != null){
                changePasswordPresenter = null
            }

            if(chooseRidePresenter != null){
                chooseRidePresenter = null
            }

            // confirmedRidePresenter holds only the most recent presenter from
            // provideConfirmedRidePresenter, so this drops just that one.
            if(confirmedRidePresenter != null){
                confirmedRidePresenter = null
            }

            if(forgotPasswordPresenter != null){
                forgotPasswordPresenter = null
            }

            if(historyPresenter != null){
                historyPresenter = null
            }

            if(insertCodePresenter != null){
                insertCodePresenter = null
            }

            if(loadingPresenter != null){
                loadingPresenter = null
            }

            // Once this field is null, the next provideLoginPresenter call builds a presenter with
            // the activity it is given.
            if(loginPresenter != null){
                loginPresenter = null
            }

            if(mainFragmentPresenter != null){
                mainFragmentPresenter = null
            }

            // Clearing mainPresenter lets the next provideMainPresenter call bind the presenter to
            // a new MainActivity.
            if(mainPresenter != null){
                mainPresenter = null
            }

            if(profilePresenter != null){
                profilePresenter= null
            }

            if(requestedRidePresenter != null){
                requestedRidePresenter = null
            }

            if(resetPasswordPresenter != null){
                resetPasswordPresenter = null
            }

            if(notificationsPresenter != null){
                notificationsPresenter = null
            }

            if(acceptTermsAndConditionsPresenter != null){
                acceptTermsAndConditionsPresenter = null
            }

            // Clearing registerPresenter lets the next provideRegisterPresenter call use the
            // activity passed to it.
            if(registerPresenter != null){
                registerPresenter = null
            }

            if(requestPrebookingPresenter != null){
                requestPrebookingPresenter = null
            }

            if(confirmPrebookingPresenter != null){
                confirmPrebookingPresenter = null
            }

            if(addFavoritePresenter != null){
                addFavoritePresenter = null
            }

            // Clearing mapFavoritePresenter lets the next provideMapFavoritePresenter call use a
            // new activity.
            if(mapFavoritePresenter != null){
                mapFavoritePresenter = null
            }

            if(reasonCancelPresenter != null){
                reasonCancelPresenter = null
            }



            // Interactors are cleared after presenters. Nothing reads these fields in between, so
            // swapping the two groups would give the same end state.
            if(changePasswordInteractor != null){
                changePasswordInteractor = null
            }

            if(chooseRideInteractor != null){
                chooseRideInteractor = null
            }

            if(confirmedRideInteractor != null){
                confirmedRideInteractor = null
            }

            if(forgotPasswordInteractor != null){
                forgotPasswordInteractor = null
            }

            if(historyInteractor != null){
                historyInteractor = null
            }

            if(insertCodeInteractor != null){
                insertCodeInteractor = null
            }

            if(loginInteractor != null){
                loginInteractor = null
            }

            if(profileInteractor != null){
                profileInteractor = null
            }

            if(requestedRideInteractor != null){
                requestedRideInteractor = null
            }

            if(resetPasswordInteractor != null){
                resetPasswordInteractor = null
            }

            if(mainFragmentInteractor != null){
                mainFragmentInteractor = null
            }

            if(addressSearcherInteractor != null){
                addressSearcherInteractor = null
            }

            if(acceptTermsAndConditionsInteractor != null){
                acceptTermsAndConditionsInteractor = null
            }

            // After this reset every interactor provider builds a new object on its next call;
            // call objects, repositories, use cases and helpers are left untouched.
            if(registerInteractor != null){
                registerInteractor = null
            }



        }

        /**
         * Shared ShotlCalls client. removeDependencies leaves it alone; only
         * removeDependencyShotlCalls clears it.
         */
        fun provideShotlCalls(): ShotlCalls{
            if (shotlCalls == null) {
                shotlCalls = ShotlCalls()
            }
            return shotlCalls as ShotlCalls
        }

        /**
         * No reset method exists for this field, so the first GMapsCalls built is returned on
         * every later call.
         */
        fun provideGMapsCalls(): GMapsCalls {
            if (gMapsCalls == null){
                gMapsCalls = GMapsCalls()
            }
            return gMapsCalls as GMapsCalls
        }

        /**
         * Clears only the ShotlCalls cache. The next provideShotlCalls call constructs a new
         * client, while references handed out earlier still point at the old one.
         */
        fun removeDependencyShotlCalls(){
            if(shotlCalls != null){
                shotlCalls = null
            }
        }

        /**
         * One Gson instance for all callers, built with the default settings of the no-argument
         * constructor.
         */
        fun provideGson(): Gson {
            if (gson == null) {
                gson = Gson()
            }
            return gson as Gson
        }

        /**
         * Shared JsonParser, built on first request and never reset here.
         */
        fun provideJsonParser(): JsonParser {
            if (jsonParser == null) {
                jsonParser = JsonParser()
            }
            return jsonParser as JsonParser
        }

        /**
         * Shared PathJSONParser, created lazily and kept for later callers.
         */
        fun providePathJsonParser(): PathJSONParser {
            if (pathJSONParser == null) {
                pathJSONParser = PathJSONParser()
            }
            return pathJSONParser as PathJSONParser
        }

        /**
         * Stored under the Cap type but only ever assigned a RoundCap, so the cast to RoundCap on
         * return succeeds and callers see it as Cap.
         */
        fun provideRoundCap(): Cap {
            if (roundCap == null) {
                roundCap = RoundCap()
            }
            return roundCap as RoundCap
        }

        /**
         * The no-argument Handler constructor binds to the Looper of the current thread, so the
         * thread making the first call decides where posted work runs for every later caller; on a
         * thread without a Looper that constructor throws.
         */
        fun provideHandler(): Handler {
            if (handler == null) {
                handler = Handler()
            }
            return handler as Handler
        }

        /**
         * Shared MapHttpConnection, created on first use and never reset by this class.
         */
        fun provideMapHttpConnection(): MapHttpConnection {
            if (mapHttpConnection == null) {
                mapHttpConnection = MapHttpConnection()
            }
            return mapHttpConnection as MapHttpConnection
        }

        /**
         * The ucPrebooking argument reaches the constructor only on the first call. Example: a
         * call with use case P1 builds the cart around P1; a later call with P2 still returns the
         * P1 cart, since no method here resets the field.
         */
        fun provideShoppingCart(ucPrebooking: UCPrebooking) : ShoppingCartPrebooking {
            if (shoppingCartPrebooking == null) {
                shoppingCartPrebooking = ShoppingCartPrebooking(ucPrebooking)
            }
            return shoppingCartPrebooking as ShoppingCartPrebooking
        }

        /**
         * Shared UserRepository, built lazily; every caller reads and writes through the same
         * object.
         */
        fun provideUserRepository() : UserRepository {
            if (userRepository == null) {
                userRepository = UserRepository()
            }
            return userRepository as UserRepository
        }

        /**
         * Shared DeviceRepository, created on first request and kept afterwards.
         */
        fun provideDeviceRepository() : DeviceRepository {
            if (deviceRepository == null) {
                deviceRepository = DeviceRepository()
            }
            return deviceRepository as DeviceRepository
        }

        /**
         * Shared UCFavorites, built on demand and not cleared by removeDependencies.
         */
        fun provideUCFavorites() : UCFavorites {
            if (ucFavorites == null) {
                ucFavorites = UCFavorites()
            }
            return ucFavorites as UCFavorites
        }

        /**
         * As with the shopping cart, only the IBase from the building call is used; a later call
         * with another IBase gets the existing use case.
         */
        fun provideUCReasonCancel(base: IBase): UCReasonsCancel {
            if (ucReasonCancel == null){
                ucReasonCancel = UCReasonsCancel(base)
            }
            return ucReasonCancel as UCReasonsCancel
        }

        /**
         * Shared LoginCall, created when the field is null.
         */
        fun provideLoginCall(): LoginCall{
            if (loginCall == null){
                loginCall = LoginCall()
            }
            return loginCall as LoginCall
        }

        /**
         * Shared LogoutCall, built on first request.
         */
        fun provideLogoutCall(): LogoutCall {
            if (logoutCall == null) {
                logoutCall = LogoutCall()
            }
            return logoutCall as LogoutCall
        }

        /**
         * Returns the cached AreaCall, creating it on demand.
         */
        fun provideAreaCall(): AreaCall{
            if (areaCall == null){
                areaCall = AreaCall()
            }
            return areaCall as AreaCall
        }

        /**
         * Shared NewServiceCall, built lazily.
         */
        fun provideNewServiceCall(): NewServiceCall {
            if (newServiceCall == null) {
                newServiceCall = NewServiceCall()
            }
            return newServiceCall as NewServiceCall
        }

        /**
         * Shared ServiceStatusCall, created on first use.
         */
        fun provideServiceStatusCall(): ServiceStatusCall {
            if (serviceStatusCall == null) {
                serviceStatusCall = ServiceStatusCall()
            }
            return serviceStatusCall as ServiceStatusCall
        }

        /**
         * Returns the cached CancelServiceCall, creating it when needed.
         */
        fun provideCancelServiceCall(): CancelServiceCall {
            if (cancelServiceCall == null) {
                cancelServiceCall = CancelServiceCall()
            }
            return cancelServiceCall as CancelServiceCall
        }

        /**
         * Shared ChangePasswordCall; it outlives removeDependencies, unlike the change-password
         * presenter and interactor.
         */
        fun provideChangePasswordCall(): ChangePasswordCall {
            if (changePasswordCall == null){
                changePasswordCall = ChangePasswordCall()
            }
            return changePasswordCall as ChangePasswordCall
        }

        /**
         * Shared ConfirmServiceCall, built on first request.
         */
        fun provideConfirmServiceCall(): ConfirmServiceCall {
            if (confirmServiceCall == null){
                confirmServiceCall = ConfirmServiceCall()
            }
            return confirmServiceCall as ConfirmServiceCall
        }

        /**
         * Shared CheckServiceCall, created lazily.
         */
        fun provideCheckServiceCall(): CheckServiceCall {
            if (checkServiceCall == null) {
                checkServiceCall = CheckServiceCall()
            }
            return checkServiceCall as CheckServiceCall
        }

        /**
         * Returns the cached UpdateProfileCall, building it when the field is null.
         */
        fun provideUpdateProfileCall(): UpdateProfileCall {
            if (updateProfileCall == null) {
                updateProfileCall = UpdateProfileCall()
            }
            return updateProfileCall as UpdateProfileCall
        }

        /**
         * Shared SearchPlacesCall, created on demand.
         */
        fun provideSearchPlacesCall(): SearchPlacesCall {
            if (searchPlacesCall == null) {
                searchPlacesCall = SearchPlacesCall()
            }
            return searchPlacesCall as SearchPlacesCall
        }

        /**
         * Shared HistoryCall, built on first use.
         */
        fun provideHistoryCall(): HistoryCall {
            if (historyCall == null) {
                historyCall = HistoryCall()
            }
            return historyCall as HistoryCall
        }

        /**
         * Shared ResetPasswordCall, created when the field is null.
         */
        fun provideResetPasswordCall(): ResetPasswordCall {
            if (resetPasswordCall == null) {
                resetPasswordCall = ResetPasswordCall()
            }
            return resetPasswordCall as ResetPasswordCall
        }

        /**
         * Shared ResetPasswordCheckCall, built lazily.
         */
        fun provideResetPasswordCheckCall(): ResetPasswordCheckCall {
            if (resetPasswordCheckCall == null) {
                resetPasswordCheckCall = ResetPasswordCheckCall()
            }
            return resetPasswordCheckCall as ResetPasswordCheckCall
        }

        /**
         * Shared ResetPasswordSaveCall, created on first request.
         */
        fun provideResetPasswordSaveCall(): ResetPasswordSaveCall {
            if (resetPasswordSaveCall == null) {
                resetPasswordSaveCall = ResetPasswordSaveCall()
            }
            return resetPasswordSaveCall as ResetPasswordSaveCall
        }

        /**
         * Returns the cached SaveTermsCall, creating it on demand.
         */
        fun provideSaveTermsCall(): SaveTermsCall {
            if (saveTermsCall == null){
                saveTermsCall = SaveTermsCall()
            }
            return saveTermsCall as SaveTermsCall
        }

        /**
         * The field is named prebookingTimeRangesCall while the type is TimeRangesCall; it is
         * cached like the others.
         */
        fun providePrebookingTimeRangesCall(): TimeRangesCall{
            if (prebookingTimeRangesCall == null) {
                prebookingTimeRangesCall = TimeRangesCall()
            }

            return prebookingTimeRangesCall as TimeRangesCall
        }

        /**
         * Backed by the prebookingNewCall field; built once and shared.
         */
        fun provideNewPrebookingCall(): NewPrebookingCall {
            if (prebookingNewCall == null) {
                prebookingNewCall = NewPrebookingCall()
            }

            return prebookingNewCall as NewPrebookingCall
        }

        /**
         * Backed by the prebookingConfirmCall field; created on first request.
         */
        fun provideConfirmPrebookingCall(): ConfirmPrebookingCall {
            if (prebookingConfirmCall == null){
                prebookingConfirmCall = ConfirmPrebookingCall()
            }

            return prebookingConfirmCall as ConfirmPrebookingCall
        }

        /**
         * Shared RegisterAreaCall, built lazily.
         */
        fun provideRegisterAreaCall(): RegisterAreaCall {
            if (registerAreaCall == null){
                registerAreaCall = RegisterAreaCall()
            }

            return registerAreaCall as RegisterAreaCall
        }

        /**
         * Shared ReasonCancelCall, created when the field is null.
         */
        fun provideReasonCancelCall(): ReasonCancelCall{
            if (reasonCancelCall == null){
                reasonCancelCall = ReasonCancelCall()
            }

            return reasonCancelCall as ReasonCancelCall
        }

        /**
         * Shared RegisterInvitationCodeCall, built on first use.
         */
        fun provideRegisterInvitationCodeCall(): RegisterInvitationCodeCall {
            if (registerInvitationCodeCall == null) {
                registerInvitationCodeCall = RegisterInvitationCodeCall()
            }

            return registerInvitationCodeCall as RegisterInvitationCodeCall
        }

        /**
         * Shared RegisterPhoneNumberCall, created on demand.
         */
        fun provideRegisterPhoneNumberCall(): RegisterPhoneNumberCall {
            if (registerPhoneNumberCall == null){
                registerPhoneNumberCall = RegisterPhoneNumberCall()
            }
            return registerPhoneNumberCall as RegisterPhoneNumberCall
        }

        /**
         * Shared RegisterSMSCodeCall, built when the field is null.
         */
        fun provideRegisterSMSCodeCall(): RegisterSMSCodeCall {
            if (registerSMSCodeCall == null) {
                registerSMSCodeCall = RegisterSMSCodeCall()
            }
            return registerSMSCodeCall as RegisterSMSCodeCall
        }

        /**
         * Shared RegisterEmailCall, created lazily.
         */
        fun provideRegisterEmailCall(): RegisterEmailCall {
            if (registerEmailCall == null) {
                registerEmailCall = RegisterEmailCall()
            }
            return registerEmailCall as RegisterEmailCall
        }

        /**
         * Fills the registerPasswordCall field declared beside the API clients; same lazy pattern.
         */
        fun provideRegisterPasswordCall(): RegisterPasswordCall {
            if (registerPasswordCall == null) {
                registerPasswordCall = RegisterPasswordCall()
            }
            return registerPasswordCall as RegisterPasswordCall
        }

        /**
         * Shared RegisterSaveCall, built on first request.
         */
        fun provideRegisterSaveCall(): RegisterSaveCall {
            if (registerSaveCall == null) {
                registerSaveCall = RegisterSaveCall()
            }
            return registerSaveCall as RegisterSaveCall
        }

        /**
         * Shared SaveNotificationsCall, created on demand.
         */
        fun provideSaveNotificationsCall(): SaveNotificationsCall {
            if (saveNotificationsCall == null) {
                saveNotificationsCall = SaveNotificationsCall()
            }

            return saveNotificationsCall as SaveNotificationsCall
        }

        /**
         * Shared FavoritesCreateCall, built lazily.
         */
        fun provideFavoritesCreateCall(): FavoritesCreateCall {
            if (favoritesCreateCall == null) {
                favoritesCreateCall = FavoritesCreateCall()
            }

            return favoritesCreateCall as FavoritesCreateCall
        }

        /**
         * Shared FavoritesEditCall, created when the field is null.
         */
        fun provideFavoritesEditCall(): FavoritesEditCall {
            if (favoritesEditCall == null) {
                favoritesEditCall = FavoritesEditCall()
            }

            return favoritesEditCall as FavoritesEditCall
        }

        /**
         * Shared FavoritesDeleteCall, built on first use.
         */
        fun provideFavoritesDeleteCall(): FavoritesDeleteCall {
            if (favoritesDeleteCall == null) {
                favoritesDeleteCall = FavoritesDeleteCall()
            }

            return favoritesDeleteCall as FavoritesDeleteCall
        }

        /**
         * Shared GetDirectionsCall, created on demand and kept for every later caller.
         */
        fun provideGetDirectionsCall(): GetDirectionsCall {
            if (getDirectionsCall == null) {
                getDirectionsCall = GetDirectionsCall()
            }
            return getDirectionsCall as GetDirectionsCall
        }

        /**
         * Walking directions get their own cached call object, separate from GetDirectionsCall.
         */
        fun provideGetDirectionsWalkingCall(): GetDirectionsWalkingCall {
            if (getDirectionsWalkingCall == null) {
                getDirectionsWalkingCall = GetDirectionsWalkingCall()
            }
            return getDirectionsWalkingCall as GetDirectionsWalkingCall
        }
    }
}
