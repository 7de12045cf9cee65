/*
 * Bottom sheet that shows one of two layouts: a message with a linked privacy text saying no state
 * legislation applies, or a list of the US states in the user's legislation group to pick from.
 * The group comes from the fragment arguments. onAttach reads the button color and the privacy URL
 * from the application, and the fragment lifecycle runs it before onCreateView. onCreateView then
 * inflates the binding, chooses the layout, and hooks up and colors the accept button.
 */
package com.calldorado.ui.settings.fragments

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.alarm.app.tools.R
import com.calldorado.CalldoradoApplication
import com.calldorado.android.databinding.CdoSettingsUsaLegislationBottomSheetLayoutBinding
import com.calldorado.translations.TranslationProvider
import com.calldorado.ui.settings.adapters.StateListAdapter
import com.calldorado.util.LegislationUtil
import com.calldorado.util.LegislationUtil.USALegislationUser
import com.calldorado.util.LegislationUtil.UsaStates
import com.calldorado.util.LinkifyModel
import com.calldorado.util.StringUtil

import kotlin.NoWhenBranchMatchedException

import unnamed.AcceptClickListener
import unnamed.MultiCaseFunction

class UsaLegislationBottomSheet() : BottomSheetDialogFragment() {
    /**
     * The user type goes into the arguments, which the system hands back through the no-argument
     * constructor when it recreates the sheet, for example on a rotation.
     */
    constructor(mUSALegislationUser: USALegislationUser) : this() {
        arguments = Bundle().apply { putSerializable("mUSALegislationUser", mUSALegislationUser) }
    }

    /**
     * Read from the arguments on every access. requireArguments throws when the sheet was built
     * with the no-argument constructor and no arguments were set, and the cast fails when the
     * stored value is missing.
     */
    val mUSALegislationUser: USALegislationUser
        get() = requireArguments().getSerializable("mUSALegislationUser") as USALegislationUser

    lateinit var linkifyModelPrivacy: LinkifyModel
    lateinit var mBinding: CdoSettingsUsaLegislationBottomSheetLayoutBinding
    var hasAccepted = false
    /**
     * Stays null when the application or its color customization is unavailable, and then the
     * accept button keeps its layout color.
     */
    var backgroundColor : Int? = null
    var selectedState = UsaStates.NON_LEGISLATION_STATE

    /**
     * Uses mBinding and linkifyModelPrivacy, so it must run after onAttach and after the binding
     * is inflated, or the lateinit access throws. INVISIBLE, unlike GONE, keeps the hidden views'
     * space in the layout.
     */
    fun showNoLegislationMessage() {
        mBinding.headerTitle.visibility = View.INVISIBLE
        mBinding.cdoUsaLegislationRv.visibility = View.INVISIBLE
        mBinding.headerTitleNoLegislation.text = StringUtil.linkify(requireContext(), TranslationProvider.getTranslations(context).noLegislationHeaderText, linkifyModelPrivacy)
        mBinding.headerTitleNoLegislation.movementMethod = LinkMovementMethod.getInstance()
        mBinding.headerTitleNoLegislation.visibility = View.VISIBLE

        mBinding.stateAcceptBtn.text = TranslationProvider.getTranslations(requireContext()).noLegislationButtonText
    }

    override fun getTheme() = R.style.CustomBottomSheet

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val application = CalldoradoApplication.getInstance(context)
        backgroundColor = application?.getColorCustomization()?.getButtonColor(context)
        // Falls back to a fixed URL when the application, its configs or the server privacy URL is
        // null.
        linkifyModelPrivacy = LinkifyModel(application?.configs?.getServerConfigs()?.privacyPolicyUrl ?: "https://legal.privacy-portal.example/us_resident/", null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        resources.displayMetrics
        mBinding = CdoSettingsUsaLegislationBottomSheetLayoutBinding.inflate(inflater)

        // Check legislation status
        when (mUSALegislationUser){
            // Only USA gets the message, and every other value gets the state list.
            USALegislationUser.USA -> {
                showNoLegislationMessage()
            }
            else -> {
                mBinding.headerTitleNoLegislation.visibility = View.INVISIBLE
                mBinding.headerTitle.visibility = View.VISIBLE
                mBinding.cdoUsaLegislationRv.visibility = View.VISIBLE

                mBinding.stateAcceptBtn.text = TranslationProvider.getTranslations(requireContext()).stateSelectionButtonText

                // States offered for each legislation group, by its ordinal
                val stateList: List<UsaStates> = when (mUSALegislationUser.ordinal) {
                    0 -> listOf(UsaStates.NON_LEGISLATION_STATE)
                    1 -> listOf(UsaStates.CALIFORNIA, UsaStates.OREGON, UsaStates.NON_LEGISLATION_STATE)
                    2 -> listOf(
                        UsaStates.COLORADO, UsaStates.MONTANA, UsaStates.OREGON,
                        UsaStates.TEXAS, UsaStates.UTAH, UsaStates.NON_LEGISLATION_STATE
                    )
                    3 -> {
                        val states = mutableListOf(
                            UsaStates.CONNECTICUT, UsaStates.DELAWARE,
                            UsaStates.NEW_HAMPSHIRE, UsaStates.VIRGINIA
                        )
                        // A state is left out until its legislation time is active.
                        if (LegislationUtil.isLegislationActive(LegislationUtil.newJerseyLegislationTime)) {
                            states.add(UsaStates.NEW_JERSEY)
                        }
                        if (LegislationUtil.isLegislationActive(LegislationUtil.marylandLegislationTime)) {
                            states.add(UsaStates.MARYLAND)
                        }
                        // sort orders by UsaStates declaration order. NON_LEGISLATION_STATE is
                        // added only after sorting, so it always ends the list. With both times
                        // active, this group shows six states, then NON_LEGISLATION_STATE as the
                        // seventh entry.
                        states.sort()
                        states.add(UsaStates.NON_LEGISLATION_STATE)
                        states
                    }
                    4 -> {
                        val states = mutableListOf(UsaStates.IOWA, UsaStates.NEBRASKA, UsaStates.TEXAS)
                        if (LegislationUtil.isLegislationActive(LegislationUtil.tennesseeLegislationTime)) {
                            states.add(UsaStates.TENNESSEE)
                        }
                        if (LegislationUtil.isLegislationActive(LegislationUtil.minnesotaLegislationTime)) {
                            states.add(UsaStates.MINNESOTA)
                        }
                        // With neither time active, this list is the three fixed states in enum
                        // order followed by NON_LEGISLATION_STATE.
                        states.sort()
                        states.add(UsaStates.NON_LEGISLATION_STATE)
                        states
                    }
                    5 -> listOf(UsaStates.OUTSIDE_USA)
                    else -> throw NoWhenBranchMatchedException()
                }

                // Initialize RecyclerView
                mBinding.cdoUsaLegislationRv.adapter = StateListAdapter(stateList, MultiCaseFunction(this, 4))

            }
        }

        // Set in both branches, so the button gets its listener whether the message or the list is
        // shown.
        mBinding.stateAcceptBtn.setOnClickListener(
            AcceptClickListener(this, 8)
        )
        backgroundColor?.let { mBinding.stateAcceptBtn.setBackgroundColor(it) }

        return mBinding.root
    }
}
