package ru.mibetec.ui.announcement

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The announcements the courier has not read yet.
 */
class AnnouncementScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = AnnouncementFragment()
}
