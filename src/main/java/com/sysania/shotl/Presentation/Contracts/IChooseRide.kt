/*
 * Roles for choosing a ride: the presenter is attached to IBase and a view, prints the wheelchair
 * state for the area and requests a ride through doShotl. The interactor requests a new service
 * and fetches driving and walking directions. The view toggles its buttons, wheelchair control and
 * progress bar and shows failure messages.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirections.IGetDirectionsCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.INewServiceCall

interface IChooseRide {

   interface View {

      fun activateButtonShotl()

      fun deactivateButtonShotl()

      fun activateButtonScheduleRide()

      fun deactivateButtonScheduleRide()

      /**
       * These five methods match WheelchairCallback's by name and signature.
       */
      fun showWheelchair()

      fun hideWheelchair()

      fun activateWheelchair()

      fun deactivateWheelchair()

      fun showPopupInfoNoWheelchair()

      /**
       * These are four distinct outcomes of a refused ride, and three of them carry a server
       * message that may be null.
       */
      fun showServiceAlreadyInProgress()

      fun showShotlNotPossibleOutOfSchedule(message: String?)

      fun showShotlNotPossibleServiceUnavailable(message: String?)

      fun showShotlNotPossible(message: String?)

      fun showProgressBar()

      fun hideProgressBar()

   }

   interface Presenter : BasePresenter {

      fun printWheelchairByArea()

      fun attachView(base: IBase, view: View)

      fun doShotl()

   }

   interface Interactor {

      fun requestNewService(callback: INewServiceCall.Callback<ResponseNewService>)

      /**
       * origin and destination are plain strings, and step is an Int. The walking variant differs
       * only in its callback type, and both yield ResponseGetDirections.
       */
      fun getDirections(origin: String, destination: String, step: Int, callback: IGetDirectionsCall.Callback<ResponseGetDirections>)

      fun getDirectionsWalking(origin: String, destination: String, step: Int, callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>)

   }

}
