/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import ru.mibetec.ui.checkin_issues.CheckinIssuesScreenViewModel

class CheckinIssuesScreenViewModelImpl : CheckinIssuesScreenViewModel
