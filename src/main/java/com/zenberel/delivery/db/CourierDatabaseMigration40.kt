/*
 * Removes the isTimetableAvailable and isTimetableEnabled columns from the couriers table through
 * a single dropColumns call, which receives the complete definition the table should have
 * afterwards together with the two column names. Nothing else is created or changed, and the
 * object keeps no state between calls.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.database.dropColumns

/**
 * Like the other migration objects here, it is a plain (SupportSQLiteDatabase) -> Unit function
 * value, so callers run it by invoking it with the open database.
 */
internal object CourierDatabaseMigration40 : (SupportSQLiteDatabase) -> Unit {
    /**
     * The database arrives under the name migration. The single statement below runs on it, and an
     * exception thrown by dropColumns propagates out of invoke, since nothing here catches it.
     */
    override fun invoke(migration: SupportSQLiteDatabase) {
        // Neither dropped name appears in the definition text, which keeps the pattern seen in
        // both dropColumns calls in this document: the names to remove are absent from the target
        // schema. This text is much wider than the earlier couriers definitions. It puts
        // deviceStatus first, makes rating a nullable REAL, and keeps grouped values such as
        // contracts_statistics_ and statistics_ as flat prefixed columns. Apart from the two
        // removed flags, any column it omits is missing from the target schema. hasBicycle and the
        // two backpack flags keep the NOT NULL DEFAULT 0 they were given by the earlier addColumns
        // step.
        migration.dropColumns(
            tableName = "couriers",
            newCreateSql =
                "CREATE TABLE IF NOT EXISTS `couriers` (`deviceStatus` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` INTEGER NOT NULL, `email` TEXT, `isEmailVerified` " +
                        "INTEGER NOT NULL, `working` INTEGER NOT NULL, `name` TEXT, `surname` TEXT, `middleName` TEXT, `address` TEXT, `addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, `phone` " +
                        "TEXT NOT NULL, `passportNumber` TEXT, `passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, `bankId` TEXT, `bankAccount` TEXT, `maskedBankCardNumbers` " +
                        "TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, `isBankIntegrationEnabled` INTEGER NOT NULL, `isBankIntegrationAllowed` INTEGER NOT NULL, `rating` REAL, " +
                        "`calculatedRating` REAL, `balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, " +
                        "`registeredDate` TEXT, `ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` TEXT NOT NULL, " +
                        "`bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, `appReferralLink` TEXT, `isRouteExists` INTEGER NOT NULL, " +
                        "`isTimeslotsEnabled` INTEGER NOT NULL, `isServiceLocalZoneCourier` INTEGER NOT NULL, `isOrderBatchesEnabled` INTEGER NOT NULL, `isOrderListTabHidden` " +
                        "INTEGER NOT NULL, `isSingleTapBookingEnabled` INTEGER NOT NULL, `unseenTimeSlotDaysCount` INTEGER NOT NULL, `shouldShowCompletedContractsCount` INTEGER NOT NULL, " +
                        "`completedContractsCount` INTEGER NOT NULL, `russianSelfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, `timeSlotVisibilityDaysCount` INTEGER NOT NULL, " +
                        "`banTitle` TEXT, `banDetails` TEXT, `banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, `earningsIncreasedPercent` INTEGER, `rawEditableFields` TEXT NOT NULL, `rawHiddenFields` " +
                        "TEXT NOT NULL, `achievements` TEXT NOT NULL, `recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, `balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, " +
                        "`tapToGoAccessCode` TEXT, `isSelfieEnabled` INTEGER NOT NULL, `isStatisticsHidden` INTEGER NOT NULL, `hasBicycle` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, `isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, `vehicleTypeId` INTEGER NOT NULL, " +
                        "`quarantine` TEXT, `taxiModeActivityRating` INTEGER, `isWorkingInTaxiMode` INTEGER NOT NULL, `isTaxiModeAutoAssignEnabled` INTEGER NOT NULL, " +
                        "`isTaxiModeAutoAssignSettable` INTEGER NOT NULL, `isPartnerCourier` INTEGER NOT NULL, `visibleMapLayers` TEXT NOT NULL, `localeCode` TEXT, " +
                        "`isAgreedToReceiveMarketingNotifications` INTEGER NOT NULL, `vehicles` TEXT NOT NULL, `requisites` TEXT NOT NULL, `ban_reason` TEXT, `ban_debt` TEXT, " +
                        "`recruiter_statistics_registeredCouriersCount` INTEGER, `recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, `statistics_ordersCashlessCount` INTEGER NOT NULL, " +
                        "`statistics_totalOrdersCount` INTEGER NOT NULL, `statistics_iBoxOrdersCount` INTEGER NOT NULL, `statistics_earnedAllTime` TEXT NOT NULL, " +
                        "`statistics_earnedAllTimePoints` TEXT NOT NULL, " +
                        "`vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, `contracts_statistics_completedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, `contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, `contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, `contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "isTimetableAvailable",
            "isTimetableEnabled"
        )
    }
}
