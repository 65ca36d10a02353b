package app.view

import android.widget.LinearLayout

/** What TripCardBuilder.buildRouteCard builds: the outer card and the container its stops go in. */
class CardViews(val card: LinearLayout, val stopsContainer: LinearLayout)
