/*
 * Builds the NotificationServicePresenter through NotificationServicePresenterFactory, passing
 * sixteen dependencies in one call. The class holds no state, and its only method is static, so it
 * is used without an instance even though it is an abstract Factory.
 */
package com.zenberel.delivery.notifications.push_services;

import cancellation.CancellationMessageProvider;

import com.zenberel.delivery.model.app_review.AppReviewProvider;
import com.zenberel.delivery.model.contract.ContractProvider;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;
import com.zenberel.delivery.model.messages.report.ReportProvider;
import com.zenberel.delivery.notifications.action_push.ActionPushHandler;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.order_popup.OrderPopupHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.account_security.AccountSecurityProvider;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.order.OrderProvider;
import ru.mibetec.model.order_list.OrderListProvider;

import app.selfemployed.SelfEmployedRegistration;

import time.Clock;

public abstract class NotificationServicePresenterModule implements Factory {
	/**
	 * selfEmployedProvider has type SelfEmployedRegistration and cache has type Clock; both are
	 * forwarded unchanged under those types.
	 */
	public static NotificationServicePresenter providePresenter(
			NotificationServicePresenterFactory factory,
			ContractProvider contractProvider,
			CancellationMessageProvider cancellationMessageProvider,
			ActionPushHandler actionPushHandler,
			OrderPopupHandler orderPopupHandler,
			AppConfigProvider appConfigProvider,
			SelfEmployedRegistration selfEmployedProvider,
			OrderListProvider orderListItemsProvider,
			OrderProvider orderProvider,
			AppReviewProvider appReviewProvider,
			GlobalPushHandlerContract globalPushHandler,
			NotificationsList notificationsList,
			ReportProvider reportProvider,
			AccountSecurityProvider accountSecurityProvider,
			StringResources stringResources,
			Clock cache,
			CourierProvider courierProvider) {
		// Arguments go to factory.create in the order they are received, and that order must stay
		// aligned with create's parameters so each dependency lands in the right place. A null
		// result makes checkNotNullFromProvides throw NullPointerException.
		return Preconditions.checkNotNullFromProvides(factory.create(contractProvider,
				cancellationMessageProvider,
				actionPushHandler,
				orderPopupHandler,
				appConfigProvider,
				selfEmployedProvider,
				orderListItemsProvider,
				orderProvider,
				appReviewProvider,
				globalPushHandler,
				notificationsList,
				reportProvider,
				accountSecurityProvider,
				stringResources,
				cache,
				courierProvider)
		);
	}
}
