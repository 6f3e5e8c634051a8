/*
 * An empty subtype of CheckinIssues that declares no members of its own.
 */
package ru.mibetec.ui.checkin_issues

interface CheckinIssuesScreenViewModel : CheckinIssues
