/*
 * Copies the dependencies passed to inject into the order details activity's fields, one plain
 * assignment per value, with no checks, defaults or other work. The class is abstract and holds
 * only this static method, so it serves as a function and is never instantiated. Whatever builds
 * these dependencies calls inject on an activity instance. Calling it again overwrites each field
 * with the new arguments.
 */
package com.zenberel.delivery.ui.orders;

import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.contract.ContractProvider;
import com.zenberel.delivery.model.onboarding.OnboardingProvider;
import com.zenberel.delivery.model.order.waiting.PaidWaitingProvider;
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory;

import navigation.NavigatorProvider;

import orderapi.OrderApi;

import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.edit_order.EditOrderProvider;
import ru.mibetec.model.location.LocationTrackingProvider;
import ru.mibetec.model.order.OrderProvider;
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider;
import ru.mibetec.model.order_batch.OrderBatchProvider;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.region.RegionProvider;

import templates.ApiTemplateFormatter;

/**
 * Field injection for the order details screen: its fields are package-private, so they are set
 * from this package. The one contract provider serves as both the contract provider and the
 * contract repository.
 */
public abstract class OrderDetailsActivityInjector {
	/**
	 * Takes the activity and 25 dependencies and makes 26 assignments, because the contract
	 * provider is stored in two fields. No argument is checked, so a null argument is stored in
	 * its field unchanged. Every parameter keeps the same name as the field it fills, except
	 * contractProvider, whose second target is contractRepository.
	 */
	public static void inject(OrderDetailsActivity instance, OrderListProvider orderListProvider,
			OrderProvider orderProvider, OrderVersionHistoryProvider versionHistoryProvider,
			CourierProvider courierProvider, ContractProvider contractProvider, EditOrderProvider editOrderProvider,
			CheckInProvider checkInProvider, DateTimeFormatter dateTimeFormatter, Country country,
			StringResources resourceStrings, ApiTemplateFormatter templateFormatter,
			AppConfigProvider appConfigProvider, PaidWaitingProvider paidWaitingProvider,
			OrderBatchProvider orderBatchProvider, GlobalPushHandlerContract pushHandler,
			OnboardingProvider onboardingProvider, NavigatorProvider navigatorProvider,
			OrderCheckInPresenter orderActionRouter, CodPaymentProvider codPaymentProvider,
			RegionProvider regionProvider, LocationTrackingProvider locationTrackingProvider,
			TopUpBalanceProvider topUpProvider, OrderApi orderApi, OrderBottomButtonFactory actionButtonFactory,
			RegistrationFormProvider2 registrationFormProvider) {
		// Each assignment is independent of the others, so their order carries no meaning. A new
		// dependency needs a parameter in the signature, a field on the activity that this package
		// can reach, and one line in this list.
		instance.orderListProvider = orderListProvider;
		instance.orderProvider = orderProvider;
		instance.versionHistoryProvider = versionHistoryProvider;
		instance.courierProvider = courierProvider;
		instance.contractProvider = contractProvider;
		// After this line both fields refer to the same object, so any state that object keeps is
		// seen through either field.
		instance.contractRepository = contractProvider;
		instance.editOrderProvider = editOrderProvider;
		instance.checkInProvider = checkInProvider;
		instance.dateTimeFormatter = dateTimeFormatter;
		instance.country = country;
		instance.resourceStrings = resourceStrings;
		instance.templateFormatter = templateFormatter;
		instance.appConfigProvider = appConfigProvider;
		instance.paidWaitingProvider = paidWaitingProvider;
		instance.orderBatchProvider = orderBatchProvider;
		instance.pushHandler = pushHandler;
		instance.onboardingProvider = onboardingProvider;
		instance.navigatorProvider = navigatorProvider;
		// The field receives the OrderCheckInPresenter instance itself, so code that reads
		// orderActionRouter on the activity is working with that presenter.
		instance.orderActionRouter = orderActionRouter;
		instance.codPaymentProvider = codPaymentProvider;
		instance.regionProvider = regionProvider;
		instance.locationTrackingProvider = locationTrackingProvider;
		instance.topUpProvider = topUpProvider;
		instance.orderApi = orderApi;
		instance.actionButtonFactory = actionButtonFactory;
		instance.registrationFormProvider = registrationFormProvider;
	}
}
