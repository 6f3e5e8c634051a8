/*
 * Shows one order's details on a map with a draggable bottom panel of tabs, and drives the
 * courier's actions on that order. The order id comes from a deep link or the "order_id" extra.
 * onStart subscribes to the order, its edit state, check-ins, contracts, paid waiting and the
 * courier, and each emission funnels into updateOrderViews or showOrder, which rebuild the action
 * button, header, tabs and map. While resumed, a main-thread timer reloads the order on the
 * configured interval or just after the abandon deadline. Button actions branch into tap-to-go,
 * cash-on-delivery and card check-ins, accepting order changes and the abandon flow, most of them
 * through orderActionRouter and an activity result that triggers a reload.
 */
package com.zenberel.delivery.ui.orders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.zenberel.delivery.model.TapToGoNavigation;
import com.zenberel.delivery.model.cancellation.local.CancellationMessage;
import com.zenberel.delivery.model.cod.CodPayment;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.contract.ContractProvider;
import com.zenberel.delivery.model.contract.ContractState;
import com.zenberel.delivery.model.onboarding.OnboardingProvider;
import com.zenberel.delivery.model.onboarding.local.Onboarding;
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation;
import com.zenberel.delivery.model.order.waiting.PaidWaitingProvider;
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.notifications.push_services.local.NotificationType;
import com.zenberel.delivery.notifications.push_services.local.PushMessage;
import com.zenberel.delivery.ui.TabLayoutPlus;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.clientcode.ClientCodeCheckInActivity;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInActivity;
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.ui.order_bottom_button.ActionButton;
import com.zenberel.delivery.ui.order_bottom_button.ButtonAction;
import com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory;
import com.zenberel.delivery.ui.order_bottom_button.view.OrderActionView;
import com.zenberel.delivery.ui.order_checkin.CheckInParameters;
import com.zenberel.delivery.ui.order_checkin.flow.CheckInFlow;
import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragment;
import com.zenberel.delivery.ui.top_up.TopUpIntentBuilder;
import com.zenberel.utils.DeepLinkUtils;
import com.zenberel.utils.TouchUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import history.VersionHistoryMapper;

import orderapi.AbandonOrderRequest;
import orderapi.AbandonOrderResponse;
import orderapi.ConditionsResponse;
import orderapi.OrderApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import ru.mibetec.model.order.local.CodPaymentType;
import com.zenberel.delivery.R;

import kotlin.Pair;
import kotlin.Unit;

import maptargets.MapTargets;

import navigation.NavigatorProvider;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import schedulers.AppSchedulers;

import ru.mibetec.base.formatter.datetime.DateTimeFormat;
import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.formatter.datetime.IntervalFormat;
import ru.mibetec.base.logging.Log;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.model.templates.local.ApiTemplate;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.alerts.AlertButton;
import ru.mibetec.base.ui.alerts.AlertDialogAppearance;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogUtilsKt;
import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.AlertStyle;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.base.BaseFragment;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.ui.snackbar.SnackbarUtils;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DelayedProgressCompletableDialogTransformer;
import ru.mibetec.base.utils.ExternalNavigator;
import ru.mibetec.base.utils.Optional;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.ActionButtonTappedEvent;
import ru.mibetec.model.analytics.events.CancelOrderRequestedEvent;
import ru.mibetec.model.analytics.events.CardCheckInEvents;
import ru.mibetec.model.analytics.events.CardCheckInTappedEvent;
import ru.mibetec.model.analytics.events.ConditionsRequestedEvent;
import ru.mibetec.model.analytics.events.Event;
import ru.mibetec.model.analytics.events.InfoTabEvent;
import ru.mibetec.model.analytics.events.InstructionsTabEvent;
import ru.mibetec.model.analytics.events.OnboardingShownEvent;
import ru.mibetec.model.analytics.events.OrderCollapsedEvent;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.OrderOpenedEvent;
import ru.mibetec.model.analytics.events.OrderPointState;
import ru.mibetec.model.analytics.events.PushEvents;
import ru.mibetec.model.analytics.events.PushOpenedEvent;
import ru.mibetec.model.analytics.events.RateClientTabEvent;
import ru.mibetec.model.analytics.events.TapToGoHelpEvent;
import ru.mibetec.model.analytics.events.TapToGoStartedEvent;
import ru.mibetec.model.analytics.events.TopUpEvents;
import ru.mibetec.model.analytics.events.TransactionsTabEvent;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.models.Courier;
import ru.mibetec.model.edit_order.EditOrderProvider;
import ru.mibetec.model.location.LocationTrackingProvider;
import ru.mibetec.model.order.OrderProvider;
import ru.mibetec.model.order.local.AbandonReason;
import ru.mibetec.model.order.local.ArrivalStatus;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderConditionsRequest;
import ru.mibetec.model.order.local.Point;
import ru.mibetec.model.order.local.TapToGoSpec;
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider;
import ru.mibetec.model.order_batch.OrderBatchProvider;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.order_list.local.RefreshId;
import ru.mibetec.model.region.RegionProvider;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.shared.order_list.OrderListItemChange;
import ru.mibetec.model.shared.order_list.OrderListItemType;
import ru.mibetec.ui.edit_order.EditOrderActivity;
import templates.ApiTemplateFormatter;
import time.TimeProvider;
import base.BaseActivity;

