package ru.mibetec.ui.checkin_issues

/**
 * The check-in issue screens as the app's graph hands them out.
 */
interface CheckinIssues
