/*
 * Base for profile-settings block fragments, each built from arguments that attachArguments puts
 * into a bundle: a container id and a serialized block. The view's tag is set from the block, and
 * from onStart on, courier updates are passed to onCourierLoaded. Subclasses override
 * collectRequisites to turn their current UI state into a BlockResult of requisite keys and
 * values; by default a block contributes nothing. attachArguments must run before block or
 * containerId is first read, since requireArguments throws when no arguments exist.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.View
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import resources.ResourceStrings
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.toOptional
import ru.mibetec.base.utils.whenViewCreated
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier

/**
 * Base class for all template-like blocks used in profile settings
 */
abstract class ProfileSettingsBlockFragment<T : ProfileSettingsBlock> : BaseFragment() {
    lateinit var courierProvider: CourierProvider
    val containerId: Int by lazy { requireArguments().getInt(ARGUMENT_CONTAINER_ID) }
    /**
     * The cast is unchecked because T is erased, so a block of the wrong type fails only later,
     * where a T-specific member is used.
     */
    val block: T by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getSerializable(ARGUMENT_BLOCK) as T
    }

    sealed class BlockResult {

        /**
         * Holds key/value pairs keyed by requisite key strings; flag defaults to true unless a
         * caller passes it.
         */
        class RequisiteValues(
            val values: List<Pair<String, Any?>>,
            val flag: Boolean = true
        ) : BlockResult() {
            /**
             * Turns each requisite into its key, so (requisite to "5") becomes (requisite.key to
             * "5").
             */
            constructor(vararg pairs: Pair<Requisite, Any?>) : this(
                pairs.map { it.first.key to it.second }
            )
        }

        companion object {
            /**
             * Pairs keep the map's iteration order, and the given flag is passed through
             * unchanged.
             */
            fun fromMap(requisites: Map<String, Any?>, flag: Boolean): RequisiteValues =
                RequisiteValues(requisites.map { it.key to it.value }, flag)

            fun fromPairs(requisites: List<Pair<Requisite, Any?>>): RequisiteValues =
                RequisiteValues(requisites.map { it.first.key to it.second })

            /**
             * Both this and fromRequisites delegate to fromPairs; the out variance lets
             * fromRequisites accept maps keyed by any Requisite subtype.
             */
            fun fromMapEntries(requisites: Map<Requisite, Any?>): RequisiteValues =
                fromPairs(requisites.toList())

            fun fromRequisites(requisites: Map<out Requisite, Any?>): RequisiteValues =
                fromPairs(requisites.toList())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before a subclass's own setup, because each subclass calls super first.
        view.tag = block.tag
    }

    override fun onStart() {
        super.onStart()
        // Empty optionals are skipped, so onCourierLoaded only ever receives a non-null courier.
        courierProvider.observeCourier().subscribe { optCourier ->
            whenViewCreated { optCourier.value?.let { onCourierLoaded(it) } }
        }.addTo()
    }

    protected open fun onCourierLoaded(courier: Courier) { }

    open fun collectRequisites() : BlockResult? = null

    protected fun showErrorSnackbar() {
        SnackbarUtils.showSnackbar(this, getString(ResourceStrings.genericErrorMessage), SnackbarPlus.Style.ERROR)
    }

    companion object {
        private const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"
        private const val ARGUMENT_BLOCK = "ARGUMENT_BLOCK"

        /**
         * Attaches fragment arguments into the provided fragment.
         */
        fun ProfileSettingsBlockFragment<out ProfileSettingsBlock>.attachArguments(
            containerId: Int,
            block: ProfileSettingsBlock
        ): ProfileSettingsBlockFragment<out ProfileSettingsBlock> = apply {
            // The whole arguments bundle is replaced, so anything set earlier is lost.
            arguments = Bundle().apply {
                putInt(ARGUMENT_CONTAINER_ID, containerId)
                putSerializable(ARGUMENT_BLOCK, block)
            }
        }
    }
}
