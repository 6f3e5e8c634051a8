/*
 * Rebuilds the `couriers` table through a single dropColumns call. The call passes the table name,
 * the CREATE TABLE statement for the resulting shape and the four columns to remove. The statement
 * is the couriers definition from CourierDatabaseMigration34's addColumns call with those four
 * columns taken out. It also declares `rating` as plain REAL instead of REAL NOT NULL, so the
 * rebuilt table accepts NULL ratings where the earlier one did not.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.database.dropColumns

/**
 * A stateless singleton with the same (SupportSQLiteDatabase) -> Unit shape as the neighbouring
 * migrations. It issues no SQL of its own, so every change it makes goes through dropColumns on
 * the receiver set up by `with`.
 */
internal object CourierDatabaseMigration37 : Function1<SupportSQLiteDatabase, Unit> {
    /**
     * The four names listed after the statement are exactly the columns it omits.
     * `passportEmitterDate`, `bankIdLegal`, `bankAccountLegal` and `isLegal` are each absent from
     * it, while `vehicleTypeId`, `vehicles` and `requisites` added by CourierDatabaseMigration34
     * are kept. The body is an expression, so its result is that of dropColumns, which has to be
     * Unit for the override to match Function1. Any exception from the rebuild propagates
     * unchanged to the caller.
     */
    override fun invoke(migration: SupportSQLiteDatabase) = with(migration) {
        // Recreate the table without the legal entity and passport emitter date columns
        dropColumns(
            "couriers",
            "CREATE TABLE IF NOT EXISTS `couriers` (`deviceStatus` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER NOT NULL, `email` TEXT, `working` INTEGER NOT NULL, `name` TEXT, `surname` TEXT, `middleName` TEXT, `address` TEXT, `addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` TEXT NOT NULL, `passportNumber` TEXT, `passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, `isTimetableAvailable` INTEGER NOT NULL, `isTimetableEnabled` INTEGER NOT NULL, `bankId` TEXT, `bankAccount` TEXT, `maskedBankCardNumbers` TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, `isBankIntegrationEnabled` INTEGER NOT NULL, `isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL, `calculatedRating` REAL, `balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, `registeredDate` TEXT, `ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` TEXT NOT NULL, `bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, `appReferralLink` TEXT, `isRouteExists` INTEGER NOT NULL, `isTimeslotsEnabled` INTEGER NOT NULL, `isServiceLocalZoneCourier` INTEGER NOT NULL, `isOrderBatchesEnabled` INTEGER NOT NULL, `isOrderListTabHidden` INTEGER NOT NULL, `isSingleTapBookingEnabled` INTEGER NOT NULL, `unseenTimeSlotDaysCount` INTEGER NOT NULL, `shouldShowCompletedContractsCount` INTEGER NOT NULL, `completedContractsCount` INTEGER NOT NULL, `russianSelfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, `timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, `banDetails` TEXT, `banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, `earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT NOT NULL, `rawHiddenFields` TEXT NOT NULL, `achievements` TEXT NOT NULL, `recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, `isSelfieEnabled` INTEGER NOT NULL, `isStatisticsHidden` INTEGER NOT NULL, `hasBicycle` INTEGER NOT NULL DEFAULT 0, `isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, `isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, `vehicleTypeId` INTEGER NOT NULL, `taxiModeActivityRating` INTEGER, `isWorkingInTaxiMode` INTEGER NOT NULL, `isTaxiModeAutoAssignEnabled` INTEGER NOT NULL, `isTaxiModeAutoAssignSettable` INTEGER NOT NULL, `isPartnerCourier` INTEGER NOT NULL, `visibleMapLayers` TEXT NOT NULL, `localeCode` TEXT, `isAgreedToReceiveMarketingNotifications` INTEGER NOT NULL, `vehicles` TEXT NOT NULL, `requisites` TEXT NOT NULL, `ban_reason` TEXT, `ban_debt` TEXT, `recruiter_statistics_registeredCouriersCount` INTEGER, `recruiter_statistics_completedOrdersCouriersCount` INTEGER, `recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, `statistics_ordersCashlessCount` INTEGER NOT NULL, `statistics_totalOrdersCount` INTEGER NOT NULL, `statistics_iBoxOrdersCount` INTEGER NOT NULL, `statistics_earnedAllTime` TEXT NOT NULL, `statistics_earnedAllTimePoints` TEXT NOT NULL, `vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, `reminder_important` INTEGER, `quarantine_description` TEXT, `quarantine_documents` TEXT, `contracts_statistics_completedContractsCount` INTEGER NOT NULL, `contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentDaysNumber` INTEGER NOT NULL, `contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, `contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, `contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "passportEmitterDate",
            "bankIdLegal",
            "bankAccountLegal",
            "isLegal"
        )
    }
}
