/*
 * Collects one or more riders for a ride request, each with a name, origin, destination and
 * reference, and returns them to the caller through setResult. Each rider gets a card built in
 * code by addFriend and a matching LocationPassenger in arrLocationPassenger. The card's child
 * index doubles as the request code for the screens it launches, so onActivityResult and
 * setLocation find the right row by that index. When the launching intent carries a non-empty
 * passengers list, the screen edits an existing ride: cards are prefilled, the date and hour card
 * is shown, and doAccept also needs an accepted hour and copies ride extras back. A day must be
 * picked before an hour, and both pickers refuse times less than five hours ahead.
 */
package com.tortabex.user.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortabex.user.R;
import com.tortabex.user.adapters.LocationAdapter;
import com.tortabex.user.models.LocationPassenger;
import com.tortabex.user.models.Passengers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ServiceToFriendsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.llFocus)
    LinearLayout llFocus;
    @BindView(R.id.svFocus)
    ScrollView svFocus;
    @BindView(R.id.tableLayoutLocations)
    TableLayout tableLayoutLocations;
    @BindView(R.id.etAirline)
    EditText etAirline;
    @BindView(R.id.etFlightNum)
    EditText etFlightNum;
    @BindView(R.id.llAddFriend)
    LinearLayout llAddFriend;
    @BindView(R.id.cvAdditonalInformation)
    CardView cvAdditonalInformation;
    @BindView(R.id.cvDateTime)
    CardView cvDateTime;

    /**
     * The one bottom sheet open at a time. Each tap on a name field, or on a location of a card
     * other than the first, replaces it. setLocation and a successful onActivityResult close it.
     */
    private BottomSheetDialog dialog;
    /**
     * Launch extras, kept so doAccept can copy the ride details back in edit mode. When the
     * activity is started without extras this stays null and onCreate adds no card.
     */
    private Bundle extras;
    /**
     * Taken from the extra serviceId. 2 allows a single rider. 3 makes the first card the
     * requester's own trip with no name field and needs a second card. Any other value gives
     * friend-only cards.
     */
    private int serviceId;

    //Variables generales
    private int childsCounter = 0;
    /**
     * Cap on cards: 1 when serviceId is 2, else 4. addFriend compares it with childsCounter, which
     * it uses as the new card's index and then increments. With a cap of 4 the indices run 0 to 3,
     * and a fifth call only shows a snack.
     */
    private int maxCounter = 0;
    /**
     * One entry per card, in creation order. Each holds the card's views and is what doAccept
     * sends back under "data".
     */
    private ArrayList<LocationPassenger> arrLocationPassenger = new ArrayList<>();
    /**
     * True in edit mode, when passengers came in. It prefills the cards, stops the add-friend row
     * from adding cards and makes an hour mandatory in validateFields.
     */
    private boolean isUpdated = false;
    /**
     * Stored day, read back by position: year from characters 0–3, month from 5–6, day from 8 on.
     * Set by generatedDateTime and by the date picker.
     */
    private String date = "";
    /**
     * Accepted hour as text. It is emptied whenever the day changes or a picked hour is rejected,
     * which validateFields treats as no hour in edit mode.
     */
    private String time = "";
    /**
     * Ride date and hour taken from the extra date_ride on entry, and rebuilt in doAccept as date,
     * a space and time.
     */
    private String dateTime = "";

    /**
     * Builds the cards from the extras. With a non-empty passengers JSON, each passenger becomes a
     * prefilled card; otherwise one blank card is added. Without any extras no card is created at
     * all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_to_friends);
        setToolbar(this, toolbar, true);
        toolbarTitle.setText(getString(R.string.friends_destiny));

        extras = getIntent().getExtras();
        if (extras != null) {
            double[] origin = null, destiny = null;

            serviceId = extras.getInt("serviceId");
            // Example: serviceId 2 gives a cap of 1. serviceId 3 gives 4, which is the own-trip
            // card plus three friends.
            maxCounter = (serviceId == 2) ? 1 : 4;

            //Creacion de la lista con pasajeros si las hubiere
            Gson gson = new Gson();
            // The passengers extra is a JSON array of Passengers. Gson returns null for a null
            // string, which lands in the outer else branch below.
            String jsonArrPassengers = extras.getString("passengers");
            ArrayList<Passengers> arrPassengers = gson.fromJson(jsonArrPassengers, new TypeToken<List<Passengers>>() {
            }.getType());

            //Creacion en layout con pasajeros desde viajes activos
            if (arrPassengers != null) {
                if (arrPassengers.size() != 0) { //Cuando si hay amigos registrados
                    isUpdated = true;
                    cvDateTime.setVisibility(View.VISIBLE);
                    // Must be set before generatedDateTime runs, which splits it on a space and
                    // reads the day and hour by position.
                    dateTime = extras.getString("date_ride");
                    String airline = extras.getString("airlineName");
                    String flightNum = extras.getString("flightNumber");

                    generatedAdditionalInformation(airline, flightNum);
                    generatedDateTime(dateTime);

                    boolean isAirport = false;
                    double[] originFriend, destinyFriend;

                    // For serviceId 3, the requester's route from the extras becomes card 0, with
                    // friend id 0 and no name, ahead of the friends' cards. Its addresses also
                    // count toward isAirport.
                    if (serviceId == 3) {
                        origin = new double[]{extras.getDouble("originLat"), extras.getDouble("originLng")};
                        destiny = new double[]{extras.getDouble("destinyLat"), extras.getDouble("destinyLng")};
                        String originAddress = extras.getString("originAddress");
                        String destinyAddress = extras.getString("destinyAddress");
                        isAirport = originAddress.contains(getString(R.string.airport)) || destinyAddress.contains(getString(R.string.airport));

                        // Appending an empty string turns a missing value into the text "null",
                        // which the call below maps back to an empty reference.
                        String references = extras.getString("references") + "";
                        addFriend(0, "", originAddress, destinyAddress, origin, destiny, references.equals("null") ? "" : references);
                    }

                    for (int i = 0; i < arrPassengers.size(); i++) {
                        Passengers passenger = arrPassengers.get(i);

                        // Coordinates arrive as text and are parsed into [lat, lng] pairs for the
                        // card's LocationPassenger.
                        originFriend = new double[]{Double.parseDouble(passenger.getOrigin_lat()), Double.parseDouble(passenger.getOrigin_lng())};
                        destinyFriend = new double[]{Double.parseDouble(passenger.getDestination_lat()), Double.parseDouble(passenger.getDestination_lng())};
                        // Any origin or destination address containing the airport string, from
                        // the own trip or any friend, turns on the airline card.
                        if (passenger.getOrigin_address().contains(getString(R.string.airport)) || passenger.getDestination_address().contains(getString(R.string.airport)))
                            isAirport = true;

                        String references = arrPassengers.get(i).getReferences() + "";
                        addFriend(passenger.getId(), passenger.getPassenger_name(), passenger.getOrigin_address(), passenger.getDestination_address(), originFriend, destinyFriend, references.equals("null") ? "" : references);
                    }

                    // isShown is false while the card is hidden, so it is shown here.
                    // generatedAdditionalInformation may already have shown it from the flight
                    // extras.
                    if (isAirport && !cvAdditonalInformation.isShown())
                        cvAdditonalInformation.setVisibility(View.VISIBLE);

                } else { //Cuando no tiene amigos registrados
                    // An empty list is treated like no list: one blank card to fill in, and the
                    // screen is not in edit mode.
                    isUpdated = false;
                    addFriend(0, "", "", "", null, null, "");
                }
            } else { //Cuando no tiene amigos registrados
                isUpdated = false;
                addFriend(0, "", "", "", null, null, "");
            }
        }

        // Tapping the background or scrolling drops the keyboard and the focus, so a field being
        // typed loses focus even without the IME done action.
        llFocus.setOnClickListener(view -> { //Ocultacion del teclado al hacer click sobre el linear layout
            hideKeyboard(this);
            llFocus.clearFocus();
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Ocultacion del teclado al hacer scrollear el scrollview
            // View.OnScrollChangeListener exists only from API 23.
            svFocus.setOnScrollChangeListener((view, i, i1, i2, i3) -> {
                hideKeyboard(this);
                llFocus.clearFocus();
            });
        }
    }

    /**
     * Applies a result from LocationPointActivity or FilterFriendActivity to the card whose child
     * equals the request code. The extra requestCode inside the returned data picks the change:
     * 104 is handled as an origin, 105 as a destination and 111 as a picked friend.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (int i = 0; i < arrLocationPassenger.size(); i++) {
            LocationPassenger locationPassenger = arrLocationPassenger.get(i);

            // A request code that matches no child, or a result other than RESULT_OK, changes
            // nothing and leaves any sheet open.
            if (requestCode == locationPassenger.getChild()) { //Validacion de los indices
                if (resultCode == RESULT_OK) {
                    boolean matchLocations = false;

                    // An origin equal to this card's current destination is refused with a snack,
                    // and nothing is stored. The check is skipped while the card has no
                    // destination name.
                    if (data.getIntExtra("requestCode", 0) == 104) {
                        String textOrigin = data.getStringExtra("originAddress");

                        if (locationPassenger.getDestinyLocationName() != null && !locationPassenger.getDestinyLocationName().isEmpty())
                            if (textOrigin.equals(locationPassenger.getDestinyLocationName())) {
                                matchLocations = true;
                                showSnack(R.id.clView, getString(R.string.message_error_location_origin_equals_destiny));
                            }

                        if (!matchLocations) {
                            locationPassenger.setTextViewOrigin(textOrigin);
                            locationPassenger.setOrigin(data.getDoubleArrayExtra("origin"));
                        }
                    } else if (data.getIntExtra("requestCode", 0) == 105) {
                        // Mirror of the origin case: a destination equal to the current origin
                        // name is refused.
                        String textDestiny = data.getStringExtra("destinyAddress");

                        if (locationPassenger.getOriginLocationName() != null && !locationPassenger.getOriginLocationName().isEmpty())
                            if (textDestiny.equals(locationPassenger.getOriginLocationName())) {
                                matchLocations = true;
                                showSnack(R.id.clView, getString(R.string.message_error_location_destiny_equals_origin));
                            }

                        if (!matchLocations) {
                            locationPassenger.setTextViewDestiny(data.getStringExtra("destinyAddress"));
                            locationPassenger.setDestiny(data.getDoubleArrayExtra("destiny"));
                        }
                    } else if (data.getIntExtra("requestCode", 0) == 111) { //Solicitud desde seleccionar amigo en lista de filtrados
                        locationPassenger.setPassengerName(data.getStringExtra("passengerName"));
                        locationPassenger.setFriendId(data.getIntExtra("passengerId", 0));
                    }

                    //Validacion de linearlayout (agregar otro amigo) y campos de informacion adicional
                    if (!isUpdated)
                        if (locationPassenger.getOriginLocationName() != null && !locationPassenger.getOriginLocationName().isEmpty() && locationPassenger.getDestinyLocationName() != null && !locationPassenger.getDestinyLocationName().isEmpty())
                            llAddFriend.setVisibility(View.VISIBLE);

                    //Mostrar layout para ingresar informacion adicional (aeropuerto)
                    boolean validateAdditionalInformation = (locationPassenger.getOriginLocationName() != null && locationPassenger.getOriginLocationName().contains(getString(R.string.airport)));
                    // Only the row just updated decides the airline card. If neither of its names
                    // contains the airport string, the card is hidden even when another row
                    // matches.
                    if (locationPassenger.getDestinyLocationName() != null && locationPassenger.getDestinyLocationName().contains(getString(R.string.airport)))
                        validateAdditionalInformation = true;

                    if (validateAdditionalInformation)
                        cvAdditonalInformation.setVisibility(View.VISIBLE);
                    else
                        cvAdditonalInformation.setVisibility(View.GONE);

                    //Cierre del dialogbottomsheet
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        }
    }

    /**
     * Both checks must pass, and validateFields runs first. Each check shows its own snack and
     * stops at the first problem.
     */
    @OnClick(R.id.btnAccept)
    public void doAccept() {
        hideKeyboard(this);
        if (validateFields() && validatePassengers()) {
            for (int i = 0; i < arrLocationPassenger.size(); i++) {
                LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                // The own-trip row has no name field, so its name is stored as empty. Names,
                // addresses and references are copied from the views into the model as trimmed
                // text.
                locationPassenger.setPassengerName(locationPassenger.getEditTextName() != null ? locationPassenger.getEditTextName().getText().toString().trim() : "");
                locationPassenger.setOriginLocationName(locationPassenger.getTextViewOrigin().getText().toString().trim());
                locationPassenger.setDestinyLocationName(locationPassenger.getTextViewDestiny().getText().toString().trim());
                locationPassenger.setReference(locationPassenger.getEditTextReference() != null ? locationPassenger.getEditTextReference().getText().toString().trim() : "");
            }

            //Se envia a traves del intent la lista de la informacion requerida del llamador del activity para generar el servicio.
            Intent intent = getIntent();
            // The launching intent is reused as the result, so its original extras travel back
            // together with the ones added here.
            intent.putParcelableArrayListExtra("data", arrLocationPassenger);

            if (isUpdated) {
                // Rebuilds the ride time from the picked parts. validateFields has already
                // required time to be non-empty in this mode.
                dateTime = date + " " + time;
                // Ride id, approvers, price, distance and duration go back unchanged from the
                // launch extras.
                intent.putExtra("serviceId", extras.getInt("serviceId"));
                intent.putExtra("rideId", extras.getInt("rideId"));
                intent.putExtra("approversId", extras.getString("approversId"));
                intent.putExtra("date_ride", dateTime);
                intent.putExtra("price", extras.getString("price"));
                intent.putExtra("distance", extras.getString("distance"));
                intent.putExtra("duration", extras.getDouble("duration"));
            }
            // A blank airline or flight number is sent as the not_shown text, which
            // generatedAdditionalInformation ignores when it reads the values back.
            intent.putExtra("airlineName", etAirline.getText().toString().trim().isEmpty() ? getString(R.string.not_shown) : etAirline.getText().toString().trim());
            intent.putExtra("flightNumber", etFlightNum.getText().toString().trim().isEmpty() ? getString(R.string.not_shown) : etFlightNum.getText().toString().trim());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * In edit mode the add row only hides itself. Outside it, one blank card is added and the row
     * stays hidden until setLocation or onActivityResult find both locations set on a card.
     */
    @OnClick(R.id.llAddFriend)
    public void doAddFriend() {
        if (!isUpdated)
            addFriend(0, "", "", "", null, null, "");
        llAddFriend.setVisibility(View.GONE);
    }

    /**
     * Builds one rider card in code and registers its LocationPassenger. friendId, names,
     * addresses, coordinates and references are used only in edit mode; a new card shows
     * placeholders instead.
     */
    private void addFriend(int friendId, String namePassenger, String originAddress, String destinyAddress, double[] originCoordinate, double[] destinyCoordinate, String references) {
        //Comprobacion de la cantidad maxima de pasajeros
        if (childsCounter == maxCounter) {
            // The snack names the cap as text matching maxCounter: one passenger for serviceId 2,
            // four otherwise.
            String messageValidation = String.format(getString(R.string.message_error_locations_max_size), serviceId == 2 ? "1 pasajero" : "4 pasajeros");
            showSnack(R.id.clView, messageValidation);
            return;
        }

        //Activation del TableRow (Estructura visual con datos para reservas)
        TableRow tableRow = new TableRow(this);
        LinearLayout.LayoutParams layoutParamsMargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsMargin.setMargins((int) getResources().getDimension(R.dimen.dimen_2dp), 0, 0, 0);

        //Creacion del textview para representar el indice del hijo
        TextView textViewIndex = new TextView(this);
        // The hidden index view keeps the card's child number for the click handlers to read back.
        // child is fixed from it and used as both the request code and the row key.
        textViewIndex.setText(String.valueOf(childsCounter));
        textViewIndex.setVisibility(View.GONE);
        final int child = Integer.parseInt(textViewIndex.getText().toString());

        //Creacion del texview para titulo de caja
        TextView textViewTitle = new TextView(this);
        // Titles: with serviceId 3, card 0 is the own trip and card 2 reads friend 2. Otherwise
        // card 0 reads friend 1 and card 2 reads friend 3.
        if (childsCounter == 0)
            textViewTitle.setText(serviceId == 3 ? getString(R.string.my_trip) : getString(R.string.friend).concat(" ").concat(String.valueOf(childsCounter + 1)));
        else
            textViewTitle.setText(getString(R.string.friend).concat(" ").concat(String.valueOf(serviceId == 3 ? childsCounter : childsCounter + 1)));
        textViewTitle.setTypeface(textViewTitle.getTypeface(), Typeface.BOLD);
        textViewTitle.setTextSize(13);

        //Creacion del layout que abarca los editext, etc
        LinearLayout.LayoutParams layoutParamsEditText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_48dp));

        //Creacion de edit text name
        EditText editTextName = new EditText(this);
        editTextName.setHint(getString(R.string.str_name_and_lastname));
        editTextName.setTextSize(13);
        editTextName.setMaxLines(1);
        // The name field starts unfocusable, so a tap runs the click listener, which opens the
        // choose-or-invite sheet, instead of raising the keyboard.
        editTextName.setFocusable(false);
        editTextName.setFocusableInTouchMode(false);
        editTextName.setInputType(InputType.TYPE_CLASS_TEXT);
        editTextName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editTextName.setBackground(ContextCompat.getDrawable(this, R.drawable.background_edit_text_line));
        // Done hides the keyboard and makes the field unfocusable again, so the next tap reopens
        // the sheet rather than editing in place.
        editTextName.setOnEditorActionListener((textView, id, event) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this);
                editTextName.clearFocus();
                editTextName.setFocusable(false);
                editTextName.setFocusableInTouchMode(false);
                return true;
            }
            return false;
        });

        if (isUpdated)
            editTextName.setText(namePassenger);

        //Creacion del texto para el origen del servicio
        TextView textViewOrigin = new TextView(this);
        // setLocation compares the id it receives with these generated ids to tell a card's origin
        // view from its destination view.
        textViewOrigin.setId(View.generateViewId());
        textViewOrigin.setPadding((int) getResources().getDimension(R.dimen.dimen_negative_12dp), 0, (int) getResources().getDimension(R.dimen.dimen_8dp), 0);
        textViewOrigin.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textViewOrigin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_origin, 0, 0, 0);
        textViewOrigin.setBackground(ContextCompat.getDrawable(this, R.drawable.background_edit_text_line));
        textViewOrigin.setTextSize(13);
        // In edit mode the address text is shown as is. Otherwise the placeholder is shown, which
        // validateFields treats as not chosen.
        textViewOrigin.setText(isUpdated ? originAddress : getString(R.string.point_origin));

        //Creacion del linear layout para poder insertar el origen del servicio y agregar evento (dialog para puntos guardados o para geolocalizacion)
        LinearLayout linearOriginLocation = new LinearLayout(this);
        linearOriginLocation.addView(textViewOrigin, layoutParamsEditText);

        //Creacion del texto para el destino del servicio
        TextView textViewDestiny = new TextView(this);
        textViewDestiny.setId(View.generateViewId());
        textViewDestiny.setText(getString(R.string.point_destiny));
        textViewDestiny.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textViewDestiny.setPadding((int) getResources().getDimension(R.dimen.dimen_negative_12dp), 0, (int) getResources().getDimension(R.dimen.dimen_8dp), 0);
        textViewDestiny.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_marker_destination, 0, 0, 0);
        textViewDestiny.setBackground(ContextCompat.getDrawable(this, R.drawable.background_edit_text_line));
        textViewDestiny.setTextSize(13);
        // The placeholder set a few lines above is replaced here by the address when in edit mode.
        textViewDestiny.setText(isUpdated ? destinyAddress : getString(R.string.point_destiny));

        //Creacion del linear layout para poder insertar el destino del servicio y agregar evento (dialog para puntos guardados o para geolocalizacion)
        LinearLayout linearDestinyLocation = new LinearLayout(this);
        linearDestinyLocation.addView(textViewDestiny, layoutParamsEditText);

        //Creacion del edit text reference
        EditText editTextReference = new EditText(this);
        editTextReference.setHint(getString(R.string.str_reference));
        editTextReference.setTextSize(13);
        editTextReference.setMaxLines(1);
        editTextReference.setInputType(InputType.TYPE_CLASS_TEXT);
        editTextReference.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editTextReference.setBackground(ContextCompat.getDrawable(this, R.drawable.background_edit_text_line));
        editTextReference.setOnEditorActionListener((textView, i, event) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this);
                editTextReference.clearFocus();
                return true;
            }
            return false;
        });

        // References are prefilled only in edit mode.
        if (isUpdated)
            editTextReference.setText(references);

        //Linear layout para margenes para los layout de destino y origen
        LinearLayout.LayoutParams layoutParamsMarginOD = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsMarginOD.setMargins(0, (int) getResources().getDimension(R.dimen.dimen_16dp), 0, 0);

        //Creacion del linear layout para contener todos los objetos
        LinearLayout linearLayoutFriend = new LinearLayout(this);
        linearLayoutFriend.setGravity(Gravity.CENTER);
        linearLayoutFriend.setOrientation(LinearLayout.VERTICAL);

        linearLayoutFriend.addView(textViewIndex, layoutParamsMargin);
        linearLayoutFriend.addView(textViewTitle, layoutParamsMargin);

        // The own-trip card, index 0 with serviceId 3, gets no name field; every other card shows
        // one.
        if (serviceId == 3) {
            if (childsCounter != 0)
                linearLayoutFriend.addView(editTextName, layoutParamsEditText);
        } else
            linearLayoutFriend.addView(editTextName, layoutParamsEditText);
        linearLayoutFriend.addView(linearOriginLocation, layoutParamsMarginOD);
        linearLayoutFriend.addView(linearDestinyLocation, layoutParamsMarginOD);
        linearLayoutFriend.addView(editTextReference, layoutParamsEditText);

        //Creacion de layout params para cardview
        LinearLayout.LayoutParams layoutParamsCardView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsCardView.setMargins(
                (int) getResources().getDimension(R.dimen.dimen_24dp),
                (int) getResources().getDimension(R.dimen.dimen_16dp),
                (int) getResources().getDimension(R.dimen.dimen_24dp),
                (int) getResources().getDimension(R.dimen.dimen_16dp));

        //Creacion del layout para la interfaz grafica de los hijos
        CardView cardView = new CardView(this);
        cardView.setElevation(getResources().getDimension(R.dimen.dimen_4dp));
        cardView.addView(linearLayoutFriend, layoutParamsCardView);
        cardView.setRadius(getResources().getDimension(R.dimen.dimen_10dp));

        //Creacion de linearlayout para contener al cardview dinamicamente
        LinearLayout.LayoutParams layoutParamsLinearFriend = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first card gets 8dp on top and later cards 4dp, so each later card sits 4dp below
        // the previous card's 4dp bottom margin.
        layoutParamsLinearFriend.setMargins(
                (int) getResources().getDimension(R.dimen.dimen_8dp),
                childsCounter != 0 ? (int) getResources().getDimension(R.dimen.dimen_4dp) : (int) getResources().getDimension(R.dimen.dimen_8dp),
                (int) getResources().getDimension(R.dimen.dimen_8dp),
                (int) getResources().getDimension(R.dimen.dimen_4dp));

        //Linear para centrar horizontalmente el cardview
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(cardView, layoutParamsLinearFriend);

        // The sheet offers two ways to fill the name. Picking a friend launches
        // FilterFriendActivity; inviting lets the user type the name.
        editTextName.setOnClickListener(view -> { //Evento click para generar dialog
            editTextName.clearFocus();
            editTextName.setFocusable(false);
            editTextName.setFocusableInTouchMode(false);
            View viewDialog = getLayoutInflater().inflate(R.layout.bottom_dialog_add_friend, findViewById(android.R.id.content), false);
            dialog = new BottomSheetDialog(this);
            dialog.setContentView(viewDialog);
            viewDialog.findViewById(R.id.llTitle).setVisibility(View.VISIBLE);

            // The request code is this card's child, so onActivityResult can find the card again.
            viewDialog.findViewById(R.id.llFilterFriend).setOnClickListener(view1 -> startActivityForResult(new Intent(this, FilterFriendActivity.class).putExtra("requestCode", 111), child));

            viewDialog.findViewById(R.id.llInviteFriend).setOnClickListener(view1 -> {
                editTextName.setFocusable(true);
                editTextName.setFocusableInTouchMode(true);
                // A typed name means no registered friend, so the loop below resets the row's
                // friend id to 0. The keyboard is then forced open.
                editTextName.requestFocus();

                //Bucle que busca el indice al que se hizo click y reinicia el id de un posible "Amigo Filtrado" anteriormente
                for (int i = 0; i < arrLocationPassenger.size(); i++) {
                    LocationPassenger locationPassenger = arrLocationPassenger.get(i);
                    if (child == locationPassenger.getChild())
                        locationPassenger.setFriendId(0);
                }

                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            });
            dialog.show();
        });

        // Card 0 goes straight to LocationPointActivity for an origin. Other cards first get a
        // sheet whose list LocationAdapter fills, given the rows, this card's current text, its
        // index and its origin view id. The sheet also has an entry that opens
        // LocationPointActivity.
        linearOriginLocation.setOnClickListener(v -> {
            llFocus.clearFocus();
            if (Integer.parseInt(textViewIndex.getText().toString()) == 0) {
                Intent intent = new Intent(this, LocationPointActivity.class);
                intent.putExtra("requestCode", 104);
                intent.putExtra("parent", "result");
                startActivityForResult(intent, child);
            } else {
                View viewDialog = getLayoutInflater().inflate(R.layout.bottom_dialog_recycler, findViewById(android.R.id.content), false);
                dialog = new BottomSheetDialog(this);
                dialog.setContentView(viewDialog);
                RecyclerView recyclerView = viewDialog.findViewById(R.id.rvAll);
                LinearLayout linearTitle = viewDialog.findViewById(R.id.llTitle);
                linearTitle.setVisibility(View.VISIBLE);
                LinearLayout layout = viewDialog.findViewById(R.id.llAddLocation);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(view -> {
                    Intent intent = new Intent(this, LocationPointActivity.class);
                    intent.putExtra("requestCode", 104);
                    intent.putExtra("parent", "result");
                    startActivityForResult(intent, child);
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new LocationAdapter(this, arrLocationPassenger, textViewOrigin.getText().toString().trim(), Integer.parseInt(textViewIndex.getText().toString()), textViewOrigin.getId()));
                dialog.show();
            }
        });

        // Same flow as the origin handler, using 105 and the destination view.
        linearDestinyLocation.setOnClickListener(v -> {
            llFocus.clearFocus();
            if (Integer.parseInt(textViewIndex.getText().toString()) == 0) {
                Intent intent = new Intent(this, LocationPointActivity.class);
                intent.putExtra("requestCode", 105);
                intent.putExtra("parent", "result");
                startActivityForResult(intent, child);
            } else {
                View viewDialog = getLayoutInflater().inflate(R.layout.bottom_dialog_recycler, findViewById(android.R.id.content), false);
                dialog = new BottomSheetDialog(this);
                dialog.setContentView(viewDialog);
                RecyclerView recyclerView = viewDialog.findViewById(R.id.rvAll);
                LinearLayout linearTitle = viewDialog.findViewById(R.id.llTitle);
                linearTitle.setVisibility(View.VISIBLE);
                LinearLayout layout = viewDialog.findViewById(R.id.llAddLocation);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(view -> {
                    Intent intent = new Intent(this, LocationPointActivity.class);
                    intent.putExtra("requestCode", 105);
                    intent.putExtra("parent", "result");
                    startActivityForResult(intent, child);
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new LocationAdapter(this, arrLocationPassenger, textViewDestiny.getText().toString().trim(), Integer.parseInt(textViewIndex.getText().toString()), textViewDestiny.getId()));
                dialog.show();
            }
        });

        //Creacion de los layoutresources para replicarlos
        tableRow.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card sits in its own TableRow added at the end, so the on-screen order matches the
        // order in arrLocationPassenger.
        tableLayoutLocations.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Edit mode stores the friend id and the known coordinates; a new card starts without
        // them. The own-trip card is stored with a null name field, which validateFields,
        // validatePassengers and doAccept all test for.
        if (isUpdated)
            arrLocationPassenger.add(new LocationPassenger(child, friendId, (serviceId == 3 && childsCounter == 0) ? null : editTextName, textViewOrigin, textViewDestiny, originCoordinate, destinyCoordinate, editTextReference));
        else
            arrLocationPassenger.add(new LocationPassenger(child, (serviceId == 3 && childsCounter == 0) ? null : editTextName, textViewOrigin, textViewDestiny, editTextReference));

        // Incremented only after the card is in place, so the next card's index and title follow
        // on from this one.
        childsCounter++;
    }

    /**
     * textViewId is the id of the tapped TextView and index is the row's child value. The
     * coordinates are stored as the destination when the destination was tapped.
     */
    public void setLocation(int textViewId, String location, double[] coordinates, int index) {
        // Uses the same origin-versus-destination check as onActivityResult, but picks the field
        // by comparing textViewId with the row's view ids. A refused pick stores nothing.
        boolean matchLocations = false;

        for (int i = 0; i < arrLocationPassenger.size(); i++) {
            LocationPassenger item = arrLocationPassenger.get(i);

            // Only the row whose child equals index changes. Once both of its names are set, and
            // outside edit mode, the add row appears.
            if (index == item.getChild()) {
                if (textViewId == item.getTextViewOrigin().getId()) { //Cuando se selecciona el origen
                    if (item.getDestinyLocationName() != null && !item.getDestinyLocationName().isEmpty())
                        if (location.equals(item.getDestinyLocationName())) {
                            matchLocations = true;
                            showSnack(R.id.clView, getString(R.string.message_error_location_origin_equals_destiny));
                        }

                    if (!matchLocations) {
                        item.setTextViewOrigin(location);
                        item.setOrigin(coordinates);
                    }
                } else if (textViewId == item.getTextViewDestiny().getId()) { //Cuando se selecciona el destino
                    if (item.getOriginLocationName() != null && !item.getOriginLocationName().isEmpty())
                        if (location.equals(item.getOriginLocationName())) {
                            matchLocations = true;
                            showSnack(R.id.clView, getString(R.string.message_error_location_destiny_equals_origin));
                        }

                    if (!matchLocations) {
                        item.setTextViewDestiny(location);
                        item.setDestiny(coordinates);
                    }
                }

                if (item.getOriginLocationName() != null && !item.getOriginLocationName().isEmpty() && item.getDestinyLocationName() != null && !item.getDestinyLocationName().isEmpty())
                    if (!isUpdated)
                        llAddFriend.setVisibility(View.VISIBLE);
            }
        }

        // Closes the current sheet after any pick, whether it was refused or not.
        dialog.dismiss();
    }

    /**
     * Checks in order and stops with a snack at the first failure. The order is: a missing hour in
     * edit mode, fewer than two cards for serviceId 3, then per card an empty name, an unchosen
     * origin, and an unchosen destination.
     */
    private boolean validateFields() {
        // An edited ride needs an accepted hour for its day.
        if (isUpdated && time.isEmpty()) {
            showSnack(R.id.clView, "Selecciona la hora primero");
            return false;
        }

        // With serviceId 3 the own trip alone is not enough; at least one friend card must exist.
        if ((serviceId == 3) && arrLocationPassenger.size() < 2) {
            showSnack(R.id.clView, getString(R.string.message_error_low_quantify));
            return false;
        }

        for (int i = 0; i < arrLocationPassenger.size(); i++) {
            LocationPassenger locationPassenger = arrLocationPassenger.get(i);

            if (locationPassenger.getEditTextName() != null && locationPassenger.getEditTextName().getText().toString().trim().isEmpty()) {
                showSnack(R.id.clView, getString(R.string.message_error_name_empty));
                return false;
            }

            // An origin or destination counts as unchosen while its view still shows the
            // placeholder text.
            if (locationPassenger.getTextViewOrigin().getText().equals(getString(R.string.point_origin))) {
                showSnack(R.id.clView, getString(R.string.message_error_location_origin_empty));
                return false;
            }

            if (locationPassenger.getTextViewDestiny().getText().equals(getString(R.string.point_destiny))) {
                showSnack(R.id.clView, getString(R.string.message_error_location_destiny_empty));
                return false;
            }
        }

        return true;
    }

    /**
     * Rejects a repeated name. Names are trimmed and compared exactly, so "x" and "x " clash but
     * "x" and "X" do not. Empty names and the own-trip card, which has no name field, are skipped.
     */
    private boolean validatePassengers() {
        ArrayList<String> passengersList = new ArrayList<>();
        for (int i = 0; i < arrLocationPassenger.size(); i++) {
            LocationPassenger locationPassenger = arrLocationPassenger.get(i);
            if (locationPassenger.getEditTextName() != null)
                if (!locationPassenger.getEditTextName().getText().toString().trim().isEmpty()) {
                    if (passengersList.contains(locationPassenger.getEditTextName().getText().toString().trim())) {
                        String message = String.format(getString(R.string.message_error_repeated_name), locationPassenger.getEditTextName().getText().toString().trim());
                        showSnack(R.id.clView, message);
                        return false;
                    }
                    passengersList.add(locationPassenger.getEditTextName().getText().toString().trim());
                }
        }

        return true;
    }

    /**
     * Fills the airline and flight fields from the edit-mode extras. It shows the airline card
     * when either one holds a real value, meaning not null, not blank and not the not_shown text.
     */
    public void generatedAdditionalInformation(String edtAirline, String edFlightNum) {
        boolean isAirport = false;

        // A value that was given, neither empty nor the not_shown text, is filled in and shows the
        // airline fields.
        if (edtAirline != null || edFlightNum != null) {
            if (edtAirline != null)
                if (!edtAirline.trim().isEmpty() && !edtAirline.trim().equals(getString(R.string.not_shown))) {
                    isAirport = true;
                    etAirline.setText(edtAirline);
                }

            if (edFlightNum != null)
                if (!edFlightNum.trim().isEmpty() && !edFlightNum.trim().equals(getString(R.string.not_shown))) {
                    isAirport = true;
                    etFlightNum.setText(edFlightNum);
                }

            if (isAirport && !cvAdditonalInformation.isShown())
                cvAdditonalInformation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses date_ride by position, stores date and time, and fills the date and hour labels. It
     * needs a space between the day and the hour, and at least five characters of hour.
     */
    public void generatedDateTime(String dateAndTime) {
        String hour, minutes;
        String[] strArrDateAndHour = dateAndTime.split(" ");
        // The calendar starts at the current moment; the day fields are replaced below and the
        // time of day is zeroed, since only the day is needed for the labels.
        Calendar myCal = new GregorianCalendar();

        // Calendar months count from 0, so the parsed month minus 1 is set below, and 1 is added
        // back when date is formatted.
        int year = Integer.parseInt(strArrDateAndHour[0].substring(0, 4));
        int month = Integer.parseInt(strArrDateAndHour[0].substring(5, 7)) - 1;
        int day = Integer.parseInt(strArrDateAndHour[0].substring(8));
        hour = strArrDateAndHour[1].substring(0, 2);
        minutes = strArrDateAndHour[1].substring(3, 5);

        myCal.set(Calendar.DAY_OF_MONTH, day);
        myCal.set(Calendar.MONTH, month);
        myCal.set(Calendar.YEAR, year);
        myCal.set(Calendar.HOUR_OF_DAY, 0);
        myCal.set(Calendar.MINUTE, 0);
        myCal.set(Calendar.SECOND, 0);
        myCal.set(Calendar.MILLISECOND, 0);

        //Definicion de nombre de dia
        String str = new SimpleDateFormat("EEE", new Locale("es", "PE")).format(new Date(myCal.getTimeInMillis()));
        // Capitalises the first letter and drops the last character when the abbreviation contains
        // a dot; for example, abc. becomes Abc.
        str = str.substring(0, 1).toUpperCase() + str.substring(1, str.contains(".") ? str.length() - 1 : str.length());

        //Definicion de numero de dia
        String strDay = new SimpleDateFormat("dd", new Locale("es", "PE")).format(new Date(myCal.getTimeInMillis()));
        String strMonthAndYear = new SimpleDateFormat("MMMM, yyyy", new Locale("es", "PE")).format(new Date(myCal.getTimeInMillis()));

        date = String.format(getString(R.string.full_date_number), year, month + 1, day);
        tvDate.setText(String.format(getString(R.string.full_date), str, strDay, strMonthAndYear));
        tvHour.setText(String.format(getString(R.string.full_hour), Integer.parseInt(hour), Integer.parseInt(minutes)));
        // The stored time comes from the parsed hour and minutes, so an existing ride passes the
        // hour check in validateFields without a new pick.
        time = String.format(getString(R.string.full_hour_time), Integer.parseInt(hour), Integer.parseInt(minutes));
    }

    /**
     * Opens a date picker that starts at today while no date is shown, otherwise at the stored
     * date. Its minimum is now plus 18000000 ms, which is 5 × 3600 × 1000, or five hours. Picking
     * a day resets the hour.
     */
    @OnClick(R.id.llCalendar)
    public void openCalendar(View v) {
        int initDay, initMonth, initYear;
        Calendar c = new GregorianCalendar();
        Calendar myCal = new GregorianCalendar();

        if (tvDate.getText().toString().trim().equals(getString(R.string.select_date))) {
            initDay = c.get(Calendar.DAY_OF_MONTH);
            initMonth = c.get(Calendar.MONTH);
            initYear = c.get(Calendar.YEAR);
        } else {
            // Reads the stored date by the same positions that generatedDateTime writes.
            initYear = Integer.parseInt(date.substring(0, 4));
            initMonth = Integer.parseInt(date.substring(5, 7)) - 1;
            initDay = Integer.parseInt(date.substring(8));
        }

        DatePickerDialog pickerDialog = new DatePickerDialog(this, R.style.DialogTheme, (datePicker, year, month, day) -> {
            myCal.set(Calendar.DAY_OF_MONTH, day);
            myCal.set(Calendar.MONTH, month);
            myCal.set(Calendar.YEAR, year);
            myCal.set(Calendar.HOUR_OF_DAY, 0);
            myCal.set(Calendar.MINUTE, 0);
            myCal.set(Calendar.SECOND, 0);
            myCal.set(Calendar.MILLISECOND, 0);

            //Definicion de nombre de dia
            String str = new SimpleDateFormat("EEE", new Locale("es", "PE")).format(new Date(myCal.getTimeInMillis()));
            str = str.substring(0, 1).toUpperCase() + str.substring(1, str.contains(".") ? str.length() - 1 : str.length());

            //Definicion de numero de dia
            String strDay = new SimpleDateFormat("dd", new Locale("es", "PE")).format(new Date(myCal.getTimeInMillis()));
            String strMonthAndYear = new SimpleDateFormat("MMMM, yyyy", new Locale("es", "PE")).format(new Date(myCal.getTimeInMillis()));

            // The picker's month is zero-based, so one is added for the stored form. The hour text
            // and value are reset, so an hour has to be picked again for the new day.
            date = String.format(getString(R.string.full_date_number), year, month + 1, day);
            tvDate.setText(String.format(getString(R.string.full_date), str, strDay, strMonthAndYear));
            tvHour.setText(getString(R.string.select_hour));
            time = "";
        }, initYear, initMonth, initDay);

        // A custom title view replaces the dialog's own title, with bold white text on the dark
        // primary colour.
        TextView titleView = new TextView(this);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        titleView.setPadding(40, 24, 0, 0);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setText(getString(R.string.select_date));

        //Fecha minima: 5 horas desde el momento actual
        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 18000000L);
        pickerDialog.setCustomTitle(titleView);
        pickerDialog.show();
    }

    /**
     * Needs a day first. It then shows a 24-hour picker that starts at the current time, or at the
     * shown hour once one exists, and leaves the checks to onTimeAccepted.
     */
    @OnClick(R.id.llClock)
    public void openClockDigital(View v) {
        if (tvDate.getText().toString().trim().equals(getString(R.string.select_date)))
            showSnack(R.id.clView, getString(R.string.select_date_before));
        else {
            String hourText = tvHour.getText().toString().trim();

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_time_picker);

            TextView title = dialog.findViewById(R.id.dialogTitle);
            title.setText(getString(R.string.select_hour));

            //Obtencion de la fecha para validar la hora seleccionada
            final int year = Integer.parseInt(date.substring(0, 4));
            // The stored day is parsed here so the accept listener can join it with the picked
            // hour.
            final int month = Integer.parseInt(date.substring(5, 7)) - 1;
            final int day = Integer.parseInt(date.substring(8));
            Calendar c = new GregorianCalendar();

            int hour, min;
            // Labels run from 00 to 23 and from 00 to 59, using the two_digits format. The pickers
            // display these labels, and each picker's value indexes its array.
            String[] hourString = new String[24];
            for (int i = 0; i < 24; i++)
                hourString[i] = String.format(getString(R.string.two_digits), i);

            String[] minuteString = new String[60];
            for (int i = 0; i < 60; i++)
                minuteString[i] = String.format(getString(R.string.two_digits), i);

            NumberPicker numberPickerHour = dialog.findViewById(R.id.numberPickerHour);
            NumberPicker numberPickerMinute = dialog.findViewById(R.id.numberPickerMinute);

            if (hourText.equals(getString(R.string.select_hour))) {
                hour = c.get(Calendar.HOUR_OF_DAY);
                min = c.get(Calendar.MINUTE);
            } else {
                // Reads the hour from the first two characters and the minutes from characters 3–4
                // of the shown label, which onTimeAccepted or generatedDateTime wrote.
                hour = Integer.parseInt(hourText.substring(0, 2));
                min = Integer.parseInt(hourText.substring(3, 5));
            }

            numberPickerHour.setMinValue(0);
            numberPickerHour.setMaxValue(23);
            numberPickerHour.setValue(hour);
            numberPickerHour.setDisplayedValues(hourString);

            numberPickerMinute.setMinValue(0);
            numberPickerMinute.setMaxValue(59);
            numberPickerMinute.setValue(min);
            numberPickerMinute.setDisplayedValues(minuteString);

            TextView dialogTimeHour = dialog.findViewById(R.id.dialogTimeHour);
            TextView dialogTimeMinute = dialog.findViewById(R.id.dialogTimeMinute);
            TextView dialogAM = dialog.findViewById(R.id.dialogAM);
            TextView dialogPM = dialog.findViewById(R.id.dialogPM);

            dialogTimeHour.setText(hourString[numberPickerHour.getValue()]);
            dialogTimeMinute.setText(minuteString[numberPickerMinute.getValue()]);

            // The hour listener and the accept listener are built with this activity and the same
            // values that onHourChanged and onTimeAccepted take.
            numberPickerHour.setOnValueChangedListener(new ServiceToFriendsActivityHourListener(this, dialogTimeHour, hourString, numberPickerHour, dialogTimeMinute, dialogAM, dialogPM));

            // Changing the minutes highlights the minute label and dims the hour label;
            // onHourChanged does the reverse.
            numberPickerMinute.setOnValueChangedListener((numberPicker, i, i1) -> {
                dialogTimeMinute.setText(minuteString[numberPickerMinute.getValue()]);
                dialogTimeMinute.setTextColor(getResources().getColor(R.color.white));
                dialogTimeHour.setTextColor(getResources().getColor(R.color.lightGray));
            });

            TextView btnDeleteDialog = dialog.findViewById(R.id.dialogDelete);
            // Cancel only closes the dialog. Since the dialog is not cancelable, this button or
            // accept is the way out.
            btnDeleteDialog.setOnClickListener(v1 -> dialog.dismiss());

            TextView btnAcceptDialog = dialog.findViewById(R.id.dialogAccept);
            btnAcceptDialog.setOnClickListener(new ServiceToFriendsActivityTimeAcceptListener(this, hourString, numberPickerHour, minuteString, numberPickerMinute, day, month, year, dialog));

            dialog.show();
        }
    }

    /**
     * Shows the picked hour and highlights it over the minutes. It lights A.M. below 12 and P.M.
     * from 12; for example, 11 lights A.M. and 12 lights P.M.
     */
    public void onHourChanged(TextView dialogTimeHour, String[] hourString, NumberPicker numberPickerHour, TextView dialogTimeMinute, TextView dialogAM, TextView dialogPM, NumberPicker numberPicker, int i, int i1) {
        dialogTimeHour.setText(hourString[numberPickerHour.getValue()]);
        dialogTimeHour.setTextColor(getResources().getColor(R.color.white));
        dialogTimeMinute.setTextColor(getResources().getColor(R.color.lightGray));

        if (Integer.parseInt(hourString[numberPickerHour.getValue()]) < 12) {
            dialogAM.setTextColor(getResources().getColor(R.color.white));
            dialogPM.setTextColor(getResources().getColor(R.color.lightGray));
        } else {
            dialogAM.setTextColor(getResources().getColor(R.color.lightGray));
            dialogPM.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Joins the picked hour with the stored day and accepts it only when it lies at least five
     * hours ahead. A past time fails the first check; a time four hours ahead fails the second.
     */
    public void onTimeAccepted(String[] hourString, NumberPicker numberPickerHour, String[] minuteString, NumberPicker numberPickerMinute, int day, int month, int year, Dialog dialog, View v1) {
        int h = Integer.parseInt(hourString[numberPickerHour.getValue()]);
        int m = Integer.parseInt(minuteString[numberPickerMinute.getValue()]);

        // Hours 0–11 are A.M. and 12–23 are P.M. The label keeps the 24-hour digits, so hour 14
        // stays 14 with P.M.
        String dayNight = h < 12 ? "A.M." : "P.M.";

        Calendar myCal = new GregorianCalendar();
        myCal.set(Calendar.DAY_OF_MONTH, day);
        myCal.set(Calendar.MONTH, month);
        myCal.set(Calendar.YEAR, year);
        myCal.set(Calendar.HOUR_OF_DAY, h);
        myCal.set(Calendar.MINUTE, m);
        myCal.set(Calendar.SECOND, 0);
        myCal.set(Calendar.MILLISECOND, 0);

        // time and its label are cleared before the checks, so a rejected hour leaves nothing to
        // send and none shown.
        this.time = "";
        tvHour.setText(getString(R.string.select_hour));

        if (myCal.getTimeInMillis() <= System.currentTimeMillis())
            showSnack(R.id.clView, getString(R.string.message_unauthorized_selected_hour));
        else
            //Vigencia de 5 horas para poder solicitar un viaje programado
            if ((System.currentTimeMillis() + 18000000L) > myCal.getTimeInMillis())
                showSnack(R.id.clView, getString(R.string.message_unauthorized_selected_hour_five));
            else {
                // Only an accepted hour sets the label and time, with time stored as HH:mm:00, for
                // example 09:30:00.
                tvHour.setText(String.format(getString(R.string.full_hour_ampm), hourString[numberPickerHour.getValue()], minuteString[numberPickerMinute.getValue()], dayNight));
                this.time = hourString[numberPickerHour.getValue()] + ":" + minuteString[numberPickerMinute.getValue()] + ":00";
            }

        // The dialog closes whether the hour was accepted or not.
        dialog.dismiss();
    }
}
