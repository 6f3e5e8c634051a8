/*
 * Adds the nullable TEXT column tapToGoAccessCode to the couriers table through one addColumns
 * call. The definition passed is the couriers schema that CourierDatabaseMigration4 ends with,
 * plus that one column placed after defaultMainScreen. The single trailing pair supplies null as
 * the value for the new column. The object holds no state and runs as a function value on the
 * database it is given.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.database.addColumns

/**
 * Implements (SupportSQLiteDatabase) -> Unit, so it is invoked like a function with the open
 * database and has one shared instance.
 */
internal object CourierDatabaseMigration6 : (SupportSQLiteDatabase) -> Unit {
    /**
     * The parameter named migration is the database. The one addColumns call below is all this
     * function does, and errors from it are not caught here.
     */
    override fun invoke(migration: SupportSQLiteDatabase) {
        // Apart from tapToGoAccessCode, this text matches the final couriers definition in
        // CourierDatabaseMigration4 column for column. That includes the DEFAULT 0 clauses on
        // hasBicycle and the backpack flags and the nullable courier_transport_type_tags, so it
        // matches the table only once that earlier change has run. The new column is TEXT with
        // neither NOT NULL nor DEFAULT, and the pair passes the null literal, which such a column
        // can hold. Because that pair's value is null, addColumns here takes a nullable value,
        // unlike the Int and String values given in CourierDatabaseMigration4.
        migration.addColumns(
            tableName = "couriers",
            newCreateSql =
                "CREATE TABLE IF NOT EXISTS `couriers` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `databaseId` " +
                        "INTEGER NOT NULL, `email` TEXT, `working` INTEGER NOT NULL, `name` TEXT, `surname` TEXT, " +
                        "`middleName` TEXT, `address` TEXT, `addressPostalIndex` TEXT, `regionId` INTEGER NOT NULL, " +
                        "`phone` TEXT NOT NULL, `passportNumber` TEXT, `passportEmitterDate` TEXT, " +
                        "`passportAddress` TEXT, `passportPostalIndex` TEXT, `dateOfBirth` TEXT, `inn` TEXT, " +
                        "`isTimetableAvailable` INTEGER NOT NULL, `isTimetableEnabled` INTEGER NOT NULL, `bankId` " +
                        "TEXT, `bankAccount` TEXT, `bankIdLegal` TEXT, `bankAccountLegal` TEXT, " +
                        "`maskedBankCardNumbers` TEXT NOT NULL, `hasActiveTimeslots` INTEGER NOT NULL, " +
                        "`isBankIntegrationEnabled` INTEGER NOT NULL, `isBankIntegrationAllowed` INTEGER NOT NULL, " +
                        "`rating` REAL NOT NULL, `balanceLicHoldAmount` TEXT, `statusReadableName` TEXT, " +
                        "`registeredDate` TEXT, `deviceStatus` TEXT NOT NULL, `isLegal` INTEGER NOT NULL, " +
                        "`ogrn` TEXT, `isRequestCallAllowed` INTEGER NOT NULL, `bankCardIntegrationCodes` " +
                        "TEXT NOT NULL, `bankAccountNumber` TEXT, `withdrawalBankId` INTEGER, `appReferralLink` " +
                        "TEXT, `isRouteExists` INTEGER NOT NULL, `isTimeslotsEnabled` INTEGER NOT NULL, " +
                        "`isOrderBatchesEnabled` INTEGER NOT NULL, `unseenTimeSlotDaysCount` INTEGER NOT NULL, " +
                        "`shouldShowCompletedContractsCount` INTEGER NOT NULL, `completedContractsCount` INTEGER NOT NULL, " +
                        "`selfEmployedStatus` TEXT NOT NULL, `sberbankCodLogin` TEXT, `sberbankCodPassword` TEXT, " +
                        "`timeSlotVisibilityDaysCount` INTEGER NOT NULL, `banTitle` TEXT, `banDetails` TEXT, " +
                        "`banContact` TEXT, `banEndTime` TEXT, `promoCode` TEXT, `earningsIncreasedPercent` " +
                        "INTEGER, `rawEditableFields` TEXT NOT NULL, `rawHiddenFields` TEXT NOT NULL, " +
                        "`achievements` TEXT NOT NULL, `recommenders` TEXT NOT NULL, `photos` TEXT NOT NULL, " +
                        "`balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, `tapToGoAccessCode` TEXT, " +
                        "`hasBicycle` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackSectionAvailable` INTEGER NOT NULL DEFAULT 0, " +
                        "`isBackpackPublicOfferAccepted` INTEGER NOT NULL DEFAULT 0, " +
                        "`recruiter_statistics_registeredCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedOrdersCouriersCount` INTEGER, " +
                        "`recruiter_statistics_completedFiveOrdersCouriersCount` INTEGER, `contracts_statistics_completedContractsCount` " +
                        "INTEGER NOT NULL, `contracts_statistics_cancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentDaysNumber` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCompletedContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentCancelledContractsCount` INTEGER NOT NULL, " +
                        "`contracts_statistics_recentEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`contracts_statistics_totalEarningsInContractsAmount` TEXT NOT NULL, " +
                        "`statistics_ordersCashlessCount` INTEGER NOT NULL, `statistics_totalOrdersCount` INTEGER NOT NULL, " +
                        "`statistics_monthlyStatisticsList` TEXT NOT NULL, `statistics_periodic` TEXT NOT NULL, " +
                        "`courier_transport_type_code` INTEGER, `courier_transport_type_name` TEXT, " +
                        "`courier_transport_type_tags` TEXT, " +
                        "`vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, `quarantine_description` TEXT, `quarantine_documents` " +
                        "TEXT, PRIMARY KEY(`id`))",
            "tapToGoAccessCode" to null
        )
    }
}
