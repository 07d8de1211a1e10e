/*
 * Feeds a navigation drawer's ExpandableListView. Header titles come from a list of strings, and
 * submenu rows come from a map keyed by header text, but only the header at position 5 reports
 * children. Rows are inflated on demand, or convertView is reused when one is given. Each time a
 * group or child row is bound, the adapter installs a click listener on the list it was given.
 * That listener casts the context to MainActivity, closes the drawer and opens the chosen screen,
 * and some screens open only when the shared Singleton holds a current location.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView

import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Singleton

class NavigatorViewAdapter constructor(context: Context, listDataHeader : List<String>, listChildData : HashMap<String, List<String>>,
                                        mView : ExpandableListView) : BaseExpandableListAdapter(){

    private val mContext:Context
    private val mListDataHeader:List<String>
    private val mListDataChild:HashMap<String, List<String>>
    /**
     * The same list this adapter backs; getGroupView and getChildView set its click listeners on
     * it.
     */
    private val expandList:ExpandableListView
    private val singleton : Singleton

    init {
        // Only read inside the click listeners, so currentLocation is checked when a row is
        // tapped, not when the adapter is built.
        this.singleton = Singleton.getInstance()
        this.mContext = context
        this.mListDataHeader = listDataHeader
        this.mListDataChild = listChildData
        this.expandList = mView

    }

    override fun getGroupCount(): Int {
        return this.mListDataHeader.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Only the group at position 5 has a submenu
        return if(groupPosition == 5) this.mListDataChild[this.mListDataHeader[groupPosition]]?.size ?: 0 else 0
    }

    override fun getGroup(groupPosition: Int): String {
        return this.mListDataHeader[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): String {
        // The "No name" fallback covers only a header with no entry in the child map; a
        // childPosition past the end of an existing list still throws from List.get.
        return this.mListDataChild[this.mListDataHeader[groupPosition]]?.get(childPosition) ?: "No name"
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are positions within their own group, e.g. child 0 of any group has id 0.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is, and only its title text is overwritten below.
        var view = convertView
        if (view == null) {
            val infalInflater = this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = infalInflater.inflate(R.layout.nav_body_main, null)
        }
        val headerTitle = getGroup(groupPosition)
        if (view == null) {
            throw NullPointerException()
        } else {
            val lblListHeader = view.findViewById<View>(R.id.nav_item_text)as TextView
            lblListHeader.text = headerTitle

            // This listener is reinstalled on every group bind, and the last one installed handles
            // all groups. It reads the tapped position from its own groupPosition argument, which
            // shadows the one passed to getGroupView.
            expandList.setOnGroupClickListener { parent, v, groupPosition, id ->
                val activity: MainActivity = mContext as MainActivity
                // Position 5 has no branch, so tapping it only expands or collapses its submenu;
                // positions above 6 do nothing.
                when(groupPosition){

                    0 -> {
                        activity.unSetDrawer()
                        activity.goToProfile()
                    }

                    1 -> {
                        activity.unSetDrawer()
                        activity.goToScheduledV2()
                    }

                    2 -> {
                        activity.unSetDrawer()
                        activity.goToHistory()
                    }

                    3 -> {
                        activity.unSetDrawer()
                        activity.goToContactUs()
                    }

                    4 -> {
                        activity.unSetDrawer()
                        // Without a stored location, the activity's isGPSEnabled is called instead
                        // of opening the imprint screen.
                        if(singleton.currentLocation != null){
                            activity.goToImprint()
                        }else{
                            activity.isGPSEnabled()
                        }
                    }

                    6 -> {
                        activity.unSetDrawer()
                        activity.openDialogCloseSession()
                    }
                }
                // Returning false leaves the click to ExpandableListView's default handling, which
                // is what toggles group 5's submenu.
                return@setOnGroupClickListener false
            }
        }
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val childText = getChild(groupPosition, childPosition)
        var view = convertView
        if (view == null) {
            val infalInflater = this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = infalInflater.inflate(R.layout.nav_submenu, null)
        }
        val txtListChild = view?.findViewById<View>(R.id.nav_submenu_item_text) as TextView
        txtListChild.text = childText

        // Also reinstalled on each child bind. Only children 0 to 2 of group 5 act, each opening
        // its page when a location is stored and otherwise calling isGPSEnabled.
        expandList.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val activity: MainActivity = mContext as MainActivity
            if(groupPosition == 5){
                when(childPosition){
                    0 -> {
                        activity.unSetDrawer()
                        if(singleton.currentLocation != null){
                            activity.goToTermsAndConditions()
                        }else{
                            activity.isGPSEnabled()
                        }
                    }
                    1 -> {
                        activity.unSetDrawer()
                        if(singleton.currentLocation != null){
                            activity.goToPrivacyPolicy()
                        }else{
                            activity.isGPSEnabled()
                        }
                    }
                    2 -> {
                        activity.unSetDrawer()
                        if(singleton.currentLocation != null){
                            activity.goToAcknowledgments()
                        }else{
                            activity.isGPSEnabled()
                        }
                    }
                }
            }
            return@setOnChildClickListener false
        }
        return view
    }

    /**
     * Children must be selectable for ExpandableListView to deliver child clicks to the listener
     * above.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
