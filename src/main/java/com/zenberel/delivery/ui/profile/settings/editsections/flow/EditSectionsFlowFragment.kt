/*
 * Hosts the navigation flow for editing a section. It keeps the EditableSection in its arguments,
 * exposes it through a property delegate, and takes its presenter from an injected provider, which
 * the presenter module builds from this fragment's section and router. The view is only the
 * inflated flow container binding.
 */
package com.zenberel.delivery.ui.profile.settings.editsections.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentFlowBinding
import com.zenberel.delivery.ui.profile.settings.editsections.EditableSection
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import moxy.MvpView
import moxy.ktx.moxyPresenter
import app.resources.ResourceIds
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withArgument

class EditSectionsFlowFragment : BaseMoxyFlowFragment<EditSectionsFlowPresentRoot>(), MvpView {
    companion object {
        private const val ARGUMENT_SECTION = "args.section"

        fun newInstance(section: EditableSection): EditSectionsFlowFragment {
            return EditSectionsFlowFragment().withArgument(ARGUMENT_SECTION, section)
        }
    }

    override val layoutId: Int get() {
        return ResourceIds.flow_container
    }

    private val binding by viewBinding(FragmentFlowBinding::inflate)
    /**
     * Read through SectionArgument on each access, not cached; requireArguments throws if no
     * arguments were set, so the fragment must be made through newInstance before the presenter is
     * built.
     */
    internal val section by SectionArgument(ARGUMENT_SECTION)
    override val presenter: EditSectionsFlowPresentRoot by moxyPresenter { presenterProvider.get() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    /**
     * Stores the property in the fragment's arguments bundle under the given key; getValue throws
     * when the stored value is absent or of another type.
     */
    private class SectionArgument(
        private val key: String,
    ) : ReadWriteProperty<Fragment, EditableSection> {
        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>,
        ): EditableSection {
            return thisRef.requireArguments().getSerializable(key) as EditableSection
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: EditableSection,
        ) {
            thisRef.requireArguments().putSerializable(key, value)
        }
    }
}
