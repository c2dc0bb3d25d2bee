/*
 * Presenter for the splash screen that routes the launch to a menu screen, first trying to record
 * the device's position. A normal launch asks for location permissions (request 102).
 * checkLocationServices then either asks the user to turn location on (request 100, answered in
 * the activity) or calls startLocationUpdates. That method listens to the network provider and
 * races the first fix against a 25-second timer; the listener saves what it has and opens the
 * event screen, while the timer's finish opens it without saving. The shared locationFound flag
 * lets the timer cancel itself. A launch with the pedidos action skips all of this and opens the
 * menu on the orders item.
 */
package br.com.bravalin.nadapay.activities.splash_screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;

import androidx.core.app.ActivityCompat;

import app.data.DeviceInfo;
import app.model.Location;
import app.ui.base.BasePresenter;
import app.device.DeviceInfoQueries;
import app.util.ConnectivityHelper;
import app.util.LocationHelper;
import app.ui.dialog.CustomAlertDialog;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreenPresenter extends BasePresenter<SplashScreenActivity> {

    public DeviceInfoQueries deviceInfoRepository;
    public ConnectivityHelper deviceHelper;

    public LocationManager locationManager;
    public LocationListener locationListener;
    public CountDownTimer locationTimeout;
    /**
     * Set by the listener after its first fix and polled by the timer's ticks. It starts false, so
     * the timer keeps running until a fix arrives.
     */
    public boolean locationFound = false;

    @Override
    public void start() {
        deviceInfoRepository = new DeviceInfoQueries();
        deviceHelper = new ConnectivityHelper(view);

        Intent intent = view.getIntent();
        // A launcher start carries ACTION_MAIN, and an intent with no action is treated the same
        // way; only these two cases go through the location flow.
        if(intent.getAction() == null || intent.getAction().equals(Intent.ACTION_MAIN)) {
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // Request code 102 is what the activity's EasyPermissions callbacks switch on. When
            // both permissions are already held, the prompt is skipped.
            if(!EasyPermissions.hasPermissions(view, permissions))
                ActivityCompat.requestPermissions(view, permissions, 102);
            else
                checkLocationServices();
        } else {
            switch(intent.getAction()){
                case "br.com.bravalin.nadapay.OPEN_ACTIVITY_PEDIDOS": {
                    Intent menuIntent = new Intent();
                    try {
                        // Every extra is copied as its toString value, so the menu receives
                        // strings whatever type was sent, and a null value stays null. If reading
                        // the extras throws, the extras copied so far are kept and the menu still
                        // opens.
                        if (intent.getExtras() != null && intent.getExtras().keySet() != null) {
                            for (String key : intent.getExtras().keySet()) {
                                menuIntent.putExtra(key, (intent.getExtras().get(key) != null) ? intent.getExtras().get(key).toString() : null);
                            }
                        }
                    }catch (Exception e){}
                    menuIntent.setClass(view, MenuInicialActivity.class);
                    menuIntent.putExtra("item_menu", MenuInicialActivity.MenuItem.PEDIDOS);
                    menuIntent.putExtra("request_pedidos", true);
                    view.startActivity(menuIntent);
                    break;
                }
                // Any other action goes straight to the event screen without asking for location.
                default:
                    openEventoScreen();
            }
        }
    }

    /**
     * Opens the menu on the event item with baixa_eventos set, without finishing the splash. The
     * permission-denied, settings-declined, location-fix and timeout paths all end here.
     */
    public final void openEventoScreen(){
        SplashScreenActivity activity = view;
        Intent intent = new Intent(activity, MenuInicialActivity.class);
        intent.putExtra("item_menu", MenuInicialActivity.MenuItem.EVENTO);
        intent.putExtra("baixa_eventos", true);
        activity.startActivity(intent);
    }

    public final void checkLocationServices() {
        if (!LocationHelper.isLocationEnabled(view)) {
            // Confirming asks the system to enable location with request code 100, whose result
            // comes back through the activity's onActivityResult. Cancelling goes straight to the
            // event screen.
            CustomAlertDialog.ActionCallback activateGPS = () -> LocationHelper.requestLocationSettings(view, 100);
            CustomAlertDialog.ActionCallback cancelGPS = this::openEventoScreen;
            SplashScreenActivity activity = view;
            String message = activity.getString(R.string.ative_o_servico_de_localizacao_para_ter_uma_melhor_experiencia_no_nadapay);
            CustomAlertDialog dialog = new CustomAlertDialog();
            // The dialog is shown through runOnUiThread, so it appears on the UI thread whichever
            // thread calls this method.
            activity.runOnUiThread(() -> activity.showConfirmDialog(
                    dialog,
                    message,
                    activateGPS,
                    cancelGPS,
                    R.drawable.pin_retirada
            ));
        } else {
            startLocationUpdates();
        }
    }

    /**
     * No permission check is made here. It is reached only from checkLocationServices or from the
     * settings result that method triggers, and both come after the location permissions were
     * found to be held.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates(){
        locationManager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                // On each fix the stored device record is reloaded and the coordinates are set
                // before geocoding, so they are saved even when the geocoder throws or finds no
                // address.
                final Geocoder geocoder = new Geocoder(view, Locale.getDefault());
                DeviceInfo deviceInfo = deviceInfoRepository.getInfoDevice();
                deviceInfo.latitude = location.getLatitude();
                deviceInfo.longitude = location.getLongitude();
                try {
                    List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // The first address's admin area is matched to a state abbreviation by
                    // comparing it with each full state name under pt-BR collation; for example,
                    // an admin area of "Minas Gerais" gives "MG". With no match, uf is set to
                    // null, while an empty or null address list leaves the stored uf as it was.
                    if(null!=listAddresses&&listAddresses.size()>0){
                        ArrayList<Location> locations = new ArrayList<>();
                        locations.add(new Location("AC","Acre"));
                        locations.add(new Location("AL","Alagoas"));
                        locations.add(new Location("AM","Amazonas"));
                        locations.add(new Location("BA","Bahia"));
                        locations.add(new Location("CE","Ceará"));
                        locations.add(new Location("DF","Distrito Federal"));
                        locations.add(new Location("ES","Espírito Santo"));
                        locations.add(new Location("GO","Goiás"));
                        locations.add(new Location("MA","Maranhão"));
                        locations.add(new Location("MG","Minas Gerais"));
                        locations.add(new Location("MS","Mato Grosso do Sul"));
                        locations.add(new Location("MT","Mato Grosso"));
                        locations.add(new Location("OU","OUTRO"));
                        locations.add(new Location("PA","Pará"));
                        locations.add(new Location("PB","Paraíba"));
                        locations.add(new Location("PE","Pernambuco"));
                        locations.add(new Location("PI","Piauí"));
                        locations.add(new Location("PR","Paraná"));
                        locations.add(new Location("RJ","Rio de Janeiro"));
                        locations.add(new Location("RN","Rio Grande do Norte"));
                        locations.add(new Location("RO","Rondônia"));
                        locations.add(new Location("RR","Roraima"));
                        locations.add(new Location("RS","Rio Grande do Sul"));
                        locations.add(new Location("SC","Santa Catarina"));
                        locations.add(new Location("SE","Sergipe"));
                        locations.add(new Location("SP","São Paulo"));
                        locations.add(new Location("TO","Tocantins"));

                        String adminArea = listAddresses.get(0).getAdminArea();
                        Collator collator = Collator.getInstance(new Locale("pt", "BR"));
                        String uf = null;
                        for(Location tempLocation : locations){
                            if(collator.compare(tempLocation.local, adminArea) == 0){
                                uf = tempLocation.uf;
                                break;
                            }
                        }
                        deviceInfo.uf = uf;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The listener removes itself after its first fix, so this save and navigation
                // happen once. locationFound then stops the timer at its next tick.
                deviceInfoRepository.dataService.getInfoDeviceDao().save(deviceInfo);
                openEventoScreen();
                locationManager.removeUpdates(locationListener);
                locationFound = true;
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        // Updates come from the network provider at most every 2000 ms, with no minimum distance.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 0, locationListener);

        // Ticks every 1000 ms for 25000 ms. A tick that sees locationFound cancels the timer, so
        // once a fix is recorded the timer stops within about a second.
        locationTimeout = new CountDownTimer(25000, 1000) {

            public void onTick(long millisUntilFinished) {
                if(locationFound)
                    locationTimeout.cancel();
            }

            public void onFinish() {
                // A fix arriving after the timeout must not save and open the event screen again.
                locationManager.removeUpdates(locationListener);
                openEventoScreen();
            }

        };
        locationTimeout.start();
    }
}
