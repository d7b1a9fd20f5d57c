/*
 * Carries one route's distance, duration, polyline and two prices, all kept as text and
 * serializable together.
 */
package com.tortabex.user.models

import java.io.Serializable

data class RideRoute(val distance: String,
                     val duration: String,
                     val overview_polyline: String,
                     val final_price: String,
                     val price: String) : Serializable
