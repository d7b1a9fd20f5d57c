/*
 * Plain data holder for one ride record, using Firebase's Timestamp for the ride date. Its public
 * no-argument constructor and matching getter/setter pairs follow the JavaBean pattern, the shape
 * Firestore's object mapping needs to fill it from a document.
 */
package com.tortabex.user.models;

import com.google.firebase.Timestamp;

import java.util.ArrayList;

public class RideFirebase {
    /**
     * The approver id is a String while the other ids are ints.
     */
    private String approverId;
    private int rideId;
    private int driverId;
    private int vehicleId;
    private String documentId;
    private int serviceId;
    private String status;
    private Timestamp dateRide;
    private ArrayList<String> passengers;
    /**
     * Defaults to false; no constructor sets it, only setReserv.
     */
    private boolean reserv;
    /**
     * With getUnique_id/setUnique_id, this maps under the bean property name unique_id, not a
     * camel-case name.
     */
    private String unique_id;
    private String airlineName;
    private String flightNumber;

    /**
     * The no-argument constructor lets reflective mappers create the object before calling its
     * setters.
     */
    public RideFirebase() {
    }

    /**
     * vehicleId stays 0, reserv stays false, and unique_id, airlineName and flightNumber stay null
     * until their setters are called.
     */
    public RideFirebase(String approverId, int rideId, int driverId, int serviceId, String documentId, String status, Timestamp dateRide, ArrayList<String> passengers) {
        this.approverId = approverId;
        this.rideId = rideId;
        this.driverId = driverId;
        this.serviceId = serviceId;
        this.documentId = documentId;
        this.status = status;
        this.dateRide = dateRide;
        this.passengers = passengers;
    }

    /**
     * Lists only the fields set by the full constructor, except driverId; vehicleId, reserv,
     * unique_id and the flight fields are left out.
     */
    @Override
    public String toString() {
        return "RideFirebase{" +
                "approverId=" + approverId +
                ", rideId=" + rideId +
                ", serviceId=" + serviceId +
                ", documentId='" + documentId + '\'' +
                ", status='" + status + '\'' +
                ", dateRide=" + dateRide +
                ", passengers=" + passengers +
                '}';
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getApproverId() {
        return approverId;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public int getRideId() {
        return rideId;
    }

    public void setRideId(int rideId) {
        this.rideId = rideId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Timestamp getDateRide() {
        return dateRide;
    }

    public void setDateRide(Timestamp dateRide) {
        this.dateRide = dateRide;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this record.
     */
    public ArrayList<String> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<String> passengers) {
        this.passengers = passengers;
    }

    public boolean isReserv() {
        return reserv;
    }

    public void setReserv(boolean reserv) {
        this.reserv = reserv;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }
}
