/*
 * Lets the user search for a place to save as a favourite. onCreate attaches the presenter, reads
 * an optional current location from the launching intent, and then builds the toolbar, the result
 * list and the click listeners. Each change in the search text goes to the presenter along with a
 * location. The presenter answers through showPlaces or clearList, which switch the screen between
 * the result list and the "select on map" row. currentLocation is shared by the queries, the map
 * shortcut, the summary screen and back navigation.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAddFavorite
import com.sysania.shotl.Presentation.View.Adapters.PlaceAdapter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.DividerItemDecoration
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import kotterknife.bindView

@Suppress("PrivatePropertyName")
class AddFavoriteActivity : BaseActivity(), IAddFavorite.View {

    private val TAG = AddFavoriteActivity::class.java.simpleName

    /**
     * kotterknife resolves these views lazily on first access, so they are valid only once the
     * activity's layout has been inflated.
     */
    private val activityViewToolbar: Toolbar by bindView(R.id.activity_add_favorite)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerViewPlaces: RecyclerView by bindView(R.id.rv_places)
    private val layoutSelectOnMap: LinearLayout by bindView(R.id.layout_select_favorite_on_map)

    /**
     * The presenter is obtained when the activity is constructed but only attached in onCreate.
     */
    private val presenter: IAddFavorite.Presenter = DependencyProvider.provideAddFavoritePresenter()
    private var adapter: PlaceAdapter? = null
    /**
     * Null when the caller passed no location, because getCallingIntent then leaves the extra out.
     */
    private var currentLocation: ShotlLocation? = null

    override fun getActivityView(): View {
        return activityViewToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is attached before any UI setup so later search callbacks can reach this
        // view; onDestroy detaches it.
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
        // With iconified-by-default set and then isIconified turned off, the search field opens
        // already expanded and takes focus.
        searchView.setIconifiedByDefault(true)
        searchView.isFocusable = true
        searchView.isIconified = false
        searchView.requestFocusFromTouch()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // When the configured app name equals this exact string, queries use the fixed
                // area coordinates from Config instead of the device location, which may be null.
                if (Config.APP == "Move Shuttle") {
                    presenter.insertText(newText, ShotlLocation(Config.LATITUDE_AREA, Config.LONGITUDE_AREA))
                } else {
                    presenter.insertText(newText, currentLocation)
                }

                // Returning false leaves the SearchView's default handling in place for both text
                // changes and submits.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        // Returning true makes the inflated search menu visible.
        return true
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_add_favorite
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun getInfoIntent() {
        // The safe nullable cast yields null when the extra is absent.
        currentLocation = intent.getSerializableExtra(CURRENT_LOCATION) as ShotlLocation?
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The empty title keeps the action bar from showing the activity label next to the search
        // view.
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
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        layoutSelectOnMap.setOnClickListener {
            goToMapFavorite(currentLocation)
        }
    }

    override fun showPlaces(places: List<Place>) {
        // The results list and the map-selection row are never shown together; clearList reverses
        // this toggle.
        setVisibility(layoutSelectOnMap, UIVisibility.Hide)
        setVisibility(recyclerViewPlaces, UIVisibility.Show)

        adapter?.setPlaces(places)
    }

    override fun clearList() {
        setVisibility(layoutSelectOnMap, UIVisibility.Show)
        setVisibility(recyclerViewPlaces, UIVisibility.Hide)
    }

    override fun goToSummaryFavorite(favoritePlace: Place?) {
        // "CREATE_FAVORITE" tells the shared summary flow that a new favourite is being made, not
        // an existing one edited.
        super.goToSummaryFavorite(favoritePlace, currentLocation, "CREATE_FAVORITE")
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first and then a follow-up screen is launched: the address
        // searcher when a location is known, otherwise the main screen.
        super.onBackPressed()

        if (currentLocation != null)
            goToAddressSearcher(currentLocation as ShotlLocation)
        else
            goToMain()
    }

    companion object {
        private const val CURRENT_LOCATION = "CURRENT_LOCATION"

        fun getCallingIntent(context: Context, currentLocation: ShotlLocation?): Intent {
            val intent = Intent(context, AddFavoriteActivity::class.java)

            // The extra is omitted for a null location, which is how getInfoIntent ends up reading
            // null.
            if (currentLocation != null)
                intent.putExtra(CURRENT_LOCATION, currentLocation)

            return intent
        }
    }
}
