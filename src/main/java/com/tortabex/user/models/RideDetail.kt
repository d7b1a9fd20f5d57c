/*
 * Immutable serializable record of one ride, with its endpoints, cost, driver, vehicle and
 * companion passengers.
 */
package com.tortabex.user.models

import java.io.Serializable
import java.util.ArrayList

/**
 * Coordinates, cost, distance and duration are strings, so callers must parse them before doing
 * arithmetic; Java serialization succeeds only if Driver, Vehicles and Passengers are also
 * serializable.
 */
data class RideDetail(
    val id: Int,
    val client_id: Int,
    val service_id: Int,
    val driver_id: Int,
    val origin_address: String,
    val destination_address: String,
    val origin_lat: String,
    val origin_lng: String,
    val destination_lat: String,
    val destination_lng: String,
    val cost: String,
    val distance: String,
    val duration: String,
    val stage: Int,
    val airline: String,
    val flight_number: String,
    val drivers_count: Int,
    val status: String,
    val vehicle_id: String,
    val date_rides: String,
    val approvers: ArrayList<String>,
    val date_formatted: String,
    val driver: Driver,
    val vehicle: Vehicles,
    val references: String,
    val ride_friend: ArrayList<Passengers>,

    val unique_id: String,
    val migracion: String,
    val unique_id_detalle: String


): Serializable {

}
