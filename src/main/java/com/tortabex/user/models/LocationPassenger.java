/*
 * Holds one passenger's name, origin, destination, coordinates and reference, optionally bound to
 * the form widgets that edit them. The widget constructors copy text out of the views.
 * setPassengerName and the setTextView methods also push values back into them. Parcelling carries
 * only the data fields, not child or any widget. An unparcelled instance therefore has child 0 and
 * null views.
 */
package com.tortabex.user.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

public class LocationPassenger implements Parcelable {
    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<LocationPassenger> CREATOR = new Creator<LocationPassenger>() {
        @Override
        public LocationPassenger createFromParcel(Parcel in) {
            return new LocationPassenger(in);
        }

        @Override
        public LocationPassenger[] newArray(int size) {
            return new LocationPassenger[size];
        }
    };
    /**
     * child is never written to the parcel, so it is lost across parcelling; friendId starts at 0
     * unless set.
     */
    int child, rideFriendId;
    int friendId = 0;
    /**
     * View references are not parcelled and stay null in the data-only constructors, so methods
     * that touch them need a widget-bound instance.
     */
    EditText editTextName, editTextReference;
    TextView textViewOrigin, textViewDestiny;
    /**
     * Arrays are stored by reference, not copied, so later changes by the caller show through
     * here.
     */
    double[] origin, destiny;
    String reference;
    String passengerName, originLocationName, destinyLocationName;

    public LocationPassenger() {
    }

    /**
     * Origin and destination names are taken as trimmed snapshots of the views' current text; a
     * null view leaves that name null. Name and reference text are not read from their EditTexts
     * here.
     */
    public LocationPassenger(int child, int rideFriendId, EditText editTextName, TextView textViewOrigin, TextView textViewDestiny, double[] origin, double[] destiny, EditText editTextReference) {
        this.child = child;
        this.rideFriendId = rideFriendId;
        this.editTextName = editTextName;
        this.textViewOrigin = textViewOrigin;
        if (textViewOrigin != null)
            setOriginLocationName(textViewOrigin.getText().toString().trim());
        this.textViewDestiny = textViewDestiny;
        if (textViewDestiny != null)
            setDestinyLocationName(textViewDestiny.getText().toString().trim());
        this.origin = origin;
        this.destiny = destiny;
        this.editTextReference = editTextReference;
    }

    /**
     * Binds the widgets only: rideFriendId stays 0, coordinates stay null and location names are
     * not read from the views.
     */
    public LocationPassenger(int child, EditText editTextName, TextView textViewOrigin, TextView textViewDestiny, EditText editTextReference) {
        this.child = child;
        this.editTextName = editTextName;
        this.textViewOrigin = textViewOrigin;
        this.textViewDestiny = textViewDestiny;
        this.editTextReference = editTextReference;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, three strings, two double arrays,
     * one string; any change to one side must be mirrored in the other.
     */
    protected LocationPassenger(Parcel in) {
        friendId = in.readInt();
        rideFriendId = in.readInt();
        passengerName = in.readString();
        originLocationName = in.readString();
        destinyLocationName = in.readString();
        origin = in.createDoubleArray();
        destiny = in.createDoubleArray();
        reference = in.readString();
    }

    public LocationPassenger(String passengerName, String originLocationName, String destinyLocationName) {
        this.passengerName = passengerName;
        this.originLocationName = originLocationName;
        this.destinyLocationName = destinyLocationName;
    }

    public LocationPassenger(String passengerName, String originLocationName, String destinyLocationName, double[] origin, double[] destiny) {
        this.passengerName = passengerName;
        this.originLocationName = originLocationName;
        this.destinyLocationName = destinyLocationName;
        this.origin = origin;
        this.destiny = destiny;
    }

    public int getChild() {
        return child;
    }

    public int getRideFriendId() {
        return rideFriendId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    /**
     * Also updates the bound name field when one exists, keeping the view and stored value in
     * step.
     */
    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
        if (editTextName != null)
            editTextName.setText(passengerName);
    }

    public String getOriginLocationName() {
        return originLocationName;
    }

    public void setOriginLocationName(String originLocationName) {
        this.originLocationName = originLocationName;
    }

    public String getDestinyLocationName() {
        return destinyLocationName;
    }

    public void setDestinyLocationName(String destinyLocationName) {
        this.destinyLocationName = destinyLocationName;
    }

    public EditText getEditTextName() {
        return editTextName;
    }

    public EditText getEditTextReference() {
        return editTextReference;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public TextView getTextViewOrigin() {
        return textViewOrigin;
    }

    /**
     * Requires a bound origin view (null throws NullPointerException); sets both the displayed
     * text and the stored origin name.
     */
    public void setTextViewOrigin(String location) {
        this.textViewOrigin.setText(location);
        setOriginLocationName(location);
    }

    public TextView getTextViewDestiny() {
        return textViewDestiny;
    }

    /**
     * Same as setTextViewOrigin for the destination; a null destination view throws.
     */
    public void setTextViewDestiny(String location) {
        this.textViewDestiny.setText(location);
        setDestinyLocationName(location);
    }

    public double[] getOrigin() {
        return origin;
    }

    public void setOrigin(double[] origin) {
        this.origin = origin;
    }

    public double[] getDestiny() {
        return destiny;
    }

    public void setDestiny(double[] destiny) {
        this.destiny = destiny;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(friendId);
        dest.writeInt(rideFriendId);
        dest.writeString(passengerName);
        dest.writeString(originLocationName);
        dest.writeString(destinyLocationName);
        // Null arrays are allowed: Parcel writes them as null and createDoubleArray reads them
        // back as null.
        dest.writeDoubleArray(origin);
        dest.writeDoubleArray(destiny);
        dest.writeString(reference);
    }
}
