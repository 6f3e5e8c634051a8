/*
 * Moxy view state that sits between the presenter and the province-and-city views. Each view
 * method wraps its argument in a command, records it in viewCommands, then forwards the call to
 * every attached view. With no view attached, the call is only recorded. Recorded commands are
 * later replayed through their apply methods to views that attach. A recreated screen therefore
 * gets back the latest hints, lists, selections and visibility flags.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class ProvinceAndCityViewState extends MvpViewState<ProvinceAndCityView> implements ProvinceAndCityView {

    /**
     * There is one command class per view method, so each method's latest value is kept on its
     * own; a later setCityHint does not displace a pending setProvinceHint.
     */
    public class SetProvinceHintCommand extends ViewCommand<ProvinceAndCityView> {
        public final String hint;

        SetProvinceHintCommand(String hint) {
            // The first argument tags the command. AddToEndSingleStrategy drops any earlier
            // command of this kind and appends this one, so only the newest hint is replayed.
            super("setProvinceHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            // Runs when the command is replayed to a view that attaches after the call was made.
            view.setProvinceHint(hint);
        }
    }

    public class SetProvinceRequiredMarkVisibleCommand extends ViewCommand<ProvinceAndCityView> {
        public final boolean visible;

        SetProvinceRequiredMarkVisibleCommand(boolean visible) {
            super("setProvinceRequiredMarkVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setProvinceRequiredMarkVisible(visible);
        }
    }

    public class SetProvinceListCommand extends ViewCommand<ProvinceAndCityView> {
        /**
         * Keeps the caller's list reference as given, and the same list object is handed to each
         * view on replay.
         */
        public final List<String> provinces;

        SetProvinceListCommand(List<String> provinces) {
            super("setProvinceList", AddToEndSingleStrategy.class);
            this.provinces = provinces;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setProvinceList(provinces);
        }
    }

    public class SetSelectedProvinceCommand extends ViewCommand<ProvinceAndCityView> {
        public final String province;

        SetSelectedProvinceCommand(String province) {
            super("setSelectedProvince", AddToEndSingleStrategy.class);
            this.province = province;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setSelectedProvince(province);
        }
    }

    /**
     * Only the last visibility value is replayed: setCityInputVisible(true) then
     * setCityInputVisible(false) with no view attached leaves just false to apply.
     */
    public class SetCityInputVisibleCommand extends ViewCommand<ProvinceAndCityView> {
        public final boolean visible;

        SetCityInputVisibleCommand(boolean visible) {
            super("setCityInputVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setCityInputVisible(visible);
        }
    }

    public class SetCityHintCommand extends ViewCommand<ProvinceAndCityView> {
        public final String hint;

        SetCityHintCommand(String hint) {
            super("setCityHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setCityHint(hint);
        }
    }

    public class SetCityRequiredMarkVisibleCommand extends ViewCommand<ProvinceAndCityView> {
        public final boolean visible;

        SetCityRequiredMarkVisibleCommand(boolean visible) {
            super("setCityRequiredMarkVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setCityRequiredMarkVisible(visible);
        }
    }

    public class SetCitiesCommand extends ViewCommand<ProvinceAndCityView> {
        public final List<String> cities;

        SetCitiesCommand(List<String> cities) {
            super("setCities", AddToEndSingleStrategy.class);
            this.cities = cities;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setCities(cities);
        }
    }

    public class SetSelectedCityCommand extends ViewCommand<ProvinceAndCityView> {
        public final String city;

        SetSelectedCityCommand(String city) {
            super("setSelectedCity", AddToEndSingleStrategy.class);
            this.city = city;
        }

        @Override
        public void apply(ProvinceAndCityView view) {
            view.setSelectedCity(city);
        }
    }

    @Override
    public void setProvinceHint(String hint) {
        // Recording comes before the view check, so the value is kept even with no view attached;
        // a hint set before the fragment attaches still reaches it on attach.
        SetProvinceHintCommand command = new SetProvinceHintCommand(hint);
        this.viewCommands.beforeApply(command);

        // With no views there is nothing to notify. Returning here skips afterApply, but the
        // command stays queued from beforeApply.
        if (this.hasNotView()) {
            return;
        }

        // Attached views get the call directly rather than through the command's apply method.
        for (ProvinceAndCityView view : this.views) {
            view.setProvinceHint(hint);
        }

        // Lets the strategy adjust the queue once the views have received the command.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setProvinceRequiredMarkVisible(boolean visible) {
        SetProvinceRequiredMarkVisibleCommand command = new SetProvinceRequiredMarkVisibleCommand(visible);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setProvinceRequiredMarkVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setProvinceList(List<String> provinces) {
        // Calling this again replaces the stored province list, so a reattaching view receives
        // only the newest one.
        SetProvinceListCommand command = new SetProvinceListCommand(provinces);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setProvinceList(provinces);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setSelectedProvince(String province) {
        SetSelectedProvinceCommand command = new SetSelectedProvinceCommand(province);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setSelectedProvince(province);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setCityInputVisible(boolean visible) {
        // Follows the same record-then-forward order as every other method here; the city input's
        // visibility survives a view being detached.
        SetCityInputVisibleCommand command = new SetCityInputVisibleCommand(visible);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setCityInputVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setCityHint(String hint) {
        SetCityHintCommand command = new SetCityHintCommand(hint);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setCityHint(hint);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setCityRequiredMarkVisible(boolean visible) {
        SetCityRequiredMarkVisibleCommand command = new SetCityRequiredMarkVisibleCommand(visible);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setCityRequiredMarkVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setCities(List<String> cities) {
        // The cities list is queued and pushed to each attached view, and a later call replaces
        // the queued list.
        SetCitiesCommand command = new SetCitiesCommand(cities);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setCities(cities);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setSelectedCity(String city) {
        // Because a repeated command moves to the end of the queue, replay follows the order of
        // the latest calls. For example, setCities, then setSelectedCity, then setCities again
        // replays the selection first and the cities second.
        SetSelectedCityCommand command = new SetSelectedCityCommand(city);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ProvinceAndCityView view : this.views) {
            view.setSelectedCity(city);
        }

        this.viewCommands.afterApply(command);
    }
}
