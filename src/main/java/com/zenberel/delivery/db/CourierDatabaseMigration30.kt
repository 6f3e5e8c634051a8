/*
 * Moves the couriers table one schema step forward by adding the
 * isAgreedToReceiveMarketingNotifications column; no other table is touched. The object implements
 * Function1 and holds no state, so it runs when called with an open SupportSQLiteDatabase. All the
 * work is one call to the imported createTable helper. That call gets the table name, the complete
 * CREATE TABLE text for couriers at this step, and the one new column paired with 0.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.database.createTable

/*
 * Новая колонка `couriers.isAgreedToReceiveMarketingNotifications`
 */
object CourierDatabaseMigration30 : Function1<SupportSQLiteDatabase, Unit> {
    /**
     * Takes the database to change and returns Unit; it can be called directly as
     * CourierDatabaseMigration30(database). Nothing is read back, checked or caught here, so
     * whatever createTable does or throws is what this call does or throws.
     */
    override fun invoke(database: SupportSQLiteDatabase) {
        // Scopes the call below to the database as receiver. This is how the imported createTable
        // is reached without passing the database as an argument.
        database.run {
            // The SQL is the complete table definition, so it must list every column couriers
            // should have after this step; only isAgreedToReceiveMarketingNotifications is flagged
            // as new. That column is INTEGER NOT NULL with no DEFAULT clause and sits after
            // localeCode rather than at the end. The pair naming it with 0 is therefore this
            // code's only source of a value for it. By contrast, hasBicycle,
            // isBackpackSectionAvailable and isBackpackPublicOfferAccepted carry DEFAULT 0 in the
            // SQL itself. The key stays the single id column.
            createTable(
                tableName = "couriers",
                createTableSql = "CREATE TABLE IF NOT EXISTS `couriers` (" +
                        "`id` INTEGER NOT NULL, " +
                        "`status` TEXT NOT NULL, " +
                        "`databaseId` INTEGER NOT NULL, " +
                        "`email` TEXT, " +
                        "`working` INTEGER NOT NULL, " +
                        "`name` TEXT, " +
                        "`surname` TEXT, " +
                        "`middleName` TEXT, " +
                        "`address` TEXT, " +
                        "`addressPostalIndex` TEXT, " +
                        "`regionId` INTEGER NOT NULL, " +
                        "`phone` TEXT NOT NULL, " +
                        "`passportNumber` TEXT, " +
                        "`passportEmitterDate` TEXT, " +
                        "`passportAddress` TEXT, " +
                        "`passportPostalIndex` TEXT, " +
                        "`dateOfBirth` TEXT, " +
                        "`inn` TEXT, " +
                        "`isTimetableAvailable` INTEGER NOT NULL, " +
                        "`isTimetableEnabled` INTEGER NOT NULL, " +
                        "`bankId` TEXT, " +
                        "`bankAccount` TEXT, " +
                        "`bankIdLegal` TEXT, " +
                        "`bankAccountLegal` TEXT, " +
                        "`maskedBankCardNumbers` TEXT NOT NULL, " +
                        "`hasActiveTimeslots` INTEGER NOT NULL, " +
                        "`isBankIntegrationEnabled` INTEGER NOT NULL, " +
                        "`isBankIntegrationAllowed` INTEGER NOT NULL, " +
                        "`rating` REAL NOT NULL, " +
                        "`calculatedRating` REAL, " +
                        "`balanceLicHoldAmount` TEXT, " +
                        "`statusReadableName` TEXT, " +
                        "`registeredDate` TEXT, " +
                        "`deviceStatus` TEXT NOT NULL, " +
                        "`isLegal` INTEGER NOT NULL, " +
                        "`ogrn` TEXT, " +
                        "`isRequestCallAllowed` INTEGER NOT NULL, " +
                        "`bankCardIntegrationCodes` TEXT NOT NULL, " +
                        "`bankAccountNumber` TEXT, " +
                        "`withdrawalBankId` INTEGER, " +
                        "`appReferralLink` TEXT, " +
                        "`isRouteExists` INTEGER NOT NULL, " +
                        "`isTimeslotsEnabled` INTEGER NOT NULL, " +
                        "`isOrderBatchesEnabled` INTEGER NOT NULL, " +
                        "`isOrderListTabHidden` INTEGER NOT NULL, " +
                        "`isSingleTapBookingEnabled` INTEGER NOT NULL, " +
                        "`unseenTimeSlotDaysCount` INTEGER NOT NULL, " +
                        "`shouldShowCompletedContractsCount` INTEGER NOT NULL, " +
                        "`completedContractsCount` INTEGER NOT NULL, " +
                        "`russianSelfEmployedStatus` TEXT NOT NULL, " +
                        "`sberbankCodLogin` TEXT, " +
                        "`sberbankCodPassword` TEXT, " +
                        "`timeSlotVisibilityDaysCount` INTEGER NOT NULL, " +
                        "`banTitle` TEXT, " +
                        "`banDetails` TEXT, " +
                        "`banContact` TEXT, " +
                        "`banEndTime` TEXT, " +
                        "`promoCode` TEXT, " +
                        "`earningsIncreasedPercent` INTEGER, " +
                        "`rawEditableFields` TEXT NOT NULL, " +
                        "`rawHiddenFields` TEXT NOT NULL, " +
                        "`achievements` TEXT NOT NULL, " +
                        "`recommenders` TEXT NOT NULL, " +
                        "`photos` TEXT NOT NULL, " +
                        "`balances` TEXT NOT NULL, " +
                        "`defaultMainScreen` TEXT NOT NULL, " +
                        "`tapToGoAccessCode` TEXT, " +
                        "`isSelfieEnabled` INTEGER NOT NULL, " +
                        "`isStatisticsHidden` INTEGER NOT NULL, " +
                        "`hasBicycle` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, " +
                        "`taxiModeActivityRating` INTEGER, " +
                        "`isWorkingInTaxiMode` INTEGER NOT NULL, " +
                        "`isTaxiModeAutoAssignEnabled` INTEGER NOT NULL, " +
                        "`isTaxiModeAutoAssignSettable` INTEGER NOT NULL, " +
                        "`isPartnerCourier` INTEGER NOT NULL, " +
                        "`visibleMapLayers` TEXT NOT NULL, " +
                        "`localeCode` TEXT, " +
                        "`isAgreedToReceiveMarketingNotifications` INTEGER NOT NULL, " +
                        "`ban_reason` TEXT, " +
                        "`ban_debt` TEXT, " +
                        "`recruiter_statistics_registeredCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, " +
                        "`contracts_statistics_completedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`statistics_ordersCashlessCount` INTEGER NOT NULL, " +
                        "`statistics_totalOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_iBoxOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_earnedAllTime` TEXT NOT NULL, " +
                        "`statistics_earnedAllTimePoints` TEXT NOT NULL, " +
                        "`courier_transport_type_code` INTEGER, " +
                        "`courier_transport_type_name` TEXT, " +
                        "`courier_transport_type_tags` TEXT, " +
                        "`vacs_vacsBankName` TEXT, " +
                        "`vacs_vacsAccountNumber` TEXT, " +
                        "`reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, " +
                        "`quarantine_description` TEXT, " +
                        "`quarantine_documents` TEXT, " +
                        "PRIMARY KEY(`id`)" +
                        ")",
                newColumnNames = arrayOf("isAgreedToReceiveMarketingNotifications" to 0)
            )
        }
    }
}
