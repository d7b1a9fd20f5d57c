/*
 * Describes one passenger on a ride, linked through ride_id, with origin and destination.
 */
package com.tortabex.user.models

import java.io.Serializable

/**
 * Coordinates are Strings here, unlike Locations, so they must be parsed before numeric use.
 */
data class Passengers(
    val id: Int,
    val ride_id: Int,
    val passenger_name: String,
    val origin_address: String,
    val destination_address: String,
    val origin_lat:String,
    val origin_lng:String,
    val destination_lat:String,
    val destination_lng:String,
    val references:String
): Serializable
