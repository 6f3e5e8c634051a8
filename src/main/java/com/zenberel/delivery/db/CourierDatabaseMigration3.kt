/*
 * Brings a SQLite database one schema step forward: it adds an isOrderBatchesEnabled column to the
 * couriers table and adds an OrderVersionHistoryRecord table. A single stateless object implements
 * Function1, so the step runs when it is called with an open SupportSQLiteDatabase. The couriers
 * change goes through the imported createTable helper, which receives the complete column list.
 * The new table is made with one plain execSQL statement. The couriers step runs first and the new
 * table is created second.
 */
package com.zenberel.delivery.db

import androidx.sqlite.db.SupportSQLiteDatabase
import ru.mibetec.base.model.database.createTable

/**
 * Новая колонка `couriers.isOrderBatchesEnabled` и новая таблица `OrderVersionHistoryRecord`
 */
object CourierDatabaseMigration3 : Function1<SupportSQLiteDatabase, Unit> {
    /**
     * Receives the database to change and returns Unit. Because the object is a Function1, this
     * can also be invoked as CourierDatabaseMigration3(database) or passed wherever a
     * (SupportSQLiteDatabase) -> Unit is expected. Nothing here catches exceptions, so an error
     * from either statement below leaves through this call instead of being reported as a result.
     */
    override fun invoke(database: SupportSQLiteDatabase) {
        // run makes the database the receiver, so execSQL and the imported createTable act on it
        // without naming it. The value run returns is discarded.
        database.run {
            // The SQL lists every column couriers is expected to have at this step, not only the
            // new one, so editing any column here changes the full table shape the helper is
            // given. isOrderBatchesEnabled is declared INTEGER NOT NULL with no DEFAULT clause, so
            // the newColumnNames pair, which names it with false, is the only place this code
            // supplies a value for it. id stays the single-column primary key.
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
                        "`quizCode` TEXT, " +
                        "`hasActiveTimeslots` INTEGER NOT NULL, " +
                        "`isBankIntegrationEnabled` INTEGER NOT NULL, " +
                        "`isBankIntegrationAllowed` INTEGER NOT NULL, " +
                        "`rating` REAL NOT NULL, " +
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
                        "`unseenTimeSlotDaysCount` INTEGER NOT NULL, " +
                        "`shouldShowCompletedContractsCount` INTEGER NOT NULL, " +
                        "`completedContractsCount` INTEGER NOT NULL, " +
                        "`selfEmployedStatus` TEXT NOT NULL, " +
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
                        "`statistics_monthlyStatisticsList` TEXT NOT NULL, " +
                        "`statistics_periodic` TEXT NOT NULL, " +
                        "`courier_transport_type_code` INTEGER, " +
                        "`courier_transport_type_name` TEXT, " +
                        "`vacs_vacsBankName` TEXT, " +
                        "`vacs_vacsAccountNumber` TEXT, " +
                        "`reminder_text` TEXT, " +
                        "`reminder_important` INTEGER, " +
                        "`quarantine_description` TEXT, " +
                        "`quarantine_documents` TEXT, " +
                        "PRIMARY KEY(`id`)" +
                        ")",
                newColumnNames = arrayOf("isOrderBatchesEnabled" to false)
            )

            // IF NOT EXISTS makes this statement do nothing when the table is already there. The
            // primary key is the pair (orderId, orderVersion), so one order may hold many
            // versions. For example, rows ("A", 1) and ("A", 2) can both exist, but a second ("A",
            // 1) is rejected. order is quoted with backticks because ORDER is an SQL keyword. The
            // order itself is kept as a BLOB and recordDate as TEXT.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `OrderVersionHistoryRecord` (" +
                        "`orderId` TEXT NOT NULL, " +
                        "`orderVersion` INTEGER NOT NULL, " +
                        "`recordDate` TEXT NOT NULL, " +
                        "`order` BLOB NOT NULL, " +
                        "PRIMARY KEY(`orderId`, `orderVersion`)" +
                        ")"
            )
        }
    }
}
