package ru.mibetec.model.region;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.models.Courier;
import ru.mibetec.model.region.local.Region;
import ru.mibetec.model.region.remote.RegionApi;

/**
 * Keeps the list of regions: the stored one at once, replaced by each load from the API.
 */
public class RegionProvider {
    private static final String KEY = "regions";
    private static final String SELECTED_KEY = "selected_region";

    private final RegionApi api;
    private final SharedPreferences preferences;
    private final Gson gson;
    private final CourierProvider courierProvider;
    private volatile List<Region> regions;

    public RegionProvider(RegionApi api, SharedPreferences preferences, Gson gson, CourierProvider courierProvider) {
        this.api = api;
        this.preferences = preferences;
        this.gson = gson;
        this.courierProvider = courierProvider;
        String json = preferences.getString(KEY, null);
        List<Region> stored = json == null ? null : gson.fromJson(json, new TypeToken<List<Region>>() { }.getType());
        this.regions = stored == null ? Collections.emptyList() : stored;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void loadRegions() {
        api.getRegions()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRegionsLoaded, error -> { });
    }

    public void refresh() {
        loadRegions();
    }

    public List<Region> getAvailableRegions() {
        return regions;
    }

    /**
     * Remembers the region chosen before the courier has one of their own.
     */
    public Completable selectRegion(Region region) {
        return Completable.fromAction(() -> preferences.edit().putInt(SELECTED_KEY, region.getId()).apply());
    }

    private void onRegionsLoaded(List<Region> loaded) {
        preferences.edit().putString(KEY, gson.toJson(loaded)).apply();
        regions = loaded;
    }

    /**
     * Null when the id is not among the known regions.
     */
    public Region getRegionById(int id) {
        for (Region region : regions) {
            if (region.getId() == id) {
                return region;
            }
        }
        return null;
    }

    /**
     * The region of the city the courier works in, to centre a map on.
     */
    public Region getCurrentCityAsRegion() {
        return currentRegion();
    }

    /**
     * The courier's region, or the first known one when the courier has none.
     */
    public Region currentRegion() {
        Courier courier = courierProvider.getCourier();
        Region region = courier == null ? null : getRegionById(courier.getRegionId());
        if (region == null && preferences.contains(SELECTED_KEY)) {
            region = getRegionById(preferences.getInt(SELECTED_KEY, 0));
        }
        if (region == null && !regions.isEmpty()) {
            region = regions.get(0);
        }
        return region;
    }
}
