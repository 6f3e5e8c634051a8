/*
 * Changes the local SQLite schema in three steps that run in a fixed order against one
 * SupportSQLiteDatabase. First it creates a PaidWaitingInterruption table. Then it hands the
 * couriers table to dropColumns with a target definition that lacks quizCode. Last, it hands the
 * table to addColumns with a definition that adds four columns and a value for each. The second
 * definition is the first with exactly four columns inserted, so each step's target schema builds
 * on the one before it. The object has no fields and acts only as a function value.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.database.addColumns
import ru.mibetec.base.model.database.dropColumns

/**
 * Implementing the function type (SupportSQLiteDatabase) -> Unit lets this object be passed
 * wherever such a callback is accepted and be called directly, as CourierDatabaseMigration4(db).
 * Being an object, it has a single instance and holds no fields.
 */
internal object CourierDatabaseMigration4 : (SupportSQLiteDatabase) -> Unit {
    /**
     * The parameter named migration is the database being changed, not a migration object. Every
     * statement below runs on it in source order, and an exception from any step ends invoke
     * before the later steps run, since nothing here catches it.
     */
    override fun invoke(migration: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes this statement do nothing when a table of that name is already
        // present, even one with other columns, so running it twice does not fail. Both columns
        // are TEXT NOT NULL and id is the primary key, so inserting a row whose id already exists
        // is a conflict rather than a second row.
        migration.execSQL(
            "CREATE TABLE IF NOT EXISTS `PaidWaitingInterruption` " +
                    "(`id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
        // The call receives the full definition the couriers table should end up with, not an
        // ALTER statement, plus the names of the columns to remove. quizCode is the only name
        // given, and it does not appear in that definition. The definition also has no hasBicycle,
        // backpack or courier_transport_type_tags columns, so those four come only from the
        // addColumns call that follows. Apart from quizCode, any column this text leaves out is
        // absent from the target schema, so the text has to stay in step with the table as it
        // stands right before this step.
        migration.dropColumns(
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
                        "`balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, " +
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
                        "`vacs_vacsBankName` TEXT, `vacs_vacsAccountNumber` TEXT, `reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, `quarantine_description` TEXT, `quarantine_documents` " +
                        "TEXT, PRIMARY KEY(`id`))",
            "quizCode"
        )
        // This definition is the previous one with four columns inserted. hasBicycle and the two
        // backpack flags come after defaultMainScreen, each INTEGER NOT NULL DEFAULT 0, and
        // courier_transport_type_tags is nullable TEXT after courier_transport_type_name. Each
        // trailing pair names one of those four columns with the value passed for it. The three
        // flags get 0, matching their DEFAULT, and the tags column gets the two-character text []
        // even though it has no DEFAULT and allows NULL. The pairs name exactly the columns this
        // text adds, one each.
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
                        "`balances` TEXT NOT NULL, `defaultMainScreen` TEXT NOT NULL, " +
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
            "hasBicycle" to 0,
            "courier_transport_type_tags" to "[]",
            "isBackpackSectionAvailable" to 0,
            "isBackpackPublicOfferAccepted" to 0
        )
    }
}
