/*
 * Bundles a ride's driver, vehicle, origin, destination, service, status and fellow passengers
 * into one serializable value, with coordinates kept as strings rather than numbers.
 */
package com.tortabex.user.models

import java.io.Serializable

/**
 * Serializing this object also serializes each element of ride_friends, so any Passengers that is
 * not Serializable makes it throw.
 */
data class RideVerify(
        val ride_id: Int,
        val driver_id: Int,
        val driver_name: String,
        val driver_photo_url: String,
        val driver_brand: String,
        val driver_color: String,
        val driver_plate: String,
        val origin_lat: String,
        val origin_lng: String,
        val origin_address: String,
        val destination_lat: String,
        val destination_lng: String,
        val destination_address: String,
        val service_id: Int,
        val service_name: String,
        val observation: String,
        val ride_status: String, val tag: String, val ride_friends: ArrayList<Passengers>) : Serializable