public class OrderDetailsActivity
		extends BaseActivity
		implements OrderActionHandler, PointActionHandler, PointActionListener, AbandonConfirmationDialogFragment.AbandonConfirmListener,
		AbandonSuccessfulDialogFragment.AbandonSuccessListener {

	/**
	 * Order version from before the changes not yet accepted, found through the version history;
	 * null for available or completed orders and after onChangesAccepted. When set, it makes
	 * updateOrderViews ask the button factory for its changes variant, and it is saved under
	 * "previousOrderVersion".
	 */
	public Order previousOrder;
	/**
	 * Latest order version shown; null until the first showOrder or a restore in onCreate.
	 * updateTabs, trackTabSelected, createOrderEvent and others dereference it directly, so they
	 * assume an order has already been shown.
	 */
	public Order order;
	/**
	 * Filled by readOrderIdFromIntent, which rewrites this field on every call; onStart streams,
	 * check-in calls and the abandon request read it from here.
	 */
	private String orderId;
	/**
	 * None of the collaborator fields below are assigned in this class, yet onCreate already hands
	 * checkInProvider, locationTrackingProvider and orderActionRouter to the action view, so they
	 * must be set before onCreate runs.
	 */
	OrderListProvider orderListProvider;
	OrderProvider orderProvider;
	OrderVersionHistoryProvider versionHistoryProvider;
	CourierProvider courierProvider;
	ContractProvider contractProvider;
	/**
	 * Same type as contractProvider: this one supplies contract update streams and silent
	 * refreshes, while contractProvider only answers hasActiveContract for the bottom button.
	 */
	ContractProvider contractRepository;
	EditOrderProvider editOrderProvider;
	CheckInProvider checkInProvider;
	DateTimeFormatter dateTimeFormatter;
	Country country;
	StringResources resourceStrings;
	ApiTemplateFormatter templateFormatter;
	AppConfigProvider appConfigProvider;
	PaidWaitingProvider paidWaitingProvider;
	OrderBatchProvider orderBatchProvider;
	GlobalPushHandlerContract pushHandler;
	OnboardingProvider onboardingProvider;
	NavigatorProvider navigatorProvider;
	OrderCheckInPresenter orderActionRouter;

	CodPaymentProvider codPaymentProvider;
	RegionProvider regionProvider;
	LocationTrackingProvider locationTrackingProvider;
	TopUpBalanceProvider topUpProvider;
	OrderApi orderApi;
	OrderBottomButtonFactory actionButtonFactory;
	RegistrationFormProvider2 registrationFormProvider;
	/**
	 * While a markViewed request is in flight this holds it; doFinally clears it again, so at most
	 * one request runs at a time.
	 */
	private Disposable viewMarkDisposable;
	/**
	 * Set only after the server accepts the view mark; a failed request leaves it false, so a
	 * later showOrder tries again.
	 */
	private boolean viewMarked = false;

	private OrderActionView actionView;
	private TextView headerView;
	private BottomPanel bottomPanel;

	private View summaryView;
	private TabLayoutPlus tabLayout;
	private ViewPager viewPager;
	private OrderDetailsTabsAdapter tabsAdapter;
	private ViewGroup contentContainer;

	private View loadingView;
	private View idleStateView;
	private View editingStateView;
	private FrameLayout rootLayout;

	private ViewGroup actionsContainer;
	private ViewGroup mapContainer;

	/**
	 * Posted only by scheduleAbandonTimer. loadOrder does not rearm it itself; the next run is
	 * scheduled when showOrder shows a new version while resumed, or by onResume.
	 */
	private final Runnable refreshRunnable = this::loadOrder;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private OrderDetailsMapFragment mapFragment;
	/**
	 * Stored by onAbandonSucceeded and invoked by onAbandonAcknowledged; null until an abandon has
	 * succeeded on this instance.
	 */
	private Function0 abandonCallback;
	/**
	 * Dispatches bottom-button taps: menu opening and change acceptance are handled here, and
	 * every other action falls through to onMiddleClick, which handles four action kinds and
	 * ignores the rest.
	 */
	private final OrderActionView.ActionButtonCallback actionButtonListener = new OrderActionView.ActionButtonCallback() {
		@Override
		public void onPrimaryClick(ActionButton button) {
			ButtonAction action = button.getAction();
			Objects.requireNonNull(action);
			if (action instanceof ButtonAction.OpenOrderMenu) {
				openOrderMenu();
			} else if (action instanceof ButtonAction.AcceptChanges) {
				Analytics.track(new ActionButtonTappedEvent(button.getType()));
				acceptOrderChanges(((ButtonAction.AcceptChanges) action).getOrder());
			} else {
				onMiddleClick(action);
			}
		}

		@Override
		public void onMiddleClick(ButtonAction action) {
			if (action instanceof ButtonAction.TapToGo) {
				try {
					// requireNonNull throws when the order has no tap-to-go spec, and that, like
					// any failure from analytics, navigation start or the payment request, lands
					// in the catch and shows the help action instead. If navigation start throws,
					// the payment request is never made.
					TapToGoSpec spec = Objects.requireNonNull(order.getTapToGoSpec());
					Analytics.track(createOrderEvent((id, online) -> new TapToGoStartedEvent((String) id, (Boolean) online)));
					TapToGoNavigation.navigation.start(OrderDetailsActivity.this, spec, 2);

					codPaymentProvider.requestPayment(spec.getLogin(), order);
				} catch (Throwable e) {
					onMiddleClick(ButtonAction.TapToGoHelp.INSTANCE);
				}
			} else if (action instanceof ButtonAction.TapToGoHelp) {
				openTapToGoHelp();
			} else if (action instanceof ButtonAction.CardCheckIn) {
				ButtonAction.CardCheckIn cardCheckIn = ((ButtonAction.CardCheckIn) action);
				startCardCheckIn(cardCheckIn.getCheckInName(), cardCheckIn.getPhone());
			} else if (action instanceof ButtonAction.Cod) {
				startCodPayment();
			}
		}
	};
	/**
	 * Mirrors the last observeEditState event; showOrder uses it to pick the idle or editing view,
	 * and onInfoTabClicked refuses to reload while it is true.
	 */
	private boolean isEditing = false;

	/**
	 * Every scroll callback hides the soft keyboard, so text focused in one tab does not leave the
	 * keyboard over the next page.
	 */
	private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Close keyboard
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
		}

		@Override
		public void onPageSelected(int position) {
			trackTabSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Added in onStart and removed in onStop, so pushes are mapped by mapPushAction only while the
	 * screen is visible.
	 */
	private final GlobalPushHandlerContract.PushListener pushListener = OrderDetailsActivity::mapPushAction;

	/**
	 * Made non-reference-counted in onCreate, so a single release in onStop undoes it however many
	 * times showOrder asked to acquire it.
	 */
	private PowerManager.WakeLock wakeLock;

	private final View.OnClickListener copyClickListener = OrderDetailsActivity.this::copyOrderToClipboard;
	/**
	 * Guards showEditNoticeIfNeeded so the stored notice flag is queried once per activity
	 * instance; it is not saved, so a recreated activity asks again.
	 */
	private boolean editNoticeChecked = false;

	/**
	 * With isShowingOnLockScreen, setFlags replaces any existing flags with NEW_TASK alone rather
	 * than adding to them.
	 */
	public static Intent getPopupIntent(Context context, String orderId, boolean isShowingOnLockScreen) {
		Intent intent = createIntent(context, orderId, null, false, false,
				OrderEvents.Source.POPUP, null);
		if (isShowingOnLockScreen) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static Intent getTransactionsIntent(Context context, String orderId) {
		return createIntent(context, orderId, null, false, false,
				OrderEvents.Source.TRANSACTIONS, null);
	}

	public static Intent intentFromBatch(Context context, String orderId) {
		return createIntent(context, orderId, null, false, false,
				OrderEvents.Source.BATCH, null);
	}

	public static Intent getNotificationIntent(Context context, String orderId) {
		return createIntent(context, orderId, null, false, false,
				OrderEvents.Source.NOTIFICATION, null);
	}

	public static Intent getNotificationIntentWithName(Context context, String orderId, String orderName) {
		return createIntent(context, orderId, orderName, false, false,
				OrderEvents.Source.NOTIFICATION, null);
	}

	public static Intent getListIntent(Context context, String orderId) {
		return createIntent(context, orderId, null, false, false,
				OrderEvents.Source.LIST, null);
	}

	/**
	 * Passes true for opened_from_map and a refresh id; onCreate uses the id to refresh the
	 * order's list item on first creation.
	 */
	public static Intent intentFromListWithRefresh(Context context, String orderId, RefreshId refreshId) {
		return createIntent(context, orderId, null, false, true,
				OrderEvents.Source.LIST, refreshId);
	}

	public static Intent intentFromMap(Context context, String orderId, RefreshId refreshId) {
		return createIntent(context, orderId, null, false, true,
				OrderEvents.Source.MAP, refreshId);
	}

	public static Intent getRouteIntent(Context context, String orderId) {
		return createIntent(context, orderId, null, false, false, OrderEvents.Source.ROUTE, null);
	}

	public static Intent getLatenessIntent(Context context, String orderId, boolean showOverlay) {
		Intent intent = createIntent(context, orderId, null, showOverlay, false,
				OrderEvents.Source.LATENESS, null);
		// CLEAR_TASK is added on top of the extras, so the screen opens as the only activity in a
		// fresh task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	/**
	 * Every factory ends here. The keys it writes are read back by readOrderIdFromIntent
	 * ("order_id"), readSourceFromIntent ("source", stored via name() so valueOf can rebuild it)
	 * and getRefreshId ("refresh_id"); source must not be null because name() is called on it.
	 */
	private static Intent createIntent(Context context, String orderId, String orderName, boolean showLateness, boolean openedFromMap, OrderEvents.Source source, RefreshId refreshId) {
		return new Intent(context, OrderDetailsActivity.class)
				.putExtra("order_id", orderId)
				.putExtra("order_name", orderName)
				.putExtra("opened_from_map", openedFromMap)
				.putExtra("source", source.name())
				.putExtra("refresh_id", refreshId);
	}

	/**
	 * Saves what onCreate and onRestoreInstanceState read back: both order versions, the active
	 * tab key and the tap-to-go status as an ordinal.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (order != null) {
			outState.putSerializable("order", order);
		}
		if (previousOrder != null) {
			outState.putSerializable("previousOrderVersion", previousOrder);
		}
		if (tabsAdapter != null && tabsAdapter.getCurrentTab() != null) {
			outState.putSerializable("activeTab", tabsAdapter.getCurrentTab().getKey());
		}
		// Stored as an ordinal, so reordering the TapToGoOnboardingRequestStatus constants changes
		// what saved bundles restore to.
		outState.putInt("tap_to_go_onboarding_request_state", tapToGoStatus.ordinal());
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Tabs are rebuilt only when onCreate restored an order, since updateTabs reads the order
		// type; the saved key is then mapped back to its index in the new tab list.
		if (savedInstanceState.containsKey("activeTab")) {
			if (order != null) {
				OrderDetailsTab.Key activeTabKey = (OrderDetailsTab.Key) savedInstanceState.getSerializable("activeTab");
				updateTabs();
				viewPager.setCurrentItem(tabsAdapter.getTabKeys().indexOf(activeTabKey));
			}
		}
		int statusIndex = savedInstanceState.getInt("tap_to_go_onboarding_request_state", 0);
		tapToGoStatus = TapToGoOnboardingRequestStatus.values()[statusIndex];
		// The request that set LOADING belonged to the old instance; left as LOADING,
		// isRequestRequired would stay false and updateTabsFor would never request the onboarding
		// again.
		if (tapToGoStatus == TapToGoOnboardingRequestStatus.LOADING) {
			tapToGoStatus = TapToGoOnboardingRequestStatus.UNKNOWN;
		}
	}

	@Override
	protected void onCancellationMessage(CancellationMessage cancellationMessage) {
		super.onCancellationMessage(cancellationMessage);
		// Only a cancellation for this screen's order closes it; messages about other orders only
		// reach the base class.
		if (cancellationMessage instanceof CancellationMessage.CancelledOrderMessage
				&& ((CancellationMessage.CancelledOrderMessage) cancellationMessage).getOrderId().equals(orderId)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read first, because the onStart subscriptions and the tabs adapter both depend on the
		// id.
		orderId = readOrderIdFromIntent();

		if (savedInstanceState != null && savedInstanceState.containsKey("order")) {
			order = (Order) savedInstanceState.getSerializable("order");
		}
		if (savedInstanceState != null && savedInstanceState.containsKey("previousOrderVersion")) {
			previousOrder = (Order) savedInstanceState.getSerializable("previousOrderVersion");
		}
		PowerManager wakeManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A bright-screen lock is created here but not taken; showOrder acquires it only for an
		// active order while started.
		wakeLock = wakeManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrderDetails:screen");
		wakeLock.setReferenceCounted(false);

		setContentView(Drawables.activity_order_details);
		rootLayout = findViewById(ResourceIds.root_layout);

		bottomPanel = findViewById(ResourceIds.bottom_panel);
		headerView = findViewById(ResourceIds.order_title);
		contentContainer = findViewById(ResourceIds.content_container);
		tabLayout = findViewById(ResourceIds.tab_layout);
		viewPager = findViewById(ResourceIds.view_pager);
		summaryView = rootLayout.findViewById(ResourceIds.summary);
		actionsContainer = rootLayout.findViewById(ResourceIds.actions_container);
		actionView = rootLayout.findViewById(ResourceIds.action_view);
		// The action view gets its collaborators and callback before any order reaches it through
		// showOrder.
		actionView.orderExecutionManager = orderActionRouter;
		actionView.checkInProvider = checkInProvider;
		actionView.locationTrackingProvider = locationTrackingProvider;
		actionView.setActionButtonCallback(actionButtonListener);

		mapFragment = new OrderDetailsMapFragment();
		getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0).add(ResourceIds.map_fragment_container, mapFragment).commit();

		loadingView = rootLayout.findViewById(ResourceIds.loading_view);
		mapContainer = findViewById(ResourceIds.map_container);

		View backButton = findViewById(ResourceIds.back_button);
		View infoButton = findViewById(ResourceIds.info_button);
		idleStateView = findViewById(ResourceIds.idle_state_view);
		editingStateView = findViewById(ResourceIds.editing_state_view);

		backButton.setOnClickListener(OrderDetailsActivity.this::onBackClicked);
		headerView.setOnClickListener(copyClickListener);
		infoButton.setOnClickListener(OrderDetailsActivity.this::onInfoTabClicked);

		// Until showOrder runs, only the loading view is visible; the panel and actions stay
		// invisible but keep their layout space.
		loadingView.setVisibility(View.VISIBLE);
		bottomPanel.setVisibility(View.INVISIBLE);
		actionsContainer.setVisibility(View.INVISIBLE);

		viewPager.addOnPageChangeListener(onPageChangeListener);
		setupTabs();
		// Only a fresh start refreshes the list item; a recreated activity skips it, since the
		// first instance already did.
		if (savedInstanceState == null) {
			refreshOrderListItem();
		}
	}

	/**
	 * Runs only when the intent carried a refresh id. The id text must be numeric, or parseLong
	 * throws; a missing id becomes -1 and is sent as "-1". Results and errors are dropped, and the
	 * subscription is not kept.
	 */
	private void refreshOrderListItem() {
		String orderIdString = readOrderIdFromIntent();
		long orderId = orderIdString == null ? -1 : Long.parseLong(orderIdString);
		RefreshId refreshId = getRefreshId();
		if (refreshId != null) {
			orderListProvider.refreshItem(String.valueOf(orderId), OrderListItemType.ORDER, refreshId)
					.subscribe(OrderDetailsActivity::noOpRefresh, OrderDetailsActivity::ignoreRefreshError)
					.isDisposed();
		}
	}

	private static void noOpRefresh(List<?> items) {
	}

	private static void ignoreRefreshError(Throwable throwable) {
	}

	private RefreshId getRefreshId() {
		return (RefreshId) getIntent().getSerializableExtra("refresh_id");
	}

	/**
	 * Dragging stays disabled until a tab is clicked, and the middle height stays 0 until
	 * onLayoutReady can measure the views.
	 */
	protected void setupTabs() {
		tabsAdapter = new OrderDetailsTabsAdapter(getSupportFragmentManager(), readOrderIdFromIntent(), resourceStrings);
		viewPager.setAdapter(tabsAdapter);
		ViewCompat.setElevation(tabLayout, 0.0F);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(0);
		tabLayout.setSelectedTabIndicatorColor(ContextUtilsKt.getColorValue(OrderDetailsActivity.this, ColorRes.tab_indicator));
		tabLayout.setTabTextColors(ContextUtilsKt.getColorValue(OrderDetailsActivity.this, ColorRes.tab_text), ContextUtilsKt.getColorValue(OrderDetailsActivity.this, ColorRes.tab_text));
		tabLayout.setOnTabClickListener(this::collapseBottomPanel);
		bottomPanel.setCanChildScrollUpCallback((panel, event) -> canChildScrollUp((BottomPanel) panel, event));
		bottomPanel.setMiddleHeight(0);
		bottomPanel.setDraggingEnabled(false);
		bottomPanel.setOnPositionChangedCallback(position -> onPanelPositionChanged(position));

		// A global layout listener fires on every layout pass, so the panel heights and paddings
		// are recomputed whenever the summary, action view or tabs change size.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(OrderDetailsActivity.this::onLayoutReady);
	}

	private Boolean canChildScrollUp(BottomPanel panel, MotionEvent event) {
		return canCurrentTabScrollUp(event);
	}

	/**
	 * A touch outside the pager returns false, which leaves the drag to the panel; inside it, the
	 * answer is the current tab's isTabEnabled, and false when no tab is current.
	 */
	private boolean canCurrentTabScrollUp(MotionEvent event) {
		if (!TouchUtils.isTouchInside(event, viewPager)) {
			return false;
		}
		if (tabsAdapter.getCurrentTab() != null) {
			return tabsAdapter.getCurrentTab().isTabEnabled();
		}
		return false;
	}

	/**
	 * Collapsed height covers the summary, the action button and the tab strip, and the middle
	 * stop sits halfway to the maximum. For example, heights 120, 80 and 48 give a minimum of 248,
	 * and with a maximum of 1000 the middle is 248 + 752 / 2 = 624.
	 */
	private void onLayoutReady() {
		bottomPanel.setMinHeight(summaryView.getHeight() + actionView.getHeight() + tabLayout.getHeight());
		bottomPanel.setMiddleHeight(bottomPanel.getMinHeight() + (bottomPanel.getMaxHeight() - bottomPanel.getMinHeight()) / 2);
		updateMapPadding();
		updateContentPadding();
	}

	private void updateContentPadding() {
		// Bottom padding equals the action view's height only while it is visible, so tab content
		// can scroll clear of the button; hidden or gone gives 0.
		int bottomPadding = actionView.getVisibility() == View.VISIBLE ? actionView.getHeight() : 0;
		contentContainer.setPadding(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(), contentContainer.getPaddingRight(), bottomPadding);
	}

	private void collapseBottomPanel() {
		BottomPanel bottomPanel = this.bottomPanel;
		// Only enables dragging; the panel is not moved.
		bottomPanel.setDraggingEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each subscription goes through addDisposable. Check-ins, contracts and paid waiting
		// carry no data forward and only trigger updateOrderViews, which returns early until an
		// order exists.
		addDisposable(courierProvider.observeCourier()
				.subscribeOn(AppSchedulers.io())
				.observeOn(AppSchedulers.mainThread())
				.subscribe(this::onCourierLoaded));

		addDisposable(checkInProvider.observeCheckIns(orderId, null)
				.subscribeOn(AppSchedulers.io())
				.observeOn(AppSchedulers.mainThread())
				.subscribe(OrderDetailsActivity.this::onCheckInsLoaded));

		// The router is attached here and detached in onStop, matching the window in which it may
		// call back into this activity.
		orderActionRouter.attach(this);
		addDisposable(contractRepository.subscribeForContractUpdates()
				.observeOn(AppSchedulers.mainThread())
				.subscribe(OrderDetailsActivity.this::onContractsLoaded));

		addDisposable(paidWaitingProvider.observeWaiting(orderId, null)
				.observeOn(AppSchedulers.mainThread())
				.subscribe(OrderDetailsActivity.this::onPaidWaitingLoaded));

		pushHandler.addListener(pushListener);

		addDisposable(orderProvider.observeEditState(orderId)
				.observeOn(AppSchedulers.mainThread())
				.subscribe(OrderDetailsActivity.this::onEditingStateChanged));
		// Every order emission goes through showOrderInitial, which also looks up the previous
		// version, so each new version can change the button, tabs and refresh timer.
		addDisposable(orderProvider.observeOrder(orderId)
				.observeOn(AppSchedulers.mainThread())
				.subscribe(this::showOrderInitial));
	}

	private void onCourierLoaded(Optional<Courier> courierLoadedEvent) {
		// getValue may be null when no courier is loaded; onCourierChanged ignores the value and
		// only redraws.
		onCourierChanged(courierLoadedEvent.getValue());
	}

	private void onCheckInsLoaded(List checkIns) {
		updateOrderViews();
	}

	private void onContractsLoaded(ContractState contractState) {
		updateOrderViews();
	}

	private void onPaidWaitingLoaded(List paidWaitingSnapshots) {
		updateOrderViews();
	}

	private void onEditingStateChanged(OrderProvider.OrderEditStateEvent event) {
		if (event.isEditing()) {
			isEditing = true;
			idleStateView.setVisibility(View.GONE);
			editingStateView.setVisibility(View.VISIBLE);
		} else {
			isEditing = false;
			idleStateView.setVisibility(View.VISIBLE);
			editingStateView.setVisibility(View.GONE);
		}
	}

	private String formatOrderTitle(Order order) {
		DateTime startDate = order.getStartDate();
		// A missing start date shows a fixed placeholder string instead of a formatted date; for
		// Country.RU the date text is lowercased before it is placed in the title format with the
		// order text.
		String date = startDate != null ? dateTimeFormatter.format(DateTimeFormat.DATE_SMART, startDate) : getString(ResourceIds2.order_date_unknown);
		if (country == Country.RU) {
			date = date.toLowerCase();
		}

		return String.format(resourceStrings.getString(ResourceIds2.order_title_format), OrderTextFormatter.format(order, resourceStrings), date);
	}

	private void showOrderInitial(Order order) {
		showOrder(order, resolveOrderExtra(order));
	}

	/**
	 * The steps run in a fixed order: the old this.order is compared and checked before it is
	 * replaced, isFirstShow is read before assignment, and tabs and views are rebuilt only after
	 * the new version is stored.
	 */
	private void showOrder(Order order, Order previousOrderVersion) {
		updateTabsFor(order);
		idleStateView.setVisibility(isEditing ? View.GONE : View.VISIBLE);
		editingStateView.setVisibility(isEditing ? View.VISIBLE : View.GONE);
		Order currentOrder = this.order;
		// A switch from active to completed starts checkQiwiPayment before this.order is replaced,
		// so that check reads the payment method of the version being left.
		if (currentOrder != null && currentOrder.getType() == Order.Type.ACTIVE && order.getType() == Order.Type.COMPLETED) {
			checkQiwiPayment();
		}
		boolean isFirstShow = this.order == null;
		this.order = order;
		previousOrder = previousOrderVersion;
		headerView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		bottomPanel.setVisibility(View.VISIBLE);
		actionsContainer.setVisibility(View.VISIBLE);
		if (order.isEditable()) {
			showEditNoticeIfNeeded();
		}
		updateTabs();
		updateOrderViews();
		markOrderViewed();
		// Only active orders on a started screen keep the display on; onStop releases the lock.
		if (order.getType() == Order.Type.ACTIVE && isActive()) {
			acquireWakeLock();
		}
		// While resumed, every new order version re-arms the refresh timer, using that version's
		// abandon deadline.
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			scheduleAbandonTimer();
		}
		// The opened event is sent once per instance, on the first version shown, with the source
		// taken from the intent.
		if (isFirstShow) {
			Analytics.track(new OrderOpenedEvent(order.getType().toAnalyticsType(), readSourceFromIntent()));
		}
	}

	protected void loadOrder() {
		Order order = this.order;
		// Contract orders that are not completed refresh contracts silently before the order
		// fetch.
		if (order != null && order.isContractOrder() && this.order.getType() != Order.Type.COMPLETED) {
			contractRepository.updateWithoutNotification();
		}

		// The fetched order is dropped by onOrderReceived; the screen changes only when the
		// observeOrder subscription from onStart emits. Failures go to onLoadError.
		trackDisposable(orderProvider.fetchOrder(readOrderIdFromIntent())
				.subscribe(OrderDetailsActivity::onOrderReceived, this::onLoadError));
	}

	private static void onOrderReceived(Order order) {
	}

	private Order resolveOrderExtra(Order order) {
		// no previous version for available or completed orders
		if (order != null && order.getType() != Order.Type.AVAILABLE && order.getType() != Order.Type.COMPLETED) {
			return ((VersionHistoryMapper) versionHistoryProvider.getVersionHistory().getValue()).getPreviousVersion(order);
		} else {
			return null;
		}
	}

	private void onLoadError(Throwable error) {
		// Errors that arrive after onStop are dropped, so no dialog is shown on a stopped screen.
		if (!isActive()) {
			return;
		}
		// Anything other than an ApiException, or an ApiException without a code, is handled as
		// UNKNOWN_ERROR and so reaches the default branch.
		ApiErrorCode errorCode = error instanceof ApiException ? ((ApiException) error).getError().getCode() : null;
		if (errorCode == null) {
			errorCode = ApiErrorCode.UNKNOWN_ERROR;
		}
		showErrorForCode(errorCode);
		updateOrderViews();
	}

	private void showErrorForCode(ApiErrorCode errorCode) {
		// True when no order has been shown yet. In that case errors open a dialog whose callback
		// finishes the screen, and once an order is visible, network and generic errors use a
		// snackbar that leaves it on screen. For example, NETWORK_ERROR after the first show gives
		// the short network snackbar, and USER_BANNED always gives a dialog.
		boolean isOrderShown = order == null;
		switch (errorCode) {
			case USER_BANNED:
				showErrorDialog(ResourceIds2.user_banned_error);
				break;
			case INVALID_ORDER:
				showErrorDialog(ResourceIds2.invalid_order_error);
				break;
			case NETWORK_ERROR:
				if (isOrderShown) {
					showErrorDialog(ResourceIds2.order_network_error);
				} else {
					showSnackbarError(ResourceIds2.order_network_error_short);
				}
				break;
			default:
				if (isOrderShown) {
					showErrorDialog(ResourceIds2.order_load_error);
				} else {
					showSnackbarError(ResourceIds2.order_load_error_short);
				}
				break;
		}
	}

	public void onCourierChanged(Courier courier) {
		updateOrderViews();
	}

	/**
	 * isRequestRequired is true for UNKNOWN and FAILURE, so updateTabsFor asks again for the
	 * onboarding after a failure, but not while a request is loading or after one has succeeded.
	 */
	private enum TapToGoOnboardingRequestStatus {
		UNKNOWN(true),
		LOADING(false),
		SUCCESS(false),
		FAILURE(true);

		final boolean isRequestRequired;

		TapToGoOnboardingRequestStatus(boolean isRequestRequired) {
			this.isRequestRequired = isRequestRequired;
		}
	}

	private TapToGoOnboardingRequestStatus tapToGoStatus = TapToGoOnboardingRequestStatus.UNKNOWN;

	protected void updateOrderViews() {
		if (order == null) {
			return;
		}
		// The changes variant is requested only when a previous version exists, the order is not
		// completed and the courier has no active contract; for example, a completed order with a
		// previous version still gets the plain button.
		ActionButton actionButton = actionButtonFactory.createBottomButton(this, order, previousOrder != null && order.getType() != Order.Type.COMPLETED && !contractProvider.hasActiveContract());
		actionView.setActionButton(actionButton);
		headerView.setText(formatOrderTitle(order));
		mapFragment.setOrder(order);
	}

	/**
	 * Order type picks the tabs, and instructions go right after INFORMATION for orders that are
	 * not completed. An active order with instructions gets INFORMATION, INSTRUCTIONS and
	 * TRANSACTIONS; a completed one never gets INSTRUCTIONS. Any other type starts empty, indexOf
	 * returns -1, and instructions land at index 0.
	 */
	private void updateTabs() {
		ArrayList<OrderDetailsTab.Key> tabKeys = new ArrayList<>();
		switch (order.getType()) {
			case AVAILABLE:
				tabKeys.add(OrderDetailsTab.Key.INFORMATION);
				break;
			case ACTIVE:
				tabKeys.add(OrderDetailsTab.Key.INFORMATION);
				tabKeys.add(OrderDetailsTab.Key.TRANSACTIONS);
				break;
			case COMPLETED:
				tabKeys.add(OrderDetailsTab.Key.RATE_CLIENT);
				tabKeys.add(OrderDetailsTab.Key.INFORMATION);
				tabKeys.add(OrderDetailsTab.Key.TRANSACTIONS);
				break;
			default:
				break;
		}
		if (!order.getInstructions().isEmpty() && order.getType() != Order.Type.COMPLETED) {
			tabKeys.add(tabKeys.indexOf(OrderDetailsTab.Key.INFORMATION) + 1, OrderDetailsTab.Key.INSTRUCTIONS);
		}
		tabsAdapter.setTabKeys(tabKeys);
	}

	private void showSnackbarError(int errorMessage) {
		SnackbarPlus.make(this, SnackbarPlus.Style.ERROR, getString(errorMessage)).show();
	}

	/**
	 * Cancelable, with a single OK button. One callback does nothing and the other finishes the
	 * activity, which is why showErrorForCode uses this only when there is no order to fall back
	 * to.
	 */
	private void showErrorDialog(int errorMessage) {
		AlertDialogUtilsKt.showPresetDialog(this, AlertStyle.POPUP_DIALOG, AlertDialogAppearance.AlertDialogPreset.DEFAULT,
				getString(ResourceIds2.error), getString(errorMessage),
				new AlertButton(getString(ResourceIds2.ok), AlertButton.AlertButtonStyle.SecondaryStyle.INSTANCE),
				null,
				true,
				() -> returnUnitForDismiss(),
				() -> this.finishActivity()
		);
	}

	private Unit finishActivity() {
		finish();
		return Unit.INSTANCE;
	}

	private static Unit returnUnitForDismiss() {
		return Unit.INSTANCE;
	}

	/**
	 * A deep link takes precedence over the "order_id" extra. Each call also overwrites the
	 * orderId field as a side effect.
	 */
	private String readOrderIdFromIntent() {
		if (DeepLinkUtils.isDeepLink(getIntent())) {
			orderId = DeepLinkUtils.getOrderId(getIntent());
		} else {
			orderId = getIntent().getStringExtra("order_id");
		}
		return orderId;
	}

	/**
	 * Reads this.order for the collapsed analytics event, so the panel must not reach COLLAPSED
	 * before an order is shown.
	 */
	private Unit onPanelPositionChanged(BottomPanel.Position position) {
		updateMapPadding();
		if (position == BottomPanel.Position.COLLAPSED) {
			Analytics.track(new OrderCollapsedEvent(order.getId(), order.getType().toAnalyticsType()));
		}
		return Unit.INSTANCE;
	}

	/**
	 * Only the collapsed and middle positions change the map offset; any other position leaves the
	 * last offset in place.
	 */
	private void updateMapPadding() {
		if (bottomPanel.getPosition() == BottomPanel.Position.COLLAPSED) {
			mapFragment.setBottomOffset(mapContainer.getHeight(), bottomPanel.getMinHeight());
		} else if (bottomPanel.getPosition() == BottomPanel.Position.MIDDLE) {
			mapFragment.setBottomOffset(mapContainer.getHeight(), bottomPanel.getMiddleHeight());
		}
	}

	/**
	 * Two-step confirmation: the first dialog's continue button only shows the warning built
	 * beforehand, and only that warning's OK opens EditOrderActivity. The analytics event is sent
	 * even if the courier dismisses both dialogs.
	 */
	public void showCancelOrderDialog() {
		Analytics.track(new CancelOrderRequestedEvent(order.getId(), order.getType().toAnalyticsType()));
		AlertMessage dialog = new AlertDialogBuilder()
				.setMessage(ResourceIds2.edit_order_warning_message)
				.setPositiveButton(ResourceIds2.ok, this::cancelOrderConfirmed)
				.setNegativeButton(ResourceIds2.cancel, null)
				.build();
		new AlertDialogBuilder()
				.setTitle(ResourceIds2.edit_order_title)
				.setMessage(ResourceIds2.edit_order_message)
				.setPositiveButton(ResourceIds2.edit_order_continue, (dialogInterface, which) -> onCancelOrderConfirmed(dialog, dialogInterface, which))
				.setNegativeButton(ResourceIds2.edit_order_dismiss, null)
				.build()
				.show(this);
	}

	private void onCancelOrderConfirmed(AlertMessage dialog, DialogInterface dialogInterface, int which) {
		dialog.show(this);
	}

	private void cancelOrderConfirmed(DialogInterface dialogInterface, int which) {
		EditOrderActivity.start(this, order);
	}

	private void showEditNoticeIfNeeded() {
		if (editNoticeChecked) {
			return;
		}
		// Set before the asynchronous lookup, so several showOrder calls for an editable order
		// start only one query.
		editNoticeChecked = true;
		addDisposable(editOrderProvider.wasEditNoticeShown()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onEditNoticeStateLoaded));
	}

	private void onEditNoticeStateLoaded(Boolean wasShown) {
		// The notice is marked as shown before it appears, and that save's result is not observed,
		// so it will not appear again even if the dialog is never read.
		if (!wasShown) {
			editOrderProvider.markEditNoticeShown().subscribe();
			AlertDialogBuilder builder = new AlertDialogBuilder().setTitle(ResourceIds2.order_edit_notice_title);
			StringResources strings = this.resourceStrings;
			AlertMessage message = builder.setMessage(strings.getFormattedString(ResourceIds2.order_edit_notice_message,
					new Pair<>("edit_button_title", strings.getString(ResourceIds2.edit_order_button))))
					.setPositiveButton(ResourceIds2.order_edit_notice_ok, null)
					.setCancelable(true)
					.build();
			new DAlertDialog(this, message).show();
		}
	}

	/**
	 * Conditions come from orderApi by order id. An empty list or a failed request skips the
	 * confirmation dialog and goes straight to the reason picker, so the courier can always
	 * abandon.
	 */
	public void loadConditions(OrderConditionsRequest request) {
		Analytics.track(new ConditionsRequestedEvent(order.getId()));

		addDisposable(orderApi.conditions(order.getId())
				.subscribeOn(AppSchedulers.io())
				.observeOn(AppSchedulers.mainThread())
				.subscribe(this::showConditions, this::onConditionsError));
	}

	private void onConditionsError(Throwable error) {
		onAbandonConfirmed();
	}

	private void showConditions(ConditionsResponse conditionsResponse) {
		List<ApiTemplate> templates = conditionsResponse.getTemplates();
		List<CharSequence> conditions = new ArrayList<>(templates.size());
		for (ApiTemplate template : templates) {
			conditions.add(formatTemplate(template));
		}
		final boolean hasNoVisibleConditions = conditions.isEmpty();
		if (hasNoVisibleConditions) {
			onAbandonConfirmed();
		} else {
			// Each condition is followed by a line separator, including the last; two conditions
			// "A" and "B" become "A", newline, "B", newline.
			StringBuilder sb = new StringBuilder();
			for (CharSequence charSequence : conditions) {
				sb.append(charSequence);
				sb.append(System.lineSeparator());
			}
			showAbandonConfirmation(sb);
		}
	}

	@Override
	public void onArrivalConfirmed(Order order, Point point, Location location, Integer batteryCharge) {
		orderActionRouter.checkInArrival(this, order, point, location, batteryCharge);
	}

	@Override
	public void onRetry() {
		// Refreshes check-ins for this order; both the result and any error are ignored here.
		trackDisposable(checkInProvider.refreshCheckIns(orderId)
				.observeOn(AppSchedulers.mainThread())
				.subscribe(OrderDetailsActivity::doNothing, OrderDetailsActivity::ignoreError));
	}

	private static void ignoreError(Throwable throwable) {
	}

	private static void doNothing() {
	}

	@Override
	public final void onRefreshRequested() {
		loadOrder();
	}

	@Override
	public void onCheckInDataSubmitted(String orderId, String pointId, String checkInName, String value, Location location, Integer batteryCharge) {
		orderActionRouter.startCheckInPhotoWithExtras(this, orderId, pointId, checkInName, value, location, batteryCharge);
	}

	@Override
	public void onDataChanged() {
		updateOrderViews();
	}

	@Override
	public void onPointExecutionStarted(String orderId, String pointId) {
		// getPoint is dereferenced directly, so pointId must belong to the current order. The
		// local change is saved and drawn first, and the server copy is fetched afterwards.
		order.getPoint(pointId).setExecutionStarted(true);
		orderProvider.saveOrders(Collections.singletonList(order), OrderListItemChange.Origin.LOCAL).subscribe();
		updateOrderViews();
		loadOrder();
	}

	@Override
	public void onArrivalStatusSelected(Order order, Point point, ArrivalStatus status) {
		// loadOrder runs right after the dialog is opened, not after the courier answers it.
		orderActionRouter.showArrivalStatusDialog(this, order, point, status);
		loadOrder();
	}

	@Override
	public void onPaymentLinkSelected(CodPayment.Link link, PhoneNumber phoneNumber) {
		// Request code 1 makes onActivityResult reload the order when the activity returns
		// RESULT_OK.
		DelayedCheckInActivity.start(this, 1, link, phoneNumber);
	}

	public void startCheckIn(String checkInName, Location location) {
		// Skipped when the screen is not started, since the check-in fragment is shown by a
		// fragment transaction.
		if (!isActive()) {
			return;
		}
		new CheckInFlow(new CheckInParameters(
				orderId, checkInName, location
		))
		.createFragment(getSupportFragmentManager().getFragmentFactory())
		.show(getSupportFragmentManager(), "checkIn");
	}

	public void openOrderMenu() {
		// With no order loaded there is nothing to act on, so the menu closes the screen instead.
		if (order == null) {
			finish();
			return;
		}
		// Push analytics are sent only when the intent carries "push_analytics_data";
		// updateTabsFor is passed on so the router can report the order it took.
		if (getIntent().hasExtra("push_analytics_data")) {
			PushEvents.PushAnalyticsData pushData = (PushEvents.PushAnalyticsData) getIntent().getSerializableExtra("push_analytics_data");
			Analytics.track(new PushOpenedEvent(order.getId(), pushData.getAnalyticsId(), pushData.getTemplateCode()));
		}
		orderActionRouter.confirmOrderTake(this, order, readSourceFromIntent(), this::updateTabsFor);
	}

	private OrderEvents.Source readSourceFromIntent() {
		String sourceString = getIntent().getStringExtra("source");
		if (TextUtils.isEmpty(sourceString)) {
			if (DeepLinkUtils.isDeepLink(getIntent())) {
				return OrderEvents.Source.DEEP_LINK;
			} else {
				return OrderEvents.Source.UNDEFINED;
			}
		} else {
			// valueOf throws on a name that is not an OrderEvents.Source constant; createIntent
			// always writes a valid name.
			return OrderEvents.Source.valueOf(sourceString);
		}
	}

	/**
	 * The save finishes before the previous version is fetched, and the transformer shows progress
	 * around the whole chain. Success clears previousOrder and reloads; failure opens a dialog
	 * whose retry calls this method again with the same order.
	 */
	public void acceptOrderChanges(Order order) {
		addDisposable(orderProvider.saveChanges(order)
				.andThen(versionHistoryProvider.getPreviousVersion(order.getId()))
				.observeOn(AppSchedulers.mainThread())
				.compose(new DelayedProgressCompletableDialogTransformer(this))
				.subscribe(this::onChangesAccepted, error -> showDialogOnAcceptError(order, error)));
	}

	@Override
	public void onContactSubmitted(String title, String message, String confirmation, String cancellation) {
		// Cancelable top-up prompt: the primary button opens the top-up screen, and the secondary
		// one only closes the dialog.
		AlertDialogUtilsKt.showWithTitle(this, AlertStyle.POPUP_DIALOG,
				new AlertDialogAppearance.IconPreset(DrawableRes.ic_top_up),
				title, message,
				new AlertButton(confirmation, AlertButton.AlertButtonStyle.PrimaryStyle.INSTANCE, this::openTopUp),
				new AlertButton(cancellation, AlertButton.AlertButtonStyle.SecondaryStyle.INSTANCE),
				true);
	}

	/**
	 * The recipient pays at the last point that takes cash on delivery, in the way the courier
	 * picks among the point's: card on the terminal, a link, or cash.
	 */
	private void startCodPayment() {
		// The loop keeps the last point that has any payment types. With points A (cash), B (none)
		// and C (card, link), C is chosen; with none, nothing happens.
		Point codPoint = null;
		for (Point point : order.getPoints()) {
			if (!point.getCodPaymentTypes().isEmpty()) {
				codPoint = point;
			}
		}
		if (codPoint == null) {
			return;
		}
		final Point point = codPoint;
		List<CodPaymentType> types = point.getCodPaymentTypes();
		// A single payment type needs no choice, so the picker dialog is skipped.
		if (types.size() == 1) {
			chooseCodPaymentType(point, types.get(0));
			return;
		}
		String[] labels = new String[types.size()];
		for (int i = 0; i < labels.length; i++) {
			CodPaymentType type = types.get(i);
			// Labels follow the order of the types list, so the tapped index picks the same type:
			// cash, one of the link types, and anything else labeled as card.
			labels[i] = getString(type.equals(CodPaymentType.CASH) ? R.string.payViaCash
					: isLinkPayment(type) ? R.string.payViaLink : R.string.payViaCard);
		}
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setItems(labels, (dialog, which) -> chooseCodPaymentType(point, types.get(which)))
				.show();
	}

	/**
	 * Exactly three payment types count as link payments; this flag is also sent with
	 * chooseCodPaymentType.
	 */
	private static boolean isLinkPayment(CodPaymentType type) {
		return type.equals(CodPaymentType.SBERBANK) || type.equals(CodPaymentType.RAZORPAY) || type.equals(CodPaymentType.PHONE_PE);
	}

	private void chooseCodPaymentType(Point point, CodPaymentType type) {
		// A missing taking amount stays null; otherwise intValue drops any fraction, so 150.75
		// becomes 150 before it reaches the provider and the card fragment.
		Integer codAmount = point.getTakingAmount() == null ? null : point.getTakingAmount().intValue();
		addDisposable(codPaymentProvider.choosePaymentType(order, point, type, codAmount, isLinkPayment(type),
						type.equals(CodPaymentType.PHONE_PE), type.getCheckInInstructionBody())
				.observeOn(AppSchedulers.mainThread())
				.subscribe(payment -> {
					// A card result opens the card check-in fragment, a link opens the delayed
					// check-in with the point's phone, and any other result is treated as cash and
					// reloads the order.
					if (payment instanceof CodPayment.Card) {
						onCardSelected((CodPayment.Card) payment, codAmount);
					} else if (payment instanceof CodPayment.Link) {
						onPaymentLinkSelected((CodPayment.Link) payment, point.getPhone());
					} else {
						onCashPaymentSelected();
					}
				}, error -> showSnackbarError(ResourceIds2.order_load_error_short)));
	}

	@Override
	public void showPaymentLink(CodPayment.Link link, PhoneNumber phone) {
		onPaymentLinkSelected(link, phone);
	}

	@Override
	public void onLinkPhone(CodPayment.Link link, PhoneNumber phone) {
		onPaymentLinkSelected(link, phone);
	}

	@Override
	public void onCashPaymentSelected() {
		loadOrder();
	}

	@Override
	public void showCodDebtDialog(String title, String message, String positive, String negative) {
		// Cash-on-delivery debt uses the same top-up dialog as onContactSubmitted.
		onContactSubmitted(title, message, positive, negative);
	}

	@Override
	public void onCancel() {
		loadOrder();
	}

	// The order screen asks the courier for no address, name or location of its own; nothing here
	// sends these.
	@Override
	public void onAddressSubmitted(String city, String street, String house, String apnum, Location location, Integer id) {
	}

	@Override
	public void onNameSubmitted(String name, Location location, Integer id) {
	}

	@Override
	public void onLocationSubmitted(String address, Location location, Integer id) {
	}

	/**
	 * Returns Unit so it can be used directly as an AlertButton action.
	 */
	private Unit openTopUp() {
		startActivity(
				new TopUpIntentBuilder(TopUpEvents.Source.ORDER_DETAILS, appConfigProvider, topUpProvider, resourceStrings)
						.toIntent(this)
		);
		return Unit.INSTANCE;
	}

	@Override
	public void onEdit() {
		orderActionRouter.startBackpaymentPhoto(this);
	}

	@Override
	public void onDismiss() {
		finish();
	}

	@Override
	public void onSecondaryActionRequested() {
		orderActionRouter.startCodPhoto(this);
	}

	private void markOrderViewed() {
		String orderId = readOrderIdFromIntent();
		// Only active orders not yet viewed by the courier are marked, and only when no request is
		// in flight and none has succeeded on this instance.
		if (order.getType().equals(Order.Type.ACTIVE) && !order.isViewedByCourier() && viewMarkDisposable == null && !viewMarked) {
			viewMarkDisposable = orderProvider.markViewed(orderId)
					.observeOn(AppSchedulers.mainThread())
					.doFinally(() -> clearViewDisposable())
					.subscribe(
							() -> markOrderAsViewed(orderId),
							error -> logViewMarkFailure(orderId, error)
					);
		}
	}

	private void clearViewDisposable() {
		viewMarkDisposable = null;
	}

	private void markOrderAsViewed(String orderId) {
		viewMarked = true;
		// The current order object is updated and saved locally, so other screens see the view
		// mark without waiting for a server reload.
		order.setViewedByCourier(true);
		orderProvider.saveOrders(Collections.singletonList(order), OrderListItemChange.Origin.LOCAL).subscribe();
		Log.info("order view mark success: " + orderId);
	}

	private static void logViewMarkFailure(String orderId, Throwable throwable) {
		Log.info("order view mark fail: " + orderId);
	}

	public void checkQiwiPayment() {
		// Shows a warning dialog only for one payment method; its positive button opens the
		// contract details.
		if (order.getPaymentMethod() != null && order.getPaymentMethod() == Order.PaymentMethod.QIWI) {
			showQiwiWarning();
		}
	}

	private void showQiwiWarning() {
		AlertDialogBuilder builder = new AlertDialogBuilder();
		builder.setTitle(getResources().getString(ResourceIds2.qiwi_warning_title));
		builder.setMessage(getResources().getString(ResourceIds2.qiwi_warning_message));
		builder.setCancelable(true);
		builder.setPositiveButton(getResources().getString(ResourceIds2.qiwi_warning_action),
				this::openContractDetails);
		builder.setNegativeButton(getResources().getString(ResourceIds2.qiwi_warning_dismiss), null);
		builder.build().show(this);
	}

	private void openContractDetails(DialogInterface dialogInterface, int i) {
		QiwiWarningNavigator.INSTANCE.open(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 (delayed check-in) and 3 (client code check-in) reload the order on
		// RESULT_OK. Any other result, including those codes without RESULT_OK, goes to the base
		// class and then the router; if the router does not handle it, code 110 is ignored and
		// everything else shows an error dialog.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			onRefreshRequested();
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			onRefreshRequested();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			if (orderActionRouter.onActivityResult(this, order, requestCode, resultCode, data)) {
				return;
			}
			if (requestCode == 110) {
				return;
			}
			DAlertDialog.showMessage(this, getString(ResourceIds2.error),
					getString(ResourceIds2.activity_result_error));
		}
	}

	@Override
	public void checkInCode(String code, Location location, Integer batteryLevel) {
		orderActionRouter.startCodeCheckIn(this, order, code, location, batteryLevel);
	}

	/**
	 * A null order closes the screen. A restored event skips the arrival time dialog, so it is not
	 * shown again for a point action already handled.
	 */
	private void onPointActionCompleted(Order order, Point point, boolean isRestored) {
		if (order != null && !isRestored) {
			orderActionRouter.showArrivalTimeDialog(this, order, point);
		}
		if (order == null) {
			finish();
		}
	}

	/**
	 * While a card check-in fragment is present, back never leaves the screen; it removes the
	 * fragment only when the fragment does not handle Back itself.
	 */
	@Override
	public void onBackPressed() {
		// Whatever sits in the card check-in container must be a BaseFragment, or this cast
		// throws.
		BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(ResourceIds.card_check_in_container);
		if (baseFragment != null) {
			if (!baseFragment.onBackPressed()) {
				getSupportFragmentManager().beginTransaction().remove(baseFragment).commit();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown and refresh timer run only while resumed; onResume restarts both.
		actionView.stopCountdown();
		cancelRefreshTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming reloads at once and then arms the timer for the current version.
		loadOrder();
		actionView.startCountdown();
		scheduleAbandonTimer();
	}

	@Override
	protected void onStop() {
		// Undoes the onStart registrations and drops the screen lock, so a stopped screen neither
		// handles pushes nor keeps the display on.
		pushHandler.removeListener(pushListener);
		orderActionRouter.detach(this);
		releaseWakeLock();
		super.onStop();
	}

	private void cancelRefreshTimer() {
		handler.removeCallbacks(refreshRunnable);
	}

	/**
	 * Any pending reload is removed first, so at most one is ever queued. With a 300 s interval
	 * and a deadline 90 s away, the reload waits 150 s; a deadline 400 s away, already past, or
	 * missing gives the plain 300 s interval.
	 */
	private void scheduleAbandonTimer() {
		cancelRefreshTimer();
		if (order == null) {
			return;
		}
		handler.removeCallbacks(refreshRunnable);
		Duration refreshInterval = appConfigProvider.getOrdersConfig().getOrderRefreshInterval();
		if (order.getAbandonState().getDeadline() != null) {
			DateTime now = TimeProvider.INSTANCE.now();
			DateTime deadline = order.getAbandonState().getDeadline();
			long secondsLeft = new Duration(now, deadline).getStandardSeconds();
			if (secondsLeft > 0L && secondsLeft < refreshInterval.getStandardSeconds()) {
				// reload one minute after the deadline
				handler.postDelayed(refreshRunnable, (secondsLeft + 60L) * 1000L);
			} else {
				handler.postDelayed(refreshRunnable, refreshInterval.getMillis());
			}
		} else {
			handler.postDelayed(refreshRunnable, refreshInterval.getMillis());
		}
	}

	public void openInvisibleMileGallery(String pointId) {
		// requireNonNull throws when pointId is not in the current order.
		Point point = Objects.requireNonNull(order.getPoint(pointId));
		InvisibleMileGalleryActivity.start(this, point.getAddress(), point.getInvisibleMileHints());
	}

	private void showAbandonConfirmation(CharSequence conditions) {
		// The conditions text and the configured support phone go to the dialog fragment, which
		// reports back through onAbandonConfirmed.
		AbandonConfirmationDialogFragment.Companion.newInstance(conditions, appConfigProvider.getConfig().getSupportPhone())
				.show(getSupportFragmentManager(), "AbandonConfirmationDialogFragment");
	}

	private void onChangesAccepted() {
		// previousOrder is cleared before the reload, so the button drops its changes variant even
		// before the new version arrives.
		SnackbarUtils.show(this, resourceStrings.getString(ResourceIds2.order_changes_accepted), SnackbarPlus.Style.SUCCESS);
		previousOrder = null;
		loadOrder();
	}

	private void showDialogOnAcceptError(Order order, Throwable error) {
		ApiErrorCode errorCode = null;
		if (error instanceof ApiException) {
			errorCode = ((ApiException) error).getError().getCode();
		}
		String code;
		// The server error code selects a specific message key, with a generic fallback. For
		// example, NETWORK_ERROR looks up "order_details_accept_changes_failure_network_error",
		// and getStringOr falls back to the default message when no such string exists.
		if (errorCode != null) {
			code = "order_details_accept_changes_failure_" + errorCode.name().toLowerCase();
		} else {
			code = "order_details_accept_changes_failure";
		}

		// Not cancelable: the courier must pick retry, which resends the same order, or cancel.
		AlertDialogUtilsKt.showPresetDialog(
				this,
				AlertStyle.POPUP_DIALOG,
				AlertDialogAppearance.AlertDialogPreset.DEFAULT,
				resourceStrings.getString(ResourceIds2.error),
				resourceStrings.getStringOr(code, ResourceIds2.order_changes_accept_error),
				new AlertButton(
						resourceStrings.getString(ResourceIds2.retry),
						AlertButton.AlertButtonStyle.PrimaryStyle.INSTANCE,
						() -> retryAcceptChanges(order)
				),
				new AlertButton(
						resourceStrings.getString(ResourceIds2.cancel),
						AlertButton.AlertButtonStyle.SecondaryStyle.INSTANCE,
						null
				),
				false,
				() -> returnUnitForRetry(),
				() -> returnUnitForCancel()
		);

	}

	private static Unit returnUnitForCancel() {
		return Unit.INSTANCE;
	}

	private static Unit returnUnitForRetry() {
		return Unit.INSTANCE;
	}

	private Unit retryAcceptChanges(Order order) {
		acceptOrderChanges(order);
		return Unit.INSTANCE;
	}

	private void copyOrderToClipboard(View view) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the same order text that the header title is built from.
		clipboard.setPrimaryClip(ClipData.newPlainText("", OrderTextFormatter.format(order, resourceStrings)));
		SnackbarPlus.make(OrderDetailsActivity.this, SnackbarPlus.Style.SUCCESS, getString(ResourceIds2.copied_to_clipboard)).show();
	}

	private static GlobalPushHandlerContract.Action mapPushAction(PushMessage pushMessage) {
		// Paid waiting stop pushes are discarded while this screen listens; every other type is
		// left to the global handler.
		if (pushMessage.getType() == NotificationType.PAID_WAITING_STOPPED) {
			return GlobalPushHandlerContract.Action.THROW_AWAY;
		} else {
			return GlobalPushHandlerContract.Action.NO_ACTION;
		}
	}

	@Override
	public void onCodeSubmitted(String code, Location location, Integer batteryCharge) {
		// Request code 3 makes onActivityResult reload the order when the code check-in returns
		// RESULT_OK.
		startActivityForResult(ClientCodeCheckInActivity.createIntent(this, this.orderId, code, batteryCharge), 3);
	}

	public void showPointOnMap(String pointId) {
		Point point = order.getPoint(pointId);
		// An unknown point id is ignored here, unlike openInvisibleMileGallery, which throws.
		if (point != null) {
			ShowOnMapDialog.Companion.showPoint(this, null, navigatorProvider, regionProvider, MapTargets.ofPoint(point), locationTrackingProvider);
		}
	}

	public void showOrderOnMap() {
		ShowOnMapDialog.Companion.show(this, navigatorProvider, regionProvider, MapTargets.ofOrder(order));
	}

	private void acquireWakeLock() {
		if (!wakeLock.isHeld()) {
			// The timeout releases the lock on its own even if onStop never runs.
			wakeLock.acquire(1000 * 60 * 30); // 30 minutes
		}
	}

	private void releaseWakeLock() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Active while started: from onStart until onStop.
	 */
	private boolean isActive() {
		return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
	}

	private void openTapToGoHelp() {
		// Each event here is built by createOrderEvent from the order id and the courier's online
		// flag.
		Analytics.track(createOrderEvent((id, online) -> new TapToGoHelpEvent((String) id, (Boolean) online)));
		ExternalNavigator.open(this, TapToGoNavigation.navigation);
	}

	private Event createOrderEvent(Function2 eventProvider) {
		String orderId = order.getId();
		Courier courier = courierProvider.getCourier();
		// A missing courier counts as offline.
		boolean online = courier != null && courier.isOnline();
		return (Event) eventProvider.invoke(orderId, online);
	}

	@Override
	public void onPointChecked(Point point, boolean isRestored) {
		// Checking, unchecking and toggling a linked point all end in onPointActionCompleted with
		// the current order.
		onPointActionCompleted(order, point, isRestored);
	}

	@Override
	public void onPointUnchecked(Point point, boolean isRestored) {
		onPointActionCompleted(order, point, isRestored);
	}

	@Override
	public void onLinkedPointToggled(Point point, boolean isRestored) {
		onPointActionCompleted(order, point, isRestored);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onPointSubmitted(String orderId, String pointId, String checkInName, Location location, Integer batteryCharge) {
		orderActionRouter.startCheckInPhotoCamera(this, orderId, pointId, checkInName, location, batteryCharge);
	}

	private int getInformationTabIndex() {
		return tabsAdapter.getTabIndex(OrderDetailsTab.Key.INFORMATION);
	}

	private int getRateClientTabIndex() {
		return tabsAdapter.getTabIndex(OrderDetailsTab.Key.RATE_CLIENT);
	}

	private int getTransactionsTabIndex() {
		return tabsAdapter.getTabIndex(OrderDetailsTab.Key.TRANSACTIONS);
	}

	private int getInstructionsTabIndex() {
		return tabsAdapter.getTabIndex(OrderDetailsTab.Key.INSTRUCTIONS);
	}

	/**
	 * Indices are looked up in order, and the first match wins, so each position sends at most one
	 * tab event.
	 */
	private void trackTabSelected(int position) {
		if (position == getInformationTabIndex()) {
			Analytics.track(new InfoTabEvent(order.getId(), order.getType().toAnalyticsType()));
		} else if (position == getRateClientTabIndex()) {
			Analytics.track(new RateClientTabEvent(order.getId(), order.getType().toAnalyticsType()));
		} else if (position == getInstructionsTabIndex()) {
			Analytics.track(new InstructionsTabEvent(order.getId(), order.getType().toAnalyticsType()));
		} else if (position == getTransactionsTabIndex()) {
			Analytics.track(new TransactionsTabEvent(order.getId(), order.getType().toAnalyticsType()));
		}
	}

	private void onInfoTabClicked(View view) {
		// While the order is being edited the info button does nothing. Otherwise it reloads and,
		// if an order is already shown, tells the INFORMATION tab it was selected.
		if (!isEditing) {
			loadOrder();
			if (order != null) {
				tabsAdapter.getTab(OrderDetailsTab.Key.INFORMATION).onTabSelected();
			}
		}
	}

	private void onBackClicked(View view) {
		finish();
	}

	/**
	 * Despite its name, this only requests the tap-to-go onboarding: for an active tap-to-go
	 * order, when tap-to-go is enabled, and only if the status still allows a request. LOADING is
	 * set before subscribing, so overlapping showOrder calls start one request.
	 */
	public void updateTabsFor(Order order) {
		if (order.hasTapToGo() && order.getType() == Order.Type.ACTIVE) {
			if (!codPaymentProvider.isTapToGoEnabled()) {
				return;
			}
			if (!this.tapToGoStatus.isRequestRequired) {
				return;
			}
			this.tapToGoStatus = TapToGoOnboardingRequestStatus.LOADING;
			Consumer<Onboarding> onLoaded = this::onTapToGoOnboardingLoaded;
			Consumer<Throwable> onFailed = this::onTapToGoOnboardingFailed;
			Disposable disposable = onboardingProvider.requestOnboarding(new OnboardingDisplayLocation.TapToGoPaymentInstruction(order.getId()), false)
					.observeOn(AppSchedulers.mainThread())
					.doOnComplete(this::onTapToGoOnboardingEmpty)
					.subscribe(onLoaded, onFailed);
			addDisposable(disposable);
		}
	}

	private void onTapToGoOnboardingLoaded(Onboarding onboarding) {
		tapToGoStatus = TapToGoOnboardingRequestStatus.SUCCESS;
		Analytics.track(new OnboardingShownEvent(order.getId()));
		OnboardingDialogFragment.newInstance(onboarding).show(getSupportFragmentManager(), "onboarding");
	}

	private void onTapToGoOnboardingFailed(Throwable error) {
		tapToGoStatus = TapToGoOnboardingRequestStatus.FAILURE;
		AlertDialogBuilder builder = new AlertDialogBuilder()
				.setTitle(ResourceIds2.error)
				.setMessage(ResourceIds2.tap_to_go_onboarding_error)
				.setNegativeButton(ResourceIds2.tap_to_go_help, this::onHelpClicked)
				.setPositiveButton(ResourceIds2.retry, this::onRetryOnboardingClicked);
		// The error dialog offers help or a retry; retry calls updateTabsFor again, which is
		// allowed because FAILURE still requires a request.
		new DAlertDialog(this, builder.build()).show();
	}

	private void onHelpClicked(DialogInterface dialogInterface, int which) {
		openTapToGoHelp();
	}

	private void onRetryOnboardingClicked(DialogInterface dialogInterface, int which) {
		updateTabsFor(order);
	}

	private void onTapToGoOnboardingEmpty() {
		tapToGoStatus = TapToGoOnboardingRequestStatus.SUCCESS;
	}

	@Override
	public void onAbandonConfirmed() {
		// The router shows the reason picker and calls back with the reason, an optional custom
		// text and a function to run once the courier acknowledges success.
		Function3 callback = (reason, customReason, onAbandoned) -> abandonOrder((AbandonReason) reason, (String) customReason, (Function0) onAbandoned);
		addDisposable(orderActionRouter.showAbandonReasons(this, order.getId(), callback));
	}

	private Unit abandonOrder(AbandonReason abandonReason, String customReason, Function0 callback) {
		// With no reason chosen, an error message is shown and no request is sent.
		if (abandonReason == null) {
			DAlertDialog.showMessage(this, this.getString(ResourceIds2.error), this.getString(ResourceIds2.abandon_reason_required));
			return Unit.INSTANCE;
		}

		AbandonOrderRequest request = new AbandonOrderRequest(orderId, abandonReason.getId(), customReason);
		DProgressDialog progress = DProgressDialog.show(this, ResourceIds2.abandon_progress_title, ResourceIds2.abandon_progress_message);
		// doFinally dismisses the progress dialog on both success and failure; success keeps the
		// callback and shows the result dialog.
		addDisposable(
				orderApi.abandon(request)
						.observeOn(AppSchedulers.mainThread())
						.doFinally(progress::dismiss)
						.subscribe(
								abandonResponse -> onAbandonSucceeded(callback, abandonResponse),
								error -> showAbandonError(error)
						)
		);

		return Unit.INSTANCE;
	}

	private void showAbandonError(Throwable error) {
		AlertMessage message = new AlertMessage(
				AlertDialogAppearance.ErrorPreset.INSTANCE,
				getString(ResourceIds2.abandon_error_title),
				getString(ResourceIds2.abandon_error_message),
				new AlertButton(getString(ResourceIds2.ok), AlertButton.AlertButtonStyle.PrimaryStyle.INSTANCE, null),
				null, null, false, null, null);
		AlertDialogUtilsKt.show(this, message, null, AlertStyle.POPUP_DIALOG);
	}

	private void onAbandonSucceeded(Function0 callback, AbandonOrderResponse response) {
		ApiTemplate template = response.getTemplate();
		// A server template, when present, becomes the message; without one, a default string is
		// used.
		CharSequence message = template != null ? formatTemplate(template) : this.getString(ResourceIds2.abandon_success_default_message);
		this.abandonCallback = callback;
		AbandonSuccessfulDialogFragment.Companion.newInstance(message, appConfigProvider.getConfig().getSupportPhone()).show(getSupportFragmentManager(), "AbandonSuccessfulDialogFragment");
	}

	private CharSequence formatTemplate(ApiTemplate abandonTemplate) {
		return templateFormatter.format(abandonTemplate, DateTimeFormat.DATE_MEDIUM, IntervalFormat.SHORT);
	}

	@Override
	public void onAbandonAcknowledged() {
		// The order list is reset and the stored callback runs before leaving. Leaving goes
		// through onBackPressed, so an open card check-in fragment is closed first instead of the
		// screen.
		orderListProvider.reset();
		abandonCallback.invoke();
		onBackPressed();
	}

	@Override
	public void onCardSelected(CodPayment.Card card, Integer codAmount) {
		Fragment cardFragment = CardCheckInFragment.Companion.newInstance(card, codAmount);
		// replace keeps at most one card check-in fragment in the container, which onBackPressed
		// then controls.
		getSupportFragmentManager().beginTransaction()
			.replace(ResourceIds.card_check_in_container, cardFragment)
			.commit();
	}

	public void startCardCheckIn(CardCheckInEvents.Name name, String link) {
		// The URL opens before the analytics event is built. Only three started-point states map
		// to analytics values; any other state, or no started point, is reported as NONE.
		ContextUtilsKt.openUrl(this, link);

		Point startedPoint = order.getStartedPointOrNull();
		OrderPointState pointState = OrderPointState.NONE;

		if (startedPoint != null) {
			if (startedPoint.getPointState() == Point.State.NOT_STARTED) {
				pointState = OrderPointState.NOT_STARTED;
			} else if (startedPoint.getPointState() == Point.State.DEPARTURED) {
				pointState = OrderPointState.DEPARTURED;
			} else if (startedPoint.getPointState() == Point.State.ARRIVED) {
				pointState = OrderPointState.ARRIVED;
			}
		}

		Courier courier = courierProvider.getCourier();
		boolean isCourierOnline = courier != null && courier.isOnline();

		Analytics.track(new CardCheckInTappedEvent(order.getId(), isCourierOnline, pointState, name));
	}
}
