/*
 * Shows the user's saved favourite places and lets them search for addresses, filling one list
 * from both sources. In onCreate the presenter is attached first, then the required location is
 * read from the intent, and then the toolbar, list and listeners are set up. Setting up the list
 * also asks the presenter for the initial favourites. Search text goes to the presenter, which
 * fills the list through showPlaces. Managing a favourite opens a dialog that either leads to the
 * shared summary screen in edit mode or asks the presenter to delete it.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAddressSearcher
import com.sysania.shotl.Presentation.View.Adapters.PlaceAdapter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.DividerItemDecoration
import kotterknife.bindView

@Suppress("PrivatePropertyName")
class AddressSearcherActivity : BaseActivity(), IAddressSearcher.View {

    private val TAG = AddressSearcherActivity::class.java.simpleName

    /**
     * These views are bound lazily by kotterknife, so they cannot be used before the layout is
     * inflated.
     */
    private val activityViewLayout: RelativeLayout by bindView(R.id.activity_address_searcher)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerViewPlaces: RecyclerView by bindView(R.id.rv_places)

    private var adapter: PlaceAdapter? = null

    private var presenter: IAddressSearcher.Presenter = DependencyProvider.provideAddressSearcherPresenter()
    /**
     * Unlike the add-favourite screen, this location is always expected from the intent.
     */
    private var currentLocation: ShotlLocation? = null

    override fun getActivityView(): View {
        return activityViewLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaching comes before setAdapter because setAdapter already asks the presenter for data
        // that is sent back to this view.
        presenter.attachView(this, this)

        getInfoIntent()
        setToolbar()
        setAdapter()
        setListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_searcher, menu)

        val searchItem = menu.findItem(R.id.search)

        val searchView: SearchView = searchItem.actionView as SearchView

        // Iconified-by-default followed by isIconified = false opens the search field expanded and
        // focused.
        searchView.setIconifiedByDefault(true)
        searchView.isFocusable = true
        searchView.isIconified = false
        searchView.requestFocusFromTouch()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Queries are tied to fixed Config coordinates when the app name matches this
                // string exactly; otherwise they use the location passed in.
                if (Config.APP == "Move Shuttle") {
                    presenter.insertText(newText, ShotlLocation(Config.LATITUDE_AREA, Config.LONGITUDE_AREA))
                } else {
                    presenter.insertText(newText, currentLocation)
                }

                // Returning false leaves default SearchView behaviour for text changes and
                // submits.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        return true
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_address_searcher
    }

    override fun onDestroy() {
        presenter.detachView()

        super.onDestroy()
    }

    private fun getInfoIntent() {
        // The non-null cast throws if the extra is missing, so callers should launch this screen
        // through getCallingIntent.
        currentLocation = intent.getSerializableExtra(CURRENT_LOCATION) as ShotlLocation
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerViewPlaces.layoutManager = linearLayoutManager

        adapter = PlaceAdapter(this)
        recyclerViewPlaces.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        recyclerViewPlaces.itemAnimator = DefaultItemAnimator()
        recyclerViewPlaces.adapter = adapter

        // Initial favourites are requested only after the adapter is assigned, because showPlaces
        // drops results while the adapter is still null.
        presenter.getInitFavorites()
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener {
            // Up navigation just finishes this screen; it has none of the re-routing that
            // AddFavoriteActivity does on back.
            finish()
        }
    }

    override fun showPlaces(places: List<Place>) {
        adapter?.setPlaces(places)
    }

    override fun goToAddFavorite() {
        // The held location is passed on so the add-favourite screen can bias its search and
        // return here.
        super.goToAddFavorite(currentLocation)
    }

    override fun showPopupManageFavorite(favoriteToManage: Place) {
        // A fresh Dialog is built on each call, and every button closes it after running its
        // action.
        val popupManageFavorite = Dialog(this)
        popupManageFavorite.setContentView(R.layout.popup_manage_favorite)

        val btnEdit = popupManageFavorite.findViewById<View>(R.id.btnEdit) as TextView
        val btnDelete = popupManageFavorite.findViewById<View>(R.id.btnDelete) as TextView
        val btnCancel = popupManageFavorite.findViewById<View>(R.id.btnCancel) as TextView

        btnEdit.setOnClickListener {
            // "EDIT_FAVORITE" sends the chosen place to the shared summary flow as an edit of an
            // existing favourite.
            goToSummaryFavorite(favoriteToManage, currentLocation, "EDIT_FAVORITE")

            popupManageFavorite.dismiss()
        }

        btnDelete.setOnClickListener {
            // The dialog closes right away; any list refresh or navigation after the delete comes
            // back through presenter callbacks.
            presenter.deleteFavorite(favoriteToManage)

            popupManageFavorite.dismiss()
        }

        btnCancel.setOnClickListener {
            popupManageFavorite.dismiss()
        }

        popupManageFavorite.show()
    }

    override fun returnToMain() {
        // Finishing this screen returns to whichever activity launched it.
        finish()
    }

    companion object {
        private const val CURRENT_LOCATION = "CURRENT_LOCATION"

        fun getCallingIntent(context: Context, currentLocation: ShotlLocation): Intent {
            val intent = Intent(context, AddressSearcherActivity::class.java)

            intent.putExtra(CURRENT_LOCATION, currentLocation)

            return intent
        }
    }
}
