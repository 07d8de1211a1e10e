/*
 * Shows a notice about new terms and conditions, with a button to review them and a not-now
 * button. It is backed by an INewTermsAndConditions presenter that is attached in onCreate and
 * detached in onDestroy. checkLaterButtonVisibility runs once at creation, and hideLaterButton is
 * the view method that removes the not-now option. The back key is disabled, so the user leaves
 * only through one of the two buttons.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import com.sysania.shotl.Presentation.Contracts.INewTermsAndConditions
import com.sysania.shotl.Presentation.Presenter.NewTermsAndConditionsPresenter
import com.sysania.shotl.R

import kotterknife.bindView

class NewTermsAndConditionsActivity : BaseActivity(), INewTermsAndConditions.View {

  private val TAG = NewTermsAndConditionsActivity::class.java.simpleName

  private val presenter: INewTermsAndConditions.Presenter = NewTermsAndConditionsPresenter()

  private val activityView: RelativeLayout by bindView(R.id.activity_new_terms_and_conditions)
  private val reviewTerms: Button by bindView(R.id.btnReviewTerms)
  private val notNow: Button by bindView(R.id.btnNotNow)

  companion object {
    fun getCallingIntent(context: Context): Intent = Intent(context, NewTermsAndConditionsActivity::class.java)
  }

  override fun getActivityView(): View = activityView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    presenter.attachView(this, this)
    presenter.checkLaterButtonVisibility()

    setListeners()
  }

  private fun setListeners() {
    reviewTerms.setOnClickListener { goToAcceptTermsAndConditions() }
    notNow.setOnClickListener {
      // The not-now choice is recorded through the presenter before the screen closes.
      presenter.updateDayClickedinLaterButton()
      finish()
    }
  }

  override fun hideLaterButton() {
    // The cast requires reviewTerms to sit in a RelativeLayout; with the new margin, the review
    // button takes over the bottom spacing once notNow is gone.
    val params = reviewTerms.layoutParams as RelativeLayout.LayoutParams
    params.bottomMargin = resources.getDimension(R.dimen.shotl_button_margin_bottom).toInt()
    reviewTerms.layoutParams = params

    // GONE, unlike INVISIBLE, also frees the space notNow took up.
    notNow.visibility = View.GONE
  }

  override fun onDestroy() {
    presenter.detachView()
    super.onDestroy()
  }

  /**
   * Overriding without calling super stops the back key from closing this screen.
   */
  override fun onBackPressed() {
    //Do nothing
  }

  override fun getLayoutID(): Int {
    return R.layout.activity_new_terms_and_conditions
  }
}
