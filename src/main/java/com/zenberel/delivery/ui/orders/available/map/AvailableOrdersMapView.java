/*
 * Declares, as a Moxy MvpView, what a presenter can ask the available-orders map screen to do.
 * That covers camera moves, markers, pins, polygons and order groups, bottom-sheet and list
 * content, loading and refresh flags, and error or success messages. Most text arguments arrive as
 * CharSequence or String, so the view receives already-built text rather than raw values for those
 * fields.
 */
package com.zenberel.delivery.ui.orders.available.map;

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import com.zenberel.delivery.ui.heatmap.HeatmapLegend;
import mapdata.MapCircle;
import mapdata.MapPin;

import moxy.MvpView;

import ru.mibetec.model.order.local.Order;
import ru.mibetec.map.base.BasePolygon;
import ru.mibetec.base.model.location.GeoPoint;
import ru.mibetec.model.order_list.local.RefreshId;
import ru.mibetec.model.shared.order_list.OrderListItem;

/**
 * Commands the presenter sends to the map screen.
 */
public interface AvailableOrdersMapView extends MvpView {
    void clearMarkers();

    void hideBottomSheet();

    void hideKeyboard();

    void hideProgress();

    /**
     * Takes raw latitude and longitude plus a zoom level, whereas showOrdersList takes LatLng
     * points and showOrderGroups takes a GeoPoint route.
     */
    void moveMapCamera(double latitude, double longitude, float zoomLevel, boolean centerOnTarget);

    void centerOnCourier();

    void setFilterEnabled(boolean enabled);

    void setBatchMode(boolean enabled);

    void setLoading(boolean enabled);

    void setRefreshing(boolean refreshing);

    void setSearchEnabled(boolean enabled);

    void setMapVisible(boolean mapVisible);

    void showEmptyState();

    void showProfileSection(ProfileSettingsSection section);

    void showLoadingState();

    void showNoInternetError();

    void showOrderDialog(CharSequence orderId, CharSequence comment, CharSequence startPosition, CharSequence endPosition);

    /**
     * Like showRefreshedOrder, this passes a RefreshId alongside the outcome, so failure and
     * success both arrive with the same identifier type.
     */
    void showOrderError(String error, RefreshId refreshId);

    void showRefreshedOrder(long orderId, RefreshId refreshId);

    void showOrderDetails(CharSequence additionalDetails, CharSequence weight, CharSequence pickup, CharSequence title);

    void showOrdersList(List<LatLng> points, boolean keepExpanded);

    void showOrderOnMap(Order order);

    void showOrderPins(List<BasePolygon> polygons);

    /**
     * Unlike the other order text calls, this one also passes the numeric orderId, while
     * showOrderDialog receives its id as a CharSequence.
     */
    void showOrderSummary(CharSequence weight, CharSequence eta, CharSequence price, long orderId);

    void showOrdersOnMap(List<OrderListItem> ordersList, boolean animate);

    void showUpdateCompleteMessage(String updateDate);

    void showBanner(HeatmapLegend legend);

    void hideLegend();

    void showUpdateError(String updateDate);

    void showOrderGroups(List<MapCircle> circles, List<MapPin> markers, List<GeoPoint> route);

    void showTitle(String title);

    void updateOrdersList(List<BasePolygon> polygons);
}
