/*
 * Contract the presenter drives for the province and city inputs: hints, required marks, option
 * lists and selections for each field, plus showing or hiding the city input.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city;

import java.util.List;

import moxy.MvpView;

public interface ProvinceAndCityView extends MvpView {
    void setProvinceHint(String hint);
    void setProvinceRequiredMarkVisible(boolean visible);

    void setProvinceList(List<String> provinces);
    void setSelectedProvince(String province);

    void setCityInputVisible(boolean visible);
    void setCityHint(String hint);
    void setCityRequiredMarkVisible(boolean visible);

    void setCities(List<String> cities);
    void setSelectedCity(String city);
}
